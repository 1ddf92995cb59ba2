/*
 * Sends a form-encoded POST and hands back the response body stream on HTTP 200, or null for any
 * other status. Connection and I/O errors are thrown to the caller. The caller must close a
 * returned stream; StreamTool.read does this.
 */
package com.dalderel.util.http;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class BaseGetInputStream {

	/**
	 * 以表单POST参数(值为null的不发送), 返回服务器回应的流; 回应不是200时返回null。
	 */
	public static InputStream sendPOSTRequest(String path, Map<String, String> params,
			String encoding) throws Exception {
		// Builds "k1=v1&k2=v2"; since a HashMap is iterated, the order of parameters is not
		// defined.
		StringBuilder data = new StringBuilder();
		// 遍历副本: 调用方可能在别的线程改这个map
		for (Map.Entry<String, String> entry : new HashMap<String, String>(params).entrySet()) {
			// Null values are dropped; an empty string is still sent as "key=".
			if (entry.getValue() == null) {
				continue;
			}
			if (data.length() > 0) {
				data.append('&');
			}
			// Keys and values are encoded in the given charset, so "a b" is sent as "a+b".
			data.append(URLEncoder.encode(entry.getKey(), encoding)).append('=')
					.append(URLEncoder.encode(entry.getValue(), encoding));
		}
		byte[] entity = data.toString().getBytes(encoding);
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		// The connection attempt waits up to 5 seconds and each read up to 10 seconds.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + encoding);
		// The body length is known in advance, so it is sent with a Content-Length header instead
		// of being buffered in full.
		conn.setFixedLengthStreamingMode(entity.length);
		OutputStream outStream = conn.getOutputStream();
		outStream.write(entity);
		outStream.close();
		// A non-200 response gives null, so the caller must check for it before reading.
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			return conn.getInputStream();
		}
		return null;
	}
}
