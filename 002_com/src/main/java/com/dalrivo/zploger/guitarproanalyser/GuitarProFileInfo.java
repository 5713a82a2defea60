/*
 * Parses a Guitar Pro file, either a .gpx archive or a version 7 .gp zip, into a GPXDocument and
 * keeps bar, track, tempo, lyric, chord and duration figures plus a set of Data entries for the
 * getters to return. Everything is computed once in the constructor, so a constructed instance
 * never changes afterwards. The Data entries use the DataType fields of the owning
 * clGuitarProFileAnalyzer, so that analyzer's data type provider must be registered first.
 * Instrument labels come from a properties file held in static fields that all instances share,
 * and the file is reloaded at most once every RECHECK_EVERY milliseconds.
 */
package com.dalrivo.zploger.guitarproanalyser;

import com.dalrivo.utils.ZApplicationFolder;
import com.dalrivo.zploger.Compute.ExtraData.Data;
import com.dalrivo.zploger.Compute.analyzers.ChordInfo;
import com.dalrivo.zploger.Compute.analyzers.itFileInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringJoiner;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.log4j.Logger;
import org.herac.tuxguitar.io.gpx.GPXDocumentReader;
import org.herac.tuxguitar.io.gpx.GPXFileSystem;
import org.herac.tuxguitar.io.gpx.score.GPXAutomation;
import org.herac.tuxguitar.io.gpx.score.GPXDocument;
import org.herac.tuxguitar.io.gpx.score.GPXMasterBar;
import org.herac.tuxguitar.io.gpx.score.GPXScore;
import org.herac.tuxguitar.io.gpx.score.GPXTrack;

/**
 * 
 * Class implementation which calculating song specifics (more human friendly)
 */

public class GuitarProFileInfo implements itFileInfo {

  /** The file. */
  private File file = null;
  
  /** The number of bars. */
  protected int bars = -1;
  
  /** The duration. */
  protected float duration = -1;
  
  /** The number of tracks. */
  protected int tracks = -1;
  
  /** The tempo. */
  protected int tempo = -1;
  
  /**
   * Replaced by the parsed document's score in the constructor; the default only stands before
   * parsing.
   */
  protected GPXScore score = new GPXScore();
  
  protected ChordInfo[] chords = null;
  
  protected String lyrics = null;

  /**
   * Shared by all instances; stays null when the labels file is absent, and instrument names are
   * then kept as read from the file.
   */
  protected static Properties     instrLabels = null;
  /**
   * Time of the last load attempt in milliseconds; null forces a reload at the next construction
   * (see resetLastCheck).
   */
  protected static Long           lastCheck   = null;
  protected static final long     RECHECK_EVERY = 2000;
  public static final String      INSTR_LABELS = "instruments.properties";
  
  /**
   * Filled only by the constructor; a type appears at most once when its values are non-empty,
   * except signatures, keys, sig and effects, which are always added.
   */
  protected Set<Data> extraDatas = new HashSet<Data>();
  
  /**  Private logger. */
  private static final Logger logger = Logger.getLogger(GuitarProFileInfo.class);
  
