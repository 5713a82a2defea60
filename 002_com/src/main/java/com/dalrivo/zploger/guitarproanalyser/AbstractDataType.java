package com.dalrivo.zploger.guitarproanalyser;

import com.dalrivo.zploger.Compute.ExtraData.DataType;

/**
 * Class which helps to implement a DataType for the plugin
 *
 */
public abstract class AbstractDataType<T> implements DataType<T> {
  public final String name;
  public final boolean multiple;
  public final Class<T> valueClass;
  public final boolean modifiable;
  
  /**
   * Instantiates a new abstract data type.
   *
   * @param valueClass the value class
   * @param name the name
   * @param multiple the multiple
   * @param modifiable the modifiable
   */
  public AbstractDataType(
      Class<T> valueClass,
      final String name, 
      final boolean multiple, 
      final boolean modifiable ) {
    this.name = name;
    this.multiple = multiple;
    this.valueClass = valueClass;
    this.modifiable = modifiable;
  }

  @Override
  public String getName() {
    return name;
  }

  public boolean isMultiple() {
    return multiple;
  }

  public Class<T> getValueClass() {
    return valueClass;
  }
  
  public boolean isModifiable() {
    return modifiable;
  }
}
