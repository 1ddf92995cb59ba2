/*
 * Turns a JSON response body of the form {status, data:[...]} into a list of Place objects. Both
 * methods read the whole stream, decode it with the platform default charset and parse it with
 * org.json; getPlaceJson builds full Place records, while getSearchPlaceJson keeps only uuid and
 * name. Each returns null, not an empty list, when status is not "0" or data is empty.
 */
package com.dalderel.json;

import com.dalderel.entity.Place;
import com.dalderel.util.http.StreamTool;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPlaceJson {
	/**
	 * Prints the raw body to standard output before parsing. Every listed key must be present in
	 * each item, or org.json throws and the whole call fails with no partial list.
	 */
	public static List<Place> getPlaceJson(InputStream inStream) throws Exception {
		List<Place> placelist = new ArrayList<Place>();
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		System.out.println("killer--collectionJson:"+json);
		JSONObject jsonobject = new JSONObject(json);
		// "data" is fetched before status is checked, so a body lacking it throws even when status
		// signals an error.
		JSONArray placearray = jsonobject.getJSONArray("data");
		String status = jsonobject.getString("status");
		if(status.equals("0")) {
			// Example: {"status":"0","data":[]} yields null, so callers must null-check rather
			// than test isEmpty().
			if(placearray.length()==0) {
				placelist = null;
			}else {
				for (int i = 0; i < placearray.length(); i++) {
					JSONObject item = placearray.getJSONObject(i);
					
					String placeName = item.getString("placeName");
					String uuid = item.getString("uuid");
					String detailAdress = item.getString("detailAdress");
					Double latitude = item.getDouble("latitude");
					Double longitude = item.getDouble("longitude");
					Integer payRank= item.getInt("payRank");
					
					
					String regionCode = item.getString("regionCode");
					Integer	romanticPoint = item.getInt("romanticPoint");
					String icoImageUrl = item.getString("icoImageUrl");
					String articleName = item.getString("articleName");
					
					placelist.add(new Place(uuid, placeName, detailAdress, latitude, longitude, payRank, regionCode, romanticPoint, icoImageUrl, articleName));
				}
			}
		}else {
			placelist = null;
		}
		
		return placelist;
	}
	
	public static List<Place> getSearchPlaceJson(InputStream inStream) throws Exception {
		List<Place> placelist = new ArrayList<Place>();
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONObject jsonobject = new JSONObject(json);
		JSONArray placearray = jsonobject.getJSONArray("data");
		String status = jsonobject.getString("status");
		if(status.equals("0")) {
			if(placearray.length()==0) {
				placelist = null;
			}else {
				for (int i = 0; i < placearray.length(); i++) {
					JSONObject item = placearray.getJSONObject(i);
					
					String placeName = item.getString("placeName");
					String uuid = item.getString("uuid");
					Place place = new Place(uuid, placeName);
					placelist.add(place);
				}
			}
		}else {
			placelist = null;
		}
		
		return placelist;
	}
}
