package app.sdk;

/**
 * SDK 配置类
 */
public class SdkConfig {
    /**
     * There is no initializer and the static block does not set it, so it starts at 0.
     */
    public static int RETRY_COUNT;
    // 服务器地址
    public static String BASE_URL_A;
    public static String BASE_URL_B;
    public static String BASE_URL_C;
    public static String BASE_URL_D;
    // CP 代码
    public static String CP_CODE;
    // 游戏代码
    public static String GAME_CODE;
    // 渠道名称
    public static String CHANNEL_NAME;
    // 渠道标识
    public static String CHANNEL_ID;
    // 渠道子标识
    public static String SUB_CHANNEL_ID;
    // 游戏版本号
    public static String GAME_VERSION;
    // SDK版本号
    public static String SDK_VERSION;
    /**
     * EXTRA_CONFIG is set only in the static block, and applyConfig leaves it unchanged.
     * SUB_CHANNEL_ID starts in the static block, and applyConfig replaces it with clientType.
     */
    public static String EXTRA_CONFIG;
    // appId
    public static String APP_ID;
    // appKey
    public static String APP_KEY;
    // appSecret
    public static String APP_SECRET;
    // PS游戏代码
    public static String PS_GAME_CODE;
    // 包名
    public static String PACKAGE_NAME;
    // 唯一标识
    public static String DEVICE_ID;
    // 唯一标识
    public static String IMEI;
    // 唯一标识
    public static String ANDROID_ID;
    // 唯一标识
    public static String MAC_ADDRESS;


    // 设置默认值
    static {
        // These defaults hold until applyConfig runs. It replaces every field it assigns, with
        // null for any missing config key.
        BASE_URL_A = "http://203.0.113.10:29978";
        BASE_URL_B = "http://203.0.113.10:29983";
        BASE_URL_C = "http://203.0.113.10:29981";
        BASE_URL_D = "http://203.0.113.10:28082";
        CP_CODE = "71044";
        GAME_CODE = "";
        CHANNEL_NAME = "gamebox";
        CHANNEL_ID = "0000010000";
        SUB_CHANNEL_ID = "7054";
        GAME_VERSION = "10000";
        SDK_VERSION = "1";

        EXTRA_CONFIG = "1";
        // These hold "1" until SdkManager's device collection overwrites them. A value that fails
        // to load keeps "1".
        DEVICE_ID = "1";
        IMEI = "1";
        ANDROID_ID = "1";
        MAC_ADDRESS = "1";
        PACKAGE_NAME = "1";
        APP_ID = "1";
        APP_KEY = "1";
        APP_SECRET = "1";
        PS_GAME_CODE = "7100038";
    }

    /**
     * 应用配置
     *
     * @param baseUrlA        服务器地址
     * @param baseUrlB        服务器地址
     * @param baseUrlC        服务器地址
     * @param baseUrlD        服务器地址
     * @param channelId       渠道标识
     * @param channelName     渠道名称
     * @param cpCode          CP 代码
     * @param gameCode        游戏代码
     * @param clientType      客户端类型
     * @param gameVersion     游戏版本号
     * @param sdkVersion      SDK版本号
     * @param appId           appId
     * @param appKey          appKey
     * @param appSecret       appSecret
     * @param psGameCode       psGame代码
     */
    public static void applyConfig(String baseUrlA, String baseUrlB, String baseUrlC, String baseUrlD, String channelId, String channelName, String cpCode, String gameCode, String clientType, String gameVersion, String sdkVersion, String appId, String appKey, String appSecret,String psGameCode) {
        // Values are stored without checks, so a null argument replaces the default.
        BASE_URL_A = baseUrlA;
        BASE_URL_B = baseUrlB;
        BASE_URL_C = baseUrlC;
        BASE_URL_D = baseUrlD;
        CP_CODE = cpCode;
        GAME_CODE = gameCode;
        GAME_VERSION = gameVersion;
        SDK_VERSION = sdkVersion;

        CHANNEL_NAME = channelName;
        CHANNEL_ID = channelId;
        SUB_CHANNEL_ID = clientType;

        APP_ID = appId;
        APP_KEY = appKey;
        APP_SECRET = appSecret;

        PS_GAME_CODE = psGameCode;

    }

    /**
     * 设置版本号
     * @param newVersion 版本号
     */
    public static void setGameVersion(String newVersion) {
        // This is the only field that can be changed on its own after applyConfig.
        GAME_VERSION = newVersion;
    }
}
