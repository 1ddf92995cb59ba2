/*
 * Parses an activity list response into Action objects. The "status" string gates the parse: only
 * "0" reads the items. Any other status, and also a "0" with an empty array, yields null rather
 * than an empty list, so callers must check for null.
 */
package com.dalderel.json;

import com.dalderel.entity.Action;
import com.dalderel.util.http.StreamTool;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetActionJson {

	public static List<Action> getActionJson(InputStream inStream)
			throws Exception {
		List<Action> actionlist = new ArrayList<Action>();
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONObject jsonobject = new JSONObject(json);
		// The "data" array is fetched before the status is checked, so a response that lacks
		// "data" throws even when its status is non-zero.
		JSONArray serviceArray = jsonobject.getJSONArray("data");
		String status = jsonobject.getString("status");
		if (status.equals("0")) {
			if (serviceArray.length() == 0) {
				actionlist = null;
			} else {
				for (int i = 0; i < serviceArray.length(); i++) {
					JSONObject item = serviceArray.getJSONObject(i);
					String actTime = item.getString("actTime");
					int activityNum = item.getInt("activityNum");
					String activityState = item.getString("activityState");
					String catCode = item.getString("catCode");
					String description = item.getString("description");
					String endTime = item.getString("endTime");
					String htmlName = item.getString("htmlName");
					String htmlSource = item.getString("htmlSource");
					String indexImage = item.getString("indexImage");
					String insertTime = item.getString("insertTime");
					int joinNum = item.getInt("joinNum");
					String placeUuid = item.getString("placeUuid");
					// The price is read as a double and narrowed to float, so it keeps only float
					// precision.
					float price = (float) item.getDouble("price");
					String regionCode = item.getString("regionCode");
					String title = item.getString("title");
					String uuid = item.getString("uuid");
					int canJoin = item.getInt("canJoin");
					String placeName = item.getString("placeName");
					String startTime = item.getString("startTime");
					String tips = item.getString("tips");

					// Every key read above is required; a single missing or wrongly typed field
					// throws and discards the whole list, not only this item.
					Action action = new Action(actTime, activityNum,
							activityState, catCode, description, endTime,
							htmlName, htmlSource, indexImage, insertTime,
							joinNum, placeUuid, price, regionCode, title, uuid,
							canJoin, placeName, startTime, tips);
					actionlist.add(action);
				}

			}
		} else {
			actionlist = null;
		}

		return actionlist;

	}
}
