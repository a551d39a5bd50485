/*
 * Holds the five values as given; toString leaves out token and msg.
 */
package com.dorrevik;

/** Stand-in for the Dorrevik SDK's login result. */
public class LoginInfo {
    private final String umid;
    private final String userName;
    private final String nickName;
    private final String token;
    private final String msg;

    public LoginInfo(String umid, String userName, String nickName, String token, String msg) {
        this.umid = umid;
        this.userName = userName;
        this.nickName = nickName;
        this.token = token;
        this.msg = msg;
    }

    public String getUmid() {
        return umid;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getToken() {
        return token;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "LoginInfo{umid=" + umid + ", userName=" + userName + ", nickName=" + nickName + "}";
    }
}
