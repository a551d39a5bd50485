/*
 * Holds constants for the SDK: a seven-entry enum for floating-tool placement, integer function,
 * flow, module, init and logic codes, and string keys and URL paths for request and response data.
 * Every field is a static final int or String set from a literal, so the Java compiler inlines
 * each value into the classes that read it, and changing one means recompiling those readers.
 * Values are not unique: FUNC_INIT, FUNC_UPDATE, FUNC_LOGIN, FUNC_PAY, FUNC_SHARE and FUNC_RELOGIN
 * are all 0, FUNC_BULLETIN and FLOW_DEVICE_STATS are both -100, and CODE_FIELD_KEY and CODE_KEY
 * are both "code", so those groups cannot be told apart by value.
 */
package app.sdk;

/**
 * SDK 常量类
 */
public class SdkConstants {
    // 悬浮窗位置枚举
    public enum FloatToolLocation {
        /**
         * Declaration order fixes ordinal(): this entry is 0 and
         * CATSFloatToolLocation_RIGHTANDBOTTOM is 6, so inserting or reordering entries changes
         * the ordinal of every entry after the change, as well as the order values() returns them
         * in.
         */
        CATSFloatToolLocation_RANDOM,                // 随机位置
        CATSFloatToolLocation_LEFTANDTOP,            // 左上角
        CATSFloatToolLocation_LEFTANDMIDDLE,         // 左中央
        CATSFloatToolLocation_LEFTANDBOTTOM,         // 左下角
        CATSFloatToolLocation_RIGHTANDTOP,           // 右上角
        CATSFloatToolLocation_RIGHTANDMIDDLE,        // 右中央
        CATSFloatToolLocation_RIGHTANDBOTTOM,        // 右下角
    }

    ///////////////// SDK 功能码 /////////////////
    // SDK 初始化
    public static final int FUNC_INIT = 0;
    // SDK 更新
    public static final int FUNC_UPDATE = 0;
    // SDK 版本
    public static final int FUNC_VERSION = 1;
    // SDK 公告
    public static final int FUNC_BULLETIN = -100;
    // SDK 登录
    public static final int FUNC_LOGIN = 0;
    // SDK 支付
    public static final int FUNC_PAY = 0;
    // SDK 分享
    public static final int FUNC_SHARE = 0;
    // SDK 二次登录
    public static final int FUNC_RELOGIN = 0;
    // 局域网启动
    public static final int FUNC_LAN_START = -1;
    // SDK 关闭支付
    public static final int FUNC_CLOSE_PAY = -2;
    // SDK 登出
    public static final int FUNC_LOGOUT = -21;
    // SDK 登出(渠道登出)
    public static final int FUNC_CHANNEL_LOGOUT = 20;
    // 角色等级提升
    public static final int FUNC_ROLE_LEVEL_UP = -22;

    ///////////////// SDK 流程码 /////////////////
    // 安全初始化
    public static final int FLOW_SECURITY_INIT = -5;
    /**
     * The STEP_ values count 1 to 6 in the same order as the six FLOW_ codes they are declared
     * beside, while those FLOW_ codes themselves are -5, -3, -4, -100, -101 and -102.
     */
    public static final int STEP_1 = 1;
    // 授权激活
    public static final int FLOW_AUTH_ACTIVATE = -3;
    /**
     * Placed after FLOW_AUTH_ACTIVATE (-3), which is numerically higher than FLOW_SECURITY_INIT
     * (-5) but lower than FLOW_CHANNEL_INIT (-4), so sorting the FLOW_ codes by value would not
     * give this order.
     */
    public static final int STEP_2 = 2;
    // 渠道初始化
    public static final int FLOW_CHANNEL_INIT = -4;
    public static final int STEP_3 = 3;
    // 设备统计
    public static final int FLOW_DEVICE_STATS = -100;
    /**
     * Follows FLOW_DEVICE_STATS, whose value -100 is also used by FUNC_BULLETIN.
     */
    public static final int STEP_4 = 4;
    // 渠道检查更新
    public static final int FLOW_CHANNEL_CHECK_UPDATE = -101;
    public static final int STEP_5 = 5;
    // 渠道登录
    public static final int FLOW_CHANNEL_LOGIN = -102;
    /**
     * Last step in the sequence; the three FLOW_ codes from FLOW_DEVICE_STATS onward fall by one
     * each, -100, -101, -102, while STEP_4 to STEP_6 rise by one each.
     */
    public static final int STEP_6 = 6;

