/*
 * Builds a RomanticStrategy from one article-detail response. The author is read field by field
 * here, while the "comment", "place" and "article" parts go to their converters. All four
 * top-level keys must be present, and no status is checked.
 */
package com.dalderel.json;

import com.dalderel.entity.Article;
import com.dalderel.entity.Author;
import com.dalderel.entity.Comment;
import com.dalderel.entity.JsonToArticle;
import com.dalderel.entity.JsonToComment;
import com.dalderel.entity.JsonToPlace;
import com.dalderel.entity.Place;
import com.dalderel.entity.RomanticStrategy;
import com.dalderel.util.http.StreamTool;

import java.io.InputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetArticleInfoJson {

	public static RomanticStrategy getArticleInfoJson(InputStream inStream)
			throws Exception {

		byte[] data = StreamTool.read(inStream);

		String json = new String(data);

		JSONObject jsonobject = new JSONObject(json);
		// 作者

		JSONObject jsonAuthor = jsonobject.getJSONObject("author");
		String authorUuid = jsonAuthor.getString("uuid");
		String authorHead = jsonAuthor.getString("headImage");
		String authorName = jsonAuthor.getString("userName");
		String authorSelfInfo = jsonAuthor.getString("selfIntro");
		// The constructor takes the name before the head image, which is the reverse of the order
		// in which the fields are read.
		Author author = new Author(authorUuid, authorName, authorHead,
				authorSelfInfo);
		// 评论

		JSONArray jsonComment = jsonobject.getJSONArray("comment");
		JsonToComment toComment = new JsonToComment();
		List<Comment> comment = toComment.getCommentObject(jsonComment);
		// 地点
		JSONObject jsonPlace = jsonobject.getJSONObject("place");
		JsonToPlace toPlace = new JsonToPlace();
		Place place = toPlace.getPlaceObject(jsonPlace);
		// 文章
		JSONObject jsonArticle = jsonobject.getJSONObject("article");
		JsonToArticle toArticle = new JsonToArticle();
		Article article = toArticle.getArticleObject(jsonArticle);

		// GetGoInfo builds the same type with null in the author and article positions; here all
		// four are filled.
		return new RomanticStrategy(author, comment, place, article);

	}
}
