/*
 * Stores small key/value settings in two SharedPreferences files: profile fields of the signed-in
 * user and app-wide info. Each setter opens a fresh editor, writes one key and calls commit, so
 * the value is on disk before the setter returns. Getters return a default when a key is absent:
 * null for most strings, 1 for sex, a preset city code and name, and 0 for the guide flag.
 */
package com.dalderel.util.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences操作类，比如存储用户信息，应用信息等
 *
 */
public class MySharedPreferences {
	private SharedPreferences mSP_user;     //用户信息
	/**
	 * This field is replaced by a fresh editor on every write, so it carries no pending changes
	 * from one setter to the next.
	 */
	private SharedPreferences.Editor mEditor_user; 
	
	private SharedPreferences mSP_info;  //应用信息
	private SharedPreferences.Editor mEditor_info; 
	//构造函数
	public MySharedPreferences(Context context){
			// There are two files. tempdata holds the signed-in user's data and is wiped by
			// cleanUser, while info holds device and app settings that survive that.
			mSP_user = context.getSharedPreferences("tempdata",Context.MODE_PRIVATE);
			mSP_info = context.getSharedPreferences("info",Context.MODE_PRIVATE);		
	}
	
	//用户的UUID
	public void setUUID(String UUID) {
		// commit writes synchronously on the calling thread and returns whether the write
		// succeeded; every setter here ignores that result.
		mEditor_user = mSP_user.edit();
		mEditor_user.putString("UUID", UUID);
		mEditor_user.commit();
	}
	public String getUUID() {
		return mSP_user.getString("UUID", null);
	}
	
	public void setName(String username){
		mEditor_user = mSP_user.edit();
		mEditor_user.putString("username",username);		
		mEditor_user.commit();
	}
	
    public String getName(){
		return mSP_user.getString("username",null);
	}
    
    public void setSign(String sign){
		mEditor_user = mSP_user.edit();
		mEditor_user.putString("sign",sign);		
		mEditor_user.commit();
	}
	
    public String getSign(){
		return mSP_user.getString("sign",null);
	}
    
    public void setEmail(String email){
		mEditor_user = mSP_user.edit();
		mEditor_user.putString("email",email);		
		mEditor_user.commit();
	}
	
    public String getEmail(){
		return mSP_user.getString("email",null);
	}
    
    public void setSex(int mysex){
		mEditor_user = mSP_user.edit();
		mEditor_user.putInt("mysex",mysex);		
		mEditor_user.commit();
	}
	
    public int getSex(){
		// Returns 1 when no value has been stored.
		return mSP_user.getInt("mysex",1);
	}
    
    public void setHead(String mypic){
		mEditor_user = mSP_user.edit();
		mEditor_user.putString("myhead", mypic);
		mEditor_user.commit();
	}
	//获取头像的url地址
    public String getHead() {
		return mSP_user.getString("myhead", null);
	}
    
    public void setTel(String mymobile){
		mEditor_user = mSP_user.edit();
		mEditor_user.putString("myMobile", mymobile);
		mEditor_user.commit();
	}
    //获取手机号
    public String getTel() {
		return mSP_user.getString("myMobile", null);
	}
    
    public void cleanUser(){         //清空用户信息
		mEditor_user = mSP_user.edit();
		// After this commit getUUID, getName and the other user getters return null, and getSex
		// returns 1, until new values are set.
		mEditor_user.clear();
		mEditor_user.commit();
	}
	
	//设备IMEI
	public void setSP_IMEI(String myIMEI) {
		mEditor_info = mSP_info.edit();
		mEditor_info.putString("imei", myIMEI);
		mEditor_info.commit();
	}
	public String getSP_IMEI() {
		return mSP_info.getString("imei", null);
	}
	
	
	/**
	 * 城市编码
	 */
	public void setCityCode(String citycode) {
		mEditor_info = mSP_info.edit();
		mEditor_info.putString("citycode", citycode);
		mEditor_info.commit();
	}
	public String getCityCode(){
		// Returns "tj" when no code is stored, matching the default name that getCityName returns.
		return mSP_info.getString("citycode", "tj");
	}
	/**
	 * 城市名称
	 */
	public void setCityName(String cityname) {
		mEditor_info = mSP_info.edit();
		mEditor_info.putString("cityname", cityname);
		mEditor_info.commit();
	}
	public String getCityName(){
		return mSP_info.getString("cityname", "天津");
	}
	
	/**
	 * 是否显示引导页
	 * @param ifShowGuide
	 */
	public void setIfShowGuide(int ifShowGuide) {
		mEditor_info = mSP_info.edit();
		mEditor_info.putInt("ifShowGuide", ifShowGuide);
		mEditor_info.commit();
	}
	public int getIfShowGuide(){
		// Returns 0 until setIfShowGuide has been called.
		return mSP_info.getInt("ifShowGuide",0);
	}
}
