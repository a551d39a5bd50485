package com.dorrevik.download;

/** Stand-in for the Dorrevik plugin loader's download listener; called on the download worker. */
public interface DownloadListener {
    void onProgress(long curSize, long totalSize);

    void onFailure();

    void onSuccess(String file);
}
