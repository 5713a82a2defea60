package com.dalrivo.utils.xstream;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The Class ZXMLSerializer : Class to help writing and reading file directly in xml mode.
 * No knowledge of output stream, etc ... needed. 
 */
public class ZXMLSerializer {

  /**
   * Instantiates a new ZXML serializer.
   */
  private ZXMLSerializer() {
    // Not to be instantiate
  }
  
  /**
   * Encode to xml file.
   *
   * @param objectToSerialize the object to serialize
   * @param pathFileToWrite the path file to write
   * @throws FileNotFoundException the file not found exception
   * @throws IOException the io exception
   */
  public static void encodeToXMLFile(
      final Object objectToSerialize, 
      final Path pathFileToWrite)
          throws FileNotFoundException, IOException{
    encodeToXMLFile(new XStream(), objectToSerialize, pathFileToWrite);
  }
  
  /**
   * Encode to xml file.
   *
   * @param objectToSerialize the object to serialize
   * @param outputStreamToWrite the output stream to write
   * @throws FileNotFoundException the file not found exception
   * @throws IOException the io exception
   */
  public static void encodeToXMLFile(
      final Object objectToSerialize, 
      final OutputStream outputStreamToWrite)
          throws FileNotFoundException, IOException{
    
    encodeToXMLFile(new XStream(), objectToSerialize, outputStreamToWrite);
  }
  
  /**
   * Encode to xml file.
   *
   * @param xstream the xstream
   * @param objectToSerialize the object to serialize
   * @param pathFileToWrite the path file to write
   * @throws FileNotFoundException the file not found exception
   * @throws IOException the io exception
   */
  public static void encodeToXMLFile(
      final XStream xstream,
      final Object objectToSerialize, 
      final Path pathFileToWrite)
          throws FileNotFoundException, IOException{
    
    if ((pathFileToWrite.getParent() != null) && (Files.exists(pathFileToWrite.getParent()) == false)) {
      Files.createDirectories(pathFileToWrite.getParent());
    }
    
    encodeToXMLFile(xstream, objectToSerialize, Files.newOutputStream(pathFileToWrite));
  }
  
  /**
   * Encode to xml file.
   *
   * @param xstream the xstream
   * @param objectToSerialize the object to serialize
   * @param outputStreamToWrite the output stream to write
   * @throws FileNotFoundException the file not found exception
   * @throws IOException the io exception
   */
  public static void encodeToXMLFile(
      final XStream xstream,
      final Object objectToSerialize, 
      final OutputStream outputStreamToWrite)
          throws FileNotFoundException, IOException{
    
  // Writing file in xml mode :
    try (Writer wr = new OutputStreamWriter(outputStreamToWrite, "UTF-8")) {
      xstream.toXML(objectToSerialize, wr);
    }
  }
  
  /**
   * Decode from xml file.
   *
   * @param fileToRead the file to read
   * @return the object
   * @throws FileNotFoundException the file not found exception
   * @throws IOException the io exception
   */
  public static Object decodeFromXMLFile (
      final Path fileToRead) throws FileNotFoundException, IOException{
    return decodeFromXMLFile(new XStream(), fileToRead);
  }
  
  /**
   * Decode from xml file.
   *
   * @param inputStreamToRead the input stream to read
   * @return the object
   * @throws FileNotFoundException the file not found exception
   * @throws IOException the io exception
   */
  public static Object decodeFromXMLFile (
      final InputStream inputStreamToRead) throws FileNotFoundException, IOException{
    return decodeFromXMLFile(new XStream(), inputStreamToRead);
  }
  
  /**
   * Decode from xml file.
   *
   * @param xstream the xstream
   * @param fileToRead the file to read
   * @return the object
   * @throws FileNotFoundException the file not found exception
   * @throws IOException the io exception
   */
  public static Object decodeFromXMLFile (
      final XStream xstream, 
      final Path fileToRead)  throws XStreamException, FileNotFoundException, IOException{
    return decodeFromXMLFile(xstream, fileToRead, null);
  }
  
  /**
   * Decode from xml file.
   *
   * @param xstream the xstream
   * @param inputStreamToRead the input stream to read
   * @return the object
   * @throws FileNotFoundException the file not found exception
   * @throws IOException the io exception
   */
  public static Object decodeFromXMLFile (
      final XStream xstream, 
      final InputStream inputStreamToRead)  throws XStreamException, FileNotFoundException, IOException{
    return decodeFromXMLFile(xstream, inputStreamToRead, null);
  }

  /**
   * Decode from xml file.
   *
   * @param xstream the xstream
   * @param fileToRead the file to read
   * @param into the object where to deserialize
   * @return the object
   * @throws FileNotFoundException the file not found exception
   * @throws IOException the io exception
   */
  public static Object decodeFromXMLFile (
      final XStream xstream, 
      final Path fileToRead,
      final Object into)  throws XStreamException, FileNotFoundException, IOException{
    
    return decodeFromXMLFile(xstream, Files.newInputStream(fileToRead), into);
  }

  /**
   * Decode from xml file.
   *
   * @param xstream the xstream
   * @param inputStreamToRead the input stream to read
   * @param into the object where to deserialize
   * @return the object
   * @throws FileNotFoundException the file not found exception
   * @throws IOException the io exception
   */
  public static Object decodeFromXMLFile (
      final XStream xstream, 
      final InputStream inputStreamToRead,
      final Object into)  throws XStreamException, FileNotFoundException, IOException{

    try (Reader rd = new InputStreamReader(inputStreamToRead, "UTF-8")) {
      if (into != null) {
        return xstream.fromXML(rd, into);
      }
      else {
        return xstream.fromXML(rd);
      } 
    }
  }
}
