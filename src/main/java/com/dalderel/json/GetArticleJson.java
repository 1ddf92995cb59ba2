/*
 * Parses an article list response into Article objects, logging the raw body first. Only a
 * "status" of "0" with a non-empty "data" array yields a list; an empty array or any other status
 * returns null.
 */
package com.dalderel.json;

import android.util.Log;

import com.dalderel.entity.Article;
import com.dalderel.util.http.StreamTool;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetArticleJson {

	public static List<Article> getArticleJson(InputStream inStream)
			throws Exception {
		List<Article> articlelist = new ArrayList<Article>();
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		Log.v("JsonArticle", json);
		JSONObject jsonobject = new JSONObject(json);
		// The array is fetched before the status check, so "data" must exist even in a failed
		// response.
		JSONArray articlearray = jsonobject.getJSONArray("data");

		String status = jsonobject.getString("status");
		if (status.equals("0")) {
			if (articlearray.length() == 0) {
				articlelist = null;
			} else {
				for (int i = 0; i < articlearray.length(); i++) {
					JSONObject item = articlearray.getJSONObject(i);
					String uuid = item.getString("uuid");
					String catCode = item.getString("catCode");
					String placeUuid = item.getString("placeUuid");
					// ifDelete and articleOrder are boxed Integers read with getInt, so a missing
					// or non-numeric value throws rather than becoming null.
					Integer ifDelete = item.getInt("ifDelete");
					Integer articleOrder = item.getInt("articleOrder");
					String articleTitle = item.getString("articleTitle");
					String articleContent = item.getString("articleContent");
					String articleAuthor = item.getString("articleAuthor");
					String articleKeyword = item.getString("articleKeyword");
					String articleAddTime = item.getString("articleAddTime");
					String articleIntro = item.getString("articleIntro");
					String indexImage = item.getString("indexImage");
					String regionCode = item.getString("regionCode");
					String htmlName = item.getString("htmlName");
					String placeName = item.getString("placeName");
					int collectionCount = item.getInt("collectionCount");
					String type = item.getString("type");
					// The JSON key "backGroundRgb" is stored under the shorter name rgb.
					String rgb = item.getString("backGroundRgb");
					int ifCollection = item.getInt("ifCollection");
					int readCount = item.getInt("readCount");
					String userUuid = item.getString("userUuid");
					String innerImage = item.getString("innerImage");
					String tips = item.getString("tips");

					// The constructor order differs from the read order: it starts with
					// articleAddTime, articleAuthor and articleContent and puts uuid eleventh. A
					// new field has to be placed at its constructor position, not where it is
					// read.
					Article article = new Article(articleAddTime,
							articleAuthor, articleContent, articleIntro,
							articleKeyword, articleOrder, articleTitle,
							catCode, htmlName, ifDelete, uuid, placeUuid,
							indexImage, regionCode, placeName,
							collectionCount, type, rgb, ifCollection,
							readCount, userUuid, innerImage, tips);
					articlelist.add(article);

				}
			}
		} else {
			articlelist = null;
		}
		return articlelist;
	}

}
