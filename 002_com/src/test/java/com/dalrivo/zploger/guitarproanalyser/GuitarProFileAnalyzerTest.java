/*
 * Tests the Guitar Pro analyser on song files that TabFiles builds in a temporary folder:
 * compressed and plain .gpx, version 7 .gp zips, and inputs it must refuse. The tests check the
 * file info and extra data the analyser reports, and durations traced through repeats, alternate
 * endings and tempo automations. They also check that no file descriptors stay open afterwards.
 * Every test goes through one shared analyser, whose data type provider is registered once before
 * any test runs.
 */
package com.dalrivo.zploger.guitarproanalyser;

import static com.dalrivo.zploger.guitarproanalyser.TabFiles.START;
import static com.dalrivo.zploger.guitarproanalyser.TabFiles.bar;
import static com.dalrivo.zploger.guitarproanalyser.TabFiles.end;
import static com.dalrivo.zploger.guitarproanalyser.TabFiles.ending;
import static com.dalrivo.zploger.guitarproanalyser.TabFiles.gp;
import static com.dalrivo.zploger.guitarproanalyser.TabFiles.gpif;
import static com.dalrivo.zploger.guitarproanalyser.TabFiles.gpx;
import static com.dalrivo.zploger.guitarproanalyser.TabFiles.tempo;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalrivo.utils.ZApplicationFolder;
import com.dalrivo.zploger.Compute.ExtraData.Data;
import com.dalrivo.zploger.Compute.ExtraData.DataType;
import com.dalrivo.zploger.Compute.analyzers.DataTypeProvider;
import com.dalrivo.zploger.Compute.analyzers.itFileInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.management.UnixOperatingSystemMXBean;

class GuitarProFileAnalyzerTest {
  /**
   * The singleton from getInstance, so the provider registered in registerTypes applies to every
   * test.
   */
  static final clGuitarProFileAnalyzer ANALYZER = clGuitarProFileAnalyzer.getInstance();

  /**
   * A fresh folder per test; gp and gpx always write song.gp or song.gpx, so a second call in the
   * same folder overwrites the first.
   */
  @TempDir
  Path dir;

  @BeforeAll
  static void registerTypes() {
    // Gives a data type for any name asked for, and formats int arrays with Arrays.toString so
    // that tunings compare as text such as "[28, 33, 38, 43]".
    ANALYZER.registerDataTypeProvider(new DataTypeProvider() {
      @Override
      public <T> DataType<T> getDataType(final String name) {
        return new AbstractDataType<T>(null, name, true, false) {
          @Override
          public String formatValue(final T value) {
            return value instanceof int[] ? Arrays.toString((int[]) value) : String.valueOf(value);
          }
        };
      }
    });
  }

  /**
   * Maps each extra data's type name to its formatted values; when a name repeats, the later entry
   * replaces the earlier one.
   */
  static Map<String, List<String>> extra(final itFileInfo info) {
    final Map<String, List<String>> map = new HashMap<>();
    for (final Data<?> data : info.getExtraData()) {
      map.put(data.getDataType().getName(), values(data));
    }
    return map;
  }

  /**
   * The values are sorted as strings, so expected lists must be in text order: "15" comes before
   * "5".
   */
  static <T> List<String> values(final Data<T> data) {
    return data.stream().map(data.getDataType()::formatValue).sorted().collect(Collectors.toList());
  }

  /** The duration of a plain (BCFS, not BCFZ) .gpx file. */
  float duration(final String masterBars, final String automations) throws Exception {
    return ANALYZER.getFileInfo(gpx(dir, false, gpif(false, masterBars, automations))).getDuration();
  }

