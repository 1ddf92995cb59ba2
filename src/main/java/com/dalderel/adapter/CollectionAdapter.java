/*
 * Lists the user's collected places in rows that scroll sideways to reveal a delete button. On
 * release, a touch listener snaps each row fully open or closed. Tapping the row content opens the
 * place's detail screen. Tapping the button asks the server to delete the collection, and the
 * place leaves the list only after success. Each holder remembers which Place it last showed, so a
 * recycled row can be closed before it is rebound.
 */
package com.dalderel.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalderel.BaseApplication;
import com.dalderel.activity.RomanticStrategyActivity;
import com.dalderel.entity.Place;
import com.dalderel.util.DisplayUtil;
import com.dalderel.util.UrlUtils;
import com.dalderel.util.db.PushToNet;
import com.mx.jalroria.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class CollectionAdapter extends BaseAdapter implements View.OnClickListener {
	private List<Place> mData;
	private Context mContext;
	private int mScreenWidth;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayImageOptions;
	private int mWidth;
	private int mHeight;

	public CollectionAdapter(Context mContext, int mScreenWidth, List<Place> mData, ImageLoader imageLoader) {
		super();
		this.mContext = mContext;
		this.mScreenWidth = mScreenWidth;
		this.mData = mData;
		mImageLoader = imageLoader;
		mDisplayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
		// Thumbnail size requested from the image server, 100 by 80 dp converted to pixels once
		// for all rows.
		mWidth = DisplayUtil.dip2px(mContext, Float.valueOf("100"));
		mHeight = DisplayUtil.dip2px(mContext, Float.valueOf("80"));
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_collection, parent, false);

			holder = new ViewHolder();

			holder.item_place_hsv = (HorizontalScrollView) convertView.findViewById(R.id.list_item_hsv);
			holder.item_head_img = (ImageView) convertView.findViewById(R.id.list_item_collection_head_img);
			holder.item_place_address = (TextView) convertView.findViewById(R.id.list_item_collection_address);
			holder.item_place_name = (TextView) convertView.findViewById(R.id.list_item_collection_name);
			holder.item_gps_distance = (TextView) convertView.findViewById(R.id.list_item_collection_distance);
			holder.item_place_price = (TextView) convertView.findViewById(R.id.list_item_collection_price);
			holder.item_place_collect = (Button) convertView.findViewById(R.id.list_item_collection_btn_collect);
			holder.item_place_list = (LinearLayout) convertView.findViewById(R.id.list_item_collection_ll);
			ViewGroup.LayoutParams lp = holder.item_place_list.getLayoutParams();
			// Setting the content width to the screen width means the content alone fills the row,
			// and anything after it in the scroll view is reached only by scrolling.
			lp.width = mScreenWidth;

			convertView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent e) {
					// Only the up event is consumed. Down and move return false and are left to
					// normal handling, so the scroll view can still follow the finger.
					boolean isChange = false;
					switch (e.getAction()) {
					case MotionEvent.ACTION_UP:// 捕获Touch抬起事件      
						ViewHolder viewHolder = (ViewHolder) v.getTag();
						int scrollX = viewHolder.item_place_hsv.getScrollX();
						int actionW = viewHolder.item_place_collect.getWidth();
						// The row snaps to whichever side is nearer. With a 200 px button, a
						// scroll of 90 is below 100 and closes, while a scroll of 120 opens to
						// 200.
						if (scrollX < (actionW / 2)) {
							viewHolder.item_place_hsv.smoothScrollTo(0, 0);
						} else {
							viewHolder.item_place_hsv.smoothScrollTo(actionW, 0);
						}
						// This rebinds visible rows. Rows rebound to their own place keep their
						// scroll, by the check below.
						notifyDataSetChanged();
						isChange = true;
						break;
					case MotionEvent.ACTION_DOWN:
						break;
					case MotionEvent.ACTION_MOVE:
						break;
					}
					return isChange;
				}
			});
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A recycled row may still be scrolled open from another place, so it is closed before
		// rebinding. A row rebound to its own place stays as the user swiped it.
		if (holder.item_place_hsv.getScrollX() != 0 && holder.item_place != mData.get(position)) {
			holder.item_place_hsv.scrollTo(0, 0);
		}
		holder.item_place = mData.get(position);
		// Rows alternate backgrounds: even positions are white and odd positions are dark.
		if (position % 2 == 0) {
			holder.item_place_hsv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		} else {
			holder.item_place_hsv.setBackgroundColor(mContext.getResources().getColor(R.color.mx_dark));
		}
		holder.item_place_name.setText(mData.get(position).getPlaceName());
		holder.item_place_address.setText(mData.get(position).getDetailAdress());
		holder.item_place_price.setText("人均:" + mData.get(position).getPayRank() + "元");
		// A place with no distance hides the label rather than showing an empty "KM".
		if (mData.get(position).getDistance() != null) {
			holder.item_gps_distance.setVisibility(View.VISIBLE);
			holder.item_gps_distance.setText(mData.get(position).getDistance() + "KM");

		} else {
			holder.item_gps_distance.setVisibility(View.GONE);
		}
		holder.item_head_img.setImageBitmap(null);
		showImage(holder, position);

		// The position tags let the shared onClick know which place was tapped.
		holder.item_place_collect.setTag(position);
		holder.item_place_list.setTag(position);
		holder.item_place_collect.setOnClickListener(this);
		holder.item_place_list.setOnClickListener(this);
		return convertView;
	}

	private void showImage(final ViewHolder holder, int position) {
		holder.item_head_img.setImageBitmap(null);
		// Shown through the row's view, so a recycled row gets no late thumbnail of its former place.
		mImageLoader.displayImage(UrlUtils.getCustomImgUrl(mData.get(position).getIcoImageUrl(), mWidth, mHeight), holder.item_head_img, mDisplayImageOptions, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				holder.item_head_img.setImageBitmap(loadedImage);
			}
		});
	}

	static class ViewHolder {
		public TextView item_place_name;
		public ImageView item_head_img;
		public TextView item_place_address;
		public TextView item_place_price;
		public TextView item_gps_distance;
		public Button item_place_collect;
		public LinearLayout item_place_list;
		public HorizontalScrollView item_place_hsv;
		public Place item_place;
	}

	@Override
	public void onClick(View v) {
		final int position = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.list_item_collection_btn_collect:
			final Place place = mData.get(position);
			// The collection is deleted by the place UUID, the article UUID and the logged-in
			// user.
			final String delUuid = mData.get(position).getUuid();
			// The article UUID is the part after the first ASCII ';' or full-width '；' in the
			// article name. "name;abc" gives "abc", so the name must contain a separator.
			final String articleUuid = mData.get(position).getArticleName().split(";|；")[1];
			
			// A fresh PushToNet per tap keeps each deletion's callback tied to its own place.
			PushToNet pushToCollection = new PushToNet(mContext);
			pushToCollection.setCollectionListener(new PushToNet.CollectionListener() {
				@Override
				public void onCollection(boolean ifCollection) {
				    if(ifCollection){
				    	// The row is removed only after the server confirms. The place is the one
				    	// tapped, wherever earlier removals have moved it.
				    	mData.remove(place);
				    	notifyDataSetChanged();
				    }

				}
			});
			pushToCollection.DelCollection(delUuid, articleUuid, BaseApplication.getInstance().mUserUuid);
			
			break;

		case R.id.list_item_collection_ll:
			Intent intent = new Intent(mContext, RomanticStrategyActivity.class);
			intent.putExtra("uuid", mData.get(position).getUuid());
			// uuidtype 2 marks the UUID as a place, whereas the article list sends 1.
			intent.putExtra("uuidtype", 2);
			mContext.startActivity(intent);
			break;
		}
	}
}
