/*
 * Builds an Action from a JSONObject by reading each of its 24 values by key and passing them to
 * Action's full constructor. It returns null instead of throwing when a read fails.
 */
package com.dalderel.entity;

import org.json.JSONObject;

public class JsonToAction {
	/**
	 * The conversion is all-or-nothing. If any key is missing or a value cannot be converted, the
	 * exception is caught and null is returned: an object lacking "tips" yields null, not a
	 * partial Action. A null argument also ends in null through the caught NullPointerException.
	 */
	public Action getActionObject(JSONObject actionJson){
		Action action = null;
		try {
			String actTime = actionJson.getString("actTime");
			int activityNum = actionJson.getInt("activityNum");
			String activityState = actionJson.getString("activityState");
			String catCode = actionJson.getString("catCode");
			String description = actionJson.getString("description");
			String endTime = actionJson.getString("endTime");
			String htmlName = actionJson.getString("htmlName");
			String htmlSource = actionJson.getString("htmlSource");
			String indexImage = actionJson.getString("indexImage");
			String insertTime = actionJson.getString("insertTime");
			int joinNum = actionJson.getInt("joinNum");
			String placeUuid = actionJson.getString("placeUuid");
			// getDouble is followed by a narrowing cast, so a price like 19.99 is stored as the
			// nearest float.
			float price = (float) actionJson.getDouble("price");
			String regionCode = actionJson.getString("regionCode");
			String title = actionJson.getString("title");
			String uuid = actionJson.getString("uuid");
			int canJoin = actionJson.getInt("canJoin");
			String sellerName = actionJson.getString("sellerName");
			String buyUrl = actionJson.getString("buyUrl");
			String placeName = actionJson.getString("placeName");
			String adminUserUuid = actionJson.getString("adminUserUuid");
			String tips = actionJson.getString("tips");
			String innerImage = actionJson.getString("innerImage");
			String startTime = actionJson.getString("startTime");
			// Arguments follow the full constructor's order exactly; reordering any String here
			// would still compile and misplace the value.
			action = new Action(actTime, activityNum, activityState, catCode, description,
					endTime, htmlName, htmlSource, indexImage, insertTime, joinNum, placeUuid,
					price, regionCode, title, uuid,canJoin,sellerName,buyUrl,placeName,adminUserUuid,tips,innerImage,startTime);
		} catch (Exception e) {
			return null;
		}
		return action;
	}

}
