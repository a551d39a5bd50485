/*
 * Holds one login session's values as a plain mutable object: each getter returns its field and
 * each setter overwrites it, with no validation and no derived values.
 */
package app.session;

/**
 * 登录会话数据
 * */
public class SessionSnapshot {

    private String uid;
    private String sid;
    private String token;
    /**
     * The password is stored exactly as given; nothing here transforms it.
     */
    private String password;
    private String username;
    private String areaKey;
    private String areaName;
    /**
     * quickLogin, grade and playerGrade are ints, so an unset value reads as 0 and cannot be told
     * apart from an explicit 0.
     */
    private int quickLogin;
    private int grade;
    private int playerGrade;

    public int getQuickLogin() {
        return quickLogin;
    }

    public String getPassword() {
        return password;
    }

    public String getAreaKey() {
        return areaKey;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getSid() {
        return sid;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public int getGrade() {
        return grade;
    }

    public int getPlayerGrade() {
        return playerGrade;
    }

    public void setAreaKey(String areaKey) {
        this.areaKey = areaKey;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    /**
     * The parameter is named player, but it sets playerGrade and touches no other field.
     */
    public void setPlayerGrade(int player) {
        this.playerGrade = player;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setQuickLogin(int quickLogin) {
        this.quickLogin = quickLogin;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
