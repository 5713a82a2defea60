/*
 * Round-trips a Song that holds a String and a Path through ZXMLSerializer. It goes once through a
 * file with an XStream the test sets up, and once through a byte stream with the overloads that
 * take no XStream.
 */
package com.dalrivo.utils.xstream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.thoughtworks.xstream.XStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ZXMLSerializerTest {

  static class Song {
    String title;
    Path file;
  }

  @Test
  void writesAndReadsBackWithPaths(@TempDir final Path dir) throws Exception {
    final XStream xstream = new XStream();
    // With this converter the Path field is written as its path text, which the contains check on
    // the written XML depends on.
    xstream.registerConverter(new ZSimplePathConverter());
    // XStream refuses to read back types not allowed by its security settings, so Song is allowed
    // explicitly.
    xstream.allowTypes(new Class[] {Song.class});
    final Song song = new Song();
    song.title = "Song";
    song.file = Paths.get("/tabs/song.gpx");

    // The folder new does not exist yet, so writing here shows that missing parent folders are
    // created.
    final Path xml = dir.resolve("new/song.xml");
    ZXMLSerializer.encodeToXMLFile(xstream, song, xml);
    assertTrue(Files.readString(xml).contains("/tabs/song.gpx</file>"));
    final Song fromFile = (Song) ZXMLSerializer.decodeFromXMLFile(xstream, xml);
    assertEquals(song.file, fromFile.file);

    // the overloads without an XStream read back a class of the caller's own
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    ZXMLSerializer.encodeToXMLFile(song, out);
    final Song fromStream = (Song) ZXMLSerializer.decodeFromXMLFile(new ByteArrayInputStream(out.toByteArray()));
    assertEquals("Song", fromStream.title);
    assertEquals(song.file, fromStream.file);
  }
}
