package com.dalrivo.utils.xstream;

import com.thoughtworks.xstream.converters.basic.AbstractSingleValueConverter;
import com.dalrivo.utils.logger.ZLogger;
import com.dalrivo.utils.logger.ZLoggerFactory;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * This class provide a simple way to 
 * transform to and back Path object into a
 * simple xml chain. 
 */
public class ZSimplePathConverter extends AbstractSingleValueConverter {

  private static ZLogger logger = ZLoggerFactory.build(ZSimplePathConverter.class);
  
  @Override
  public boolean canConvert(
      @SuppressWarnings("rawtypes") Class clazz) {
    return Path.class.isAssignableFrom(clazz);
  }

  @Override
  public Object fromString(String str) {
    Path fileToRead = null;
    try {
      fileToRead = Paths.get(str);
    }catch(Exception e) {
      logger.error("While converting path object from xml", e);
    }
    
    return fileToRead;
  }

}
