package com.rq.game;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.rqtech.fklxx.mi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xm";
  public static final int VERSION_CODE = 101;
  public static final String VERSION_NAME = "1.0.1";
}
