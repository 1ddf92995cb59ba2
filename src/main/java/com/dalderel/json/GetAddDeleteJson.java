/*
 * Turns an add or delete response into a Boolean that is true only when the integer "status"
 * equals 0.
 */
package com.dalderel.json;

import com.dalderel.util.http.StreamTool;

import java.io.InputStream;

import org.json.JSONObject;

public class GetAddDeleteJson {

	public static Boolean getAddDeleteResult(InputStream inStream)
			throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		Boolean mResult = false;
		// Malformed JSON or a missing or non-numeric status is caught and reported as false; read
		// failures from the stream happen outside the try and still propagate.
		try {
			JSONObject jsonobject = new JSONObject(json);
			Integer status = jsonobject.getInt("status");
			if (status == 0) {
				mResult = true;

			} else {
				return false;

			}
		} catch (Exception e) {
			
			return mResult;
		}

		return mResult;

	}
}
