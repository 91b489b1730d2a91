package com.lordalor.chatbar;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
