package cn.jiguang.verifysdk.net;

public class SdkConfig {
    public static long timeoutMillis = 30_000L;

    public static String sdkVersion = "3.4.1";
    public static int versionCode = 452;
    public static int buildCode = 341;

    /**
     * Base URL of the SDK's server, e.g. "http://host:port"; null until the app sets it.
     */
    public static String serverUrl;
}
