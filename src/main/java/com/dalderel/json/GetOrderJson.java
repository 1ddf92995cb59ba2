/*
 * Parses an order list response in which each "data" element pairs an "activity" object with an
 * "activityOrder" object, and combines each pair into an OrderWithAction. Status "0" returns the
 * list, which is empty for an empty array; any other status returns null.
 */
package com.dalderel.json;

import com.dalderel.entity.Action;
import com.dalderel.entity.ActionOrder;
import com.dalderel.entity.JsonToAction;
import com.dalderel.entity.JsonToOrder;
import com.dalderel.entity.OrderWithAction;
import com.dalderel.util.http.StreamTool;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetOrderJson {
	public static List<OrderWithAction> getOrderJson(InputStream inStream)
			throws Exception {
		List<OrderWithAction> orderlist = new ArrayList<OrderWithAction>();
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONObject jsonobject = new JSONObject(json);
		JSONArray datajsonarray = jsonobject.getJSONArray("data");
		String status = jsonobject.getString("status");
		if (status.equals("0")) {
			for (int i = 0; i < datajsonarray.length(); i++) // order list
			{
				// Order
				JSONObject jsonAction = datajsonarray.getJSONObject(i)
						.getJSONObject("activity");
				JSONObject jsonOrder = datajsonarray.getJSONObject(i)
						.getJSONObject("activityOrder");

				// The converters are created afresh on each pass, whereas GetGoInfo creates them
				// once and reuses them.
				JsonToAction toAction = new JsonToAction();
				Action action = toAction.getActionObject(jsonAction);
				JsonToOrder toOrder = new JsonToOrder();
				ActionOrder order = toOrder.getOrderObject(jsonOrder);
				OrderWithAction orderdata = new OrderWithAction(order, action);
				orderlist.add(orderdata);
			}
		} else {
			orderlist = null;
		}
		return orderlist;

	}
}
