/*
 * Reads a whole response stream as one JSON object and assembles an ActionInfo from three parts:
 * the "comment" array, the "place" object and the "activity" object. Each part is handed to its
 * own converter, and no status field is checked, so the body is taken as a successful detail
 * response.
 */
package com.dalderel.json;

import com.dalderel.entity.Action;
import com.dalderel.entity.ActionInfo;
import com.dalderel.entity.Comment;
import com.dalderel.entity.JsonToAction;
import com.dalderel.entity.JsonToComment;
import com.dalderel.entity.JsonToPlace;
import com.dalderel.entity.Place;
import com.dalderel.util.http.StreamTool;

import java.io.InputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetActionInfoJson {

	public static ActionInfo getActionInfoJson(InputStream inStream)
			throws Exception {

		byte[] data = StreamTool.read(inStream);

		String json = new String(data);

		JSONObject jsonobject = new JSONObject(json);
		// 评论
		JSONArray jsonComment = jsonobject.getJSONArray("comment");
		JsonToComment toComment = new JsonToComment();
		List<Comment> comment = toComment.getCommentObject(jsonComment);
		// 地点
		JSONObject jsonPlace = jsonobject.getJSONObject("place");
		JsonToPlace toPlace = new JsonToPlace();
		Place place = toPlace.getPlaceObject(jsonPlace);
		// 活动

		JSONObject jsonAction = jsonobject.getJSONObject("activity");
		JsonToAction toAction = new JsonToAction();
		Action action = toAction.getActionObject(jsonAction);

		// If any of the three keys is absent, its getter throws a JSONException before this point,
		// so an ActionInfo is only built when all three parts have been parsed.
		ActionInfo actionInfo = new ActionInfo(comment, place, action);

		return actionInfo;

	}
}
