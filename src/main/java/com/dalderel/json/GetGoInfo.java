/*
 * Parses a list response whose "data" items each pair a "comment" array with a "place" object,
 * producing one RomanticStrategy per item. No status field is read, and an empty array gives an
 * empty list.
 */
package com.dalderel.json;

import com.dalderel.entity.Comment;
import com.dalderel.entity.JsonToComment;
import com.dalderel.entity.JsonToPlace;
import com.dalderel.entity.Place;
import com.dalderel.entity.RomanticStrategy;
import com.dalderel.util.http.StreamTool;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetGoInfo {

	public static List<RomanticStrategy> getGoInfoList(InputStream inStream) throws Exception {

		byte[] data = StreamTool.read(inStream);

		String json = new String(data);

		JSONObject jsonobject = new JSONObject(json);
		JSONArray jsonArray = jsonobject.getJSONArray("data");
		List<RomanticStrategy> mData = new ArrayList<RomanticStrategy>();
		// The two converters are created once and reused for every item in the loop.
		JsonToPlace toPlace = new JsonToPlace();
		JsonToComment toComment = new JsonToComment();

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject item = jsonArray.getJSONObject(i);

			// 评论
			JSONArray jsonComment = item.getJSONArray("comment");
			List<Comment> comment = toComment.getCommentObject(jsonComment);

			// 地点
			JSONObject jsonPlace = item.getJSONObject("place");

			Place place = toPlace.getPlaceObject(jsonPlace);
			// Only the comments and the place are filled; the author and article slots are null.
			mData.add(new RomanticStrategy(null, comment, place, null));
		}
		return mData;
	}

}
