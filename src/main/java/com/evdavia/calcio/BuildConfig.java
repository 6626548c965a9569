package com.evdavia.calcio;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.evdavia.calcio";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.63.5";
  public static final int VERSION_CODE = 368;
}
