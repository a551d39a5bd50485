package com.dorrevik.download;

/** Stand-in for the Dorrevik plugin loader's download request. */
public class DownloadRequest {
    public String url;
    public String tag;
    public String savePath;
}
