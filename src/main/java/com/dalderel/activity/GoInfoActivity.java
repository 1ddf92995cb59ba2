/*
 * Shows recommended places one at a time, chosen by the device's position, the type extra and the
 * money extra. initEvents registers mLocationResult with the application, and startGetData starts
 * the shared location client. The callback stops the client and, when neither coordinate is zero,
 * fetches the list in a background task whose result becomes mList and is shown at index mNum. The
 * change button fades the view, advances mNum round the list, then clears and refills every field.
 * Other taps open the current place's details, full comments, dialer or map, and onDestroy
 * unregisters the callback only while it is still this screen's.
 */
package com.dalderel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.gitonway.lee.niftynotification.lib.Effects;
import com.gitonway.lee.niftynotification.lib.NiftyNotificationView;
import com.dalderel.BaseActivity;
import com.dalderel.BaseApplication;
import com.dalderel.Const;
import com.dalderel.entity.Comment;
import com.dalderel.entity.RomanticStrategy;
import com.dalderel.json.GetGoInfo;
import com.dalderel.util.Distance;
import com.dalderel.util.UrlUtils;
import com.dalderel.util.http.HttpGetInputStream;
import com.dalderel.view.CircularImage;
import com.dalderel.view.HandyItemLayout;
import com.mx.jalroria.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

public class GoInfoActivity extends BaseActivity implements View.OnClickListener {
	private HandyItemLayout mPrice, mTime, mTel, mAddr;
	private TextView mName, mWantGo, mDistance, mRomanticStrategy,
			mNoComment, mMoreComment;
	private LinearLayout mCommentLL;
	private ImageView mImg, mChange, mBack;
	private RelativeLayout mBg;
	/**
	 * One of EAT, PLAY or Action, or -1 when the extra is absent. It is passed to the fetch, and
	 * Action switches the strategy link to the activity screen.
	 */
	private int type;
	private ScrollView mScrollView;

	private ProgressBar mProgressBar;

	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayImageOptions;

	/**
	 * Price level from the money extra, 100 when absent, sent with the position to pick places.
	 */
	private int price;

	/**
	 * Null until the fetch succeeds, and onClick ignores every tap except back while it is null.
	 */
	private List<RomanticStrategy> mList;

	/**
	 * Filled by the location callback, then used both for the fetch and for each place's distance.
	 */
	private double latitude;
	private double longitude;

	private LocationClient mLocClient;
	private mLoactionImp mLocationResult;
	public static final int EAT = 1;
	public static final int PLAY = 2;
	public static final int Action = 3;
	/**
	 * Index of the place on screen, kept inside the list by wrapping round.
	 */
	private int mNum = 0;

	/**
	 * Lets the only-N-places notice show once per screen.
	 */
	private boolean ifShwoToast = true;

