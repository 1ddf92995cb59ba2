/*
 * Holds one place record as a Serializable bean: private fields with public getters and setters,
 * plus four constructors that each fill a different subset. The 37-argument constructor is the one
 * the JSON converters call. The 10- and 2-argument ones fill only a few identity, location and
 * display fields, and the no-argument one leaves everything null. Fields that no constructor sets,
 * such as insertTime, placeType, ifDelete, checkstate and distance, stay null until their setters
 * run. Every numeric field is a wrapper type, so any of them can be null.
 */
package com.dalderel.entity;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class's shape.
 * Adding or removing members changes it, and data serialized from the earlier shape then fails to
 * deserialize.
 */
public class Place implements Serializable {

	/**
	 * These five fields are set by no constructor, so only their setters fill them.
	 */
	private String placeCatTypeParent;
	private String submitUserName;
	private Integer ifAccount;
	private String checkstate;
	/**
	 * distance is a String, not a number, so its format and units are whatever the caller of
	 * setDistance supplies.
	 */
	private String distance;
	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	private String uuid;
	private String placeType;
	/**
	 * java.sql.Timestamp is Serializable, so this field does not stop the bean from being
	 * serialized.
	 */
	private Timestamp insertTime;
	private Integer listOrder;
	private String bussinessState;
	private String regionCode;
	/**
	 * A Place from any constructor reports null for ifDelete until setIfDelete is called.
	 */
	private Integer ifDelete;
	/**
	 * longitude and latitude are Double wrappers, so they are null in objects from the 2-argument
	 * or no-argument constructors.
	 */
	private Double longitude;
	private Double latitude;
	private String placeName;
	private String placeIntro;
	/**
	 * placeIntroM and placeIntroW are kept apart from placeIntro and are filled only through their
	 * setters.
	 */
	private String placeIntroM;
	private String placeIntroW;
	private Integer payRank;
	private String openTime;
	private String closeTime;
	private String placeInfo;
	private String placeStory;
	/**
	 * Leaves every field null. Code that builds beans by reflection needs this public no-argument
	 * form.
	 */
	public Place() {
		super();
	}

	/**
	 * Assigns 37 fields in parameter order. Longitude comes before latitude here, and both JSON
	 * converter methods pass them in that order.
	 */
	public Place(String uuid, Integer listOrder, String bussinessState, String regionCode, Double longitude,
			Double latitude, String placeName, String placeIntro, Integer payRank, String openTime, String closeTime,
			String placeInfo, String placeStory, String content, Integer arrCount, String webIntro, String icoImageUrl,
			Integer introType, String filmUrl, String goodWhether, String goodSeason, String goodTime,
			String goodTraffic, String goodTimeLenth, String enviorment, String detailAdress, String tel,
			Integer romanticPoint, String menu, String romanticReason, String parkingIntro, String areaIntro,
			String waitIntro,Double payPrice,String htmlName,String businessId,String articleName) {
		super();
		this.uuid = uuid;
		this.listOrder = listOrder;
		this.bussinessState = bussinessState;
		this.regionCode = regionCode;
		this.longitude = longitude;
		this.latitude = latitude;
		this.placeName = placeName;
		this.placeIntro = placeIntro;
		this.payRank = payRank;
		this.openTime = openTime;
		this.closeTime = closeTime;
		this.placeInfo = placeInfo;
		this.placeStory = placeStory;
		this.content = content;
		this.arrCount = arrCount;
		this.webIntro = webIntro;
		this.icoImageUrl = icoImageUrl;
		this.introType = introType;
		this.filmUrl = filmUrl;
		this.goodWhether = goodWhether;
		this.goodSeason = goodSeason;
		this.goodTime = goodTime;
		this.goodTraffic = goodTraffic;
		this.goodTimeLenth = goodTimeLenth;
		this.enviorment = enviorment;
		this.detailAdress = detailAdress;
		this.tel = tel;
		this.romanticPoint = romanticPoint;
		this.menu = menu;
		this.romanticReason = romanticReason;
		this.parkingIntro = parkingIntro;
		this.areaIntro = areaIntro;
		this.waitIntro = waitIntro;
		// payPrice, htmlName, businessId and articleName are declared further down. Java allows
		// the assignment here because a field's scope covers the whole class, whatever its
		// position.
		this.payPrice=payPrice;
		this.htmlName=htmlName;
		this.businessId=businessId;
		this.articleName=articleName;
	}

	

