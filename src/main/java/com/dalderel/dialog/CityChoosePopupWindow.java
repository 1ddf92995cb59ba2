/*
 * Shows a full-screen popup with a grid of two cities and lets the user pick one. init builds the
 * City list, marks the city whose code matches BaseApplication's mCityCode, fills the grid and
 * slides it in. Choosing a different city writes its code and name to preferences and to
 * BaseApplication, slides the grid out, dismisses the window and reports the name to the listener.
 * init uses mGridview, so initViews must have run before it.
 */
package com.dalderel.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.dalderel.BaseApplication;
import com.dalderel.BasePopupWindow;
import com.dalderel.adapter.CityChooseAdapter;
import com.dalderel.entity.City;
import com.mx.jalroria.R;

import java.util.ArrayList;
import java.util.List;

public class CityChoosePopupWindow extends BasePopupWindow{
	private GridView mGridview;
	private ImageView mNoBtn;
	
	private CityChooseAdapter mAdapter;
	private List<City> mCityData;
	/**
	 * Index in mCityData of the marked city; it stays 0 if the stored code matches none.
	 */
	private int mSelectNum;
	
	public CityChoosePopupWindow(Context context) {
		super(context, LayoutInflater.from(context).inflate(R.layout.select_city, null)
				, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	}
	
	@Override
	public void initViews() {
		mGridview=(GridView) findViewById(R.id.citys_gridview);
		mNoBtn=(ImageView) findViewById(R.id.close_image);
	}
	
	@Override
	public void initEvents() {
		mNoBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				animDismiss();
			}
		});
	}

	@Override
	public void init() {
		mCityData=initCityData();
		mAdapter=new CityChooseAdapter(mContext, mCityData);
		mGridview.setAdapter(mAdapter);
		
		mGridview.setOnItemClickListener(new MyItemClickListener());
		
		animShow();
	}
	
	private onCityChangedListener mOnCityChangedListener;
	
	public interface onCityChangedListener{
		public void onChangeCity(String cityName);
	}
	
	public void animShow(){
		mGridview.setVisibility(View.VISIBLE);
		Animation mAnim=AnimationUtils.loadAnimation(mContext, R.anim.push_up_in);
		mGridview.startAnimation(mAnim);
	}
	
	/**
	 * Hides the grid when the slide-out ends, and posts dismiss so that it runs on a later pass of
	 * the looper instead of inside the animation callback.
	 */
	private void animDismiss(){
		Animation mAnim=AnimationUtils.loadAnimation(mContext, R.anim.push_up_out);
		mAnim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				mGridview.setVisibility(View.INVISIBLE);
				Handler mHandler=new Handler();
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						dismiss();
					}
				});
			}
		});
		mGridview.startAnimation(mAnim);
	}
	
	private List<City> initCityData(){
		List<City> cityData=new ArrayList<City>();
		// These arrays run in parallel, so index i in each describes the same city and all four
		// must keep the same length.
		String[] cityName={"天津","北京"};
		String[] cityCode={"tj","bj"};
		int[] cityImg={R.drawable.tj,R.drawable.bj};
		// These starting values are always overwritten by the loop below.
		boolean[] cityIfSelected={true,false};
		
		// mark the currently stored city as selected
		String citycode=BaseApplication.getInstance().mCityCode;
		for(int i=0;i<cityCode.length;i++){
			// If no code matches, every city ends up unselected and mSelectNum keeps its earlier
			// value.
			if(citycode.equals(cityCode[i])){
				cityIfSelected[i]=true;
				mSelectNum=i;
			}else{
				cityIfSelected[i]=false;
			}
		}
		for(int i=0;i<cityName.length;i++){
			City city=new City();
			city.setCityCode(cityCode[i]);
			city.setCityName(cityName[i]);
			city.setIfSelected(cityIfSelected[i]);
			city.setCityImgRes(cityImg[i]);
			
			cityData.add(city);
		}
		return cityData;
	}
	
	public void setOnCityChangedListener(onCityChangedListener listener){
		this.mOnCityChangedListener=listener;
	}
	
	private class MyItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Tapping the city that is already selected does nothing, and the popup stays open.
			if(mSelectNum!=position){
				mSelectNum=position;
				for(City c : mCityData)
					c.setIfSelected(false);
				mCityData.get(mSelectNum).setIfSelected(true);
				mAdapter.notifyDataSetChanged();
				// The choice is saved to preferences and also copied into the BaseApplication
				// fields that initCityData reads next time.
				BaseApplication.getInstance().mSharedPreferences.setCityCode(mCityData.get(mSelectNum).getCityCode());
				BaseApplication.getInstance().mSharedPreferences.setCityName(mCityData.get(mSelectNum).getCityName());
				BaseApplication.getInstance().mCityCode=mCityData.get(mSelectNum).getCityCode();
				BaseApplication.getInstance().mCityName=mCityData.get(mSelectNum).getCityName();
				animDismiss();
				
				// The listener is called without a null check, so setOnCityChangedListener must be
				// called before any city is tapped.
				mOnCityChangedListener.onChangeCity(mCityData.get(mSelectNum).getCityName());
			}
		}
	}
}
