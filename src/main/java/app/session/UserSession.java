/*
 * Keeps the current user's session in process-wide static fields, so every caller reads and writes
 * the same single session without holding an instance. Values arrive one at a time through the
 * setters or in a batch through saveSession, and clear resets every field to null or 0. The fields
 * are public, so they can also be assigned directly, bypassing the setters. getCreateDate and
 * toSessionString derive text from whatever has been stored beforehand.
 */
package app.session;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 存储用户会话信息
 * */
public class UserSession {

    public static String uid;
    public static String sid;
    public static String token;
    public static String password;
    public static String username;
    public static String areaKey;
    public static String areaName;
    public static String roleId;
    public static String roleName;
    public static String roleLevel;
    public static String realName;
    public static String idCard;
    /**
     * createTime is kept as a string; getCreateDate expects it to hold epoch milliseconds as
     * decimal digits.
     */
    public static String createTime;
    public static String bindPhone;
    public static String accountId;
    public static int guest;
    public static int userGrade;
    public static int grade;
    public static int playerGrade;
    public static int indulge;

    public static int getGuest() {
        return guest;
    }

    public static void setGuest(int guest) {
        UserSession.guest = guest;
    }

    public static String getCreateTime() {
        return createTime;
    }

    public static int getUserGrade() {
        return userGrade;
    }

    public static void setUserGrade(int userGrade) {
        UserSession.userGrade = userGrade;
    }

    public static String getBindPhone() {
        return bindPhone;
    }

    public static void setBindPhone(String bindPhone) {
        UserSession.bindPhone = bindPhone;
    }

    public static void setGrade(int grade) {
        UserSession.grade = grade;
    }

    public static void setIdCard(String idCard) {
        UserSession.idCard = idCard;
    }

    public static void setIndulge(int indulge) {
        UserSession.indulge = indulge;
    }

    public static void setPlayerGrade(int player) {
        UserSession.playerGrade = player;
    }

    public static void setPassword(String password) {
        UserSession.password = password;
    }

    public static void setRealName(String realName) {
        UserSession.realName = realName;
    }

    public static void setRoleId(String roleId) {
        UserSession.roleId = roleId;
    }

    public static void setRoleName(String roleName) {
        UserSession.roleName = roleName;
    }

    public static void setSid(String sid) {
        UserSession.sid = sid;
    }

    public static void setToken(String token) {
        UserSession.token = token;
    }

    public static void setUid(String uid) {
        UserSession.uid = uid;
    }

    public static void setUsername(String username) {
        UserSession.username = username;
    }

    /**
     * Joins a fixed subset of fields into semicolon-separated key=value pairs, and unset strings
     * print as "null". For example, with only uid "u1" set the result is
     * "uid=u1;sid=null;token=null;username=null;areaKey=null;grade=0;areaName=null".
     */
    public static String toSessionString() {
        return "uid=" + uid + ";sid=" + sid + ";token=" + token + ";username=" + username + ";areaKey=" + areaKey
                + ";grade=" + grade + ";areaName=" + areaName;
    }

    /**
     * Overwrites sid, uid, the area fields, the role fields and createTime with the arguments,
     * even when an argument is null. It leaves token, password, username and the grades untouched.
     */
    public static void saveSession(String sid, String uid, String areaKey, String areaName, String roleName, String roleLevel, String roleId, String createTime, String accountId) {
        UserSession.sid = sid;
        UserSession.uid = uid;
        UserSession.roleLevel = roleLevel;
        UserSession.areaName = areaName;
        UserSession.areaKey = areaKey;
        UserSession.roleName = roleName;
        UserSession.createTime = createTime;
        UserSession.roleId = roleId;
        // accountId must be non-null because length() is called on it. An empty string keeps the
        // previously stored accountId instead of replacing it.
        if (accountId.length() > 0) UserSession.accountId = accountId;
    }

    /**
     * Resets all twenty fields, including accountId, which saveSession never clears.
     */
    public static void clear() {
        uid = null;
        sid = null;
        token = null;
        password = null;
        username = null;
        areaKey = null;
        areaName = null;
        grade = 0;
        guest = 0;
        userGrade = 0;
        playerGrade = 0;
        indulge = 0;
        realName = null;
        idCard = null;
        roleId = null;
        roleLevel = null;
        roleName = null;
        createTime = null;
        bindPhone = null;
        accountId = null;
    }

    public static String getAccountId() {
        return accountId;
    }

    public static String getAreaKey() {
        return areaKey;
    }

    public static String getAreaName() {
        return areaName;
    }

    public static int getGrade() {
        return grade;
    }

    public static String getIdCard() {
        return idCard;
    }

    public static int getPlayerGrade() {
        return playerGrade;
    }

    public static int getIndulge() {
        return indulge;
    }

    public static String getPassword() {
        return password;
    }

    public static String getRealName() {
        return realName;
    }

    /**
     * Parses createTime as epoch milliseconds and formats it as yyyy-MM-dd in the default time
     * zone. A null or non-numeric createTime makes Long.parseLong throw NumberFormatException. For
     * example, "86400000" is exactly one day after the epoch, so its result is one day later than
     * that of "0".
     */
    public static String getCreateDate() {
        Date date = new Date(Long.parseLong(createTime));
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static String getRoleId() {
        return roleId;
    }

    public static String getRoleLevel() {
        return roleLevel;
    }

    public static String getRoleName() {
        return roleName;
    }

    public static String getSid() {
        return sid;
    }

    public static String getToken() {
        return token;
    }

    public static String getUid() {
        return uid;
    }

    public static String getUsername() {
        return username;
    }

    public static void setAccountId(String accountId) {
        UserSession.accountId = accountId;
    }

    public static void setAreaKey(String areaKey) {
        UserSession.areaKey = areaKey;
    }

    public static void setAreaName(String areaName) {
        UserSession.areaName = areaName;
    }
}
