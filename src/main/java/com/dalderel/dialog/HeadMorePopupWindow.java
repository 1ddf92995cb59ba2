/*
 * Shows a small drop-down popup with share and collection buttons and forwards their clicks to an
 * optional listener. setIfColl switches the collection button between its two states, and
 * setShowCollBtn can hide it.
 */
package com.dalderel.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

import com.dalderel.BasePopupWindow;
import com.mx.jalroria.R;

public class HeadMorePopupWindow extends BasePopupWindow implements View.OnClickListener{

	private Button mBtnShare;
	private Button mBtnColl;
	
	
	public HeadMorePopupWindow(Context context){
		super(LayoutInflater.from(context).inflate(R.layout.common_popupwindows_head_more, null)
				,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		setAnimationStyle(R.style.Popup_Animation_PushDownUp);
	}
	
	@Override
	public void init() {
		
	}

	@Override
	public void initViews() {
		mBtnShare=(Button) findViewById(R.id.common_popupwindows_head_share);
		mBtnColl=(Button) findViewById(R.id.common_popupwindows_head_collection);
	}

	@Override
	public void initEvents() {
		mBtnShare.setOnClickListener(this);
		mBtnColl.setOnClickListener(this);
	}

	/**
	 * This can only hide the button; passing true does not show it again once it has been hidden.
	 */
	public void setShowCollBtn(boolean ifshow){
		if(!ifshow)
			mBtnColl.setVisibility(View.GONE);
	}
	
	/**
	 * 0 shows "收藏" on blue, 1 shows "取消收藏" on pink, and any other value leaves the button
	 * unchanged.
	 */
	public void setIfColl(int ifcoll){
		if(ifcoll==0){
			mBtnColl.setText("收藏");
			mBtnColl.setBackgroundResource(R.drawable.btn_blue);
		}else if(ifcoll==1){
			mBtnColl.setText("取消收藏");
			mBtnColl.setBackgroundResource(R.drawable.btn_pink);
		}
		
	}
	
	public onPopupWindowItemClickListener mOnPopupWindowItemClickListener;
	
	public interface onPopupWindowItemClickListener{
		public void onShareBtnClick();
		public void onCollBtnClick();
	}
	
	public void setOnPopupWindowItemClickListener(onPopupWindowItemClickListener listener){
		this.mOnPopupWindowItemClickListener=listener;
	}

	/**
	 * If no listener has been set, clicks are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_popupwindows_head_share:
			if(mOnPopupWindowItemClickListener!=null)
				mOnPopupWindowItemClickListener.onShareBtnClick();
			break;
		case R.id.common_popupwindows_head_collection:
			if(mOnPopupWindowItemClickListener!=null)
				mOnPopupWindowItemClickListener.onCollBtnClick();
			break;
		default:
			break;
		}
	}
}
