/*
 * Holds one activity record as a serializable set of values: titles, descriptions, image and page
 * references, place and region codes, timing strings, capacity counts and a price. Values come in
 * through one of two positional constructors or the setters, and go out through the public fields
 * or the getters, which read and write the same storage. Nothing here validates or derives a
 * value, so each time field keeps whatever string the caller supplied and each count or price
 * keeps whatever number was passed.
 */
package com.dalderel.entity;

import java.io.Serializable;

public class Action implements Serializable {
	// 序列化
	private static final long serialVersionUID = -1827311214275714455L;
	/**
	 * Each field is public and also has a getter and setter, so both routes write the same storage
	 * and no setter can intercept a direct field write.
	 */
	public String actTime;
	/**
	 * activityNum and joinNum are independent ints; nothing here keeps joinNum within activityNum,
	 * and canJoin is stored as given rather than computed from them.
	 */
	public int activityNum;// 活动人数限制
	public String activityState;
	public String catCode;
	public String description;// --活动描述
	public String endTime;// 活动截至时间
	public String htmlName;
	public String htmlSource; // --活动详情页面
	public String indexImage;// --主页面活动图
	public String insertTime;// 添加时间
	public int joinNum;// 已参与的人数
	public String placeUuid;// 场所id
	/**
	 * price is a float, so a decimal amount such as 0.1 is held as its nearest binary
	 * approximation.
	 */
	public float price;// --价格
	public String regionCode;// 地区编码
	public String title;// 标题
	public String uuid;// id主键
	public int canJoin;// 是否可以参加
	public String sellerName;
	public String buyUrl;
	public String placeName;
	public String adminUserUuid;
	public String tips;// --备注描述
	public String innerImage;
	public String startTime;

	public String getInnerImage() {
		return innerImage;
	}

	public void setInnerImage(String innerImage) {
		this.innerImage = innerImage;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getSellerName() {
		return sellerName;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public String getBuyUrl() {
		return buyUrl;
	}

	public void setBuyUrl(String buyUrl) {
		this.buyUrl = buyUrl;
	}

	public String getPlaceName() {
		return placeName;
	}

	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}

	public String getAdminUserUuid() {
		return adminUserUuid;
	}

	public void setAdminUserUuid(String adminUserUuid) {
		this.adminUserUuid = adminUserUuid;
	}

	/**
	 * Full constructor that fills all 24 fields. The tail of its parameter list (placeName,
	 * adminUserUuid, tips, innerImage, startTime) follows a different order from the field
	 * declarations. Because all of these are Strings, a swapped argument still compiles and
	 * silently lands in the wrong field. JsonToAction depends on this exact order.
	 */
	public Action(String actTime, int activityNum, String activityState,
			String catCode, String description, String endTime,
			String htmlName, String htmlSource, String indexImage,
			String insertTime, int joinNum, String placeUuid, float price,
			String regionCode, String title, String uuid, int canJoin,
			String sellerName, String buyUrl, String placeName,
			String adminUserUuid, String tips, String innerImage, String startTime) {
		super();
		this.actTime = actTime;
		this.activityNum = activityNum;
		this.activityState = activityState;
		this.catCode = catCode;
		this.description = description;
		this.endTime = endTime;
		this.htmlName = htmlName;
		this.htmlSource = htmlSource;
		this.indexImage = indexImage;
		this.insertTime = insertTime;
		this.joinNum = joinNum;
		this.placeUuid = placeUuid;
		this.price = price;
		this.regionCode = regionCode;
		this.title = title;
		this.uuid = uuid;
		this.canJoin = canJoin;
		this.sellerName = sellerName;
		this.buyUrl = buyUrl;
		this.placeName = placeName;
		this.adminUserUuid = adminUserUuid;
		this.tips = tips;
		this.innerImage = innerImage;
		this.startTime = startTime;
	}

	/**
	 * Shorter constructor that leaves sellerName, buyUrl, adminUserUuid and innerImage null. Its
	 * last three Strings are placeName, startTime and tips, which is not the full constructor's
	 * order. The class has no no-argument constructor, so each Action comes from one of these two.
	 */
	public Action(String actTime, int activityNum, String activityState,
			String catCode, String description, String endTime,
			String htmlName, String htmlSource, String indexImage,
			String insertTime, int joinNum, String placeUuid, float price,
			String regionCode, String title, String uuid, int canJoin,
			String placeName, String startTime, String tips) {
		super();
		this.actTime = actTime;
		this.activityNum = activityNum;
		this.activityState = activityState;
		this.catCode = catCode;
		this.description = description;
		this.endTime = endTime;
		this.htmlName = htmlName;
		this.htmlSource = htmlSource;
		this.indexImage = indexImage;
		this.insertTime = insertTime;
		this.joinNum = joinNum;
		this.placeUuid = placeUuid;
		this.price = price;
		this.regionCode = regionCode;
		this.title = title;
		this.uuid = uuid;
		this.canJoin = canJoin;
		this.placeName = placeName;
		this.startTime = startTime;
		this.tips = tips;
	}

	/**
	 * Static accessor for the serialization constant; it is a class-level value and does not
	 * depend on any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getCanJoin() {
		return canJoin;
	}

	public void setCanJoin(int canJoin) {
		this.canJoin = canJoin;
	}

	public String getActTime() {
		return actTime;
	}

	public void setActTime(String actTime) {
		this.actTime = actTime;
	}

	public int getActivityNum() {
		return activityNum;
	}

	public void setActivityNum(int activityNum) {
		this.activityNum = activityNum;
	}

	public String getActivityState() {
		return activityState;
	}

	public void setActivityState(String activityState) {
		this.activityState = activityState;
	}

	public String getCatCode() {
		return catCode;
	}

	public void setCatCode(String catCode) {
		this.catCode = catCode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getHtmlName() {
		return htmlName;
	}

	public void setHtmlName(String htmlName) {
		this.htmlName = htmlName;
	}

	public String getHtmlSource() {
		return htmlSource;
	}

	public void setHtmlSource(String htmlSource) {
		this.htmlSource = htmlSource;
	}

	public String getIndexImage() {
		return indexImage;
	}

	public void setIndexImage(String indexImage) {
		this.indexImage = indexImage;
	}

	public String getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}

	public int getJoinNum() {
		return joinNum;
	}

	public void setJoinNum(int joinNum) {
		this.joinNum = joinNum;
	}

	public String getPlaceUuid() {
		return placeUuid;
	}

	public void setPlaceUuid(String placeUuid) {
		this.placeUuid = placeUuid;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

}
