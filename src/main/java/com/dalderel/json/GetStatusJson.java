/*
 * Reads a whole response stream and returns its top-level "status" value as a string; a body
 * without that key makes org.json throw.
 */
package com.dalderel.json;

import com.dalderel.util.http.StreamTool;

import java.io.InputStream;

import org.json.JSONObject;

public class GetStatusJson {
	public static String getStatusJson(InputStream inStream) throws Exception {
		
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONObject jsonobject = new JSONObject(json);
		String status = jsonobject.getString("status");
		
		return status;
	}
}
