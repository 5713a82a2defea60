package com.dalrivo.utils;

import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Locates files beside the application (or plug-in) a class was loaded from.
 */
public final class ZApplicationFolder {

  private ZApplicationFolder() {
    // Not to be instantiate
  }

  /**
   * Gets the path of a file in the folder the class was loaded from.
   *
   * @param clazz a class of the application
   * @param name the file name
   * @return the path of the file in the jar's folder, or in the classes folder
   */
  public static Path getApplicationPath(final Class<?> clazz, final String name) {
    try {
      final Path location = Paths.get(clazz.getProtectionDomain().getCodeSource().getLocation().toURI());
      return (Files.isDirectory(location) ? location : location.getParent()).resolve(name);
    } catch (URISyntaxException ex) {
      throw new IllegalStateException(ex);
    }
  }
}