	public String getArticleName() {
		return articleName;
	}

	public void setArticleName(String articleName) {
		this.articleName = articleName;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getHtmlName() {
		return htmlName;
	}

	public void setHtmlName(String htmlName) {
		this.htmlName = htmlName;
	}

	/**
	 * Second block of fields, all set by the 37-argument constructor. The htmlName, businessId and
	 * articleName getters above read from this block.
	 */
	private String content;
	private Integer arrCount;
	private String webIntro;
	private String icoImageUrl;
	private Integer introType;
	private String filmUrl;
	private String goodWhether;
	private String goodSeason;
	private String goodTime;
	private String goodTraffic;
	private String goodTimeLenth;
	private String enviorment;
	private String detailAdress;
	private String tel;
	private Integer romanticPoint;
	private String menu;
	private String romanticReason;
	private String parkingIntro;
	private String areaIntro;
	private String waitIntro;
	private Double payPrice;
	private String htmlName;
	private String businessId;
	private String articleName;
	

	/**
	 * Takes latitude before longitude, the reverse of the 37-argument constructor, and takes both
	 * as primitive double autoboxed into the Double fields. A caller passing longitude first swaps
	 * the coordinates with no compile error, so 116.4 would land in latitude.
	 */
	public Place(String uuid, String placeName, String detailAdress, double latitude, double longitude,
			Integer payRank, String regionCode, Integer romanticPoint, String icoImageUrl, String articleName) {
		super();
		this.uuid = uuid;
		this.placeName = placeName;
		this.detailAdress = detailAdress;
		this.latitude = latitude;
		this.longitude = longitude;
		this.payRank = payRank;
		this.regionCode = regionCode;
		this.romanticPoint = romanticPoint;
		this.icoImageUrl = icoImageUrl;
		this.articleName=articleName;
	}

	/**
	 * Sets only uuid and placeName, so every other getter returns null on such an object.
	 */
	public Place(String uuid, String placeName) {
		super();
		this.uuid = uuid;
		this.placeName = placeName;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * Null unless setInsertTime was called, since no constructor assigns insertTime.
	 */
	public Timestamp getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(Timestamp insertTime) {
		this.insertTime = insertTime;
	}

	public Integer getListOrder() {
		return listOrder;
	}

	public void setListOrder(Integer listOrder) {
		this.listOrder = listOrder;
	}

	public String getBussinessState() {
		return bussinessState;
	}

	public void setBussinessState(String bussinessState) {
		this.bussinessState = bussinessState;
	}

	/**
	 * checkstate has no constructor path, so null here means it was never assigned.
	 */
	public String getCheckstate() {
		return checkstate;
	}

	public void setCheckstate(String checkstate) {
		this.checkstate = checkstate;
	}

	public String getPlaceType() {
		return placeType;
	}

	public void setPlaceType(String placeType) {
		this.placeType = placeType;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public Integer getIfDelete() {
		return ifDelete;
	}

	public void setIfDelete(Integer ifDelete) {
		this.ifDelete = ifDelete;
	}

	/**
	 * Returns the wrapper. A caller unboxing it to double gets a NullPointerException when the
	 * field is unset, as after the 2-argument constructor.
	 */
	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public String getPlaceName() {
		return placeName;
	}

	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}

	public String getPlaceIntro() {
		return placeIntro;
	}

	public void setPlaceIntro(String placeIntro) {
		this.placeIntro = placeIntro;
	}

	public String getPlaceIntroM() {
		return placeIntroM;
	}

	public void setPlaceIntroM(String placeIntroM) {
		this.placeIntroM = placeIntroM;
	}

	public String getPlaceIntroW() {
		return placeIntroW;
	}

	public void setPlaceIntroW(String placeIntroW) {
		this.placeIntroW = placeIntroW;
	}

	public Integer getPayRank() {
		return payRank;
	}

	public void setPayRank(Integer payRank) {
		this.payRank = payRank;
	}

	public String getOpenTime() {
		return openTime;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public String getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
	}

	public String getPlaceInfo() {
		return placeInfo;
	}

	public void setPlaceInfo(String placeInfo) {
		this.placeInfo = placeInfo;
	}

	public String getPlaceStory() {
		return placeStory;
	}

	public void setPlaceStory(String placeStory) {
		this.placeStory = placeStory;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getArrCount() {
		return arrCount;
	}

	public void setArrCount(Integer arrCount) {
		this.arrCount = arrCount;
	}

	public String getWebIntro() {
		return webIntro;
	}

	public void setWebIntro(String webIntro) {
		this.webIntro = webIntro;
	}

	public String getIcoImageUrl() {
		return icoImageUrl;
	}

	public void setIcoImageUrl(String icoImageUrl) {
		this.icoImageUrl = icoImageUrl;
	}

	public Integer getIntroType() {
		return introType;
	}

	public void setIntroType(Integer introType) {
		this.introType = introType;
	}

	public String getFilmUrl() {
		return filmUrl;
	}

	public void setFilmUrl(String filmUrl) {
		this.filmUrl = filmUrl;
	}

	public String getGoodWhether() {
		return goodWhether;
	}

	public void setGoodWhether(String goodWhether) {
		this.goodWhether = goodWhether;
	}

	public String getGoodSeason() {
		return goodSeason;
	}

	public void setGoodSeason(String goodSeason) {
		this.goodSeason = goodSeason;
	}

	public String getGoodTime() {
		return goodTime;
	}

	public void setGoodTime(String goodTime) {
		this.goodTime = goodTime;
	}

	public String getGoodTraffic() {
		return goodTraffic;
	}

	public void setGoodTraffic(String goodTraffic) {
		this.goodTraffic = goodTraffic;
	}

	public String getGoodTimeLenth() {
		return goodTimeLenth;
	}

	public void setGoodTimeLenth(String goodTimeLenth) {
		this.goodTimeLenth = goodTimeLenth;
	}

	public String getEnviorment() {
		return enviorment;
	}

	public void setEnviorment(String enviorment) {
		this.enviorment = enviorment;
	}

	public String getDetailAdress() {
		return detailAdress;
	}

	public void setDetailAdress(String detailAdress) {
		this.detailAdress = detailAdress;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public Integer getRomanticPoint() {
		return romanticPoint;
	}

	public void setRomanticPoint(Integer romanticPoint) {
		this.romanticPoint = romanticPoint;
	}

	public String getMenu() {
		return menu;
	}

	public void setMenu(String menu) {
		this.menu = menu;
	}

	public String getRomanticReason() {
		return romanticReason;
	}

	public void setRomanticReason(String romanticReason) {
		this.romanticReason = romanticReason;
	}

	public String getParkingIntro() {
		return parkingIntro;
	}

	public void setParkingIntro(String parkingIntro) {
		this.parkingIntro = parkingIntro;
	}

	public String getAreaIntro() {
		return areaIntro;
	}

	public void setAreaIntro(String areaIntro) {
		this.areaIntro = areaIntro;
	}

	public String getWaitIntro() {
		return waitIntro;
	}

	public void setWaitIntro(String waitIntro) {
		this.waitIntro = waitIntro;
	}

	public String getSubmitUserName() {
		return submitUserName;
	}

	public void setSubmitUserName(String submitUserName) {
		this.submitUserName = submitUserName;
	}

	/**
	 * ifAccount is an Integer that only its setter fills, so comparisons must handle null first.
	 */
	public Integer getIfAccount() {
		return ifAccount;
	}

	public void setIfAccount(Integer ifAccount) {
		this.ifAccount = ifAccount;
	}

	/**
	 * May be null outside the 37-argument constructor, which the JSON converters fill from
	 * getDouble. Unboxing an unset value throws a NullPointerException.
	 */
	public Double getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(Double payPrice) {
		this.payPrice = payPrice;
	}

	public String getPlaceCatTypeParent() {
		return placeCatTypeParent;
	}

	public void setPlaceCatTypeParent(String placeCatTypeParent) {
		this.placeCatTypeParent = placeCatTypeParent;
	}

}
