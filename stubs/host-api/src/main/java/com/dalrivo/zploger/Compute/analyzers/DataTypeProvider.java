/*
 * Stand-in for the host program's API (the program that loads the plug-in hands it in):
 * called members only.
 */
package com.dalrivo.zploger.Compute.analyzers;

import com.dalrivo.zploger.Compute.ExtraData.DataType;

/** Gives the plug-in the host's data types by name. */
public interface DataTypeProvider {
  <T> DataType<T> getDataType(String name);
}
