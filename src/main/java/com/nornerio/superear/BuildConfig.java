package com.nornerio.superear;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.yaosound.www";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "better_pro";
  public static final int VERSION_CODE = 208;
  public static final String VERSION_NAME = "1.1.6";
}
