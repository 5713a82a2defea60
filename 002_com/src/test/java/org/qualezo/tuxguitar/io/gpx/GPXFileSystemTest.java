package org.qualezo.tuxguitar.io.gpx;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalrivo.zploger.guitarproanalyser.TabFiles;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Map;

import org.junit.jupiter.api.Test;

class GPXFileSystemTest {

  @Test
  void readsFilesFromPlainAndCompressedContainers() throws Exception {
    final byte[] big = new byte[5000];
    for (int i = 0; i < big.length; i++) {
      big[i] = (byte) (i * 7 % 251);
    }
    final byte[] small = "<x/>".getBytes();
    final byte[] plain = TabFiles.bcfs(Map.of("score.gpif", big, "misc.xml", small));
    final byte[] compressed = TabFiles.bcfz(plain);
    assertTrue(compressed.length < plain.length / 2);
    for (final byte[] container : new byte[][] {plain, compressed}) {
      final GPXFileSystem fileSystem = new GPXFileSystem();
      fileSystem.load(new ByteArrayInputStream(container));
      assertArrayEquals(big, fileSystem.getFileContentsAsStream("score.gpif").readAllBytes());
      assertArrayEquals(small, fileSystem.getFileContentsAsStream("misc.xml").readAllBytes());
      assertNull(fileSystem.getFileContentsAsStream("other"));
    }
    assertThrows(IOException.class, () -> new GPXFileSystem().load(new ByteArrayInputStream("PK\3\4....".getBytes())));
  }
}