	private LayoutInflater mInflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_goinfo);
		Intent intent = this.getIntent();
		type = intent.getIntExtra("type", -1);
		price = intent.getIntExtra("money", 100);

		initViews();
		initEvents();
		init();
	}

	@Override
	protected void initViews() {
		mImageLoader = ImageLoader.getInstance();
		mInflater = getLayoutInflater();
		// The same caching options serve the place image and every comment head.
		mDisplayImageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true).build();
		mProgressBar = (ProgressBar) findViewById(R.id.goinfo_pb);
		mImg = (ImageView) findViewById(R.id.goinfo_img);
		mName = (TextView) findViewById(R.id.goinfo_name);
		mWantGo = (TextView) findViewById(R.id.goinfo_wantgo);
		mDistance = (TextView) findViewById(R.id.goinfo_distance);
		mRomanticStrategy = (TextView) findViewById(R.id.goinfo_romantic_strategy);

		mNoComment = (TextView) findViewById(R.id.goinfo_nocomment);
		mMoreComment = (TextView) findViewById(R.id.goinfo_more_comment);
		mCommentLL = (LinearLayout) findViewById(R.id.goinfo_comment);

		mPrice = (HandyItemLayout) findViewById(R.id.popupwindows_placeinfo_avgprice);
		mTime = (HandyItemLayout) findViewById(R.id.popupwindows_placeinfo_opentime);
		mTel = (HandyItemLayout) findViewById(R.id.popupwindows_placeinfo_tel);
		mAddr = (HandyItemLayout) findViewById(R.id.popupwindows_placeinfo_addr);

		mChange = (ImageView) findViewById(R.id.goinfo_change);
		mBack = (ImageView) findViewById(R.id.goinfo_back);
		mNoComment = (TextView) findViewById(R.id.goinfo_nocomment);
		mBg = (RelativeLayout) findViewById(R.id.goinfo_loading);
		mScrollView = (ScrollView) findViewById(R.id.goinfo_sv);

	}

	@Override
	protected void initEvents() {
		mLocClient = BaseApplication.getInstance().mLocationClient;
		// The application hands location results to whatever interface it holds, so this screen
		// receives them. Keeping its own reference lets onDestroy check that it is still the one
		// registered.
		BaseApplication.getInstance().mLocationResultInterface = mLocationResult = new mLoactionImp();
		mRomanticStrategy.setOnClickListener(this);
		mMoreComment.setOnClickListener(this);
		mTel.setOnClickListener(this);
		mAddr.setOnClickListener(this);
		mChange.setOnClickListener(this);
		mBack.setOnClickListener(this);
	}

	private void init() {
		if (type == Action)
			mRomanticStrategy.setText("活动详情");
		startGetData();
	}

	private void startGetData() {
		// Nothing is fetched here; the place list is requested only once a location reaches
		// mLoactionImp.
		mLocClient.start();
		mLocClient.requestLocation();
	}

	@Override
	public void onClick(View v) {
		// Until the places arrive only the back button acts.
		if (mList == null && v.getId() != R.id.goinfo_back)
			return;
		switch (v.getId()) {
		case R.id.goinfo_change:
			// On the last place the notice gives the count, then the index wraps: with 3 places,
			// mNum 2 becomes 3 % 3 = 0, back to the first.
			if (mNum == mList.size() - 1 && ifShwoToast) {
				NiftyNotificationView
						.build(this, "只有" + mList.size() + "个推荐哦....",
								Effects.thumbSlider, R.id.goinfo_note,
								BaseApplication.getInstance().NiftyCfg)
						.setIcon(R.drawable.ico_logo2).show();
				ifShwoToast = false;
			}
			mNum++;
			mNum %= mList.size();
			if (mNum < mList.size()) {
				showAnim();
			}
			break;
		case R.id.goinfo_romantic_strategy: {
			// Both screens get the current place's uuid with uuidtype 2; only the target screen
			// depends on type.
			if (type == Action) {
				Intent intent = new Intent(this, ActionInfoActivity.class);
				intent.putExtra("uuid", mList.get(mNum).getPlace().getUuid());
				intent.putExtra("uuidtype", 2);
				this.startActivity(intent);
			} else {
				Intent intent = new Intent(this,
						RomanticStrategyActivity.class);
				intent.putExtra("uuid", mList.get(mNum).getPlace().getUuid());
				intent.putExtra("uuidtype", 2);
				this.startActivity(intent);
			}
			break;
		}
		case R.id.goinfo_more_comment: {
			Intent intent2 = new Intent(GoInfoActivity.this,
					CommentActivity.class);
			// CommentActivity reads this uuid to page through all comments of the current place.
			intent2.putExtra("uuid", mList.get(mNum).getPlace().getUuid());
			startActivity(intent2);
			break;
		}
		case R.id.goinfo_back:
			this.finish();
			break;
		case R.id.popupwindows_placeinfo_tel: {
			// Takes the first number when several are listed, splitting on a full-width semicolon,
			// an ASCII semicolon or a space, so "123；456" dials 123. ACTION_DIAL only opens the
			// dialer with the number filled in.
			String telArray[] = mTel.getHTV().toString().split("；|;| ");
			String telphoto = telArray[0];
			Intent intent = new Intent();
			intent.setAction("android.intent.action.DIAL");
			intent.setData(Uri.parse("tel:" + telphoto));
			this.startActivity(intent);
			break;
		}
		case R.id.popupwindows_placeinfo_addr:
			JumpToMap();
			break;
		default:
			break;
		}
	}

	private void showAnim() {
		// Fades the scroll view out over 500 ms. Without fill-after the view returns to full
		// opacity at the end, and by then onAnimationEnd has swapped in the next place's data.
		AnimationSet animSet = new AnimationSet(true);
		animSet.setInterpolator(new DecelerateInterpolator());
		AlphaAnimation animAlpha2Transparent = new AlphaAnimation(1, 0);
		animSet.addAnimation(animAlpha2Transparent);
		animSet.setDuration(500);
		animSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				cleanData();
				showData();
			}
		});
		mScrollView.startAnimation(animSet);
	}

	/**
	 * The map screen gets the current place's coordinates, name and address.
	 */
	private void JumpToMap() {
		Intent intent = new Intent(this, MapActivity.class);
		intent.putExtra("singlePlaceLongitude",
				mList.get(mNum).getPlace().getLongitude());
		intent.putExtra("singlePlaceLatitude",
				mList.get(mNum).getPlace().getLatitude());
		intent.putExtra("placeName", mList.get(mNum).getPlace().getPlaceName());
		intent.putExtra("placeAddress", mList.get(mNum).getPlace()
				.getDetailAdress());
		this.startActivity(intent);
	}

	/**
	 * Must run before showData when switching places. loadComment only adds rows, so without
	 * removeAllViews the comments of earlier places would pile up, and the no-comment label and
	 * more link would stay from the last place.
	 */
	private void cleanData() {
		mImg.setImageDrawable(null);
		mName.setText("");
		mDistance.setText("");
		mPrice.setHTV("");
		mTime.setHTV("");
		mAddr.setHTV("");
		mTel.setHTV("");
		mCommentLL.removeAllViews();
		mNoComment.setVisibility(View.GONE);
		mMoreComment.setVisibility(View.GONE);
	}

	/**
	 * Fills every field from the place at mNum and hides the loading overlay mBg, which matters on
	 * the first call.
	 */
	private void showData() {
		String url = Const.imghost
				+ UrlUtils.getImgUrl(mList.get(mNum).getPlace()
						.getIcoImageUrl());
		// Shown through mImg, so a slower load of an earlier place no longer replaces this one.
		mImageLoader.displayImage(url, mImg, mDisplayImageOptions,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						mImg.setImageBitmap(loadedImage);
					}
				}, new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
						// Progress is a percentage of the total, so 30 of 120 loaded gives 25.
						mProgressBar.setProgress(current * 100 / total);
					}
				});
		mName.setText(mList.get(mNum).getPlace().getPlaceName());
		// Distance between the place and the device's last fix, shown with a KM suffix.
		String distance = Distance
				.GetDistance(mList.get(mNum).getPlace().getLatitude(), mList
						.get(mNum).getPlace().getLongitude(), latitude,
						longitude);
		mDistance.setText("距离我" + distance + "KM");
		mPrice.setHTV("人均消费:" + mList.get(mNum).getPlace().getPayRank() + "元");
		mTime.setHTV(mList.get(mNum).getPlace().getOpenTime());
		mAddr.setHTV(mList.get(mNum).getPlace().getDetailAdress());
		mTel.setHTV(mList.get(mNum).getPlace().getTel());
		loadComment(mList.get(mNum).getComments());
		mBg.setVisibility(View.GONE);
	}

	/**
	 * The parameter hides the field of the same name and holds the place's comments. At most three
	 * rows are shown inline: none shows the no-comment label, five give three rows plus the more
	 * link, and two give two rows with the link left hidden by cleanData. Each head image is
	 * fetched without a target view and set into its own row's CircularImage when it completes.
	 */
	private void loadComment(List<Comment> mList) {
		if (mList.size() == 0) {
			mNoComment.setVisibility(View.VISIBLE);
		} else if (mList.size() > 3) {
			for (int i = 0; i < 3; i++) {
				View mView = mInflater.inflate(R.layout.include_comment, null);
				((TextView) mView.findViewById(R.id.comment_time)).setText(mList.get(i).getInsertTime());
				((TextView) mView.findViewById(R.id.comment_name)).setText(mList.get(i).getUserName());
				((TextView) mView.findViewById(R.id.comment_commment)).setText(mList.get(i).getComment());
				mCommentLL.addView(mView);
				mImageLoader.loadImage(Const.imghost
						+ UrlUtils.getImgUrl(mList.get(i).getUserHeadImage()),
						null, mDisplayImageOptions,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								((CircularImage) mView.findViewById(R.id.comment_head)).setImageBitmap(loadedImage);
							}
						});
			}
			mMoreComment.setVisibility(View.VISIBLE);
			mMoreComment.setOnClickListener(this);

		} else {
			for (int i = 0; i < mList.size(); i++) {
				View mView = mInflater.inflate(R.layout.include_comment, null);
				((TextView) mView.findViewById(R.id.comment_time)).setText(mList.get(i).getInsertTime());
				((TextView) mView.findViewById(R.id.comment_name)).setText(mList.get(i).getUserName());
				((TextView) mView.findViewById(R.id.comment_commment)).setText(mList.get(i).getComment());
				mImageLoader.loadImage(Const.imghost
						+ UrlUtils.getImgUrl(mList.get(i).getUserHeadImage()),
						null, mDisplayImageOptions,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								((CircularImage) mView.findViewById(R.id.comment_head)).setImageBitmap(loadedImage);
							}
						});
				mCommentLL.addView(mView);
			}
		}

	}

	/**
	 * Takes the first fix only: it stops the client on arrival, treats a zero latitude or
	 * longitude as failure, and otherwise starts the place fetch for the current type and price.
	 */
	private class mLoactionImp implements BaseApplication.LocationResultInterface {

		@Override
		public void getLocationData(Map<String, Object> data) {
			latitude = (Double) data.get("latitude");
			longitude = (Double) data.get("longitude");
			mLocClient.stop();
			if (latitude != 0 && longitude != 0) {
				putAsyncTask(new AsyncTask<Void, Void, Object>() {
					@Override
					protected void onPreExecute() {
						super.onPreExecute();
					}

					@Override
					protected Object doInBackground(Void... params) {
						// Any exception becomes a null result, which onPostExecute reports as no
						// recommendations available.
						List<RomanticStrategy> mData;
						try {
							mData = GetGoInfo.getGoInfoList(HttpGetInputStream
									.getGoInfoInputStream(longitude, latitude,
											type, price));
						} catch (Exception e) {
							e.printStackTrace();
							mData = null;
						}
						return mData;
					}

					@Override
					protected void onPostExecute(Object result) {
						super.onPostExecute(result);
						// A null result only shows a notice and leaves the loading overlay up,
						// since showData never runs. An empty list closes the screen after its
						// notice.
						if (result != null) {
							mList = (List<RomanticStrategy>) result;
							if (mList.size() == 0) {
								showCustomToast("该价格区间没有相关推荐");
								finish();
							} else
								showData();
						} else
							showCustomToast("暂时无法获取推荐....");
					};

				});
			} else {
				showCustomToast("获取位置失败，请重试");
			}

		}

	}

	@Override
		public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("去哪详情");
		MobclickAgent.onResume(this);
		}



		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("去哪详情");
			MobclickAgent.onPause(this);
		}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A fix still asked for reaches no closed screen; a newer screen's callback stays.
		if (mApplication.mLocationResultInterface == mLocationResult) {
			mLocClient.stop();
			mApplication.mLocationResultInterface = null;
		}
	}
}
