/*
 * Holds the detail of one activity: the activity itself, its place and its comments, set once in
 * the constructor and read through getters.
 */
package com.dalderel.entity;

import java.util.List;

/**
 * 活动详情: 活动, 地点和评论
 */
public class ActionInfo {

	private List<Comment> comments;
	private Place place;
	private Action action;

	public ActionInfo(List<Comment> comments, Place place, Action action) {
		this.comments = comments;
		this.place = place;
		this.action = action;
	}

	public List<Comment> getComments() {
		return comments;
	}

	public Place getPlace() {
		return place;
	}

	public Action getAction() {
		return action;
	}
}
