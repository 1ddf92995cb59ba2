/*
 * A single comment with its author's name and head image. It is built in one constructor call and
 * read through getters. It is Serializable so that it can be passed in an Intent or a Bundle.
 */
package com.dalderel.entity;

import java.io.Serializable;

/**
 * 评论
 */
public class Comment implements Serializable {

	/**
	 * Fixed version id for Java serialization of comments.
	 */
	private static final long serialVersionUID = 1L;

	private String uuid;
	private String objectUuid;// 评论的对象
	private String userUuid;
	private String comment;
	/**
	 * Boxed Integer, so it may hold null when no value was given.
	 */
	private Integer ifDelete;
	private String insertTime;
	private String userName;
	private String userHeadImage;

	public Comment(String uuid, String objectUuid, String userUuid, String comment,
			Integer ifDelete, String insertTime, String userName, String userHeadImage) {
		this.uuid = uuid;
		this.objectUuid = objectUuid;
		this.userUuid = userUuid;
		this.comment = comment;
		this.ifDelete = ifDelete;
		this.insertTime = insertTime;
		this.userName = userName;
		this.userHeadImage = userHeadImage;
	}

	public String getComment() {
		return comment;
	}

	public String getInsertTime() {
		return insertTime;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserHeadImage() {
		return userHeadImage;
	}
}
