/*
 * Stand-in for the host program's API (the program that loads the plug-in hands it in):
 * called members only.
 */
package com.dalrivo.zploger.Compute.analyzers;

import java.io.File;

/** The player of a file that cannot be played. */
public class NotPlayableFilePlayer implements itFilePlayer {
  private final File file;

  public NotPlayableFilePlayer(final File file) {
    this.file = file;
  }
}