  /**
   * Instantiates a new guitar pro file info.
   *
   * @param owner the analyzer providing the data types
   * @param fileToAnalyse the file to analyse
   * @throws IOException Signals that an I/O exception has occurred.
   */
  public GuitarProFileInfo(
      final clGuitarProFileAnalyzer   owner,
      final File            fileToAnalyse
    )  throws IOException {
    assert owner != null;
    assert fileToAnalyse != null;
    
    /* Loading instrument labels if necessary :   */  
    if ((lastCheck == null) || (lastCheck + RECHECK_EVERY < System.currentTimeMillis())) {
      // The timestamp is set before the load, so a missing labels file is also checked again no
      // sooner than 2000 ms later.
      lastCheck = System.currentTimeMillis();
      final Path ip = ZApplicationFolder.getApplicationPath(GuitarProFileInfo.class, INSTR_LABELS);
      if (Files.exists(ip)) {
        instrLabels = new Properties();
        try (InputStream in = Files.newInputStream(ip)) {
          instrLabels.load(in);
        }
      }
      else {
        instrLabels = null;
      }
    }
    
    logger.debug("GuitarProFileInfo requested for " + fileToAnalyse);
    // The -1 field defaults are never seen by callers: the constructor either assigns every figure
    // or throws.
    if (fileToAnalyse.exists() == false) {
      throw new FileNotFoundException();
    }
    if (fileToAnalyse.isDirectory()) {
      throw new IllegalArgumentException("File cannot be a directory");
    }
       
    this.file = fileToAnalyse;
    
    String filename = fileToAnalyse.getName();
    // Takes the text after the last dot, lowercased, so "Song.GPX" gives "gpx"; a name without a
    // dot yields the whole name and reaches the default case.
    String ext = filename.substring(filename.lastIndexOf(".")+1).toLowerCase();
     
    GPXDocument gpxdoc;
    switch (ext) {
    case "gpx":
      // Loading the gpx file system
      InputStream gpxStream = new FileInputStream(fileToAnalyse);
      GPXFileSystem gpxFileSystem = new GPXFileSystem();
      try (gpxStream) {
        gpxFileSystem.load(gpxStream);
      } catch (Throwable ex) {
        logger.debug("Could not read that file");
        throw new IOException(ex);
      }
      
      logger.debug("About to parse the score (GPX format)");
      GPXDocumentReader readerGpx = new GPXDocumentReader(gpxFileSystem.getFileContentsAsStream("score.gpif"));
      gpxdoc = readerGpx.read();
      logger.debug("Score parsed");
      
      break;
    case "gp" : 
      // Used when the zip has no VERSION entry or its text does not parse, so such files are read
      // as version 7.
      int version = 7;
      try (ZipFile zipFile = new ZipFile(fileToAnalyse)) {
        ZipEntry versionEntry = zipFile.getEntry("VERSION");
        if (versionEntry != null) {
          final String v = new BufferedReader(new InputStreamReader(zipFile.getInputStream(versionEntry))).lines().collect(Collectors.joining("\n"));
          try {
            // The text is parsed as a decimal and truncated, so "7.0" and "7.9" both select
            // version 7.
            version = (int) Double.parseDouble(v);
          } catch (NumberFormatException ex) {
            logger.error("Can not recognized a valid GP file version", ex);
          }
        }  
      
        switch (version) {
        case 7 : 
            logger.debug("About to parse the score (GP7 format)");
          
            ZipEntry contentEntry = zipFile.getEntry("Content/score.gpif" );
            if(contentEntry == null ) {
              throw new IllegalStateException("Cannot locate \"Content/score.gpif\"");
            }
            else {
              GP7DocumentReader readerGp7 = new GP7DocumentReader(zipFile.getInputStream(contentEntry));
              gpxdoc = readerGp7.read();
            }
            logger.debug("Score parsed");  
          break;
        default :
          throw new IllegalArgumentException("Don't know how to read a version " + version + " gp file");
        }
      }
      
      break;
    default:
      throw new IllegalArgumentException("File extension \"" + ext + "\" not recognized");
    }
    
    logger.debug("About to analyse the score parsed");  
    score = gpxdoc.getScore();
    bars = gpxdoc.getMasterBars().size();
    // The tempo is the first value of the tempo automation at bar 0, truncated to int.
    tempo = (int) gpxdoc.getAutomation("Tempo", 0).getValue()[0]; 
    tracks = gpxdoc.getTracks().size();
    
    // int[] arrays use identity hashing, so the set cannot spot equal tunings by itself; the
    // anyMatch check with Arrays.equals keeps one copy per tuning.
    Set<int[]> tunings = new HashSet<int[]>();
    Set<Integer>   capos = new HashSet<>();
    Set<String>    instru = new HashSet<>();
    Set<String>    labels = new HashSet<>();
    StringJoiner  lyricsJoiner = new StringJoiner("\n");
    for(GPXTrack track : gpxdoc.getTracks()) {
        if (track.getTunningPitches() != null) {
          // capability to recognize non-unique int[]
          final int[] tunningPitches = track.getTunningPitches();
          if (tunings.stream().anyMatch(t -> Arrays.equals(t, tunningPitches)) == false) {
            tunings.add(tunningPitches);
          }
        }
        final int capo = track.getCapo();
        // Only capo values of zero or above are collected; negative values are skipped.
        if (capo >= 0) {
          capos.add(capo);
        }
        String instrument = track.getInstrument(); 
        if (instrument != null) {
          if (instrLabels != null) {
            // Looks up the raw instrument name as a key; names missing from the file stay
            // unchanged.
            instrument = instrLabels.getProperty(instrument, instrument);
          }
          instru.add(instrument);
        }
        if ((track.getLyrics() != null) && (track.getLyrics().length > 0)) {
          for(final String lyric : track.getLyrics()) {
            lyricsJoiner.add(lyric);
          }
        }
        if (track.getName() != null) {
          labels.add(track.getName());
        }
    }
    if (tunings.isEmpty() == false) {
      extraDatas.add(new Data(owner.TYPE_TUNING, tunings));
    }
    if (capos.isEmpty() == false) {
      extraDatas.add(new Data(owner.TYPE_CAPO, capos));
    }
    if (instru.isEmpty() == false) {
      extraDatas.add(new Data(owner.TYPE_INSTRUMENTS, instru));
    }
    if (labels.isEmpty() == false) {
      extraDatas.add(new Data(owner.TYPE_LABELS, labels));
    }
    // Lyrics of all tracks are joined with newlines in track order; with no lyrics the result is
    // an empty string, not null.
    this.lyrics = lyricsJoiner.toString();
    
    // Counts the bars per time signature, keyed "numerator/denominator", in order of first
    // appearance.
    final Map<String, Integer> signatures = new LinkedHashMap<>();
    final Set<Integer> keys = new LinkedHashSet<>();
    for (final GPXMasterBar bar : gpxdoc.getMasterBars()) {
      final int[] t = bar.getTime();
      final String sig = t[0] + "/" + t[1];
      signatures.compute(sig, (s,c) -> c == null ? 1 : ++c);
      // Each key pair k is packed into one integer as k[1]*15 + 7 + k[0]; for example {2, 1} gives
      // 24.
      final int[] k = bar.getKey();
      // TODO :  "number of bemoles" 
      keys.add(k[1]*15 + 7 + k[0]);
    }
    extraDatas.add(new Data(owner.TYPE_SIGNATURES, signatures.keySet()));
    extraDatas.add(new Data(owner.TYPE_KEYS, keys));
    // The most frequent signature; the sort is stable, so on a tie the one seen first wins, and
    // with no bars the value is null.
    String avgSignature = signatures
                    .entrySet()
                      .stream()
                      .sorted((e1,e2) -> e2.getValue().compareTo(e1.getValue()))
                      .map( e-> e.getKey())
                      .findFirst().orElse(null);
    extraDatas.add(new Data(owner.TYPE_SIG, avgSignature));
    
    final Set<String> effects = new LinkedHashSet<>();
    // Always added, and always empty.
    extraDatas.add(new Data(owner.TYPE_EFFECTS, effects));
    
    final String firstChord = gpxdoc.getChords().size() > 0 ? gpxdoc.getChords().get(0).getName() : null;
    if (firstChord != null) {
      extraDatas.add(new Data(owner.TYPE_CHORD1, firstChord));
    }
    // Keeps each chord's notes in document order; the first chord's name was stored separately
    // above.
    final List<ChordInfo> chordsList = (gpxdoc.getChords().stream().map(chord -> chord.getNotes()).collect(Collectors.toList()));
    chords = chordsList.toArray(new ChordInfo[]{});
    
    duration = computeDuration(gpxdoc);
    logger.debug("Score analysed");  
  }    
    
