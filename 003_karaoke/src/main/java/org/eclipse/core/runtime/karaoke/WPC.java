/*
 * Declares an empty public class marked with the Keep annotation.
 */
package org.eclipse.core.runtime.karaoke;

import proguard.annotation.Keep;

@Keep
public class WPC {

}
