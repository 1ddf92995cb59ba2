/*
 * Collects the "imageUrl" string of each "data" element into a list. Status "0" returns the list,
 * which is empty for an empty array; any other status returns null.
 */
package com.dalderel.json;

import com.dalderel.util.http.StreamTool;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetImagesJson {
	public static List<String> getImages(InputStream inStream) throws Exception {
		List<String> imagelist = new ArrayList<String>();
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONObject jsonobject = new JSONObject(json);
		// The array is looked up before the status, so "data" must be present even when the status
		// is non-zero.
		JSONArray imagearray = jsonobject.getJSONArray("data");
		String status = jsonobject.getString("status");
		if (status.equals("0")) {
			for (int i = 0; i < imagearray.length(); i++) {
				JSONObject item = imagearray.getJSONObject(i);
				String imageUrl = item.getString("imageUrl");
				imagelist.add(imageUrl);
			}
		} else {
			imagelist = null;
		}
		return imagelist;

	}
}
