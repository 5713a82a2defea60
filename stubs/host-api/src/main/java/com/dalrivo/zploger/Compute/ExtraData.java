/*
 * Stand-in for the host program's API (the program that loads the plug-in hands it in):
 * called members only.
 */
package com.dalrivo.zploger.Compute;

import java.util.Collection;
import java.util.Collections;
import java.util.stream.Stream;

public final class ExtraData {

  private ExtraData() {
  }

  /** A kind of extra data the host knows, with the way it shows its values. */
  public interface DataType<T> {
    String getName();

    String formatValue(T value);
  }

  /** Values of one data type found in a file. */
  public static class Data<T> {
    private final DataType<T> dataType;
    private final Collection<T> values;

    public Data(final DataType<T> dataType, final Collection<T> values) {
      this.dataType = dataType;
      this.values = values;
    }

    public Data(final DataType<T> dataType, final T value) {
      this(dataType, Collections.singletonList(value));
    }

    public DataType<T> getDataType() {
      return dataType;
    }

    public Stream<T> stream() {
      return values.stream();
    }
  }
}
