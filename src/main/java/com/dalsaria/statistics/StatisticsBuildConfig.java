/*
 * Build-time constants for the library: a release build with debug off, no flavor, and its version
 * code and name.
 */
package com.dalsaria.statistics;

public final class StatisticsBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.dalsaria.statistics";
    @Deprecated
    public static final String LEGACY_APPLICATION_ID = "com.dalsaria.statistics";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 2533;
    public static final String VERSION_NAME = "2.5.3.3";
}
