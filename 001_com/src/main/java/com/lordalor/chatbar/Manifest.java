/*
 * Holds the flashlight permission name as a constant inside a nested permission class.
 */
package com.lordalor.chatbar;

public final class Manifest {
  public static final class permission {
    public static final String FLASHLIGHT="android.permission.FLASHLIGHT";
  }
}
