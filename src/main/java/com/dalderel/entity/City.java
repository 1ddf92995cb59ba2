/*
 * A mutable city entry with a code, a name, a selected flag and an image resource id, filled
 * through setters.
 */
package com.dalderel.entity;

/**
 * 可选的城市
 */
public class City {

	private String cityCode;
	private String cityName;
	/**
	 * Read by CityChooseAdapter to decide whether the selection mark shows.
	 */
	private boolean ifSelected;
	private int cityImgRes;// 图片资源id

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public boolean isIfSelected() {
		return ifSelected;
	}

	public void setIfSelected(boolean ifSelected) {
		this.ifSelected = ifSelected;
	}

	public int getCityImgRes() {
		return cityImgRes;
	}

	public void setCityImgRes(int cityImgRes) {
		this.cityImgRes = cityImgRes;
	}
}
