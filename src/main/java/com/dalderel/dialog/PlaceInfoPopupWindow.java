/*
 * Shows a popup with a Place's average spend, opening time, address, phone and name. Tapping the
 * address opens MapActivity with the place's coordinates, name and address, and tapping the phone
 * opens the dialer with the first listed number. The constructor fills views that initViews looks
 * up, so those fields must already be set when super returns.
 */
package com.dalderel.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.dalderel.BaseActivity;
import com.dalderel.BasePopupWindow;
import com.dalderel.activity.MapActivity;
import com.dalderel.entity.Place;
import com.dalderel.view.HandyItemLayout;
import com.mx.jalroria.R;

public class PlaceInfoPopupWindow extends BasePopupWindow implements View.OnClickListener {
	
	private HandyItemLayout mPrice;
	private HandyItemLayout mTime;
	private HandyItemLayout mAddr;
	private HandyItemLayout mTel;
	
	private TextView mName;
	
	private Place mPlace;
	
	public PlaceInfoPopupWindow(Context context,Place place) {
		super(context, LayoutInflater.from(context).inflate(R.layout.popupwindows_placeinfo, null)
				, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		setAnimationStyle(R.style.Popup_Animation_PushUpDown);
		// Uses fields that only initViews assigns, so initViews must have run during the super
		// constructor.
		mPrice.setHTV("人均消费:"+place.getPayRank()+"元");
		mTime.setHTV(place.getOpenTime());
		mAddr.setHTV(place.getDetailAdress());
		mTel.setHTV(place.getTel());
		mName.setText(place.getPlaceName());
		mPlace=place;
		
		// A view keeps only one click listener, so for the address and phone views the listener
		// set last wins, whether it is these or the ones from initEvents.
		mAddr.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				JumpToMap();
			}
		});
		
		mTel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// dial the first of the listed numbers
				String telphoto=mTel.getHTV().toString().split(";|；| ")[0];
				Intent intent=new Intent();
				// DIAL opens the dialer with the number filled in; it does not place the call.
				intent.setAction("android.intent.action.DIAL");
				intent.setData(Uri.parse("tel:"+telphoto));
				mContext.startActivity(intent);
			}
		});
	}
	
	private void JumpToMap(){
		// These extra keys must match the ones MapActivity reads.
		Intent intent=new Intent(mContext, MapActivity.class);
		intent.putExtra("singlePlaceLongitude", mPlace.getLongitude());
		intent.putExtra("singlePlaceLatitude", mPlace.getLatitude());
		intent.putExtra("placeName", mPlace.getPlaceName());
		intent.putExtra("placeAddress", mPlace.getDetailAdress());
		mContext.startActivity(intent);
	}
	

	@Override
	public void initViews() {
		mPrice=(HandyItemLayout) findViewById(R.id.popupwindows_placeinfo_avgprice);
		mTime=(HandyItemLayout) findViewById(R.id.popupwindows_placeinfo_opentime);
		mAddr=(HandyItemLayout) findViewById(R.id.popupwindows_placeinfo_addr);
		mTel=(HandyItemLayout) findViewById(R.id.popupwindows_placeinfo_tel);
		mName=(TextView) findViewById(R.id.popupwindows_placeinfo_name);
		
	}

	@Override
	public void initEvents() {
		mAddr.setOnClickListener(this);
		mTel.setOnClickListener(this);
	}

	@Override
	public void init() {
		
	}

	@Override
	public void onClick(View v) {
		// mContext is cast to BaseActivity, so this popup must be created with a BaseActivity
		// context or the cast fails.
		switch (v.getId()) {
		case R.id.popupwindows_placeinfo_addr:
			((BaseActivity) mContext).showCustomToast("addr");
			break;
		case R.id.popupwindows_placeinfo_tel:
			((BaseActivity) mContext).showCustomToast("tel");
			break;
		}
	}
	
	
}