    ///////////////// SDK 模块码 /////////////////
    // 公告
    public static final int MODULE_BULLETIN = -111;
    // 充值
    public static final int MODULE_RECHARGE = -112;
    // 个人中心
    public static final int MODULE_USER_CENTER = -113;
    // 回调地址
    public static final int MODULE_CALLBACK_URL = -114;
    // 支付状态
    public static final int MODULE_PAY_STATUS = -115;
    // 任务上报
    public static final int MODULE_TASK_REPORT = -116;
    // 经验上报
    public static final int MODULE_EXP_REPORT = -117;
    // 用户信息
    public static final int MODULE_USER_INFO = -118;
    // 角色等级
    public static final int MODULE_ROLE_GRADE = -119;
    // 检查角色金钱
    public static final int MODULE_CHECK_ROLE_MONEY = -200;
    // 角色筛选
    public static final int MODULE_ROLE_FILTER = -201;
    // 角色上报
    public static final int MODULE_ROLE_REPORT = -202;

    ///////////////// SDK 初始化码 /////////////////
    public static final int INIT_CODE = -300;

    ///////////////// SDK 逻辑码 /////////////////
    // 初始化成功
    public static final int LOGIC_INIT_SUCCESS = -1000;
    // 重复登录
    public static final int LOGIC_REPEAT_LOGIN = -1001;

    ///////////////// 类型值 /////////////////
    public static final int TYPE_0 = 0;
    /**
     * From here to TYPE_24 each constant equals the number in its name, so TYPE_n can be read as
     * n.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    public static final int TYPE_8 = 8;
    public static final int TYPE_9 = 9;
    public static final int TYPE_10 = 10;
    public static final int TYPE_11 = 11;
    public static final int TYPE_12 = 12;
    public static final int TYPE_13 = 13;
    public static final int TYPE_14 = 14;
    public static final int TYPE_15 = 15;
    public static final int TYPE_16 = 16;
    public static final int TYPE_17 = 17;
    public static final int TYPE_18 = 18;
    public static final int TYPE_19 = 19;
    /**
     * The sequence jumps from 19 to 21; no TYPE_20 is declared, so the value 20 has no named
     * constant in this group.
     */
    public static final int TYPE_21 = 21;
    public static final int TYPE_22 = 22;
    public static final int TYPE_23 = 23;
    public static final int TYPE_24 = 24;
    /**
     * Same value as TYPE_0 and the six FUNC_ codes that are 0; because they are compile-time
     * constants with equal values, two of them cannot be separate case labels in one switch.
     */
    public static final int INT_ZERO = 0;
    /**
     * Same value as FUNC_LAN_START, so a -1 read back from a call cannot be told apart from that
     * function code by value alone.
     */
    public static final int INT_MINUS_ONE = -1;

    // 区域 key
    public static final String AREA_KEY = "areaKey";
    // 用户 id
    public static final String UID_KEY = "uid";
    // 用户名
    public static final String USER_NAME_KEY = "unm";
    // 区域 名称
    public static final String AREA_NAME_KEY = "areaName";
    // 平台类型
    public static final String PLATFORM_TYPE_KEY = "platformType";
    // sid
    public static final String SID_KEY = "sid";
    // 用户 token
    public static final String TOKEN_KEY = "token";
    // 密码
    public static final String PWD_KEY = "pwd";

    /**
     * Worked number: at DEFAULT_PAGE_SIZE of 50 this limit covers 10000 / 50 = 200 full pages.
     */
    public static final int LARGE_LIMIT = 10000;
    /**
     * A count of items, unlike PAGE_SIZE_KEY, which is only the parameter name "pageSize".
     */
    public static final int DEFAULT_PAGE_SIZE = 50;
    // 客户端最低版本号
    public static final String LOWEST_CLIENT_VERSION_KEY = "lowestClientVersion";
    // 激活 url
    public static final String ACTIVE_URL_KEY = "activeUrl";
    // 客户端更新 url
    public static final String CLIENT_UPDATE_URL_KEY = "clientUpdateURL";
    // 游戏代码
    public static final String GAME_CODE_KEY = "gameCode";
    // 公告列表地址路径
    public static final String BULLETIN_LIST_PATH = "/operation/bulletin/list.action";
    // 公告读取地址路径
    public static final String BULLETIN_READ_PATH = "/operation/bulletin/read.action";
    // 区域类型地址路径
    public static final String AREA_TYPE_PATH = "/operation/area/type.action";
    // 区域列表地址路径
    public static final String AREA_LIST_PATH = "/operation/area/list.action";
    // 列表
    public static final String LIST_KEY = "list";
    // 公告 id
    public static final String BULLETIN_ID_KEY = "bulletinId";
    // 目标 URL
    public static final String TARGET_URL_KEY = "targetURL";
    // 目标 KEY
    public static final String TARGET_KEY = "targetKey";
    // 目标状态
    public static final String TARGET_STATE_KEY = "targetState";
    // 客户端类型
    public static final String CLIENT_TYPE_KEY = "clientType";
    // 会话 id
    public static final String SESSION_ID_KEY = "sessionId";

