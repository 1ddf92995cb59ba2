/*
 * Adapts a list of Action items to recycled list rows with an image, a title, a place and a
 * status. The status text comes from the start and end times. Images load through the shared
 * ImageLoader, with a per-row progress bar. A URL tag makes sure a recycled row shows only its own
 * image. A click on a row opens ActionInfoActivity with that action's uuid.
 */
package com.dalderel.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalderel.activity.ActionInfoActivity;
import com.dalderel.entity.Action;
import com.dalderel.util.DateUtils;
import com.dalderel.util.UrlUtils;
import com.mx.jalroria.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * 活动列表: 图片, 名称, 地点和状态; 点一行打开活动详情。
 */
public class ActionAdapter extends BaseAdapter implements View.OnClickListener {

	private Context mContext;
	/**
	 * The caller's list is read directly, so a change to it shows after notifyDataSetChanged.
	 */
	private List<Action> mData;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayImageOptions;

	public ActionAdapter(Context context, List<Action> data, ImageLoader imageLoader) {
		mContext = context;
		mData = data;
		mImageLoader = imageLoader;
		// Images are cached in memory and on disc, so a row scrolled back into view does not
		// download again.
		mDisplayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Views and listeners are set up once per new row; a recycled row reuses its holder from
		// the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_action, parent, false);
			holder = new ViewHolder();
			holder.mImage = (ImageView) convertView.findViewById(R.id.list_item_action_image);
			holder.mProgressBar = (ProgressBar) convertView.findViewById(R.id.list_item_action_pb);
			holder.mName = (TextView) convertView.findViewById(R.id.list_item_action_name);
			holder.mPlaceName = (TextView) convertView.findViewById(R.id.list_item_action_placename);
			holder.mStatus = (TextView) convertView.findViewById(R.id.list_item_action_status);
			convertView.setTag(holder);
			// One listener serves every row; it finds the row's data through the holder's
			// mPosition.
			convertView.setOnClickListener(this);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Action action = mData.get(position);
		// Stored on each bind, because a recycled row moves to a new position.
		holder.mPosition = position;
		holder.mName.setText(action.getTitle());
		holder.mPlaceName.setText(action.getPlaceName());
		holder.mStatus.setText(DateUtils.ifOutOfTime(action.getStartTime(), action.getEndTime()));

		// 图片按屏幕宽度取; 行被复用时只显示这一行的图片
		final String url = UrlUtils.getCustomImgUrl(action.getIndexImage(), mContext);
		// Clearing the image stops a recycled row from briefly showing the previous row's picture.
		holder.mImage.setImageBitmap(null);
		// The URL tag records which image this row currently wants; the load callback checks it.
		holder.mImage.setTag(url);
		holder.mProgressBar.setProgress(0);
		// The image is loaded without a target view, so the listener sets the bitmap itself.
		mImageLoader.loadImage(url, null, mDisplayImageOptions, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				// A load that finishes after the row was rebound to another URL is dropped.
				if (url.equals(holder.mImage.getTag())) {
					holder.mImage.setImageBitmap(loadedImage);
				}
			}
		}, new ImageLoadingProgressListener() {
			@Override
			public void onProgressUpdate(String imageUri, View view, int current, int total) {
				// Progress is shown as a percentage; for example, 512 of 2048 bytes sets it to 25.
				holder.mProgressBar.setProgress(current * 100 / total);
			}
		});
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// uuidtype 1: uuid 是活动的
		Intent intent = new Intent(mContext, ActionInfoActivity.class);
		// Reads the position from the clicked row's holder, so it matches whatever row is bound
		// now.
		intent.putExtra("uuid", mData.get(((ViewHolder) v.getTag()).mPosition).getUuid());
		intent.putExtra("uuidtype", 1);
		mContext.startActivity(intent);
	}

	/**
	 * Caches a row's child views and its current position in the row's tag.
	 */
	private static class ViewHolder {
		ImageView mImage;
		ProgressBar mProgressBar;
		TextView mName;
		TextView mPlaceName;
		TextView mStatus;
		int mPosition;
	}
}
