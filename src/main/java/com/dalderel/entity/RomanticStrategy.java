/*
 * Holds a strategy article's detail: its author, comments, place and the article itself. All of
 * them are set in one constructor and read through getters. Fields not supplied, as in a result
 * without an author or article, stay null.
 */
package com.dalderel.entity;

import java.util.List;

/**
 * 文章详情(攻略): 作者, 评论, 地点和文章; 去哪的结果只有评论和地点
 */
public class RomanticStrategy {

	private Author author;
	private List<Comment> comments;
	private Place place;
	private Article article;

	public RomanticStrategy(Author author, List<Comment> comments, Place place, Article article) {
		this.author = author;
		this.comments = comments;
		this.place = place;
		this.article = article;
	}

	public Author getAuthor() {
		return author;
	}

	public List<Comment> getComments() {
		return comments;
	}

	public Place getPlace() {
		return place;
	}

	public Article getArticle() {
		return article;
	}
}
