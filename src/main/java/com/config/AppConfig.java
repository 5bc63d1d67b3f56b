/*
 * Holds app-wide settings and session values in static fields behind getters and setters, so any
 * code in the process reads whatever was last stored. Nothing here persists them, so until a
 * setter runs each getter returns the Java default: null for strings, false for booleans, 0 for
 * ints. Each setter writes only its own field, so related values such as token, loggedIn and
 * accountId must be kept consistent by the callers. Three getters return constants and read no
 * field.
 */
package com.config;

public class AppConfig {
    /**
     * Null until setLauncherClass runs; callers that need a value before then can fall back on
     * getDefaultLauncherClass.
     */
    private static String launcherClass;
    private static String serverUrl;
    /**
     * Starts false, so any check of isPrivacyAccepted fails until setPrivacyAccepted(true) is
     * called.
     */
    private static boolean privacyAccepted;
    private static String appId;
    private static String appName;
    private static int versionCode;
    private static boolean adsEnabled;
    /**
     * Starts at 0 like versionCode; no range is enforced by the setter, so negative values are
     * stored as given.
     */
    private static int retryCount;
    private static String userAgent;
    private static String channel;
    private static String source;
    private static String token;
    private static boolean loggedIn;
    private static String appCategory;
    private static String accountId;
    private static String deviceId;
    private static String deviceModel;

    public static String getDeviceModel() {
        return deviceModel;
    }

    public static void setDeviceModel(String deviceModel) {
        AppConfig.deviceModel = deviceModel;
    }

    /**
     * Returns a fixed fully qualified activity class name on every call, independent of the
     * launcherClass field and its setter.
     */
    public static String getDefaultLauncherClass() {
        return "com.v.dub.ui.mime.launcher.LauncherActivity";
    }

    public static String getLauncherClass() {
        return launcherClass;
    }

    public static void setLauncherClass(String launcherClass) {
        AppConfig.launcherClass = launcherClass;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static void setServerUrl(String serverUrl) {
        AppConfig.serverUrl = serverUrl;
    }

    public static boolean isPrivacyAccepted() {
        return privacyAccepted;
    }

    public static void setPrivacyAccepted(boolean privacyAccepted) {
        AppConfig.privacyAccepted = privacyAccepted;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String appId) {
        AppConfig.appId = appId;
    }

    public static String getAppName() {
        return appName;
    }

    public static void setAppName(String appName) {
        AppConfig.appName = appName;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static void setVersionCode(int versionCode) {
        AppConfig.versionCode = versionCode;
    }

    public static boolean isAdsEnabled() {
        return adsEnabled;
    }

    public static void setAdsEnabled(boolean adsEnabled) {
        AppConfig.adsEnabled = adsEnabled;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static void setRetryCount(int retryCount) {
        AppConfig.retryCount = retryCount;
    }

    public static String getUserAgent() {
        return userAgent;
    }

    public static void setUserAgent(String userAgent) {
        AppConfig.userAgent = userAgent;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String channel) {
        AppConfig.channel = channel;
    }

    public static String getSource() {
        return source;
    }

    public static void setSource(String source) {
        AppConfig.source = source;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        AppConfig.token = token;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void setLoggedIn(boolean loggedIn) {
        AppConfig.loggedIn = loggedIn;
    }

    /**
     * Returns the same fixed label on every call; it reads no field.
     */
    public static String getAppCategory() {
        return "软件";
    }

    public static String getAccountId() {
        return accountId;
    }

    public static void setAccountId(String accountId) {
        AppConfig.accountId = accountId;
    }

    public static void setAppCategory(String appCategory) {
        AppConfig.appCategory = appCategory;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setDeviceId(String deviceId) {
        AppConfig.deviceId = deviceId;
    }

    /**
     * Always returns 3; no field or setter affects this value.
     */
    public static int getLevel() {
        return 3;
    }
}
