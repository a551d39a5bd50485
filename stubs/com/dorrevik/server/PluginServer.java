package com.dorrevik.server;

import com.dorrevik.util.HashUtil;
import com.dorrevik.util.InitRequestBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

/**
 * Stand-in for the Dorrevik plugin server, on 127.0.0.1 where InitRequestBuilder points. It
 * builds a small unsigned plugin zip, answers plugin info with that file's md5 and signature for
 * the app it knows, and serves the file.
 */
public class PluginServer {
    /** The one app registered here: the appId and appKey of the manifest. */
    static final String APP_ID = "2451";
    static final String APP_KEY = "8b1f2c4d";
    static final String PLUGIN_VERSION = "4.9.2.1022";

    /** The plugin file that is served, read anew for each request. */
    public static File pluginFile;
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        pluginFile = File.createTempFile("dorrevik-plugin", ".apk");
        pluginFile.deleteOnExit();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pluginFile));
        zip.putNextEntry(new ZipEntry("plugin.properties"));
        zip.write(("version=" + PLUGIN_VERSION + "\n").getBytes("UTF-8"));
        zip.closeEntry();
        zip.close();
        // If the port is taken, start returns with server still null, so a later call rebuilds the
        // zip and tries to bind again.
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", InitRequestBuilder.PORT), 0);
        } catch (BindException e) {
            return;
        }
        server.createContext("/plugin/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String query = exchange.getRequestURI().getQuery();
                byte[] body;
                if (path.equals("/plugin/dorrevik.apk")) {
                    body = Files.readAllBytes(pluginFile.toPath());
                } else {
                    // Wrapping the query in & makes contains match whole parameters:
                    // "&appId=24510&" does not contain "&appId=2451&".
                    body = info(query == null ? "" : "&" + query + "&").getBytes("UTF-8");
                }
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    static synchronized String info(String query) {
        try {
            if (!query.contains("&appId=" + APP_ID + "&") || !query.contains("&appKey=" + APP_KEY + "&")) {
                return new JSONObject().put("code", 4001).put("status", 0).put("msg", "unknown app").toString();
            }
            return new JSONObject().put("code", 2000).put("status", 1)
                    .put("url", InitRequestBuilder.HOST + "/plugin/dorrevik.apk").put("updateMode", 0)
                    .put("md5", HashUtil.fileMd5(pluginFile)).put("sign", HashUtil.getSignature(null, pluginFile))
                    .put("tag", PLUGIN_VERSION).toString();
        } catch (Exception e) {
            // A failure while hashing the file gives code 5000 with no other fields.
            return "{\"code\":5000}";
        }
    }
}
