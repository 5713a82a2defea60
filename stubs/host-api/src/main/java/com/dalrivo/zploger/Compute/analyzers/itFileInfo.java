/*
 * Stand-in for the host program's API (the program that loads the plug-in hands it in):
 * called members only.
 */
package com.dalrivo.zploger.Compute.analyzers;

import com.dalrivo.zploger.Compute.ExtraData.Data;

/** What an analyser found in one file. */
public interface itFileInfo {
  float getSampleRate();

  int getSizeInBits();

  float getDuration();

  int getChannels();

  String getInfoStr1();

  String getInfoStr2();

  String getInfoStr3();

  String getInfoStr4();

  String getInfoStr5();

  String getInfoStr6();

  String getInfoStr7();

  ChordInfo[] getChords();

  Data[] getExtraData();
}
