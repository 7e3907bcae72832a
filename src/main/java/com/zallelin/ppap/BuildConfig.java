package com.zallelin.ppap;

public final class BuildConfig {

    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.zallelin.ppap";

    public static final String BUILD_TYPE = "release";

    public static final int VERSION_CODE = 8;

    public static final String VERSION_NAME = "1.7";
}
