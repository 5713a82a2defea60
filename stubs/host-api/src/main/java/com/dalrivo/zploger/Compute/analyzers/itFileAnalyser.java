/*
 * Stand-in for the host program's API (the program that loads the plug-in hands it in):
 * called members only.
 */
package com.dalrivo.zploger.Compute.analyzers;

import java.io.File;
import java.io.IOException;

/** A plug-in that analyses one kind of file. */
public interface itFileAnalyser {
  void registerDataTypeProvider(DataTypeProvider dtp);

  itFileInfo getFileInfo(File fileToAnalyse) throws IOException;

  itFilePlayer getFilePlayer(File fileToPlay);

  String[] getExtentions();

  String getFileTypeName();

  boolean areFilesPlayable();

  String getName();

  String getVersion();
}