    // 更新 url
    public static final String UPDATE_URL_KEY = "updateUrl";
    // 命令
    public static final String CMD_KEY = "cmd";
    // 通知
    public static final String NOTIFICATION_KEY = "notification";

    // 平台标识
    public static final String PLATFORM_KEY = "platform";
    // 键值对分隔符
    public static final String KV_SEPARATOR = "=";
    // 参数分隔符
    public static final String PARAM_SEPARATOR = "&";
    // 参数开始符
    public static final String QUERY_START = "?";
    // "0"字符串
    public static final String ZERO_STRING = "0";

    // 等级 key
    public static final String GRADE_KEY = "grade";
    // code key
    public static final String CODE_FIELD_KEY = "code";
    // 页面大小
    public static final String PAGE_SIZE_KEY = "pageSize";
    // 目标 id key
    public static final String TARGET_ID_KEY = "targetId";
    // 目标名称 key
    public static final String TARGET_NAME_KEY = "targetName";
    // 返回码 key
    public static final String CODE_KEY = "code";
    // 消息 key
    public static final String MESSAGE_KEY = "message";
    // 数据 key
    public static final String DATA_KEY = "data";
    // 资源地址 key
    public static final String RESOURCE_URL_KEY = "resourceURL";
    // 目标版本 key
    public static final String TARGET_VERSION_KEY = "targetVersion";
    // 最低客户端版本 key
    public static final String MINI_CLIENT_VERSION_KEY = "miniCleintVersion";
    // 玩家等级 key
    public static final String PLAYER_GRADE_KEY = "playerGrade";
    // 用户等级 key
    public static final String USER_GRADE_KEY = "userGrade";
    // "1"字符串
    public static final String STRING_ONE = "1";
    // "2"字符串
    public static final String STRING_TWO = "2";
    // "3"字符串
    public static final String STRING_THREE = "3";
    // "4"字符串
    public static final String STRING_FOUR = "4";
    ///////////////// payment model /////////////////
    // 商户 id key
    public static final String MERCHANT_ID_KEY = "merchantid";
    // 金额 key
    public static final String AMOUNT_VALUE_KEY = "amount";
    // 角色 id key
    public static final String ROLE_ID_KEY = "roleId";
    // 道具 id key
    public static final String PROPS_ID_KEY = "propsId";
    // 订单 key
    public static final String ORDER_KEY = "order";
    // 模式描述 key
    public static final String MODE_DEC_KEY = "modedec";
    // 模式参数 key
    public static final String MODE_PARAM_KEY = "modeparam";
    // 商户参数 key
    public static final String MERCHANT_PARAM_KEY = "merchantparam";
    // 商户描述 key
    public static final String MERCHANT_DEC_KEY = "merchantdec";
    // CATSEYE start Server
    public static final String CATSEYE_START_SERVER_KEY = "Catseye_Start_Server";
    // CATSEYE start Paylist
    public static final String CATSEYE_START_PAYLIST_KEY = "Catseye_Start_Paylist";
    // CATSEYE start UserCenter
    public static final String CATSEYE_START_USERCENTER_KEY = "Catseye_Start_UserCenter";
    // 通知地址 key
    public static final String NOTIFY_URL_KEY = "notifyUrl";
    // Amount Key
    public static final String AMOUNT_KEY = "amount";


    ///////////////// mode /////////////////
    // 模式 key
    public static final String MODE_KEY = "mode";
    // 模式名称 key
    public static final String MODE_NAME_KEY = "modename";
    ///////////////// 默认代码/////////////////
    public static final String CALLBACK_KEY = "callback";
    /**
     * Same string as DATA_KEY, so a lookup with either constant reads the same key.
     */
    public static final String DATA_RESULT_KEY = "data";
    /**
     * Plain key name; it carries no request code of its own, only the string "requestCode".
     */
    public static final String REQUEST_CODE_KEY = "requestCode";
    /**
     * Plain key name "resultCode"; it is distinct from CODE_KEY, which is "code".
     */
    public static final String RESULT_CODE_KEY = "resultCode";
    /**
     * Same string as ORDER_KEY, so both constants address the same key.
     */
    public static final String ORDER_PARAM_KEY = "order";
    /**
     * Key name only; AMOUNT_KEY and AMOUNT_VALUE_KEY are a separate pair that are both "amount".
     */
    public static final String APP_GOODS_ID_KEY = "appGoodsId";
    public static final String PRODUCT_NAME_KEY = "productName";
    /**
     * These three share keys differ in every character from the other keys here, so none of them
     * collides with an existing constant.
     */
    public static final String SHARE_URL_KEY = "shareUrl";
    public static final String SHARE_TEXT_KEY = "shareText";
    public static final String SHARE_IMAGE_PATH_KEY = "shareImagePath";
}
