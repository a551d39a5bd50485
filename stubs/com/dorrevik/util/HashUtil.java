package com.dorrevik.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.commons.codec.digest.DigestUtils;

/** Stand-in for the Dorrevik plugin loader's hashing helpers. */
public class HashUtil {

    /** The md5 of the url, as a file name. */
    public static String toFileName(String url) {
        return DigestUtils.md5Hex(url);
    }

    /** The md5 of the file's bytes, or "" when it can't be read. */
    public static String fileMd5(File file) {
        try {
            InputStream in = new FileInputStream(file);
            try {
                return DigestUtils.md5Hex(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The md5 of the APK's signing certificate, or "" when it is unsigned or unreadable. */
    public static String getSignature(Context context, File file) {
        try {
            JarFile jar = new JarFile(file, true);
            try {
                byte[] buffer = new byte[8192];
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    JarEntry entry = entries.nextElement();
                    if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                        continue;
                    }
                    // certificates are known only once the entry has been read through
                    InputStream in = jar.getInputStream(entry);
                    while (in.read(buffer) > 0) {
                    }
                    in.close();
                    Certificate[] certs = entry.getCertificates();
                    return certs == null || certs.length == 0 ? "" : DigestUtils.md5Hex(certs[0].getEncoded());
                }
            } finally {
                jar.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
