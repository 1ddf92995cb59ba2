/*
 * Builds Place objects from JSON, from either one object or an array, reading the same 37 required
 * keys in the same order and passing them to the full Place constructor. The two methods carry
 * separate copies of that key list, so a key added or renamed in one must be changed in the other
 * too. They differ on failure: getPlaceObject returns null when any key fails, while getPlaceArray
 * drops only the failing element and keeps the rest.
 */
package com.dalderel.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonToPlace {
	/**
	 * Only JSONException is caught, so a null obj still throws a NullPointerException out of this
	 * method.
	 */
	public Place getPlaceObject(JSONObject obj) {
		Place place = null;
		try {

			String uuid = obj.getString("uuid");
			Integer listOrder = obj.getInt("listOrder");
			String bussinessState = obj.getString("bussinessState");
			String regionCode = obj.getString("regionCode");
			// Longitude is read before latitude and passed in that order, which matches the
			// 37-argument Place constructor. The shorter Place constructor takes latitude first.
			Double longitude = obj.getDouble("longitude");
			Double latitude = obj.getDouble("latitude");
			String placeName = obj.getString("placeName");
			String placeIntro = obj.getString("placeIntro");
			Integer payRank = obj.getInt("payRank");
			String openTime = obj.getString("openTime");
			String closeTime = obj.getString("closeTime");
			String placeInfo = obj.getString("placeInfo");
			String placeStory = obj.getString("placeStory");
			String content = obj.getString("content");
			Integer arrCount = obj.getInt("arrCount");
			String webIntro = obj.getString("webIntro");
			String icoImageUrl = obj.getString("icoImageUrl");
			Integer introType = obj.getInt("introType");
			String filmUrl = obj.getString("filmUrl");
			String goodWhether = obj.getString("goodWhether");
			String goodSeason = obj.getString("goodSeason");
			String goodTime = obj.getString("goodTime");
			String goodTraffic = obj.getString("goodTraffic");
			// JSON keys are matched exactly as spelled, so the payload must use goodTimeLenth,
			// enviorment and detailAdress with this spelling for the read to succeed.
			String goodTimeLenth = obj.getString("goodTimeLenth");
			String enviorment = obj.getString("enviorment");
			String detailAdress = obj.getString("detailAdress");
			String tel = obj.getString("tel");
			Integer romanticPoint = obj.getInt("romanticPoint");
			String menu = obj.getString("menu");
			String romanticReason = obj.getString("romanticReason");
			String parkingIntro = obj.getString("parkingIntro");
			String areaIntro = obj.getString("areaIntro");
			String waitIntro = obj.getString("waitIntro");
			Double payPrice = obj.getDouble("payPrice");
			String htmlName = obj.getString("htmlName");
			// The ifTuangou key feeds the businessId field, so the JSON name and the field name
			// differ.
			String businessId = obj.getString("ifTuangou");
			String articleName = obj.getString("articleName");

			// Positional call with many adjacent String parameters. A swap compiles and exchanges
			// fields silently.
			place = new Place(uuid, listOrder, bussinessState, regionCode, longitude, latitude, placeName, placeIntro,
					payRank, openTime, closeTime, placeInfo, placeStory, content, arrCount, webIntro, icoImageUrl,
					introType, filmUrl, goodWhether, goodSeason, goodTime, goodTraffic, goodTimeLenth, enviorment,
					detailAdress, tel, romanticPoint, menu, romanticReason, parkingIntro, areaIntro, waitIntro,
					payPrice, htmlName, businessId,articleName);

		} catch (JSONException e) {
			// After this, place is still null, so the caller receives null.
			e.printStackTrace();
		}
		return place;
	}

	/**
	 * A null array throws a NullPointerException from length(), because the try sits inside the
	 * loop rather than around it.
	 */
	public List<Place> getPlaceArray(JSONArray array) {
		List<Place> placelist = new ArrayList<Place>();
		for (int i = 0; i < array.length(); i++) {
			// Placing the try inside the loop confines a failure to one element. With three
			// elements where the second lacks tel, the result holds the first and third, and one
			// stack trace is printed.
			try {
				JSONObject obj = array.getJSONObject(i);
				String uuid = obj.getString("uuid");
				Integer listOrder = obj.getInt("listOrder");
				String bussinessState = obj.getString("bussinessState");
				String regionCode = obj.getString("regionCode");
				Double longitude = obj.getDouble("longitude");
				Double latitude = obj.getDouble("latitude");
				String placeName = obj.getString("placeName");
				String placeIntro = obj.getString("placeIntro");
				Integer payRank = obj.getInt("payRank");
				String openTime = obj.getString("openTime");
				String closeTime = obj.getString("closeTime");
				String placeInfo = obj.getString("placeInfo");
				String placeStory = obj.getString("placeStory");
				String content = obj.getString("content");
				Integer arrCount = obj.getInt("arrCount");
				String webIntro = obj.getString("webIntro");
				String icoImageUrl = obj.getString("icoImageUrl");
				Integer introType = obj.getInt("introType");
				String filmUrl = obj.getString("filmUrl");
				String goodWhether = obj.getString("goodWhether");
				String goodSeason = obj.getString("goodSeason");
				String goodTime = obj.getString("goodTime");
				String goodTraffic = obj.getString("goodTraffic");
				String goodTimeLenth = obj.getString("goodTimeLenth");
				String enviorment = obj.getString("enviorment");
				String detailAdress = obj.getString("detailAdress");
				String tel = obj.getString("tel");
				Integer romanticPoint = obj.getInt("romanticPoint");
				String menu = obj.getString("menu");
				String romanticReason = obj.getString("romanticReason");
				String parkingIntro = obj.getString("parkingIntro");
				String areaIntro = obj.getString("areaIntro");
				String waitIntro = obj.getString("waitIntro");
				Double payPrice = obj.getDouble("payPrice");
				String htmlName = obj.getString("htmlName");
				String businessId = obj.getString("ifTuangou");
				String articleName = obj.getString("articleName");
				
				// A Place is added only after all 37 reads for that element succeed, so no partial
				// Place enters the list.
				placelist.add(new Place(uuid, listOrder, bussinessState, regionCode, longitude, latitude, placeName,
						placeIntro, payRank, openTime, closeTime, placeInfo, placeStory, content, arrCount, webIntro,
						icoImageUrl, introType, filmUrl, goodWhether, goodSeason, goodTime, goodTraffic, goodTimeLenth,
						enviorment, detailAdress, tel, romanticPoint, menu, romanticReason, parkingIntro, areaIntro,
						waitIntro, payPrice, htmlName, businessId,articleName));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Never null when it returns. An empty array, or one where every element fails, gives an
		// empty list.
		return placelist;
	}
}
