/*
 * Robolectric tests of the utility helpers: session save and clear, settings storage, RSA, DES and
 * MD5, date normalising, display unit conversion, network checks and user-name rules. Most helpers
 * exist in both app.util and app.util2, and each test gives both copies the same inputs and
 * expects the same results.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import app.sdk.SdkManager;
import app.session.UserSession;

import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;

import org.apache.commons.codec.binary.Hex;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    /**
     * The key store and certificate paths are relative, so the tests must run from the module
     * root.
     */
    static final String JKS = "src/test/resources/crypto/game.jks";
    static final String CER = "src/test/resources/crypto/game.cer";

    /**
     * Rebuilds the expected iterated hash: each round digests the previous bytes followed by the
     * next key, and the last bytes are hex-encoded; md5Chain("abc", "k1", "k2") is
     * MD5(MD5("abc"+"k1")+"k2").
     */
    static String md5Chain(String text, String... keys) throws Exception {
        byte[] bytes = text.getBytes();
        for (String key : keys) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(bytes);
            bytes = md5.digest(key.getBytes());
        }
        return Hex.encodeHexString(bytes);
    }

    @Test
    public void sessionSavesPrintsAndClears() {
        UserSession.clear();
        UserSession.setAccountId("A0");
        UserSession.saveSession("sid1", "uid1", "s1", "一区", "Hero", "10", "r1", "1699963200000", "");
        // saveSession set no token or username, so both print as null and grade as 0; the account
        // id set before saveSession is kept.
        assertEquals("uid=uid1;sid=sid1;token=null;username=null;areaKey=s1;grade=0;areaName=一区",
                UserSession.toSessionString());
        assertEquals("2023-11-14", UserSession.getCreateDate());
        assertEquals("A0", UserSession.getAccountId());
        // clear resets both the saved session and the account id.
        UserSession.clear();
        assertNull(UserSession.getSid());
        assertNull(UserSession.getAccountId());
    }

    @Test
    public void settingsSurviveANewRead() {
        // SettingsStore is used only after launch has run on an activity; a missing key reads as
        // null, and each value comes back with its own type, an int and a String.
        SdkManager.launch(Robolectric.buildActivity(Cocos2dxActivity.class).setup().get(), null, null);
        assertNull(SettingsStore.get("missing"));
        SettingsStore.put("level", 5);
        SettingsStore.put("name", "alice");
        assertEquals(5, SettingsStore.get("level"));
        assertEquals("alice", SettingsStore.get("name"));
    }

    @Test
    public void cryptoRoundTripsInBothCopies() throws Exception {
        PublicKey pub = CryptoUtil.loadPublicKey(new FileInputStream(CER));
        PrivateKey key = CryptoUtil.loadPrivateKey(JKS, "game", "secret1");
        // A round trip with the certificate's public key and the key store's private key gives
        // back the plain text.
        assertEquals("hello", CryptoUtil.rsaDecrypt(key, CryptoUtil.rsaEncrypt(pub, "hello")));
        // A wrong store password gives null instead of throwing, and so does decrypting text that
        // is not a ciphertext.
        assertNull(CryptoUtil.loadPrivateKey(JKS, "game", "wrong"));
        assertNull(CryptoUtil.rsaDecrypt(key, "zz"));
        // DES round-trips non-Latin text; decrypting a string that is not a ciphertext gives an
        // empty string.
        String des = CryptoUtil.desEncrypt("秘密");
        assertNotEquals("秘密", des);
        assertEquals("秘密", CryptoUtil.desDecrypt(des));
        assertEquals("", CryptoUtil.desDecrypt("not des"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CryptoUtil.md5("abc"));
        // With 3 rounds and keys k1, k2, the keys cycle k1, k2, k1; with 0 rounds the result is
        // null.
        assertEquals(md5Chain("abc", "k1", "k2", "k1"), new CryptoUtil().hashRepeatedly("abc", 3, new String[] {"k1", "k2"}));
        assertNull(new CryptoUtil().hashRepeatedly("abc", 0, null));

        // The app.util2 copy uses other method names but must round-trip the same way with the
        // same key files.
        pub = app.util2.CryptoUtil.loadPublicKey(new FileInputStream(CER));
        key = app.util2.CryptoUtil.loadPrivateKey(JKS, "game", "secret1");
        assertEquals("hello", app.util2.CryptoUtil.rsaDecryptText(key, app.util2.CryptoUtil.rsaEncryptText(pub, "hello")));
        des = app.util2.CryptoUtil.desEncrypt("秘密");
        assertNotEquals("秘密", des);
        assertEquals("秘密", app.util2.CryptoUtil.desDecrypt(des));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", app.util2.CryptoUtil.md5Text("abc"));
        assertEquals(md5Chain("abc", "k1", "k2", "k1"),
                new app.util2.CryptoUtil().hashIteratively("abc", 3, new String[] {"k1", "k2"}));
    }

    @Test
    public void datesReadEachFormatInBothCopies() {
        // Year-month, compact digits, dashed date and date with time all normalise to a dashed
        // day; month-only input gets day 01, and unparseable text gives an empty string.
        String[][] cases = {{"2024-03", "2024-03-01"}, {"20240305", "2024-03-05"}, {"2024-03-05", "2024-03-05"},
                {"2024-03-05 10:11:12", "2024-03-05"}, {"bad", ""}};
        for (String[] c : cases) {
            assertEquals(c[1], DateUtil.normalizeDate(c[0]));
            assertEquals(c[1], app.util2.DateUtil.normalizeDate(c[0]));
        }
        // Parsing an empty string with any format gives null in both copies.
        assertNull(DateUtil.parseDateWithFormat("", "yyyy"));
        assertNull(app.util2.DateUtil.parseDateWithFormat("", "yyyy"));
    }

    /**
     * The xhdpi qualifier sets the display density to 2.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void displayNetworkAndStringHelpersInBothCopies() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // At density 2, 10 dp is 20 px, and 21 px is 10.5 dp, which rounds to 11; a null context
        // returns the value unchanged.
        assertEquals(20, DisplayUtil.dpToPx(activity, 10));
        assertEquals(20, app.util2.DisplayUtil.dipToPx(activity, 10));
        assertEquals(11, DisplayUtil.pxToDp(activity, 21));
        assertEquals(11, app.util2.DisplayUtil.pxToDip(activity, 21));
        assertEquals(7, DisplayUtil.dpToPx(null, 7));
        assertEquals(7, app.util2.DisplayUtil.dipToPx(null, 7));
        assertTrue(DisplayUtil.getScreenWidth(activity) > 0);
        assertEquals(DisplayUtil.getScreenHeight(activity), app.util2.DisplayUtil.getScreenHeight(activity));

        assertTrue(NetworkUtil.isNetworkAvailable(activity));
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes both copies report no network.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetworkUtil.isNetworkAvailable(activity));
        assertFalse(app.util2.NetworkUtil.isNetworkAvailable(activity));

        // Accepted names use letters, digits, underscore and hyphen at lengths 6 and 12; 5
        // letters, 13 letters and a name with a space are rejected.
        for (String name : new String[] {"abc_12", "a-b_c1234567"}) {
            assertTrue(StringUtil.isValidUserName(name));
            assertTrue(app.util2.StringUtil.isValidUserName(name));
        }
        for (String name : new String[] {"abc12", "abcdefghijklm", "abc 123"}) {
            assertFalse(StringUtil.isValidUserName(name));
            assertFalse(app.util2.StringUtil.isValidUserName(name));
        }
        // isEmpty is checked only for null in one copy and only for the empty string in the other.
        assertTrue(StringUtil.isEmpty(null) && app.util2.StringUtil.isEmpty(""));
    }
}
