/*
 * Holds app-wide state shared by all screens. onCreate restores the user uuid and city from
 * MySharedPreferences, sets the notification display time, initialises the image loader and
 * registers a location listener. Screens reach the instance through getInstance or
 * Activity.getApplication, and set or read the public refresh flags to tell one another to reload.
 * Each location result goes to whatever LocationResultInterface is set at that moment, as a map of
 * address, latitude and longitude.
 */
package com.dalderel;

import android.app.Application;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.dalderel.entity.Article;
import com.dalderel.util.db.MySharedPreferences;
import com.gitonway.lee.niftynotification.lib.Configuration;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局数据: 登录用户, 当前城市, 文章列表, 各页面的刷新标记, 图片加载与定位。
 */
public class BaseApplication extends Application {

	/**
	 * Set in onCreate, so getInstance returns null until the application has been created.
	 */
	private static BaseApplication mInstance;

	public MySharedPreferences mSharedPreferences;
	/** 登录用户的uuid, 未登录为null */
	public String mUserUuid;
	/** 当前城市 */
	public String mCityCode;
	public String mCityName;
	/** 发现页的文章, FindFragment 与 ArticleAdapter 共用 */
	public List<Article> mArticleData = new ArrayList<Article>();
	/** 需要刷新的页面 */
	public boolean ifRefreshArticle;
	public boolean ifRefreshCollection;
	public boolean ifRefreshUserCenter;
	public boolean ifFirstLogin;
	public boolean ifRefreshActionInfo;
	/** 顶部通知的显示时间 */
	public Configuration NiftyCfg;
	/** 定位, 结果交给 mLocationResultInterface */
	public LocationClient mLocationClient;
	public LocationResultInterface mLocationResultInterface;

	public static BaseApplication getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		mSharedPreferences = new MySharedPreferences(this);
		mUserUuid = mSharedPreferences.getUUID();
		mCityCode = mSharedPreferences.getCityCode();
		mCityName = mSharedPreferences.getCityName();
		NiftyCfg = new Configuration(1500);
		// The global ImageLoader must be initialised once before any displayImage call, such as
		// the one for the head image in SettingActivity.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// With no receiver set, the result is dropped, not kept for later.
				if (mLocationResultInterface == null) {
					return;
				}
				// 没有定位结果时经纬度为0
				Map<String, Object> data = new HashMap<String, Object>();
				// A null location or a missing address gives an empty "addr" string, so the
				// receiver always gets all three keys.
				data.put("addr", location == null || location.getAddrStr() == null ? "" : location.getAddrStr());
				data.put("latitude", location == null ? 0d : location.getLatitude());
				data.put("longitude", location == null ? 0d : location.getLongitude());
				mLocationResultInterface.getLocationData(data);
			}
		});
	}

	/**
	 * Receives location results; the keys are "addr" (a String), "latitude" and "longitude"
	 * (Doubles).
	 */
	public interface LocationResultInterface {
		void getLocationData(Map<String, Object> data);
	}
}
