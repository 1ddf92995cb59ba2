/*
 * Shows a list of comments, each with the author's name, time, text and a round avatar. Rows are
 * reused through a holder kept in the view tag, and each avatar loads asynchronously through the
 * shared ImageLoader.
 */
package com.dalderel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalderel.Const;
import com.dalderel.entity.Comment;
import com.dalderel.util.UrlUtils;
import com.dalderel.view.CircularImage;
import com.mx.jalroria.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

	private List<Comment> mData;
	private Context mContext;
	private DisplayImageOptions mDisplayImageOptionsHead;
	private ImageLoader mImageLoader;

	public CommentAdapter(Context context, List<Comment> data, ImageLoader mImageLoader) {
		mContext = context;
		mData = data;
		this.mImageLoader = mImageLoader;
		// Memory and disk caching mean an author with many comments has their avatar fetched once.
		mDisplayImageOptionsHead = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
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
		ViewHolder holder;
		// Only a newly inflated row looks up its child views. A recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.include_comment, parent, false);
			holder.mHead = (CircularImage) convertView.findViewById(R.id.comment_head);
			holder.mTime = (TextView) convertView.findViewById(R.id.comment_time);
			holder.mComment = (TextView) convertView.findViewById(R.id.comment_commment);
			holder.mName = (TextView) convertView.findViewById(R.id.comment_name);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mComment.setText(mData.get(position).getComment());
		holder.mTime.setText(mData.get(position).getInsertTime());
		holder.mName.setText(mData.get(position).getUserName());
		// The avatar path becomes a full URL by prefixing Const.imghost. The bitmap is set only
		// when the load callback runs, and only if the row still shows this URL: a recycled row
		// is cleared and tagged with its new one.
		holder.mHead.setImageBitmap(null);
		holder.mHead.setTag(Const.imghost+UrlUtils.getImgUrl(mData.get(position).getUserHeadImage()));
		mImageLoader.loadImage((String) holder.mHead.getTag(), null, mDisplayImageOptionsHead,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						if (imageUri.equals(holder.mHead.getTag())) {
							holder.mHead.setImageBitmap(loadedImage);
						}
					}
				});

		return convertView;
	}

	/**
	 * Caches the four child views of one comment row between rebinds.
	 */
	private static class ViewHolder {
		public CircularImage mHead;
		public TextView mName;
		public TextView mTime;
		public TextView mComment;

	}

}
