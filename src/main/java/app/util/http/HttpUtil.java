/*
 * Sends HTTP or HTTPS GET and POST requests and returns the response body as a UTF-8 string. Both
 * request and post append params to the URL as a query string. They use openSecureConnection when
 * the URL starts with "https" and openConnection otherwise, then pass the connection to
 * readResponse. Any failure is printed and turned into a null result instead of being thrown.
 */
package app.util.http;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpUtil {
	/**
	 * Chunk size readResponse reads per pass; it does not limit the total body size.
	 */
	public static final int BUFFER_SIZE = 1024;

	public static String request(String action, Map<String, String> params) {
		Log.i("HttpUtil", action);
		String result = null;
		if (params != null) {
			// Builds "?k1=v1&k2=v2&" with every value URL-encoded and a null value sent as empty,
			// e.g. {q: "a b"} gives "?q=a+b&"; parameter order follows the map's iteration order.
			StringBuffer sb = new StringBuffer("?");
			for (String key : params.keySet()) {
				String value = params.get(key);
				value = value == null ? "" : URLEncoder.encode(value);
				sb.append(key).append("=").append(value).append("&");
			}
			action += sb.toString();
		}
		System.out.println("发起本地链接：" + action);
		try {
			HttpURLConnection conn = null;
			// The prefix check is case-sensitive, so only a lowercase "https" URL gets the SSL
			// socket factory.
			if (action.startsWith("https")) {
				conn = openSecureConnection(action, "GET");
			} else {
				conn = openConnection(action, "GET");
			}
			// For an HTTP error status, getInputStream throws IOException, so such responses also
			// end as null.
			result = readResponse(conn);
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("收到本地链接：" + result);
		return result;
	}

	public static HttpURLConnection openConnection(String action, String method)
			throws MalformedURLException, IOException {
		URL url = new URL(action);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// Only the read timeout is set; the connect timeout is left unchanged.
		conn.setReadTimeout(10000);
		conn.setRequestMethod(method);
		return conn;
	}

	public static HttpsURLConnection openSecureConnection(String url, String method) throws NoSuchAlgorithmException, KeyManagementException, IOException {
		// 使用系统默认的证书校验
		SSLContext sc;
		sc = SSLContext.getInstance("SSL");
		sc.init(null, null, new SecureRandom());
		URL localUrl = new URL(url);
		HttpsURLConnection conn = (HttpsURLConnection) localUrl
				.openConnection();
		conn.setReadTimeout(10000);
		conn.setRequestMethod(method);
		conn.setSSLSocketFactory(sc.getSocketFactory());
		return conn;
	}

	public static String post(String action, Map<String, String> params, byte[] postData) {
		if (params != null) {
			StringBuffer sb = new StringBuffer("?");
			for (String key : params.keySet()) {
				String value = params.get(key);
				value = value == null ? "" : URLEncoder.encode(value);
				sb.append(key).append("=").append(value).append("&");
			}
			action += sb.toString();
		}
		try {
			URLConnection conn = null;
			if (action.startsWith("https")) {
				conn = openSecureConnection(action, "POST");
			} else {
				conn = openConnection(action, "POST");
			}
			// setDoOutput must come before getOutputStream. The body is written and closed before
			// readResponse because output cannot be written once the response has been read.
			conn.setDoOutput(true);
			if (postData != null) {
				conn.getOutputStream().write(postData);
			}
			// Flush and close run even when postData is null, so an empty body is sent.
			conn.getOutputStream().flush();
			conn.getOutputStream().close();
			return readResponse(conn);
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}


	public static String readResponse(URLConnection conn) throws IOException {
		// Reads until read returns -1, copying only readBytes each pass so a short final chunk
		// adds no stale buffer bytes, then decodes the whole body as UTF-8.
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		InputStream input = conn.getInputStream();
		byte[] buffer = new byte[BUFFER_SIZE];
		int readBytes;
		while ((readBytes = input.read(buffer)) > -1) {
			output.write(buffer, 0, readBytes);
		}
		output.flush();
		input.close();
		output.close();
		return output.toString("utf-8");
	}
}
