/*
 * Builds the files that the analyser tests read. Helper methods assemble GPIF score XML from
 * master bars, repeats, endings and tempo automations. gp packs the score into a .gp zip; gpx
 * stores it in a BCFS sector image, which bcfz can compress. Bits packs that compressed stream,
 * most significant bit of each byte first.
 */
package com.dalrivo.zploger.guitarproanalyser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Makes the tab files the tests analyse. */
final class TabFiles {
  /**
   * Bytes per BCFS sector; every sector, including the entry sectors and the last data sector, has
   * exactly this size.
   */
  static final int SECTOR = 0x1000;
  /**
   * Opens a repeat; the pass count is given on the bar that closes it.
   */
  static final String START = "<Repeat start=\"true\" end=\"false\" count=\"0\"/>";

  /** A score: two tracks (version 6 or 7 layout) with lyrics and chords, the given master bars and automations. */
  static String gpif(final boolean gp7, final String masterBars, final String automations) {
    return "<GPIF><Score><Title>Song</Title><Artist>Band</Artist><Album><![CDATA[Record]]></Album><Notices>Notes</Notices>"
        + "<Instructions>Slowly</Instructions><Tabber>Me</Tabber></Score><MasterTrack><Automations>" + automations
        + "</Automations></MasterTrack><Tracks>"
        + track(gp7, "Lead", "e-gtr6", "electricGuitar", "40 45 50 55 59 64", 2,
            "<Line><Text>Hello world</Text></Line><Line><Text> </Text></Line><Line><Text>Good night</Text></Line>",
            "<Item id=\"0\" name=\"C\"><Diagram stringCount=\"6\" baseFret=\"0\"><Fret string=\"1\" fret=\"3\"/>"
            + "<Fret string=\"2\" fret=\"2\"/><Fret string=\"3\" fret=\"0\"/><Fret string=\"4\" fret=\"1\"/>"
            + "<Fret string=\"5\" fret=\"0\"/></Diagram></Item><Item id=\"1\" name=\"D\"><Diagram stringCount=\"6\""
            + " baseFret=\"2\"><Fret string=\"3\" fret=\"0\"/></Diagram></Item>")
        + track(gp7, "Bass", "e-bass4", "electricBass", "28 33 38 43", 0, "", "")
        + "</Tracks><MasterBars>" + masterBars + "</MasterBars></GPIF>";
  }

  /**
   * For version 7, the properties go inside InstrumentSet, Staves and Staff; otherwise they follow
   * an Instrument ref directly in the Track.
   */
  private static String track(final boolean gp7, final String name, final String ref, final String type,
      final String pitches, final int capo, final String lyrics, final String chords) {
    final String props = "<Properties><Property name=\"Tuning\"><Pitches>" + pitches + "</Pitches></Property>"
        + "<Property name=\"CapoFret\"><Fret>" + capo + "</Fret></Property><Property name=\"DiagramCollection\"><Items>"
        + chords + "</Items></Property></Properties>";
    return "<Track><Name>" + name + "</Name><Lyrics>" + lyrics + "</Lyrics>" + (gp7
        ? "<InstrumentSet><Name>" + name + "</Name><Type>" + type + "</Type></InstrumentSet><Staves><Staff>" + props
            + "</Staff></Staves>"
        : "<Instrument ref=\"" + ref + "\"/>" + props) + "</Track>";
  }

  /**
   * Negative accidentals are flats. more is placed inside the MasterBar, after Time.
   */
  static String bar(final String time, final int accidentals, final String mode, final String more) {
    return "<MasterBar><Key><AccidentalCount>" + accidentals + "</AccidentalCount><Mode>" + mode + "</Mode></Key><Time>"
        + time + "</Time>" + more + "</MasterBar>";
  }

  static String bar(final String more) {
    return bar("4/4", 0, "Major", more);
  }

  /**
   * count is the total number of passes: end(2) plays the repeated bars twice.
   */
  static String end(final int count) {
    return "<Repeat start=\"false\" end=\"true\" count=\"" + count + "\"/>";
  }

  /**
   * Space-separated pass numbers, in any order.
   */
  static String ending(final String passes) {
    return "<AlternateEndings>" + passes + "</AlternateEndings>";
  }

  /**
   * bar is a zero-based master bar index. With linear true, the tempo ramps towards the next
   * automation.
   */
  static String tempo(final int bar, final int bpm, final boolean linear) {
    return "<Automation><Type>Tempo</Type><Linear>" + linear + "</Linear><Bar>" + bar
        + "</Bar><Position>0</Position><Value>" + bpm + " 2</Value></Automation>";
  }

