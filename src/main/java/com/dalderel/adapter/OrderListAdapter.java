/*
 * Binds a list of OrderWithAction records to list rows, showing name, quantity, total price, a
 * paid or unpaid label and a picture fetched through the shared ImageLoader. A tap opens one of
 * two screens, chosen by the type given at construction, and passes the row's record in a Bundle
 * under "data". A long press asks for confirmation and then deletes the order. The delete runs its
 * network call on a new thread, and when the returned status is "0" it posts the record to
 * mHandler, which removes it from mData and refreshes the list. mData is the caller's list, and
 * this adapter changes it only inside that handler.
 */
package com.dalderel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalderel.BaseDialog;
import com.dalderel.activity.ActionInfoToPayActivity;
import com.dalderel.activity.NoteActivity;
import com.dalderel.entity.OrderWithAction;
import com.dalderel.json.GetStatusJson;
import com.dalderel.util.DisplayUtil;
import com.dalderel.util.UrlUtils;
import com.dalderel.util.http.HttpGetInputStream;
import com.mx.jalroria.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class OrderListAdapter extends BaseAdapter{
	
	private Context mContext;
	private List<OrderWithAction> mData;
	/**
	 * Selects what a tap opens: 1 opens ActionInfoToPayActivity, 2 opens NoteActivity, and any
	 * other value makes taps do nothing.
	 */
	private int type;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayImageOptions;
	/**
	 * Together with mHeight, this is 100 by 80 dp converted to pixels and passed to
	 * UrlUtils.getCustomImgUrl to request a picture of that size.
	 */
	private int mWidth;
	private int mHeight;
	/**
	 * Holds the most recently shown confirmation dialog; each long press replaces it.
	 */
	private BaseDialog mDialog;
	
	public OrderListAdapter(Context mContext,List<OrderWithAction> mData,int type){
		this.mContext=mContext;
		this.mData=mData;
		this.type=type;
		
		this.mImageLoader=ImageLoader.getInstance();
		mDisplayImageOptions=new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
		mWidth=DisplayUtil.dip2px(mContext, 100);
		mHeight=DisplayUtil.dip2px(mContext,80);
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids shift once an order before it is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// A row is inflated only when there is no recycled view; otherwise its ViewHolder is read
		// back from the view's tag.
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.list_item_order, parent, false);
			holder=new ViewHolder();
			
			holder.name=(TextView) convertView.findViewById(R.id.item_order_ordername);
			holder.status=(TextView) convertView.findViewById(R.id.item_order_status);
			holder.num=(TextView) convertView.findViewById(R.id.item_order_ordernumber);
			holder.price=(TextView) convertView.findViewById(R.id.item_order_totalprice);
			holder.ll=(LinearLayout) convertView.findViewById(R.id.item_order_ll);
			holder.mImg=(ImageView) convertView.findViewById(R.id.list_order_head_img);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		holder.name.setText(mData.get(position).getActionOrder().getOrderName());
		holder.num.setText("数量:"+mData.get(position).getActionOrder().getTotalNum());
		holder.price.setText("总价"+mData.get(position).getActionOrder().getTotalPrice()+"元");
		showImage(holder, position);
		// Rows alternate in colour: even positions are white and odd ones are mx_dark, so position
		// 3 is dark.
		if(position%2==0)
			holder.ll.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		else
			holder.ll.setBackgroundColor(mContext.getResources().getColor(R.color.mx_dark));
		// A state ending in "pay0" is shown as unpaid, and any other state as paid.
		if(mData.get(position).getActionOrder().getOrderState().endsWith("pay0")){
			holder.status.setText("未付款");
		}else{
			holder.status.setText("已付款");
		}
		holder.ll.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// The pressed order, as rows may move before the dialog is confirmed
				final OrderWithAction order=mData.get(position);
				// Confirm starts delOrder for the captured order and then dismisses; cancel only
				// closes the dialog.
				mDialog=BaseDialog.getDialog(mContext, "提示","要删除这个订单吗?","确认",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						delOrder(order);
						dialog.dismiss();
					}
				}, "取消", new DialogInterface.OnClickListener(){
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				
				mDialog.show();
				// Returning true consumes the press, so lifting the finger does not also deliver
				// the click set below.
				return true;
			}
		});
		holder.ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(type==1){//待付款
					Intent intent=new Intent();
					intent.setClass(mContext, ActionInfoToPayActivity.class);
					
					Bundle mBundle=new Bundle();
					// The whole record travels as a Serializable under the key "data", so the
					// opened screen must read that same key.
					mBundle.putSerializable("data",mData.get(position));
					intent.putExtras(mBundle);
					
					mContext.startActivity(intent);
				}else if(type==2){
					Intent intent=new Intent();
					intent.setClass(mContext, NoteActivity.class);
					
					Bundle mBundle=new Bundle();
					mBundle.putSerializable("data", mData.get(position));
					intent.putExtras(mBundle);
					
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;
	}
	
	private void showImage(final ViewHolder holder,final int position){
		// Clearing first keeps a recycled row from showing the previous order's picture while the
		// new one loads.
		holder.mImg.setImageBitmap(null);
		final String imgurl=UrlUtils.getCustomImgUrl(mData.get(position).getAction().getIndexImage(), mWidth, mHeight);
		// A late picture of the order the row showed before is not set
		holder.mImg.setTag(imgurl);
		// A null target size is passed and no view is given, so the bitmap is placed only by the
		// listener below.
		mImageLoader.loadImage(imgurl, null,mDisplayImageOptions, new SimpleImageLoadingListener(){
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				if(imgurl.equals(holder.mImg.getTag()))
					holder.mImg.setImageBitmap(loadedImage);
			}
		});
	}
	
	/**
	 * Caches each inflated row's child views so getView does not search for them again on every
	 * bind.
	 */
	static class ViewHolder{
		private TextView name;
		private TextView status;
		private TextView num;
		private TextView price;
		private LinearLayout ll;
		private ImageView mImg;
	}
	
	// removes the deleted order from the list on the UI thread
	@SuppressLint("HandlerLeak")
	private Handler mHandler=new Handler(){
		
		// Runs on the looper of the thread that built the adapter, so the list is only changed
		// there. msg.obj is the order the delete was started for; its position may have moved.
		public void handleMessage(Message msg){
			// 1 is the only code sent, and it comes from delOrder after a successful delete.
			switch (msg.what){
			case 1:
				// remove(Object) drops the first entry equal to the record; if it is already gone,
				// the list is unchanged but still refreshed.
				mData.remove(msg.obj);
				notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Works off the UI thread. A result that is null or not "0", or any exception (which is only
	 * printed), leaves the row in place.
	 */
	private void delOrder(final OrderWithAction order){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					String result=GetStatusJson.getStatusJson(HttpGetInputStream.delActionOrder(order.getActionOrder().getUuid()));
					
					if(result!=null&&result.equals("0")){
						Message msg=new Message();
						msg.what=1;
						msg.obj=order;
						// Hands the order to the adapter's own thread, because this worker thread
						// must not change mData or the views.
						mHandler.sendMessage(msg);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}).start();
	}
}
