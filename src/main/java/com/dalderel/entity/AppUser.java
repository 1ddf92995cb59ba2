/*
 * Holds one app user account: identity, login credentials, profile details, contact handles, and
 * the friendemail and friendUuid values. It is built empty, from a deletion flag only, or through
 * the eighteen-argument constructor, and is otherwise changed through setters. The class performs
 * no checks of its own.
 */
package com.dalderel.entity;

import java.io.Serializable;
import java.sql.Timestamp;

public class AppUser implements Serializable{
	// 序列化
	private static final long serialVersionUID = -3665423885684084593L;
	private String uuid;
	private String userName;
	// 标识是否删除
	private Integer ifDelete;
	private String email;
	private String password;
	private String headImg;
	// 性别
	private Integer sex;
	//帖子说说
	private String say;
	//生日
	private String birthday;
	//等级
	private Integer grade;
	//插入时间
	private Timestamp insertTime;
	private String qq;
	private String regionUuid;
	private String rankPoints;
	/**
	 * rankPoints is a String, not a number, so any arithmetic on it needs parsing by the caller.
	 */
	private String mobile;
	private String machineSn;
	private String bpw;
	private String friendemail;
	private String friendUuid;

	//填充构造方法
	public AppUser(String userName, Integer ifDelete, String email,
			String password, String headImg, Integer sex, String say,
			String birthday, Integer grade, String qq, String regionUuid,
			String rankPoints, String mobile, String machineSn, String bpw,
			String uuid, String friendemail, String friendUuid) {
		this.userName = userName;
		this.ifDelete = ifDelete;
		this.email = email;
		this.password = password;
		this.headImg = headImg;
		this.sex = sex;
		this.say = say;
		this.birthday = birthday;
		this.grade = grade;
		this.qq = qq;
		this.regionUuid = regionUuid;
		this.rankPoints = rankPoints;
		this.mobile = mobile;
		this.machineSn = machineSn;
		this.bpw = bpw;
		this.uuid = uuid;
		this.friendemail = friendemail;
		this.friendUuid = friendUuid;
	}

	/**
	 * Leaves every field null, including the numeric ones, since none of them is a primitive.
	 */
	public AppUser(){}

	public String getFriendUuid() {
		return friendUuid;
	}

	public void setFriendUuid(String friendUuid) {
		this.friendUuid = friendUuid;
	}

	public String getFriendemail() {
		return friendemail;
	}

	public void setFriendemail(String friendemail) {
		this.friendemail = friendemail;
	}

	/**
	 * Sets only ifDelete and leaves every other field null.
	 */
	public AppUser(Integer ifDelete){
		this.ifDelete = ifDelete;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public Integer getIfDelete() {
		return ifDelete;
	}
	public void setIfDelete(Integer ifDelete) {
		this.ifDelete = ifDelete;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getHeadImg() {
		return headImg;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public Integer getSex() {
		return sex;
	}
	public void setSex(Integer sex) {
		this.sex = sex;
	}
	public String getSay() {
		return say;
	}
	public void setSay(String say) {
		this.say = say;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public Integer getGrade() {
		return grade;
	}
	public void setGrade(Integer grade) {
		this.grade = grade;
	}
	public Timestamp getInsertTime() {
		return insertTime;
	}
	public void setInsertTime(Timestamp insertTime) {
		this.insertTime = insertTime;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getRegionUuid() {
		return regionUuid;
	}
	public void setRegionUuid(String regionUuid) {
		this.regionUuid = regionUuid;
	}
	public String getRankPoints() {
		return rankPoints;
	}
	public void setRankPoints(String rankPoints) {
		this.rankPoints = rankPoints;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getMachineSn() {
		return machineSn;
	}
	public void setMachineSn(String machineSn) {
		this.machineSn = machineSn;
	}
	public String getBpw() {
		return bpw;
	}
	public void setBpw(String bpw) {
		this.bpw = bpw;
	}

}
