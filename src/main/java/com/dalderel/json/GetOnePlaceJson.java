/*
 * Parses a place response into Place objects. This response keeps its places under "list" and its
 * status inside a nested "status" object, whose own "status" string must be "0" for parsing; any
 * other value returns null. A successful response with an empty list returns an empty list. The
 * per-item mapping is the same as the one GetPlaceInfoJson applies to its "data" array.
 */
package com.dalderel.json;

import com.dalderel.entity.Place;
import com.dalderel.util.http.StreamTool;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetOnePlaceJson {

	public static List<Place> getPlaceJson(InputStream inStream)
			throws Exception {
		List<Place> placelist = new ArrayList<Place>();
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONObject jsonobject = new JSONObject(json);
		// Both "list" and the nested status object are looked up before the status check, so if
		// either is missing the parse throws.
		JSONArray placearray = jsonobject.getJSONArray("list");

		// The status sits one level deeper than in the other parsers and is read as status.status.
		JSONObject statobject = jsonobject.getJSONObject("status");
		String status = statobject.getString("status");
		if (status.equals("0")) {
			for (int i = 0; i < placearray.length(); i++) {
				JSONObject item = placearray.getJSONObject(i);
				String uuid = item.getString("uuid");
				Integer listOrder = item.getInt("listOrder");
				String bussinessState = item.getString("bussinessState");
				String regionCode = item.getString("regionCode");
				// Longitude and latitude are boxed Doubles from getDouble; a missing or
				// non-numeric coordinate throws instead of yielding null.
				Double longitude = item.getDouble("longitude");
				Double latitude = item.getDouble("latitude");
				String placeName = item.getString("placeName");
				String placeIntro = item.getString("placeIntro");
				Integer payRank = item.getInt("payRank");
				String openTime = item.getString("openTime");
				String closeTime = item.getString("closeTime");
				String placeInfo = item.getString("placeInfo");
				String placeStory = item.getString("placeStory");
				String content = item.getString("content");
				Integer arrCount = item.getInt("arrCount");
				String webIntro = item.getString("webIntro");
				String icoImageUrl = item.getString("icoImageUrl");
				Integer introType = item.getInt("introType");
				String filmUrl = item.getString("filmUrl");
				String goodWhether = item.getString("goodWhether");
				String goodSeason = item.getString("goodSeason");
				String goodTime = item.getString("goodTime");
				String goodTraffic = item.getString("goodTraffic");
				String goodTimeLenth = item.getString("goodTimeLenth");
				String enviorment = item.getString("enviorment");
				String detailAdress = item.getString("detailAdress");
				String tel = item.getString("tel");
				Integer romanticPoint = item.getInt("romanticPoint");
				String menu = item.getString("menu");
				String romanticReason = item.getString("romanticReason");
				String parkingIntro = item.getString("parkingIntro");
				String areaIntro = item.getString("areaIntro");
				String waitIntro = item.getString("waitIntro");
				Double payPrice = item.getDouble("payPrice");
				String htmlName = item.getString("htmlName");

				// The JSON key "ifTuangou" is stored as businessId and passed to the constructor
				// in that slot.
				String businessId = item.getString("ifTuangou");
				String articleName = item.getString("articleName");

				// The thirty-seven arguments follow the read order exactly, which keeps each local
				// aligned with its constructor slot.
				Place place = new Place(uuid, listOrder, bussinessState,
						regionCode, longitude, latitude, placeName,
						placeIntro, payRank, openTime, closeTime, placeInfo,
						placeStory, content, arrCount, webIntro, icoImageUrl,
						introType, filmUrl, goodWhether, goodSeason, goodTime,
						goodTraffic, goodTimeLenth, enviorment, detailAdress,
						tel, romanticPoint, menu, romanticReason,
						parkingIntro, areaIntro, waitIntro, payPrice,
						htmlName, businessId, articleName);
				// One missing or mistyped key in any item throws and discards every place parsed
				// before it.
				placelist.add(place);
			}

		} else {
			placelist = null;
		}
		return placelist;

	}
}
