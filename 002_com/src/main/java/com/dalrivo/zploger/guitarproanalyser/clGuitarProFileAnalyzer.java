/*
 * Serves as the single shared analyzer for .gpx and .gp files: it hands out GuitarProFileInfo
 * objects that parse a file, and a player that cannot play it. registerDataTypeProvider must run
 * before getFileInfo, because each parsed file stores its Data entries under the DataType fields
 * filled there, and these fields stay null until then. Plugin name and version come from a
 * classpath properties file loaded once in the static block.
 */
package com.dalrivo.zploger.guitarproanalyser;

import com.dalrivo.zploger.Compute.ExtraData.DataType;
import com.dalrivo.zploger.Compute.analyzers.DataTypeProvider;
import com.dalrivo.zploger.Compute.analyzers.NotPlayableFilePlayer;
import com.dalrivo.zploger.Compute.analyzers.itFileAnalyser;
import com.dalrivo.zploger.Compute.analyzers.itFileInfo;
import com.dalrivo.zploger.Compute.analyzers.itFilePlayer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Class for analyzing guitar-pro files
 * Singleton
 */

public class clGuitarProFileAnalyzer implements itFileAnalyser {

  /** The Constant analyzer : the singleton value. */
  private static final clGuitarProFileAnalyzer  analyzer = 
                                                new clGuitarProFileAnalyzer();
  
  /** The Constant extensions. */
  private static final String[] extensions = {"gpx", "gp"}; 
  
  /** The Constant logger. */
  private static final Logger logger = Logger.getLogger(clGuitarProFileAnalyzer.class);

  /** The properties. */
  private static final Properties properties = new Properties();
  
  /** The data types provider. */
  private DataTypeProvider dataTypeProvider = null;
  
  /** The file type name. */
  protected static final String FILE_TYPE_NAME = "guitarpro tabs";
  
  /* The data types */
  DataType<Integer> TYPE_CAPO;
  /** The type. */
  DataType<String> TYPE_CHORD1;
  /** The type. */
  DataType<String>  TYPE_EFFECTS;
  /** The type. */
  DataType<Integer> TYPE_KEYS;
  /** The type. */
  DataType<String>  TYPE_SIG;
  /** The type. */
  DataType<String>  TYPE_SIGNATURES;
  /** The type. */
  DataType<int[]>   TYPE_TUNING;
  /* instruments */
  DataType<String>  TYPE_INSTRUMENTS;
  /** The track labels. */
  DataType<String> TYPE_LABELS;

  /*
   * Loading parameters 
   */
  static {
    // Runs after the static fields above it, so logger and properties are already set; a missing
    // or unreadable file leaves properties empty, and getName and getVersion then return their
    // defaults.
    try {
      logger.debug("loading plugin-preferences");
      final InputStream is = clGuitarProFileAnalyzer.class.getResourceAsStream("/gtplugin.properties");
      if (is != null) {
        try (is) {
          properties.load(is);
        }
      }
      else {
        logger.error("Could not find \"gtplugin.properties\"");
      }

    }
    catch(Exception ex) {
      logger.error("While loading plugin properties", ex);
    }
  }

  /**
   * Gets the single instance of clGuitarProFileAnalyzer.
   *
   * @return single instance of clGuitarProFileAnalyzer
   */
  public static clGuitarProFileAnalyzer getInstance() {
    return analyzer;
  }

  public int getPluginCategory() {
    return 1;
  }  

  /**
   * Replaces every type field at each call, so the files parsed later use the latest provider's
   * types.
   */
  public void registerDataTypeProvider(final DataTypeProvider dtp) {
    this.dataTypeProvider = dtp;
    
    TYPE_CAPO = dtp.getDataType("capo");
    TYPE_CHORD1 = dtp.getDataType("chord1");
    TYPE_EFFECTS = dtp.getDataType("effects");
    TYPE_KEYS = dtp.getDataType("keys");
    TYPE_SIG = dtp.getDataType("sig");
    TYPE_SIGNATURES = dtp.getDataType("sigs");
    TYPE_TUNING = dtp.getDataType("tuning");
    TYPE_INSTRUMENTS = dtp.getDataType("instru");
    TYPE_LABELS = dtp.getDataType("labels");
  }
  
  /**
   * Each call parses the file again into a new object; exceptions from parsing reach the caller.
   */
  public itFileInfo getFileInfo(final File fileToAnalyse) throws IOException{
    return new GuitarProFileInfo(this, fileToAnalyse);
  }

  public itFilePlayer getFilePlayer(final File fileToPlay) {
    // no real support so far...
    return new NotPlayableFilePlayer(fileToPlay);
  }
    
  /**
   * Returns the static array itself rather than a copy.
   */
  public String[] getExtentions() {
    return extensions;
  }
  
  public String getFileTypeName() {
    return FILE_TYPE_NAME;
  }

  public boolean areFilesPlayable() {
    return false;
  }

  public String getName() {
    return properties.getProperty("plugin.name", "??(Guitar-pro plugin)");
  }

  public String getVersion() {
    return properties.getProperty("plugin.version", "??");
  }
}