  /**
   * Computing track duration, taking tempo changes, repeats and alternate endings into account.
   * @param doc the parsed document
   * @return the duration
   */
  private float computeDuration(final GPXDocument doc) {
    float length = 0.0f;
    
    // One entry per master bar, holding its tempo and length so the repeat pass below can revisit
    // bars cheaply.
    ComputeSupport[] support = new ComputeSupport[doc.getMasterBars().size()];
    
    int linear_start = -1;
    for (int i = 0, l = doc.getMasterBars().size(); i < l; ++i) {
      final ComputeSupport s= new ComputeSupport();
      s.orig_bar = doc.getMasterBars().get(i);
      s.orig_tempo = doc.getAutomation("Tempo", i);
      s.id = i;
      support[i] = s;
            
      final float[] t = s.orig_tempo.getValue();
      // The bar's tempo is the product of the automation's two values divided by 60.
      s.tempo = t[0] * t[1] /60;
      s.automated_tempo = s.tempo;
      
      final int m[] = s.orig_bar.getTime();
      // The bar's length is 8 × numerator / denominator, so 4/4 gives 8 and 3/4 gives 6; the bar's
      // time is this divided by its tempo.
      s.nb_croches = (8f * m[0] ) / m[1] ;
      
      // a linear tempo change runs on until the next tempo automation
      if (linear_start > -1 && s.orig_tempo != support[linear_start].orig_tempo) {
        // The bars between the ramp start and this bar step by equal amounts; with tempos 60 at
        // bar 2 and 90 at bar 5, delta is 30 / (5-1-2) = 15, so bars 3 and 4 get 75 and 90.
        if (i > (linear_start + 1)) {
          // calculating steps between...
          final float delta = (s.automated_tempo - support[linear_start].automated_tempo) / (i -1 - linear_start);
          for (int j= linear_start +1; j < i ; ++j) {
            support[j].automated_tempo = support[j-1].automated_tempo + delta;
          }
        }
        linear_start = -1;
      }
      
      // A ramp starts only when none is open, so a linear automation met while one is open is not
      // recorded as a new start.
      if (s.orig_tempo.isLinear() && linear_start == -1) {
        linear_start = i;
      }
    }
    
    // repeat is the current pass through the open repeat section, starting at 1; cumulative_count
    // is the number of passes the section needs.
    int repeat = 1;
    int current_start = -1;
    int current_end = -1;
    int cumulative_count = 1;
    int[] currentending = new int[]{};
    for (int i=0, nb = support.length; i < nb; ++i) {
    ComputeSupport s = support[i];
    
    int[] ae = new int[]{}; 
    // A bar without its own alternate endings inherits the last ones seen, so a whole ending
    // section is skipped or counted together; a repeat start bar never has endings.
    if (s.orig_bar.isRepeatStart() == false) {
      ae = s.orig_bar.getAlternateEndings();
      if (ae.length == 0) {
        ae = currentending; 
      }
    }
      currentending = ae;
     // The bar counts toward the length when no endings apply or the current pass number is among
     // them; binarySearch needs the endings array sorted.
     if ((ae.length == 0) || (Arrays.binarySearch(ae, repeat) >= 0) ) {
      float bl = s.nb_croches / s.automated_tempo;
      length += bl;
    } 
    
    // Going back to the same start bar keeps the counters; only a new start bar resets them.
    if (s.orig_bar.isRepeatStart()) {
      if (current_start != s.id) {
        current_start = s.id;
        repeat = 1; 
        currentending = new int[]{};
        current_end = -1;
        cumulative_count = 1;
      }
    }
    // The repeat count is added only the first time a given end bar is passed, so later passes do
    // not grow cumulative_count again.
    if (s.orig_bar.getRepeatCount() > 0 ) {
      if (current_end < s.id) {
       cumulative_count = cumulative_count -1 + s.orig_bar.getRepeatCount() ;
       current_end = s.id ;
      }
      // With a start at bar 0 and a count of 2 at bar 3, cumulative_count becomes 2, so the first
      // pass jumps back with repeat 2 and the second pass goes on, counting bars 0 to 3 twice; i
      // is set one below the start bar because the loop then adds 1, and with no start bar seen
      // there is no jump.
      if ((cumulative_count > repeat) && (current_start != -1)) {
        // the loop increment brings us back on the repeat start bar
        i = current_start - 1 ;
        ++ repeat ;
        currentending = new int[]{};
      }
    }
  }
  return length;
}
  
