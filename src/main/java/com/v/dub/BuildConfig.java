package com.v.dub;

/**
 * BuildConfig
 * 描述：BuildConfig 版本信息
 */
public final class BuildConfig {

    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "ApkBuild";
    public static final String APPLICATION_ID = "com.yimo.peiyinkkb";

    /**
     * 版本名
     */
    public static final String VERSION_NAME = "1.1";

    /**
     * 版本码
     */
    public static final int VERSION_CODE = 1;

    /**
     * 应用名
     */
    public static final String APP_NAME ="配音全能宝";

    /**
     * 开发者
     */
    public static final String COMPANY = "Example Co.";

    public static final Boolean ENVIRONMENT = true;

}
