package com.dorrevik.bean;

/** Stand-in for the Dorrevik plugin server's plugin-info reply, filled from its JSON fields. */
public class PluginInfo {
    private int code;
    private int status;
    private String url;
    private int updateMode;
    private String md5;
    private String sign;
    private String tag;

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUpdateMode() {
        return updateMode;
    }

    /** Makes the update forced (updateMode 1). */
    public void forceUpdate() {
        updateMode = 1;
    }

    public String getMd5() {
        return md5;
    }

    public String getSign() {
        return sign;
    }

    public String getTag() {
        return tag;
    }
}
