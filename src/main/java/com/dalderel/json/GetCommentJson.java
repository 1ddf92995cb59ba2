/*
 * Parses a comment list response into Comment objects. A "status" of "0" with entries yields the
 * list; an empty "data" array and any non-zero status both return null.
 */
package com.dalderel.json;

import com.dalderel.entity.Comment;
import com.dalderel.util.http.StreamTool;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCommentJson {

	public static List<Comment> getCommentJson(InputStream inStream)
			throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONObject jsonobject = new JSONObject(json);

		// "data" is fetched before the status is read, so its absence throws regardless of status.
		JSONArray mCommentJson = jsonobject.getJSONArray("data");
		String status = jsonobject.getString("status");
		List<Comment> commentList = new ArrayList<Comment>();
		if (status.equals("0")) {
			
			if (mCommentJson.length() == 0) {
				commentList = null;
			} else {

				for (int i = 0; i < mCommentJson.length(); i++) {

					JSONObject comment = mCommentJson.getJSONObject(i);
					String uuid = comment.getString("uuid");
					String objectUuid = comment.getString("objectUuid");
					String userUuid = comment.getString("userUuid");
					String comment2 = comment.getString("comment");
					// Every comment must carry all eight keys; a missing one throws and drops all
					// comments parsed so far.
					Integer ifDelete = comment.getInt("ifDelete");
					String insertTime = comment.getString("insertTime");
					String userName = comment.getString("userName");
					String userHeadImage = comment.getString("userHeadImage");

					commentList.add(new Comment(uuid, objectUuid, userUuid,
							comment2, ifDelete, insertTime, userName,
							userHeadImage));

				}
			}

		} else {
			commentList = null;
		}
		return commentList;

	}

}
