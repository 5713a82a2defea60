package com.dalrivo.utils.logger;

import org.apache.log4j.Logger;

/**
 * Builds the loggers of the utilities.
 */
public final class ZLoggerFactory {

  private ZLoggerFactory() {
    // Not to be instantiate
  }

  public static ZLogger build(final Class<?> clazz) {
    return new ZLogger(Logger.getLogger(clazz));
  }
}