  @Test
  void analysesGpxFile() throws Exception {
    // Bar 0 opens a repeat, bar 1 is ending 1 and closes it after two passes, and bar 2 is ending
    // 2; the tempo is 120 bpm from bar 0 and 60 bpm from bar 3.
    final File file = gpx(dir, true, gpif(false, bar(START) + bar(ending("1") + end(2)) + bar(ending("2")) + bar(""),
        tempo(0, 120, false) + tempo(3, 60, false)));
    // Writes a label file that maps e-gtr6 to a readable name, and resets the last check so the
    // analyser reads it. The finally block deletes it and resets again, so no other test sees the
    // label.
    final Path labels = ZApplicationFolder.getApplicationPath(GuitarProFileInfo.class, GuitarProFileInfo.INSTR_LABELS);
    final itFileInfo info;
    try {
      Files.writeString(labels, "e-gtr6=Electric guitar\n");
      GuitarProFileInfo.resetLastCheck();
      info = ANALYZER.getFileInfo(file);
    } finally {
      Files.delete(labels);
      GuitarProFileInfo.resetLastCheck();
    }
    // In this score, 4 equals the number of master bars, 120 the first tempo and 2 the number of
    // tracks. At 120 bpm a 4/4 bar lasts 4 × 0.5 s = 2 s, so four bars give 8 s, and bar 3 at 60
    // bpm adds 4 s, for 12 s.
    assertEquals(4, info.getSizeInBits());
    assertEquals(120, info.getSampleRate());
    assertEquals(2, info.getChannels());
    // bars 0 1 0 2 at 120 bpm, bar 3 at 60 bpm
    assertEquals(12f, info.getDuration(), 1e-4);
    // The seven strings come from the score fields Title through Tabber, with the Album's CDATA
    // unwrapped. The last is the lyric lines joined by a newline, without the line that holds only
    // a space.
    assertEquals(List.of("Song", "Band", "Record", "Notes", "Slowly", "Me", "Hello world\nGood night"),
        List.of(info.getInfoStr1(), info.getInfoStr2(), info.getInfoStr3(), info.getInfoStr4(), info.getInfoStr5(),
            info.getInfoStr6(), info.getInfoStr7()));
    // In the version 6 layout, instru is the Instrument ref: the label file renames e-gtr6, while
    // e-bass4 has no label and stays as it is. Only one distinct 4/4 signature is reported, and
    // key index 7 is a major key with no accidentals.
    assertEquals(Map.of("tuning", List.of("[28, 33, 38, 43]", "[40, 45, 50, 55, 59, 64]"), "capo", List.of("0", "2"),
        "instru", List.of("Electric guitar", "e-bass4"), "labels", List.of("Bass", "Lead"), "sigs", List.of("4/4"),
        "keys", List.of("7"), "sig", List.of("4/4"), "effects", List.of(), "chord1", List.of("C")), extra(info));
    // A string with no Fret element gets -1, and a fret counts from the baseFret: D has baseFret 2
    // and fret 0 on string 3, which gives 2.
    assertEquals("[C[-1, 3, 2, 0, 1, 0], D[-1, -1, -1, 2, -1, -1]]", Arrays.toString(info.getChords()));
  }

  @Test
  void analysesGp7File() throws Exception {
    // In the version 7 layout, the instrument comes from the InstrumentSet Type, not from an
    // Instrument ref.
    final Map<String, List<String>> extra =
        extra(ANALYZER.getFileInfo(gp(dir, "7.0", gpif(true, bar(""), tempo(0, 90, false)))));
    assertEquals(List.of("electricBass", "electricGuitar"), extra.get("instru"));
    assertEquals(List.of("[28, 33, 38, 43]", "[40, 45, 50, 55, 59, 64]"), extra.get("tuning"));
    assertEquals(List.of("0", "2"), extra.get("capo"));
    assertEquals(List.of("C"), extra.get("chord1"));
  }

  /**
   * Bar 4 serves passes 1 and 2 (listed as "2 1") and ends a repeat played three times; bar 5
   * serves pass 3.
   */
  @Test
  void durationFollowsRepeatsAndAlternateEndings() throws Exception {
    // plays 0 1 0 1, then 2 3 4 2 3 4 2 3 5, then 6: 14 bars of 2 s
    assertEquals(28f, duration(bar(START) + bar(end(2)) + bar(START) + bar("") + bar(ending("2 1") + end(3))
        + bar(ending("3")) + bar(""), tempo(0, 120, false)), 1e-4);
  }

