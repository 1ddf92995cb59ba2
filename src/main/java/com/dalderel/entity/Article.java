/*
 * Holds one article record: title, author, intro, keyword, content and display order, plus place,
 * region and category references, images, a type, a background colour string and per-article
 * counters. The no-argument constructor leaves fields unset for setter filling. The 23-argument
 * constructor fills every field positionally.
 */
package com.dalderel.entity;

import java.io.Serializable;

public class Article implements Serializable {
	// 序列号
	private static final long serialVersionUID = 3404169293562905830L;
	private String uuid;
	private String placeUuid;// 场所id
	private String indexImage;
	private String articleAddTime;// 添加时间
	// 标识是否删除
	private Integer ifDelete;
	private String articleAuthor;// 文章作者
	private String articleContent;// 内容
	private String articleIntro;// 介绍
	private String articleKeyword;
	private Integer articleOrder;
	private String articleTitle;// 文章标题
	private String catCode;
	private String htmlName;
	private String regionCode;
	// 场所名称
	private String placeName;
	/**
	 * backGroundRgb is a free-form String with no format check; whatever text the caller stores is
	 * returned unchanged.
	 */
	private String backGroundRgb;
	private String type;
	/**
	 * collectionCount, ifCollection and readCount are plain stored values; nothing in this class
	 * increments them or relates ifCollection to collectionCount.
	 */
	private int collectionCount;
	private int ifCollection;
	private int readCount;
	private String userUuid;

	/**
	 * innerImage and tips are set only by the full constructor or by their setters.
	 */
	private String innerImage;
	private String tips;

	public Article() {

	}

	/**
	 * The argument order has no relation to the field order: articleAddTime comes first, ifDelete
	 * and uuid sit in the middle, and collectionCount comes before type and backGroundRgb, with
	 * ifCollection after them. Adjacent String or int parameters can be swapped without a compile
	 * error, so callers must follow this signature exactly. Passing null for ifDelete or
	 * articleOrder is allowed, since both are Integer.
	 */
	public Article(String articleAddTime, String articleAuthor,
			String articleContent, String articleIntro, String articleKeyword,
			Integer articleOrder, String articleTitle, String catCode,
			String htmlName, Integer ifDelete, String uuid, String placeUuid,
			String indexImage, String regionCode, String placeName,
			int collectionCount, String type, String backGroundRgb,
			int ifCollection, int readCount, String userUuid, String innerImage,
			String tips) {
		super();
		this.articleAddTime = articleAddTime;
		this.articleAuthor = articleAuthor;
		this.articleContent = articleContent;
		this.articleIntro = articleIntro;
		this.articleKeyword = articleKeyword;
		this.articleOrder = articleOrder;
		this.articleTitle = articleTitle;
		this.catCode = catCode;
		this.htmlName = htmlName;
		this.ifDelete = ifDelete;
		this.uuid = uuid;
		this.placeUuid = placeUuid;
		this.indexImage = indexImage;
		this.regionCode = regionCode;
		this.placeName = placeName;
		this.collectionCount = collectionCount;
		this.type = type;
		this.backGroundRgb = backGroundRgb;
		this.ifCollection = ifCollection;
		this.readCount = readCount;
		this.userUuid = userUuid;
		this.innerImage = innerImage;
		this.tips = tips;
	}

	/**
	 * Static accessor for the class's serialization constant, independent of any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getInnerImage() {
		return innerImage;
	}

	public void setInnerImage(String innerImage) {
		this.innerImage = innerImage;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUserUuid() {
		return userUuid;
	}

	public void setUserUuid(String userUuid) {
		this.userUuid = userUuid;
	}

	public int getReadCount() {
		return readCount;
	}

	public void setReadCount(int readCount) {
		this.readCount = readCount;
	}

	public int getIfCollection() {
		return ifCollection;
	}

	public void setIfCollection(int ifCollection) {
		this.ifCollection = ifCollection;
	}

	public String getBackGroundRgb() {
		return backGroundRgb;
	}

	public void setBackGroundRgb(String backGroundRgb) {
		this.backGroundRgb = backGroundRgb;
	}

	public int getCollectionCount() {
		return collectionCount;
	}

	public void setCollectionCount(int collectionCount) {
		this.collectionCount = collectionCount;
	}

	public String getArticleAddTime() {
		return articleAddTime;
	}

	public void setArticleAddTime(String articleAddTime) {
		this.articleAddTime = articleAddTime;
	}

	public String getArticleAuthor() {
		return articleAuthor;
	}

	public void setArticleAuthor(String articleAuthor) {
		this.articleAuthor = articleAuthor;
	}

	public String getArticleContent() {
		return articleContent;
	}

	public void setArticleContent(String articleContent) {
		this.articleContent = articleContent;
	}

	public String getArticleIntro() {
		return articleIntro;
	}

	public void setArticleIntro(String articleIntro) {
		this.articleIntro = articleIntro;
	}

	public String getArticleKeyword() {
		return articleKeyword;
	}

	public void setArticleKeyword(String articleKeyword) {
		this.articleKeyword = articleKeyword;
	}

	public Integer getArticleOrder() {
		return articleOrder;
	}

	public void setArticleOrder(Integer articleOrder) {
		this.articleOrder = articleOrder;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}

	public String getCatCode() {
		return catCode;
	}

	public void setCatCode(String catCode) {
		this.catCode = catCode;
	}

	public String getHtmlName() {
		return htmlName;
	}

	public void setHtmlName(String htmlName) {
		this.htmlName = htmlName;
	}

	public Integer getIfDelete() {
		return ifDelete;
	}

	public void setIfDelete(Integer ifDelete) {
		this.ifDelete = ifDelete;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getPlaceUuid() {
		return placeUuid;
	}

	public void setPlaceUuid(String placeUuid) {
		this.placeUuid = placeUuid;
	}

	public String getIndexImage() {
		return indexImage;
	}

	public void setIndexImage(String indexImage) {
		this.indexImage = indexImage;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public String getPlaceName() {
		return placeName;
	}

	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}

}
