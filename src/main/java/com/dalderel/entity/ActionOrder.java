/*
 * Holds one order placed against an activity: the activity and app user it links, its name,
 * number, state, total price and count, timestamps kept as strings, and a copy of the buyer's
 * contact details. An order is filled either all at once through the positional constructor or
 * field by field through setters after the no-argument constructor.
 */
package com.dalderel.entity;

import java.io.Serializable;

public class ActionOrder implements Serializable {
	/**
	 * ifDelete is not a constructor parameter, so it stays null unless setIfDelete is called.
	 */
	private String ifDelete;
	private String activityUuid;// 活动uuid
	private String appUserUuid;// 用户uuid
	private String insertTime;// 生成订单的时间
	private String orderName;// 订单名称
	private String orderNo;// 订单编号
	private String orderState;
	private float totalPrice;
	private String endTime;
	private int totalNum;
	private String uuid;

	/**
	 * The three appUser contact fields are stored on the order itself; nothing here keeps them in
	 * step with the user that appUserUuid refers to.
	 */
	private String appUserTel;
	private String appUserEmail;
	private String appUserName;

	/**
	 * Leaves every reference field null and totalPrice and totalNum at zero, ready for
	 * setter-based filling.
	 */
	public ActionOrder() {

	}

	/**
	 * The parameter order does not follow the field order: uuid comes after totalPrice, and
	 * totalNum comes before endTime. Positional callers must therefore match this signature rather
	 * than the declarations.
	 */
	public ActionOrder(String activityUuid, String appUserUuid,
			String insertTime, String orderName, String orderNo,
			String orderState, float totalPrice, String uuid, int totalNum,
			String endTime, String appUserTel, String appUserEmail,
			String appUserName) {
		super();
		this.activityUuid = activityUuid;
		this.appUserUuid = appUserUuid;
		this.insertTime = insertTime;
		this.orderName = orderName;
		this.orderNo = orderNo;
		this.orderState = orderState;
		this.totalPrice = totalPrice;
		this.uuid = uuid;
		this.totalNum = totalNum;
		this.endTime = endTime;
		this.appUserTel = appUserTel;
		this.appUserEmail = appUserEmail;
		this.appUserName = appUserName;
	}

	public float getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(float totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public String getActivityUuid() {
		return activityUuid;
	}

	public void setActivityUuid(String activityUuid) {
		this.activityUuid = activityUuid;
	}

	public String getAppUserEmail() {
		return appUserEmail;
	}

	public void setAppUserEmail(String appUserEmail) {
		this.appUserEmail = appUserEmail;
	}

	public String getAppUserName() {
		return appUserName;
	}

	public void setAppUserName(String appUserName) {
		this.appUserName = appUserName;
	}

	public String getAppUserTel() {
		return appUserTel;
	}

	public void setAppUserTel(String appUserTel) {
		this.appUserTel = appUserTel;
	}

	public String getAppUserUuid() {
		return appUserUuid;
	}

	public void setAppUserUuid(String appUserUuid) {
		this.appUserUuid = appUserUuid;
	}

	public String getIfDelete() {
		return ifDelete;
	}

	public void setIfDelete(String ifDelete) {
		this.ifDelete = ifDelete;
	}

	public String getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}

	public String getOrderName() {
		return orderName;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

}
