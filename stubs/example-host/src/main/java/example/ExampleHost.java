/*
 * Stand-in for the host program that loads the guitar-pro plug-in (002_com): a short example host.
 * It registers a DataTypeProvider, analyses the files given on its command line and prints each result.
 */
package example;

import com.dalrivo.zploger.Compute.ExtraData.DataType;
import com.dalrivo.zploger.Compute.analyzers.DataTypeProvider;
import com.dalrivo.zploger.Compute.analyzers.itFileAnalyser;
import com.dalrivo.zploger.Compute.analyzers.itFileInfo;
import com.dalrivo.zploger.guitarproanalyser.AbstractDataType;
import com.dalrivo.zploger.guitarproanalyser.clGuitarProFileAnalyzer;

import java.io.File;
import java.util.Arrays;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class ExampleHost {

  public static void main(final String[] args) {
    BasicConfigurator.configure();
    Logger.getRootLogger().setLevel(Level.INFO);
    final itFileAnalyser analyser = clGuitarProFileAnalyzer.getInstance();
    analyser.registerDataTypeProvider(new DataTypeProvider() {
      @Override
      public <T> DataType<T> getDataType(final String name) {
        return new AbstractDataType<T>(null, name, true, false) {
          @Override
          public String formatValue(final T value) {
            return value instanceof int[] ? Arrays.toString((int[]) value) : String.valueOf(value);
          }
        };
      }
    });
    System.out.println(analyser.getName() + " " + analyser.getVersion() + ": " + analyser.getFileTypeName() + " "
        + Arrays.toString(analyser.getExtentions()) + ", playable=" + analyser.areFilesPlayable());
    for (final String arg : args) {
      try {
        final itFileInfo info = analyser.getFileInfo(new File(arg));
        System.out.println(info);
        System.out.println("  chords=" + Arrays.toString(info.getChords()));
      } catch (Exception ex) {
        System.out.println(arg + ": " + ex);
      }
    }
  }
}
