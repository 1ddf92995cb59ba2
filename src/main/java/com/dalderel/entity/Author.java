/*
 * Holds one author account: login and contact details, profile text and image, a city, article
 * counters, Integer values typeone through typewait, and a place given both as a String and as a
 * Place object. The no-argument constructor leaves everything unset, the four-argument one fills
 * only the profile part, and setters supply the rest.
 */
package com.dalderel.entity;

import java.io.Serializable;

public class Author implements Serializable {
	// 序列号
	private static final long serialVersionUID = -3650362208262049148L;

	private String uuid;
	private String userName;
	private String password;
	private String email;
	private String userType;
	private String userDesc;
	private String mobile;
	/**
	 * place_1 and place are separate fields. Setting one never updates the other, so code that
	 * reads either must know which one its source filled.
	 */
	private String place_1;
	private Place place;

	private String headImage;
	private String selfIntro;

	private String city;
	/**
	 * totalArtical and passArtical are independent Integers. Nothing here checks that passArtical
	 * stays within totalArtical, and both read null until set.
	 */
	private Integer totalArtical;
	private Integer passArtical;
	// 标识是否删除
	private Integer ifDelete;
	private String pbk;
	/**
	 * The six counters from typeone to typewait are Integer, so unset values read null, and
	 * unboxing one into an int throws NullPointerException.
	 */
	private Integer typeone;
	private Integer typetwo;
	private Integer typethree;
	private Integer typefour;
	private Integer typefive;
	private Integer typewait;

	private String taobaoId;

	public Author() {

	}

	/**
	 * Sets only uuid, userName, headImage and selfIntro. Password, email and every other field
	 * stay null, so an Author built this way carries no credentials.
	 */
	public Author(String uuid, String userName, String headImage,
			String selfIntro) {
		this.uuid = uuid;
		this.userName = userName;
		this.headImage = headImage;
		this.selfIntro = selfIntro;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public Place getPlace() {
		return place;
	}

	public void setPlace(Place place) {
		this.place = place;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getUserDesc() {
		return userDesc;
	}

	public void setUserDesc(String userDesc) {
		this.userDesc = userDesc;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPlace_1() {
		return place_1;
	}

	public void setPlace_1(String place_1) {
		this.place_1 = place_1;
	}

	public Integer getIfDelete() {
		return ifDelete;
	}

	public void setIfDelete(Integer ifDelete) {
		this.ifDelete = ifDelete;
	}

	public Integer getTotalArtical() {
		return totalArtical;
	}

	public void setTotalArtical(Integer totalArtical) {
		this.totalArtical = totalArtical;
	}

	public Integer getPassArtical() {
		return passArtical;
	}

	public void setPassArtical(Integer passArtical) {
		this.passArtical = passArtical;
	}

	public String getPbk() {
		return pbk;
	}

	public void setPbk(String pbk) {
		this.pbk = pbk;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public Integer getTypeone() {
		return typeone;
	}

	public void setTypeone(Integer typeone) {
		this.typeone = typeone;
	}

	public Integer getTypetwo() {
		return typetwo;
	}

	public void setTypetwo(Integer typetwo) {
		this.typetwo = typetwo;
	}

	public Integer getTypethree() {
		return typethree;
	}

	public void setTypethree(Integer typethree) {
		this.typethree = typethree;
	}

	public Integer getTypefour() {
		return typefour;
	}

	public void setTypefour(Integer typefour) {
		this.typefour = typefour;
	}

	public Integer getTypefive() {
		return typefive;
	}

	public void setTypefive(Integer typefive) {
		this.typefive = typefive;
	}

	public Integer getTypewait() {
		return typewait;
	}

	public void setTypewait(Integer typewait) {
		this.typewait = typewait;
	}

	public String getTaobaoId() {
		return taobaoId;
	}

	public void setTaobaoId(String taobaoId) {
		this.taobaoId = taobaoId;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public String getSelfIntro() {
		return selfIntro;
	}

	public void setSelfIntro(String selfIntro) {
		this.selfIntro = selfIntro;
	}

	/**
	 * Static accessor returning the class's serialization constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
