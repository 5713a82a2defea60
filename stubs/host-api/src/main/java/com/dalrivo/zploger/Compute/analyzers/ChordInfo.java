/*
 * Stand-in for the host program's API (the program that loads the plug-in hands it in):
 * called members only.
 */
package com.dalrivo.zploger.Compute.analyzers;

import java.util.Arrays;

/** A chord diagram: its name and the fret played on each string (-1 = not played). */
public class ChordInfo {
  private final String name;
  private final int[] frets;

  public ChordInfo(final String name, final int[] frets) {
    this.name = name;
    this.frets = frets;
  }

  @Override
  public String toString() {
    return name + Arrays.toString(frets);
  }
}
