/*
 * Reads a whole response stream and reports whether its top-level "status" integer is 0, returning
 * true only then; a missing or non-numeric status throws.
 */
package com.dalderel.json;

import com.dalderel.util.http.StreamTool;

import java.io.InputStream;

import org.json.JSONObject;

public class GetUserInfoChangeJson {
	public static Boolean getUserInfoChangeJson(InputStream inStream) throws Exception {
		
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONObject jsonobject = new JSONObject(json);
		Integer status = jsonobject.getInt("status");
		
		if (status==0) {
			return true;
		}else {
			return false;
		}
		
	}
}