  /** A version 7 .gp zip; a null version or score is left out. */
  static File gp(final Path dir, final String version, final String gpif) throws IOException {
    // Always named song.gp, so it replaces any earlier one in dir.
    final Path file = dir.resolve("song.gp");
    // Closing the stream in try-with-resources finishes the zip, so the file is complete before it
    // is returned.
    try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(file))) {
      if (version != null) {
        zip.putNextEntry(new ZipEntry("VERSION"));
        zip.write(version.getBytes(StandardCharsets.US_ASCII));
      }
      if (gpif != null) {
        zip.putNextEntry(new ZipEntry("Content/score.gpif"));
        zip.write(gpif.getBytes(StandardCharsets.UTF_8));
      }
    }
    return file.toFile();
  }

  static File gpx(final Path dir, final boolean compressed, final String gpif) throws IOException {
    final byte[] bcfs = bcfs(Map.of("score.gpif", gpif.getBytes(StandardCharsets.UTF_8)));
    // With compressed set, the BCFS bytes are wrapped in BCFZ.
    return Files.write(dir.resolve("song.gpx"), compressed ? bcfz(bcfs) : bcfs).toFile();
  }

  /** A BCFS file system: an empty sector 0, then per file an entry sector followed by its data sectors. */
  static byte[] bcfs(final Map<String, byte[]> files) {
    // Sector 0 is all zeros.
    final List<byte[]> sectors = new ArrayList<>(List.of(new byte[SECTOR]));
    files.forEach((name, content) -> {
      final ByteBuffer entry = ByteBuffer.allocate(SECTOR).order(ByteOrder.LITTLE_ENDIAN);
      sectors.add(entry.array());
      // Puts 2 at offset 0 and the name from offset 4. The size goes at absolute offset 0x8C,
      // which does not move the position, so a name must end before 0x8C.
      entry.putInt(2).put(name.getBytes(StandardCharsets.UTF_8)).putInt(0x8C, content.length);
      for (int p = 0, k = 0; p < content.length; p += SECTOR, k++) {
        // The index the next data sector will get. For the only file, sector 0 is empty and the
        // entry is sector 1, so its data starts at sector 2; the 4-byte magic comes before sector
        // 0.
        entry.putInt(0x94 + 4 * k, sectors.size());
        // copyOfRange pads past the end with zeros, so the last data sector is full length too.
        sectors.add(Arrays.copyOfRange(content, p, p + SECTOR));
      }
    });
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.writeBytes("BCFS".getBytes(StandardCharsets.US_ASCII));
    sectors.forEach(out::writeBytes);
    return out.toByteArray();
  }

  /** BCFZ: literal chunks, and a back-reference wherever 16 bytes repeat the 16 before them. */
  static byte[] bcfz(final byte[] d) {
    final Bits bits = new Bits();
    for (int i = 0; i < d.length;) {
      if (i >= 16 && i + 16 <= d.length && Arrays.equals(d, i - 16, i, d, i, i + 16)) {
        // Back-reference: flag 1, word size 5 written as 0101, then offset 16 and length 16, each
        // in 5 bits least significant first (00001).
        bits.write(1, 1);
        bits.write(5, 4);
        bits.reversed(16, 5);
        bits.reversed(16, 5);
        i += 16;
      } else {
        // Literal: flag 0, a 2-bit count of 1 to 3 bytes, then the bytes themselves.
        final int count = Math.min(3, d.length - i);
        bits.write(0, 1);
        bits.reversed(count, 2);
        for (int k = 0; k < count; k++) {
          bits.write(d[i++] & 0xFF, 8);
        }
      }
    }
    final ByteBuffer header = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
    // The header is the magic followed by the uncompressed length, little-endian.
    header.put("BCFZ".getBytes(StandardCharsets.US_ASCII)).putInt(d.length);
    final byte[] body = bits.bytes();
    final byte[] all = Arrays.copyOf(header.array(), 8 + body.length);
    System.arraycopy(body, 0, all, 8, body.length);
    return all;
  }

  /**
   * Collects bits into bytes, filling each byte from its most significant bit.
   */
  private static final class Bits {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    int current;
    int count;

    /**
     * Most significant bit first: write(5, 4) emits 0101.
     */
    void write(final int value, final int n) {
      for (int i = n - 1; i >= 0; i--) {
        bit(value >> i & 1);
      }
    }

    /**
     * Least significant bit first: reversed(16, 5) emits 00001.
     */
    void reversed(final int value, final int n) {
      for (int i = 0; i < n; i++) {
        bit(value >> i & 1);
      }
    }

    /**
     * After eight bits, the byte is written and the accumulator cleared, so current never holds
     * more than eight bits.
     */
    void bit(final int b) {
      current = current << 1 | b;
      if (++count == 8) {
        out.write(current);
        current = 0;
        count = 0;
      }
    }

    /**
     * Pads the last partial byte with zero bits before returning the stream.
     */
    byte[] bytes() {
      while (count != 0) {
        bit(0);
      }
      return out.toByteArray();
    }
  }
}
