/*
 * Shows one place on a Baidu map. Coordinates, name and address come from intent extras; a marker
 * and an info window showing the address are placed at that point, and the camera is centred on it
 * at zoom 12. The info window's button hands the coordinates and name to any installed app that
 * handles geo URIs. onResume, onPause and onDestroy forward the lifecycle to the MapView.
 */
package com.dalderel.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.dalderel.BaseActivity;
import com.mx.jalroria.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class MapActivity extends BaseActivity {

	private MapView mMapView;
	private Double singlePlaceLongitude;
	private Double singlePlaceLatitude;
	private BaiduMap mBaiduMap;
	private ActionBar mActionBar;
	private Button mGo;
	private TextView mName;
	private String placeName;
	private LatLng point;
	private View mPopupView;
	private String placeAddress;
	private BitmapDescriptor bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK must be initialized before setContentView inflates a layout containing a
		// MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_map);
		// initData must run first, since initViews uses point and placeAddress and initActionBar
		// uses placeName.
		initData();
		initViews();
		initActionBar();
		initEvents();
	}

	private void initData() {
		Intent intent = getIntent();
		// Missing extras default to 0.0, which places the marker at latitude 0, longitude 0.
		singlePlaceLongitude = intent.getDoubleExtra("singlePlaceLongitude",
				0.0);
		singlePlaceLatitude = intent.getDoubleExtra("singlePlaceLatitude", 0.0);
		placeName= intent.getStringExtra("placeName");
		placeAddress = intent.getStringExtra("placeAddress");
		// LatLng takes latitude first, then longitude.
		point = new LatLng(singlePlaceLatitude, singlePlaceLongitude);
	}

	@Override
	protected void initViews() {
		mMapView = (MapView) findViewById(R.id.activity_mapview);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();

		bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.sign);

		OverlayOptions option = new MarkerOptions().position(
				point).icon(bitmap);
		mBaiduMap.addOverlay(option);

		// Inflated without a parent because it is shown only as the content of the InfoWindow.
		mPopupView = LayoutInflater.from(this).inflate(
				R.layout.popupwindows_map, null);
		
		mName = (TextView) mPopupView.findViewById(R.id.popupwindows_placename);
		mGo = (Button) mPopupView.findViewById(R.id.popupwindows_btn);

		mName.setText(placeAddress);
		
		mGo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpToMapApp();
			}
		});
		
		// The -35 is the window's vertical offset from the point, which raises the popup above the
		// marker icon.
		InfoWindow mInfoWindow = new InfoWindow(mPopupView, point, -35);

		MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(12)
				.build();
		// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		// 改变地图状态
		mBaiduMap.setMapStatus(mMapStatusUpdate);

		// Shown right away on creation, not on a marker tap.
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

	private void initActionBar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false); // logo左上角的是否隐藏
		mActionBar.setDisplayShowTitleEnabled(true); // 是否显示标题
		mActionBar.setDisplayHomeAsUpEnabled(true); // 是否带返回箭头
		mActionBar.setTitle(placeName);
	}

	@Override
	protected void initEvents() {}

	private void jumpToMapApp() {
		Intent intent = new Intent("android.intent.action.VIEW");
		// The result looks like "geo:lat,lng?q=lat,lng(name)", the name URI-encoded. If no installed
		// app handles the VIEW intent, startActivity throws ActivityNotFoundException.
		String mUrl="geo:"+singlePlaceLatitude+","+singlePlaceLongitude + "?q=" + singlePlaceLatitude+","+singlePlaceLongitude + "(" + Uri.encode(placeName) + ")";
		Uri uri = Uri.parse(mUrl);
		intent.setData(uri);
		startActivity(intent);
	}

	@SuppressLint("SdCardPath")
	private boolean isInstallByread(String packageName) {
		// Returns true when the package's private data directory exists at the fixed /data/data
		// path.
		return new File("/data/data/" + packageName).exists();
	}

	@Override
	protected void onDestroy() {
		// The MapView is torn down before super.onDestroy, and the marker bitmap is recycled last,
		// once nothing draws it.
		mMapView.onDestroy();
		super.onDestroy();
		bitmap.recycle();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The MapView needs its own resume and pause calls to match the activity's.
		mMapView.onResume();

		MobclickAgent.onPageStart("地图");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
		MobclickAgent.onPageEnd("地图");
		MobclickAgent.onPause(this);
	}
}
