/*
 * Backs a list of articles mixed with colored section headers, choosing a layout per row from the
 * article's type. getView inflates or reuses a row, binds text and collection state, and starts an
 * image load that is ignored once the row shows another URL. Taps on a row open the detail screen,
 * while taps on the collection badge go to collectionPlace. collectionPlace adds or removes a
 * collection through the shared PushToNet and, on success, updates both the badge and the Article,
 * so later rebinding shows the same state.
 */
package com.dalderel.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dalderel.BaseActivity;
import com.dalderel.BaseApplication;
import com.dalderel.activity.LoginActivity;
import com.dalderel.activity.RomanticStrategyActivity;
import com.dalderel.entity.Article;
import com.dalderel.util.UrlUtils;
import com.dalderel.util.db.PushToNet;
import com.dalderel.view.HandyTextView;
import com.mx.jalroria.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class ArticleAdapter extends BaseAdapter implements View.OnClickListener {

	private Context mContext;
	private List<Article> mArticleData;

	/**
	 * Android requires view types in the range 0 to getViewTypeCount() - 1, so these two values
	 * must stay 0 and 1.
	 */
	private final int TYPE_HEAD = 1;//头
	private final int TYPE_ARTICLE = 0;//文章
	/**
	 * Created on the first collection tap and reused after that.
	 */
	private PushToNet mColl;
	private BaseApplication mApplication;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayImageOptions;

	public ArticleAdapter(Context context, List<Article> articleData, ImageLoader imageLoader) {
		mContext = context;
		mApplication = BaseApplication.getInstance();
		mArticleData = articleData;
		mImageLoader = imageLoader;
		// Memory and disk caching let a row that scrolls back into view get its image without
		// downloading it again.
		mDisplayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
	}

	@Override
	public int getCount() {
		return mArticleData.size();
	}

	@Override
	public Object getItem(int position) {
		return mArticleData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {

		// Any type string ending in "1" is a header, so both "1" and "11" pick TYPE_HEAD, and
		// every other value is an article.
		return mArticleData.get(position).getType().endsWith("1") ? TYPE_HEAD : TYPE_ARTICLE;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		ViewHolderHead holderHead = null;
		int type = getItemViewType(position);

		// A new row gets a layout and holder of its own type. A recycled row keeps the holder
		// stored in its tag, which matches the type because the list reuses views only within the
		// same view type.
		if (convertView == null) {
			switch (type) {
			case TYPE_ARTICLE:
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_article, parent, false);
				holder.mAllItem = (RelativeLayout) convertView.findViewById(R.id.list_item_article_all);
				holder.mProgressBar = (ProgressBar) convertView.findViewById(R.id.list_item_article_pb);
				holder.mImage = (ImageView) convertView.findViewById(R.id.list_item_article_img);
				holder.mName = (HandyTextView) convertView.findViewById(R.id.list_item_article_name);
				holder.mInfo = (HandyTextView) convertView.findViewById(R.id.list_item_article_info);
				holder.mCollBg = (RelativeLayout) convertView.findViewById(R.id.list_item_article_bg_collection);
				holder.mCollNum = (HandyTextView) convertView.findViewById(R.id.list_item_article_collection_num);
				convertView.setTag(holder);
				break;

			case TYPE_HEAD:
				holderHead = new ViewHolderHead();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_article_head, parent, false);
				holderHead.mName = (HandyTextView) convertView.findViewById(R.id.list_item_article_head_name);
				holderHead.mAll = (RelativeLayout) convertView.findViewById(R.id.list_item_article_head_all);
				holderHead.mNum = (HandyTextView) convertView.findViewById(R.id.list_item_article_head_num);
				holderHead.mColorRl = (LinearLayout) convertView.findViewById(R.id.list_item_article_head_color);
				convertView.setTag(holderHead);
				break;
			}

		} else {
			switch (type) {
			case TYPE_ARTICLE:
				holder = (ViewHolder) convertView.getTag();
				break;

			case TYPE_HEAD:
				holderHead = (ViewHolderHead) convertView.getTag();
				break;
			}
		}
		switch (type) {
		case TYPE_ARTICLE:

			holder.mName.setText(mArticleData.get(position).getArticleTitle());
			holder.mInfo.setText(mArticleData.get(position).getPlaceName());
			holder.mCollNum.setText("" + mArticleData.get(position).getCollectionCount());
			if (mArticleData.get(position).getIfCollection() == 1) {
				holder.mCollBg.setBackgroundResource(R.drawable.ico_collection2);
				holder.mCollNum.setTextColor(mContext.getResources().getColor(R.color.mx_blue));

			} else {
				holder.mCollBg.setBackgroundResource(R.drawable.ico_collection);
				holder.mCollNum.setTextColor(mContext.getResources().getColor(R.color.white));
			}

			// The position tags let the shared onClick find the article, since one listener serves
			// every row.
			holder.mCollBg.setTag(position);
			holder.mAllItem.setTag(position);
			holder.mCollBg.setOnClickListener(this);
			holder.mAllItem.setOnClickListener(this);
			showImage(holder, position);
			break;

		case TYPE_HEAD:
			holderHead.mName.setText(mArticleData.get(position).getArticleIntro());
			holderHead.mNum.setText(mArticleData.get(position).getArticleTitle());
			// The stored color has no '#', so "FF8800" becomes "#FF8800". It must be 6 or 8 hex
			// digits, as parseColor accepts only #RRGGBB or #AARRGGBB.
			holderHead.mNum.setTextColor(Color.parseColor("#" + mArticleData.get(position).getBackGroundRgb()));
			holderHead.mColorRl.setBackgroundColor(Color.parseColor("#" + mArticleData.get(position).getBackGroundRgb()));

			break;
		}

		return convertView;
	}

	private void showImage(final ViewHolder holder, int position) {
		// Clearing the bitmap and progress first keeps a reused row from showing the previous
		// article's picture while the new one loads.
		holder.mImage.setImageBitmap(null);
		holder.mProgressBar.setProgress(0);
		// The context must be a BaseActivity, because the image URL is sized to its screen width.
		// The row is tagged with its URL, so a load for the row's previous article is dropped.
		holder.mImage.setTag(UrlUtils.getCustomImgUrl(mArticleData.get(position).getIndexImage(), ((BaseActivity)mContext).mScreenWidth));
		mImageLoader.loadImage((String) holder.mImage.getTag(),
				null, mDisplayImageOptions, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						if (imageUri.equals(holder.mImage.getTag())) {
							holder.mImage.setImageBitmap(loadedImage);
						}
					}
				}, new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view, int current, int total) {
						if (imageUri.equals(holder.mImage.getTag())) {
							// Reports percent loaded, so 512 of 2048 bytes shows 25.
							holder.mProgressBar.setProgress(current * 100 / total);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Both clickable views carry their row position as an Integer tag set in getView.
		int position = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.list_item_article_bg_collection://收藏点击
			collectionPlace(v, position);
			break;

		// Any other tagged view is the whole row. It opens the detail screen with uuidtype 1 and
		// the current collection flag.
		default:
			Intent intent = new Intent(mContext, RomanticStrategyActivity.class);
			intent.putExtra("uuid", mArticleData.get(position).getUuid());
			intent.putExtra("position", position);
			intent.putExtra("uuidtype", 1);
			intent.putExtra("coll", mArticleData.get(position).getIfCollection());
			mContext.startActivity(intent);

			break;
		}

	}

	private void collectionPlace(final View v, final int position) {
		// A user counts as logged in only when the UUID is non-null and non-empty. Otherwise the
		// tap opens LoginActivity instead.
		if (mApplication.mUserUuid != null && !"".equals(mApplication.mUserUuid)) {//已经登陆
			if (mArticleData.get(position).getIfCollection() == 0) {//没有收藏
				// The badge stays unclickable until the callback runs, so one request is in flight
				// per badge. Both outcomes make it clickable again.
				v.setClickable(false);
				v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.big_small));
				if (mColl == null) {
					mColl = new PushToNet(mContext);
				}
				// The listener is replaced before each request, so the callback uses this tap's
				// view and position.
				mColl.setCollectionListener(new PushToNet.CollectionListener() {

					@Override
					public void onCollection(boolean ifCollection) {
						if (ifCollection) {
							((BaseActivity) mContext).showCustomToast("收藏成功~");
							// The new count is one more than the stored one, so 5 becomes 6. The
							// label is found inside the tapped badge view.
							int num = mArticleData.get(position).getCollectionCount() + 1;
							HandyTextView htv = (HandyTextView) v.findViewById(R.id.list_item_article_collection_num);
							htv.setText("" + num);
							v.setBackgroundResource(R.drawable.ico_collection2);
							v.setClickable(true);
							mArticleData.get(position).setIfCollection(1);
							mArticleData.get(position).setCollectionCount(num);
							// Marks collection data as changed in the application-wide state.
							mApplication.ifRefreshCollection = true;
						} else {
							((BaseActivity) mContext).showCustomToast("收藏失败~");
							v.setClickable(true);
						}

					}
				});
				mColl.PushToCloudDB(mArticleData.get(position).getPlaceUuid(), mArticleData.get(position).getUuid(), mApplication.mUserUuid);

			} else {//已经收藏
				v.setClickable(false);
				v.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.big_small));
				if (mColl == null) {
					mColl = new PushToNet(mContext);
				}
				mColl.setCollectionListener(new PushToNet.CollectionListener() {
					@Override
					public void onCollection(boolean ifCollection) {
						if (ifCollection) {
							// Removing lowers the count by one, so 5 becomes 4, and resets the
							// flag to 0.
							int num = mArticleData.get(position).getCollectionCount() - 1;
							HandyTextView htv = (HandyTextView) v.findViewById(R.id.list_item_article_collection_num);
							htv.setText("" + num);
							mArticleData.get(position).setIfCollection(0);
							mArticleData.get(position).setCollectionCount(num);
							v.setBackgroundResource(R.drawable.ico_collection);
							mApplication.ifRefreshCollection = true;
							v.setClickable(true);
						} else {
							v.setClickable(true);
						}

					}
				});
				mColl.DelCollection(mArticleData.get(position).getPlaceUuid(), mArticleData.get(position).getUuid(), mApplication.mUserUuid);
			}
		} else {//没登陆
			Intent thisIntent = new Intent(mContext, LoginActivity.class);
			mContext.startActivity(thisIntent);
		}

	}

	/**
	 * Holds the child views found once at inflation, so rebinding needs no further lookups.
	 */
	public static class ViewHolder {
		public ProgressBar mProgressBar;
		public ImageView mImage;
		public HandyTextView mName;
		public HandyTextView mInfo;
		public RelativeLayout mCollBg;
		public HandyTextView mCollNum;
		public RelativeLayout mAllItem;
	}

	public static class ViewHolderHead {
		public HandyTextView mName;
		public RelativeLayout mAll;
		public HandyTextView mNum;
		public LinearLayout mColorRl;
	}

}
