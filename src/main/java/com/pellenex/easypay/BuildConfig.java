package com.pellenex.easypay;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.globalpay.digitalwallet";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "baidu";
  public static final int VERSION_CODE = 17;
  public static final String VERSION_NAME = "2.0.3.002";
}
