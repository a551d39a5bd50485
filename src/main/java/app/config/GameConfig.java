/*
 * Holds build-level settings as static final constants: a debug flag, build and protocol version
 * values, identifiers, and base URLs and a path for remote services. javac inlines each of them
 * into the classes that read it, so a change here takes effect only after those callers are
 * recompiled.
 */
package app.config;

/** Build-time configuration constants. */
public final class GameConfig {

    /**
     * Code guarded by a check of this constant sees a compile-time false value, and javac can drop
     * that branch from the compiled class.
     */
    public static final boolean IS_DEBUG = false;

    public static final String PACKAGE_NAME = "com.example.leagueclash.dl";

    public static final String BUILD_TYPE = "release";

    public static final int PROTOCOL_VERSION = 2;

    public static final String VERSION_NAME = "1.00.02";

    public static final String BUILD_NUMBER = "13829";

    public static final String CIPHER_TOKEN_A = "YOUR_TOKEN_A";

    public static final String CIPHER_TOKEN_B = "YOUR_TOKEN_B";

    public static final String CHANNEL_ID = "0160001000";

    public static final String GAME_CODE = "dangle";

    public static final String PRODUCT_ID = "10001";

    public static final String ROLES_CENTER_URL = "https://roles.portal.example";

    public static final String GRITSTONE_URL = "https://node1.backend.example";

    public static final String APP_ID = "YOUR_APP_ID";

    public static final String TOKEN_PATH = "/dangle/player/token.action";

    public static final String MARBLE_URL = "https://api.arena.example:10443";

    public static final String MICA_URL = "https://node2.backend.example";
}
