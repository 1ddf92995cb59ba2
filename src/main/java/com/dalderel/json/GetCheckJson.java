/*
 * Extracts a check number from a response. On status "0" it returns "checkNum" from the first
 * element of "data"; otherwise it returns the status string itself, so both outcomes arrive as the
 * same String type.
 */
package com.dalderel.json;

import com.dalderel.util.http.StreamTool;

import java.io.InputStream;

import org.json.JSONObject;

public class GetCheckJson {

	public static String getCheckNumJson(InputStream inStream) throws Exception {

		byte[] data = StreamTool.read(inStream);

		String json = new String(data);

		JSONObject jsonobject = new JSONObject(json);
		String checknum = null;
		String status = jsonobject.getString("status");
		if (status.equals("0")) {
			// An empty "data" array makes getJSONObject(0) throw, even when the status is "0".
			checknum = jsonobject.getJSONArray("data").getJSONObject(0)
					.getString("checkNum");
		} else {
			checknum = status ;
		}
		return checknum;

	}
}