  public File getFile() {
    return file;
  }

  /**
   * Returns the tempo, not a sample rate.
   */
  public float getSampleRate() {
    return tempo;
  }

  /**
   * Returns the number of bars.
   */
  public int getSizeInBits() {
    return bars;
  }

  public float getDuration() {
    return duration;
  }

  /**
   * Returns the number of tracks.
   */
  public int getChannels() {
    return tracks;
  }

  public String getInfoStr1() {
    return score.getTitle();
  }

  public String getInfoStr2() {
    return score.getArtist();
  }

  public String getInfoStr3() {
    return score.getAlbum();
  }

  public String getInfoStr4() {
    return score.getNotices();
  }

  public String getInfoStr5() {
    return score.getInstructions();
  }
  
  public String getInfoStr6() {
    return score.getTabber();
  }
  
  public String getInfoStr7() {
    return lyrics;
  }

  public ChordInfo[] getChords() {
    return chords;
  }
  
  /**
   * Builds a new array on each call, in the set's order.
   */
  public Data[] getExtraData() {
    return extraDatas.toArray(new Data[]{});
  }

  /**
   * tempo keeps the bar's own value, while automated_tempo may be replaced by interpolation and is
   * the one used for the duration.
   */
  private class ComputeSupport {
    GPXMasterBar orig_bar;
    GPXAutomation orig_tempo;
    int id;
    float tempo;
    float automated_tempo;
    float nb_croches = 0.0f;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("[");
    sb.append(file.toString());
    sb.append(": bars=").append(bars);
    sb.append(", duration=").append(duration);
    sb.append(", tracks=").append(tracks);
    sb.append(", tempo=").append(tempo);
    sb.append(", Title=").append(getInfoStr1());
    sb.append(", Artist=").append(getInfoStr2());
    sb.append(", Album=").append(getInfoStr3());
    sb.append(", Notices=").append(getInfoStr4());
    sb.append(", Instructions=").append(getInfoStr5());
    sb.append(", tabber=").append(getInfoStr6());
    sb.append(", lyrics=").append(getInfoStr7());
    sb.append(", extra=");
    for (final Data data : extraDatas) {
      sb.append(data.getDataType().getName())
        .append(":");
      // Each value is printed through its DataType's formatValue, joined by ";" inside brackets,
      // and a comma follows every entry, including the last.
      sb.append(data.stream().map(v -> data.getDataType().formatValue(v)).collect(Collectors.joining(";", "[", "]")));  
      sb.append(",") ;  
    }
    sb.append("]");
    return sb.toString();
  }
  
  /**
   * Package-level hook that makes the next constructor call reload the instrument labels.
   */
  static void resetLastCheck() {
    lastCheck = null;
  }
}