  /**
   * The expected times mean 60 bpm for bar 0 (4 s), 90 bpm for bar 1 (8/3 s) and 120 bpm for bars
   * 2 and 3 (2 s each).
   */
  @Test
  void durationFollowsLinearTempoChange() throws Exception {
    // 60 bpm ramping to 120 bpm: the bars between step up to it
    assertEquals(4f + 8f / 3 + 2f + 2f, duration(bar("") + bar("") + bar("") + bar(""),
        tempo(0, 60, true) + tempo(3, 120, false)), 1e-4);
  }

  /**
   * Index = accidentals + 7, plus 15 for minor keys. So -2 Major gives 5, 0 Major gives 7, 3 Minor
   * gives 25 and -7 Minor gives 15. 4/4 is the commonest signature because it occurs twice.
   */
  @Test
  void signatureIsTheCommonestAndKeysAreIndexed() throws Exception {
    final Map<String, List<String>> extra = extra(ANALYZER.getFileInfo(gp(dir, null, gpif(true, bar("3/4", -2, "Major", "")
        + bar("4/4", 0, "Major", "") + bar("4/4", 3, "Minor", "") + bar("6/8", -7, "Minor", ""), tempo(0, 120, false)))));
    assertEquals(List.of("4/4"), extra.get("sig"));
    assertEquals(List.of("3/4", "4/4", "6/8"), extra.get("sigs"));
    // major keys 0 to 14 from 7 flats to 7 sharps, minor keys 15 to 29
    assertEquals(List.of("15", "25", "5", "7"), extra.get("keys"));
  }

  /**
   * Checks, in order: a .gp zip declaring version 6, a zip with no score entry, a .txt file, a
   * folder named like a .gp file, and a path that does not exist.
   */
  @Test
  void refusesWhatItCannotRead() throws Exception {
    final String score = gpif(true, bar(""), tempo(0, 120, false));
    assertTrue(assertThrows(IllegalArgumentException.class, () -> ANALYZER.getFileInfo(gp(dir, "6.0", score)))
        .getMessage().contains("version 6"));
    assertThrows(IllegalStateException.class, () -> ANALYZER.getFileInfo(gp(dir, "7.0", null)));
    final File text = Files.writeString(dir.resolve("song.txt"), score).toFile();
    assertThrows(IllegalArgumentException.class, () -> ANALYZER.getFileInfo(text));
    final File folder = Files.createDirectory(dir.resolve("folder.gp")).toFile();
    assertThrows(IllegalArgumentException.class, () -> ANALYZER.getFileInfo(folder));
    assertThrows(FileNotFoundException.class, () -> ANALYZER.getFileInfo(dir.resolve("none.gpx").toFile()));
  }

  /**
   * Casts to the Unix bean, so the test needs a JVM on a Unix-like system. The first analysis runs
   * before the count is taken, so descriptors opened once and kept on purpose do not count as
   * leaks. The loop also covers the failing zip, since an error path can leave a stream open.
   */
  @Test
  void analysisLeavesNoFileOpen() throws Exception {
    final String score = gpif(true, bar(""), tempo(0, 120, false));
    final String gpxScore = gpif(false, bar(""), tempo(0, 120, false));
    ANALYZER.getFileInfo(gpx(dir, false, gpxScore));
    final UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
    final long open = os.getOpenFileDescriptorCount();
    for (int i = 0; i < 5; i++) {
      final Path song = Files.createDirectory(dir.resolve("song" + i));
      ANALYZER.getFileInfo(gpx(song, false, gpxScore));
      ANALYZER.getFileInfo(gp(song, "7.0", score));
      assertThrows(IllegalStateException.class, () -> ANALYZER.getFileInfo(gp(song, "7.0", null)));
    }
    assertEquals(open, os.getOpenFileDescriptorCount());
  }
}
