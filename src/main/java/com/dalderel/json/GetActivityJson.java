/*
 * Parses an activity-order response into a map that holds the "status" string under "status" and a
 * list of ActionOrder objects under "data". A status of "0" with an empty array still yields an
 * empty list, not null. Any other status stores null under "data" and keeps the status available
 * to the caller.
 */
package com.dalderel.json;

import android.util.Log;

import com.dalderel.entity.ActionOrder;
import com.dalderel.util.http.StreamTool;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetActivityJson {
	public static Map<String, Object> getActionJson(InputStream inStream)
			throws Exception {
		List<ActionOrder> mActionOrder = new ArrayList<ActionOrder>();
		Map<String, Object> mMap = new HashMap<String, Object>();
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		Log.v("Json_joinAction", "Json_joinAction:--" + json);
		JSONObject jsonobject = new JSONObject(json);
		// The array lookup runs before the status check, so "data" must exist even in a failed
		// response.
		JSONArray serviceArray = jsonobject.getJSONArray("data");
		String status = jsonobject.getString("status");
		if (status.equals("0")) {
			
				for (int i = 0; i < serviceArray.length(); i++) {
					JSONObject item = serviceArray.getJSONObject(i);
					String activityUuid = item.getString("activityUuid");
					String appUserUuid = item.getString("appUserUuid");
					String insertTime = item.getString("insertTime");
					String orderName = item.getString("orderName");
					String orderNo = item.getString("orderNo");
					String orderState = item.getString("orderState");
					float totalPrice = (float) item.getDouble("totalPrice");
					String uuid = item.getString("uuid");
					int totalNum = item.getInt("totalNum");

					// Only the nine order fields read above are filled; the four remaining
					// constructor arguments are left null.
					ActionOrder actionOrder = new ActionOrder(activityUuid,
							appUserUuid, insertTime, orderName,orderNo, orderState,
							totalPrice, uuid, totalNum, null, null, null, null);
					mActionOrder.add(actionOrder);
				}
			
			mMap.put("data", 
					mActionOrder);
			mMap.put("status", status);
			

		} else {
			mMap.put("data", null);
			mMap.put("status", status);
		}

		return mMap;

	}
}
