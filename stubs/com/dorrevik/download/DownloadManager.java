/*
 * In this stub each download runs on a new thread; when the length is unknown, the bytes read so
 * far are reported as the total, and any failure deletes the partial file.
 */
package com.dorrevik.download;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the Dorrevik plugin loader's downloader: fetches the url to savePath on a worker,
 * reporting progress, then calls onSuccess(savePath) or onFailure() on that worker.
 */
public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();

    public static DownloadManager getInstance() {
        return instance;
    }

    public void download(final DownloadRequest request, final DownloadListener listener) {
        new Thread() {
            @Override
            public void run() {
                File file = new File(request.savePath);
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new Exception("HTTP " + conn.getResponseCode());
                    }
                    long total = conn.getContentLength();
                    long current = 0;
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        current += n;
                        listener.onProgress(current, total > 0 ? total : current);
                    }
                    out.close();
                    in.close();
                } catch (Exception e) {
                    Log.e("DownloadManager", "download failed " + request.url, e);
                    file.delete();
                    listener.onFailure();
                    return;
                }
                listener.onSuccess(file.getAbsolutePath());
            }
        }.start();
    }
}
