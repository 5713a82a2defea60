package com.dalrivo.utils.logger;

import org.apache.log4j.Logger;

/**
 * Logger of the utilities, handing on to log4j.
 */
public class ZLogger {

  private final Logger logger;

  ZLogger(final Logger logger) {
    this.logger = logger;
  }

  public void error(final String message, final Throwable throwable) {
    logger.error(message, throwable);
  }
}
