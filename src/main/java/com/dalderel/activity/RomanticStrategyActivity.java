/*
 * Shows one romance-guide article about a place. A worker thread fetches the article, and a
 * main-thread Handler fills in the header, author, tips and comments. The Handler then passes the
 * HTML body to a second worker, which splits it into text and image paragraphs for showData to
 * render. Until the fetch succeeds, mData is null and the loading overlay stays up; a failed fetch
 * shows a reload button that reruns initData. Vertical scrolling moves the map and info buttons
 * between the bottom bar and the header (mButtonBarStatus) and pages the toolbar between two
 * screen-wide panels (mHScrollTag); collect, share and comment actions all read mData.
 */
package com.dalderel.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalderel.BaseActivity;
import com.dalderel.BaseApplication;
import com.dalderel.Const;
import com.dalderel.dialog.PlaceInfoPopupWindow;
import com.dalderel.entity.Comment;
import com.dalderel.entity.RomanticStrategy;
import com.dalderel.json.GetArticleInfoJson;
import com.dalderel.json.GetStatusJson;
import com.dalderel.util.DisplayUtil;
import com.dalderel.util.UrlUtils;
import com.dalderel.util.db.PushToNet;
import com.dalderel.util.db.PushToNet.CollectionListener;
import com.dalderel.util.http.HttpGetInputStream;
import com.dalderel.view.CircularImage;
import com.dalderel.view.HandyTextView;
import com.dalderel.view.NotifyingScrollView;
import com.dalderel.view.NotifyingScrollView.OnScrollChangedListener;
import com.mx.jalroria.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Registers itself as the click listener for every toolbar and header button, so onClick
 * dispatches on view id rather than using one listener per view.
 */
@SuppressLint("ClickableViewAccessibility")
public class RomanticStrategyActivity extends BaseActivity implements
		OnClickListener {
	private CircularImage mAuthorHeadImg;
	private TextView mAuthorName, mAuthorSay, mArticleName, mCollNum, mCollTv,
			mBtnTxt1, mBtnTxt2, mLoadingReLoadBtn, mRead, mTips;
	private ImageButton mBtn1, mBtn2, mBtn3, mHeadBtn1, mHeadBtn2, mHeadBtn3,
			mHeadBtnBack;
	private LinearLayout mHtmlContentLL, mCommentLL, mCollLL, mShareLL;
	private HorizontalScrollView mHScrollView;
	private RelativeLayout mHSVLeft, mHSVRight, mLoadingRL, mTipLayout;
	private NotifyingScrollView mNotifyingScrollView;
	private EditText mCommentEt;
	private HandyTextView mPlaceName, mPLaceAddress;
	/**
	 * mHeadWidth and mHeadHeight are 40dp converted to pixels and size the avatar image requests;
	 * mUuidType selects which lookup initData uses; ifColl is the collected flag passed in by the
	 * opener.
	 */
	private int mHeadHeight, mHeadWidth, mUuidType, ifColl;
	private String mCommentStr, mSuperUuid;
	private ImageView mHeadImg, mCollImg;
	private Button mCommentSendBtn;
	private ImageLoader mImageloader;
	private DisplayImageOptions mDisplayImageOptions;
	private LayoutInflater mInflater;
	/**
	 * Holds the fetched article, place, author and comments; null until the worker in initData
	 * succeeds, and most actions are blocked while it is null.
	 */
	private RomanticStrategy mData;
	/**
	 * One social-share controller obtained by descriptor string and reused across share requests
	 * and the SSO callback in onActivityResult.
	 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.mx.jalroria");
	/**
	 * Index of this article in mApplication.mArticleData when the opener supplies one; the default
	 * -1 means there is no list entry, which makes collectionPlace update only mData.
	 */
	private int position;
	/**
	 * Timestamp in milliseconds of the last comment send attempt, used to enforce a 60-second gap
	 * between sends; 0 lets the first send through.
	 */
	private long lastCommentTime;
	/**
	 * Tracks which bar the map and info buttons currently show in, so each threshold crossing
	 * animates once instead of on every scroll event.
	 */
	private static final int BUTTON_BAR_BOTTOM = 0;
	private static final int BUTTON_BAR_TOP = 1;
	private int mButtonBarStatus = BUTTON_BAR_BOTTOM;
	/**
	 * 0 when the toolbar scroll view rests on its first panel at x 0, 1 when it rests on the
	 * second panel at x mScreenWidth; every path back to 0 also hides the soft keyboard.
	 */
	private int mHScrollTag = 0;
	/**
	 * Scroll offset at which the buttons move to the header; -1 means not yet measured, and it is
	 * measured lazily on the first scroll event.
	 */
	private int LingJieHeight = -1;
	/**
	 * Scroll offset past which the toolbar pages to its second panel; -1 means not yet measured.
	 */
	private int CommentHeight = -1;
	/**
	 * Duration in milliseconds shared by every button-bar animation.
	 */
	private long animDuration = 150;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_romanticstrategy);
		// Reads the launch extras: uuid is the article or place id, coll 1 pre-marks the page as
		// collected, position indexes the shared article list, and uuidtype defaults to 1 (article
		// lookup).
		mSuperUuid = getIntent().getStringExtra("uuid");
		ifColl = getIntent().getIntExtra("coll", 0);
		position = getIntent().getIntExtra("position", -1);
		mUuidType = getIntent().getIntExtra("uuidtype", 1);
		mInflater = getLayoutInflater();
		// initViews must run first, because initData and initEvents use the views and fields it
		// assigns.
		initViews();
		initData();
		initEvents();
	}

	@Override
	protected void initViews() {
		mImageloader = ImageLoader.getInstance();
		mDisplayImageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true).build();
		mNotifyingScrollView = (NotifyingScrollView) findViewById(R.id.activity_romanticstratefy_nsl);
		mHeadImg = (ImageView) findViewById(R.id.activity_romanticstrategy_headimg);
		// 底部ActionBar
		mBtn1 = (ImageButton) findViewById(R.id.article_map);
		mBtn2 = (ImageButton) findViewById(R.id.article_info);
		mBtn3 = (ImageButton) findViewById(R.id.article_save);
		mBtnTxt1 = (TextView) findViewById(R.id.article_map_tv);
		mBtnTxt2 = (TextView) findViewById(R.id.article_info_tv);
		// 顶部ActionBar
		mHeadBtn1 = (ImageButton) findViewById(R.id.article_map_head);
		mHeadBtn2 = (ImageButton) findViewById(R.id.article_info_head);
		mHeadBtn3 = (ImageButton) findViewById(R.id.article_save_head);
		mHeadBtnBack = (ImageButton) findViewById(R.id.article_back);
		mHtmlContentLL = (LinearLayout) findViewById(R.id.activity_article_htmlcontent);
		mCommentLL = (LinearLayout) findViewById(R.id.activity_article_comment);
		mHScrollView = (HorizontalScrollView) findViewById(R.id.article_detail_toolbar_hsv);
		mHSVLeft = (RelativeLayout) findViewById(R.id.article_detail_toolbar_left_rl);
		mHSVRight = (RelativeLayout) findViewById(R.id.article_detail_toolbar_right_rl);
		mCommentEt = (EditText) findViewById(R.id.article_detail_toolbar_comment_et);
		mPlaceName = (HandyTextView) findViewById(R.id.activity_article_placename);
		mPLaceAddress = (HandyTextView) findViewById(R.id.activity_article_addr);
		mAuthorHeadImg = (CircularImage) findViewById(R.id.article_author_head);
		mAuthorName = (TextView) findViewById(R.id.article_author_name);
		mAuthorSay = (TextView) findViewById(R.id.article_author_say);
		mArticleName = (TextView) findViewById(R.id.article_name);
		mCollNum = (TextView) findViewById(R.id.article_detail_coll_num);
		mCollTv = (TextView) findViewById(R.id.article_detail_coll_tv);
		mCollImg = (ImageView) findViewById(R.id.article_detail_coll_ico);
		mCollLL = (LinearLayout) findViewById(R.id.article_detail_toolbar_coll);
		mShareLL = (LinearLayout) findViewById(R.id.article_detail_toolbar_share);
		mLoadingRL = (RelativeLayout) findViewById(R.id.article_loading_bg);
		mLoadingReLoadBtn = (TextView) findViewById(R.id.acticle_loading_re_btn);
		mCommentSendBtn = (Button) findViewById(R.id.article_detail_toolbar_comment_btn);
		mRead = (TextView) findViewById(R.id.activity_article_read);
		mTipLayout = (RelativeLayout) findViewById(R.id.activity_article_tips_rl);
		mTips = (TextView) findViewById(R.id.activity_article_tips);
		// Both toolbar panels are made exactly one screen wide, so scrolling the horizontal view
		// to 0 or mScreenWidth shows exactly one panel.
		LayoutParams lp1 = mHSVLeft.getLayoutParams();
		LayoutParams lp2 = mHSVRight.getLayoutParams();
		lp2.width = mScreenWidth;
		lp1.width = mScreenWidth;
		// Lets the collected state show before the network result arrives; the Handler sets it
		// again from the fetched article.
		if (ifColl == 1) {
			mCollTv.setText("已收藏");
			mCollImg.setSelected(true);
		}
	}

	private void initData() {
		lastCommentTime = 0;
		// 40dp becomes the pixel size requested for author and commenter avatars; for example, at
		// density 3 both values become about 120.
		mHeadWidth = DisplayUtil.dip2px(this, Float.valueOf("40"));
		mHeadHeight = DisplayUtil.dip2px(this, Float.valueOf("40"));
		// Network access runs off the main thread; the result always returns as a what=2 message,
		// and a null obj means failure.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 2;
				try {
					// Type 1 looks up by article uuid and type 2 by place uuid plus the logged-in
					// user; any other type leaves obj null, which leads to the reload button.
					if (mUuidType == 1) {
						msg.obj = GetArticleInfoJson
								.getArticleInfoJson(HttpGetInputStream
										.getArticleInfoInputStream(mSuperUuid));
					} else if (mUuidType == 2) {
						msg.obj = GetArticleInfoJson
								.getArticleInfoJson(HttpGetInputStream
										.getArticleInfoByPlaceUuidInputStream(
												mSuperUuid,
												mApplication.mUserUuid));
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure while fetching or parsing is reduced to a null result, so the
					// Handler has only one failure case to handle.
					msg.obj = null;
				}
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	protected void initEvents() {
		// Scroll listeners drive the button-bar animation and the toolbar paging; the touch
		// listener makes the toolbar snap to a whole panel when the finger lifts.
		mNotifyingScrollView
				.setOnScrollChangedListener(mOnScrollChangedListener);
		mHScrollView.setOnTouchListener(mOnTouchListener);
		mBtn1.setOnClickListener(this);
		mBtn2.setOnClickListener(this);
		mBtn3.setOnClickListener(this);
		mHeadBtn1.setOnClickListener(this);
		mHeadBtn2.setOnClickListener(this);
		mHeadBtn3.setOnClickListener(this);
		mHeadBtnBack.setOnClickListener(this);
		mCollLL.setOnClickListener(this);
		mShareLL.setOnClickListener(this);
		mCommentSendBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Until the article has loaded, only the back button works; the others read mData.
		if (mData == null && v.getId() != R.id.article_back) {
			return;
		}
		switch (v.getId()) {
		case R.id.article_map:
			JumpToMap();
			break;

		case R.id.article_info:
			PlaceInfoPopupWindow pop = new PlaceInfoPopupWindow(this,
					mData.getPlace());
			pop.showViewBottomCenter(mNotifyingScrollView);
			break;
		// This id is registered only by loadComment, when the article has three or more comments;
		// it opens the full comment list for the place.
		case R.id.activity_article_more_comment:
			Intent intent = new Intent(this, CommentActivity.class);
			intent.putExtra("uuid", mData.getPlace()
					.getUuid());
			startActivity(intent);
			break;
		case R.id.article_back:
			finish();
			break;
		case R.id.article_map_head:
			JumpToMap();
			break;
		case R.id.article_info_head:
			PlaceInfoPopupWindow pop2 = new PlaceInfoPopupWindow(this,
					mData.getPlace());
			pop2.showViewBottomCenter(mNotifyingScrollView);
			break;
		case R.id.article_save_head:
			showCustomToast("6");
			break;
		case R.id.article_detail_toolbar_share:
			ShareThis();
			break;
		case R.id.article_detail_toolbar_coll:
			collectionPlace();
			break;
		case R.id.article_detail_toolbar_comment_btn:
			sendComment();
			break;
		}
	}

	/**
	 * 调用地图界面
	 */
	private void JumpToMap() {
		// Passes the place's coordinates, name and address to MapActivity so it can show this one
		// place.
		Intent intent = new Intent(RomanticStrategyActivity.this,
				MapActivity.class);
		intent.putExtra("singlePlaceLongitude", mData.getPlace().getLongitude());
		intent.putExtra("singlePlaceLatitude", mData.getPlace().getLatitude());
		intent.putExtra("placeName", mData.getPlace().getPlaceName());
		intent.putExtra("placeAddress", mData.getPlace().getDetailAdress());
		startActivity(intent);
	}

	/**
	 * 分享地点--微信-微信朋友圈-人人网-新浪微博-QQ空间-QQ
	 */
	private void ShareThis() {
		// Removes one platform and fixes the order of the rest in the share panel, then builds
		// matching content for each target before opening the panel.
		mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT);
		mController.getConfig().setPlatformOrder(
				SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.RENREN,
				SHARE_MEDIA.SINA,
				SHARE_MEDIA.QQ,
				SHARE_MEDIA.WEIXIN);
		// One image, built from the image host plus the place icon path, is reused by every share
		// target.
		UMImage shareImage = new UMImage(RomanticStrategyActivity.this,
				Const.imghost
						+ UrlUtils.getImgUrl(mData.getPlace()
								.getIcoImageUrl()));
		// 微信
		UMWXHandler wxHandler = new UMWXHandler(RomanticStrategyActivity.this,
				Const.weixingID,
				Const.weixingSecret);
		wxHandler.addToSocialSDK();
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(mData.getPlace().getPlaceName());
		weixinContent.setTitle("情侣去哪儿");
		// Every target links to the same address, the article share prefix followed by the article
		// uuid.
		weixinContent.setTargetUrl(Const.shareArticle
				+ mData.getArticle().getUuid());
		weixinContent.setShareImage(shareImage);
		mController.setShareMedia(weixinContent);
		// 微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(
				RomanticStrategyActivity.this,
				Const.weixingID,
				Const.weixingSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(mData.getPlace().getPlaceName());
		circleMedia.setTitle(mData.getPlace().getPlaceName());
		circleMedia.setShareImage(shareImage);
		circleMedia.setTargetUrl(Const.shareArticle
				+ mData.getArticle().getUuid());
		mController.setShareMedia(circleMedia);
		// 添加qq
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(
				RomanticStrategyActivity.this,
				Const.qqID,
				Const.qqKey);
		qqSsoHandler.addToSocialSDK();
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(mData.getPlace().getPlaceName());
		qqShareContent.setTitle("情侣去哪儿");
		qqShareContent.setShareImage(shareImage);
		qqShareContent.setTargetUrl(Const.shareArticle
				+ mData.getArticle().getUuid());
		mController.setShareMedia(qqShareContent);
		// 添加QQ空间
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(
				RomanticStrategyActivity.this,
				Const.qqID,
				Const.qqKey);
		qZoneSsoHandler.addToSocialSDK();
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(mData.getPlace().getPlaceName());
		qzone.setTargetUrl(Const.shareArticle + mData.getArticle().getUuid());
		qzone.setTitle("情侣去哪儿");
		qzone.setShareImage(shareImage);
		mController.setShareMedia(qzone);
		// The generic text joins the place name and the link with no separator; targets without
		// their own content use this text plus the image.
		mController
				.setShareContent(mData.getPlace().getPlaceName()
						+ Const.shareArticle + mData.getArticle().getUuid());
		mController.setShareMedia(shareImage);
		// Opens the share panel; choices that need SSO return through onActivityResult.
		mController.openShare(RomanticStrategyActivity.this, false);
	}

	/**
	 * 收藏和取消收藏地点
	 */
	private void collectionPlace() {
		// With no logged-in user id (null or empty), the user is sent to login and nothing is
		// collected.
		if (mApplication.mUserUuid == null
				|| "".equals(mApplication.mUserUuid)) {
			startActivity(LoginActivity.class);
		} else {
			// Without a list position, the article's own flag decides between add and remove; with
			// one, the flag of the list entry decides, and that entry's count is adjusted as well.
			if (position < 0) {
				if (mData.getArticle().getIfCollection() == 1) {
					PushToNet mColl = new PushToNet(
							RomanticStrategyActivity.this);
					mColl.setCollectionListener(new CollectionListener() {

						@Override
						public void onCollection(boolean ifCollection) {
							// true means the server call succeeded; only then do the UI and the
							// count change, and ifRefreshCollection tells other screens to reload
							// their collection lists.
							if (ifCollection) {
								noCollSuccess();
								mData.getArticle().setIfCollection(0);
								mApplication.ifRefreshCollection = true;
								showCustomToast("取消收藏成功");
							} else {
								showCustomToast("取消收藏失败");
							}
						}
					});
					// Uses the place uuid, article uuid and user uuid to remove the collection
					// record; the listener above receives the outcome.
					mColl.DelCollection(mData.getArticle().getPlaceUuid(),
							mData.getArticle().getUuid(),
							mApplication.mUserUuid);
				} else {
					PushToNet mColl = new PushToNet(
							RomanticStrategyActivity.this);
					mColl.setCollectionListener(new CollectionListener() {

						@Override
						public void onCollection(boolean ifCollection) {
							if (ifCollection) {
								showCustomToast("收藏成功~");
								mData.getArticle().setIfCollection(1);
								collSuccess();
								mApplication.ifRefreshCollection = true;
							} else {
								showCustomToast("收藏失败~");
							}
						}
					});
					mColl.PushToCloudDB(mData.getArticle().getPlaceUuid(), mData
							.getArticle().getUuid(), mApplication.mUserUuid);
				}

			} else {
				// A list entry with ifCollection 0 is added, and any other value is removed, which
				// is the mirror of the check in the branch above.
				if (mApplication.mArticleData.get(position).getIfCollection() == 0) {
					PushToNet mColl = new PushToNet(
							RomanticStrategyActivity.this);
					mColl.setCollectionListener(new CollectionListener() {

						@Override
						public void onCollection(boolean ifCollection) {
							if (ifCollection) {
								showCustomToast("收藏成功~");
								collSuccess();
								mApplication.mArticleData.get(position)
										.setIfCollection(1);
								// Updates the shared list entry's count along with the page's
								// count (changed by collSuccess) and sets ifRefreshArticle so the
								// article list shows the new number; for example, 7 becomes 8.
								int num = mApplication.mArticleData
										.get(position).getCollectionCount() + 1;
								mApplication.ifRefreshArticle = true;
								mApplication.ifRefreshCollection = true;
								mApplication.mArticleData.get(position)
										.setCollectionCount(num);
							} else {
								showCustomToast("收藏失败~");
							}
						}
					});
					mColl.PushToCloudDB(mData.getArticle().getPlaceUuid(),
							mData.getArticle().getUuid(),
							mApplication.mUserUuid);
				} else {
					PushToNet mColl = new PushToNet(
							RomanticStrategyActivity.this);
					mColl.setCollectionListener(new CollectionListener() {

						@Override
						public void onCollection(boolean ifCollection) {
							if (ifCollection) {
								noCollSuccess();
								showCustomToast("取消收藏成功");
								mApplication.mArticleData.get(position)
										.setIfCollection(0);
								int num = mApplication.mArticleData
										.get(position).getCollectionCount() - 1;
								mApplication.ifRefreshArticle = true;
								mApplication.ifRefreshCollection = true;
								mApplication.mArticleData.get(position)
										.setCollectionCount(num);
							} else {
								showCustomToast("取消收藏失败");
							}
						}
					});
					mColl.DelCollection(mData.getArticle().getPlaceUuid(),
							mData.getArticle().getUuid(),
							mApplication.mUserUuid);
				}
			}

		}
	}

	/**
	 * 发送评论
	 */
	private void sendComment() {
		// Captures the text once; the success handler later shows this same string in the new
		// comment row.
		mCommentStr = mCommentEt.getText().toString();
		// Texts longer than 1000 characters are refused with a toast and nothing is sent.
		if (mCommentStr.length() > 1000) {
			showCustomToast("内容太长了,请删减哦~");
		} else {
			// Blank or whitespace-only input is ignored silently.
			if (mCommentStr.trim().length() == 0) {

			} else {
				// Allows at most one send per minute. For example, a last send at 100000 ms and
				// now at 130000 ms gives 30000, which is under 60000, so only the toast shows.
				if (System.currentTimeMillis() - lastCommentTime < 60 * 1000) {
					showCustomToast("您评论的太快了.....");
				} else {
					// The clock is set when the request starts, so a send that fails still starts
					// the one-minute wait.
					lastCommentTime = System.currentTimeMillis();
					new Thread(new Runnable() {

						@Override
						public void run() {
							Message msg = new Message();
							msg.what = 3;
							try {
								// Posts the comment against the place uuid for the current user;
								// the status string comes back as a what=3 message, or null on any
								// exception.
								msg.obj = GetStatusJson
										.getStatusJson(HttpGetInputStream
												.getCommentInputStream(mData
														.getPlace().getUuid(),
														BaseApplication
																.getInstance().mUserUuid,
														mCommentStr));
							} catch (Exception e) {
								e.printStackTrace();
								msg.obj = null;
							}
							mHandler.sendMessage(msg);
						}
					}).start();
				}
			}
		}
	}

	/**
	 * 取消收藏成功后ui变化
	 */
	private void noCollSuccess() {
		mCollTv.setText("收藏");
		mCollImg.setSelected(false);
		// Decreases the page's own collection count and shows it, so the count on screen matches
		// mData; collSuccess below does the reverse, for example 7 becomes 6 here and 7 becomes 8
		// there.
		int num = mData.getArticle().getCollectionCount() - 1;
		mCollNum.setText(num + "");
		mData.getArticle().setCollectionCount(num);
	}

	/**
	 * 收藏后ui变化
	 */
	private void collSuccess() {
		mCollTv.setText("已收藏");
		mCollImg.setSelected(true);
		int num = mData.getArticle().getCollectionCount() + 1;
		mCollNum.setText(num + "");
		mData.getArticle().setCollectionCount(num);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Sends results from third-party login screens back to the matching SSO handler for the
		// request code, which share authorisation needs in order to finish.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * 异步消息处理
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Created while the activity is being constructed, so it runs on the main thread;
			// every worker thread in this class reports through it. what 1 carries the parsed
			// body, 2 the article fetch, 3 the comment status.
			switch (msg.what) {
			case 1:
				// The parsed paragraph list from loadHtmlData; the loading overlay is removed only
				// after showData builds its views.
				showData((List<RomanticStrategyData>) msg.obj);
				break;
			case 2:
				if (msg.obj != null) {
					// Sets mData before anything else, so clicks start to work and loadHtmlData
					// can start its own worker for the body.
					mData = (RomanticStrategy) msg.obj;
					loadHtmlData(mData.getArticle().getArticleContent());
					loadHeadImage(UrlUtils.getCustomImgUrl(mData.getArticle()
							.getInnerImage(), mScreenWidth));
					mPlaceName.setText(mData.getPlace().getPlaceName());
					mPLaceAddress.setText(mData.getPlace().getDetailAdress());
					mAuthorName.setText(mData.getArticle().getArticleAuthor());
					mAuthorSay.setText(mData.getAuthor().getSelfIntro());
					mCollNum.setText(mData.getArticle().getCollectionCount()
							+ "");
					/* 加载浏览次数 */
					mRead.setText(mData.getArticle().getReadCount() + "次浏览");
					mArticleName.setText(mData.getArticle().getArticleTitle());
					/** 加载小贴士 */
					if (mData.getArticle().getTips() == null
							|| "".equals(mData.getArticle().getTips())) {
						// A missing or empty tips string hides the whole tips block instead of
						// showing it blank.
						mTipLayout.setVisibility(View.GONE);
					} else {
						mTips.setText(mData.getArticle().getTips());
					}
					loadAuthorHead(UrlUtils.getCustomImgUrl(mData.getAuthor()
							.getHeadImage(), mHeadWidth, mHeadHeight));
					loadComment(mData.getComments());
					// Only turns the collected state on; a value of 0 leaves whatever state
					// initViews set from the intent.
					if (mData.getArticle().getIfCollection() == 1) {
						mCollTv.setText("已收藏");
						mCollImg.setSelected(true);
					}
				} else {
					// On failure the overlay stays up and only the reload button becomes usable.
					mLoadingReLoadBtn.setVisibility(View.VISIBLE);// 重新加载按钮可用
					mLoadingReLoadBtn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							mLoadingReLoadBtn.setVisibility(View.INVISIBLE);
							// Hides the button again and repeats the same fetch with the same uuid
							// and type.
							initData();
						}
					});
				}
				break;
			case 3:// 发送评论
				if (msg.what == 3) {
					// Status "0" is the success case; "1" and "2" show toasts, and any other
					// value, including null from a failed request, shows nothing.
					if ("0".equals(msg.obj)) {
						mCommentEt.setText("");
						mCommentEt.clearFocus();
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						// Closes the keyboard and pages the toolbar back to its first panel,
						// keeping mHScrollTag in step with the scroll position.
						imm.hideSoftInputFromWindow(mHScrollView
								.getWindowToken(), 0);
						mHScrollView.smoothScrollTo(0, 0);
						mHScrollTag = 0;
						// When the article had no comments, the no-comment placeholder is hidden
						// before the first row is added.
						if (mData.getComments().size() == 0) {
							findViewById(R.id.activity_article_nocomment)
									.setVisibility(View.GONE);
						}
						// Adds the new comment locally, stamped as just now, with the user's
						// stored name and avatar, without fetching the comment list again.
						final View mView = mInflater.inflate(
								R.layout.include_comment, null);
						((TextView) mView.findViewById(R.id.comment_time))
								.setText("刚刚");
						((TextView) mView.findViewById(R.id.comment_name))
								.setText(BaseApplication.getInstance().mSharedPreferences
										.getName());
						((TextView) mView.findViewById(R.id.comment_commment))
								.setText(mCommentStr);
						mImageloader.loadImage(Const.imghost
								+ UrlUtils.getImgUrl(BaseApplication
										.getInstance().mSharedPreferences
										.getHead()),
								null,
								mDisplayImageOptions,
								new SimpleImageLoadingListener() {
									@Override
									public void onLoadingComplete(
											String imageUri, View view,
											Bitmap loadedImage) {
										((CircularImage) mView
												.findViewById(R.id.comment_head))
												.setImageBitmap(loadedImage);
									}
								});
						mCommentLL.addView(mView);
					} else if ("1".equals(msg.obj)) {
						showCustomToast("暂时无法评论,错误代码code=1");
					} else if ("2".equals(msg.obj)) {
						showCustomToast("暂时无法评论");
					}
				}
				break;
			}
		}
	};

	/**
	 * 加载评论
	 */
	private void loadComment(final List<Comment> mList) {
		// Fills the comment area from the fetched list. An empty list shows the placeholder, three
		// or more show only the first three plus the more link, and one or two show all.
		if (mList.size() == 0) {
			findViewById(R.id.activity_article_nocomment).setVisibility(
					View.VISIBLE);

		} else if (mList.size() >= 3) {
			// For example, with 5 comments, rows 0 to 2 are added and rows 3 and 4 are left for
			// CommentActivity.
			for (int i = 0; i < 3; i++) {
				final View mView = mInflater.inflate(R.layout.include_comment,
						null);
				((TextView) mView.findViewById(R.id.comment_time))
						.setText(mList.get(i).getInsertTime());
				((TextView) mView.findViewById(R.id.comment_name)).setText(mList
						.get(i).getUserName());
				((TextView) mView.findViewById(R.id.comment_commment))
						.setText(mList.get(i).getComment());

				mCommentLL.addView(mView);
				// Each row captures its own mView, so an avatar that finishes loading late still
				// lands in the right row, whatever order the images arrive in.
				mImageloader.loadImage(UrlUtils.getCustomImgUrl(mList.get(i)
						.getUserHeadImage(), mHeadWidth, mHeadHeight), null,
						mDisplayImageOptions, new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								((CircularImage) mView
										.findViewById(R.id.comment_head))
										.setImageBitmap(loadedImage);
							}
						});
			}
			// The more link is revealed and routed through onClick, which opens CommentActivity.
			findViewById(R.id.activity_article_more_comment).setVisibility(
					View.VISIBLE);
			findViewById(R.id.activity_article_more_comment)
					.setOnClickListener(this);
		} else {
			for (int i = 0; i < mList.size(); i++) {
				final View mView = mInflater.inflate(R.layout.include_comment,
						null);
				((TextView) mView.findViewById(R.id.comment_time))
						.setText(mList.get(i).getInsertTime());
				((TextView) mView.findViewById(R.id.comment_name)).setText(mList
						.get(i).getUserName());
				((TextView) mView.findViewById(R.id.comment_commment))
						.setText(mList.get(i).getComment());
				mImageloader.loadImage(UrlUtils.getCustomImgUrl(mList.get(i)
						.getUserHeadImage(), mHeadWidth, mHeadHeight), null,
						mDisplayImageOptions, new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								((CircularImage) mView
										.findViewById(R.id.comment_head))
										.setImageBitmap(loadedImage);
							}
						});
				mCommentLL.addView(mView);
			}
		}
	}

	/**
	 * 加载作者头像
	 * 
	 * @param url
	 *            图片网址
	 */
	private void loadAuthorHead(String url) {
		// The avatar is applied only when loading completes; a failed load leaves the default
		// image.
		mImageloader.loadImage(url, null, mDisplayImageOptions,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						mAuthorHeadImg.setImageBitmap(loadedImage);
					}
				});
	}

	/**
	 * 加载Html文档
	 * 
	 * @param html
	 *            文章正文
	 */
	private void loadHtmlData(final String html) {
		// Parses the body on a worker thread and sends the result back as a what=1 message; only
		// <p> elements are read.
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<RomanticStrategyData> data = new ArrayList<RomanticStrategyData>();
				Message msg = mHandler.obtainMessage();
				msg.what = 1;
				// Jsoup accepts fragments and wraps them in a full document, so body() can be read
				// directly.
				Document doc = Jsoup.parse(html);
				Element body = doc.body();
				Elements es = body.getElementsByTag("p");
				for (Element e : es) {
					RomanticStrategyData mTempData = new RomanticStrategyData();
					// An image wins over text: a paragraph with both keeps only the first image's
					// src, requested at screen width.
					if (e.getElementsByTag("img").size() > 0) {
						mTempData.setType(2);
						String src = e.getElementsByTag("img").first()
								.attr("src");
						mTempData.setData(UrlUtils.getCustomImgUrl(src,
								mScreenWidth));
					} else if (e.getElementsByTag("span").text().length() > 0) {
						// Only text inside span elements is kept, with the text of several spans
						// joined by spaces; text directly in the <p> is ignored.
						mTempData.setType(1);
						mTempData.setData(e.getElementsByTag("span").text());
					} else {
						// Paragraphs with neither an image nor span text produce no entry at all.
						continue;
					}
					data.add(mTempData);
				}
				msg.obj = data;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 加载头图
	 * 
	 * @param mHeadImgUrl
	 */
	private void loadHeadImage(String mHeadImgUrl) {
		// Fits the header image to the full screen width and sets its height from the image's
		// aspect ratio once the bitmap is loaded.
		mImageloader.loadImage(mHeadImgUrl, null, mDisplayImageOptions,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						mHeadImg.setImageBitmap(loadedImage);
						LayoutParams lp2 = mHeadImg.getLayoutParams();
						lp2.width = mDM.widthPixels;
						// Multiplies before dividing to keep integer precision. For example, a
						// 640x480 image on a 1080-pixel screen gives 1080*480/640 = 810.
						lp2.height = mDM.widthPixels * loadedImage.getHeight()
								/ loadedImage.getWidth();
						mHeadImg.setLayoutParams(lp2);
					}
				});
	}

	/**
	 * 根据html解析后的数据加载界面
	 * 
	 * @param mData
	 *            数据
	 */
	private void showData(List<RomanticStrategyData> mData) {
		// Builds one view per parsed paragraph in order, text as TextView and image as ImageView,
		// then removes the loading overlay.
		for (final RomanticStrategyData item : mData) {
			if (item.getType() == 1) {
				TextView mTextView = new TextView(this);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// The margins are 30 pixels on each side; the image resize below takes off the
				// same 60 pixels.
				lp.setMargins(30, 10, 30, 10);
				mTextView.setLayoutParams(lp);
				mTextView.setTextColor(getResources().getColor(R.color.black1));
				mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimension(R.dimen.textsize));
				mTextView.setLineSpacing(0, 1.3f);
				mTextView.setText(item.getData());
				mHtmlContentLL.addView(mTextView);
			} else if (item.getType() == 2) {
				final ImageView mImageView = new ImageView(this);
				mImageView.setBackgroundColor(getResources().getColor(
						R.color.mx_img_bg));
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Images start as 200dp placeholders with a background color; their real height is
				// set only when the bitmap arrives.
				lp.height = DisplayUtil.dip2px(RomanticStrategyActivity.this,
						200);
				lp.setMargins(30, 10, 30, 10);
				mImageView.setLayoutParams(lp);
				mImageloader.loadImage(item.getData(), null,
						mDisplayImageOptions, new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								LayoutParams lp = mImageView.getLayoutParams();
								// Width is the screen minus both margins, and height keeps the
								// aspect ratio. For example, a 1080 screen gives 1020 wide, and an
								// 800x600 image becomes 1020*600/800 = 765 high.
								lp.width = mDM.widthPixels - 60;
								lp.height = (mDM.widthPixels - 60)
										* loadedImage.getHeight()
										/ loadedImage.getWidth();
								mImageView.setScaleType(ScaleType.FIT_CENTER);
								mImageView.setLayoutParams(lp);
								mImageView.setImageBitmap(loadedImage);
							}
						});
				mHtmlContentLL.addView(mImageView);
			}
		}
		// This runs after all views are added, though images may still be loading.
		mLoadingRL.setVisibility(View.GONE);
	}

	/**
	 * 攻略正文段落实体类（1文字，2图片）
	 */
	private class RomanticStrategyData {
		private int type;
		/**
		 * Holds the paragraph text for type 1, or a screen-width image URL for type 2.
		 */
		private String data;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getData() {
			return data;
		}

		public void setData(String data) {
			this.data = data;
		}
	}

	/**
	 * Animates the map and info buttons from the bottom bar into the header. Each header button
	 * starts drawn at the offset to its bottom twin and slides to its own place.
	 */
	private void ButtonBarUp() {
		float[] mBtnPos1 = new float[2];
		float[] mBtnPos2 = new float[2];
		mBtnPos1[0] = mBtn1.getX();
		mBtnPos1[1] = mBtn1.getY();
		mBtnPos2[0] = mBtn2.getX();
		mBtnPos2[1] = mBtn2.getY();
		int[] mHeadBtnLoc1 = new int[2];
		int[] mHeadBtnLoc2 = new int[2];
		mHeadBtn1.getLocationInWindow(mHeadBtnLoc1);
		mHeadBtn2.getLocationInWindow(mHeadBtnLoc2);
		int[] mBtnLoc1 = new int[2];
		int[] mBtnLoc2 = new int[2];
		mBtn1.getLocationInWindow(mBtnLoc1);
		mBtn2.getLocationInWindow(mBtnLoc2);
		AnimationSet mAnimSet1 = new AnimationSet(true);
		// The start offset is the bottom position minus the header position. For example, with the
		// bottom button at (100, 900) and the header button at (400, 40), it starts at (-300, 860)
		// and ends at (0, 0).
		TranslateAnimation translate1 = new TranslateAnimation(-mHeadBtnLoc1[0]
				+ mBtnLoc1[0], 0, -mHeadBtnLoc1[1] + mBtnLoc1[1], 0);
		mAnimSet1.addAnimation(translate1);
		mAnimSet1.setDuration(animDuration);
		mAnimSet1.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// Swaps visibility at the start, so only the moving header copy is seen; the
				// labels disappear at once.
				mBtn1.setVisibility(View.INVISIBLE);
				mHeadBtn1.setVisibility(View.VISIBLE);
				mBtnTxt1.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		mHeadBtn1.startAnimation(mAnimSet1);
		AnimationSet mAnimSet2 = new AnimationSet(true);
		TranslateAnimation translate2 = new TranslateAnimation(-mHeadBtnLoc2[0]
				+ mBtnLoc2[0], 0, -mHeadBtnLoc2[1] + mBtnLoc2[1], 0);
		mAnimSet2.addAnimation(translate2);
		mAnimSet2.setDuration(animDuration);
		mAnimSet2.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				mBtn2.setVisibility(View.INVISIBLE);
				mHeadBtn2.setVisibility(View.VISIBLE);
				mBtnTxt2.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		mHeadBtn2.startAnimation(mAnimSet2);
	}

	/**
	 * The reverse of ButtonBarUp: the bottom buttons start at their header twins' positions and
	 * slide back, and their labels fade and grow in.
	 */
	private void ButtonBarDown() {
		float[] mHeadBtnPos1 = new float[2];
		float[] mHeadBtnPos2 = new float[2];
		mHeadBtnPos1[0] = mHeadBtn1.getX();
		mHeadBtnPos1[1] = mHeadBtn1.getY();
		mHeadBtnPos2[0] = mHeadBtn2.getX();
		mHeadBtnPos2[1] = mHeadBtn2.getY();
		int[] mBtnLoc1 = new int[2];
		int[] mBtnLoc2 = new int[2];
		mBtn1.getLocationInWindow(mBtnLoc1);
		mBtn2.getLocationInWindow(mBtnLoc2);
		int[] mHeadBtnLoc1 = new int[2];
		int[] mHeadBtnLoc2 = new int[2];
		mHeadBtn1.getLocationInWindow(mHeadBtnLoc1);
		mHeadBtn2.getLocationInWindow(mHeadBtnLoc2);
		// The label fades from 0 to 1 and scales from 0 to 1 around its top-left corner (the
		// default pivot) in the same duration as the slide.
		final AnimationSet mAnimSetTv1 = new AnimationSet(true);
		mAnimSetTv1.addAnimation(new AlphaAnimation(0, 1));
		mAnimSetTv1.addAnimation(new ScaleAnimation(0, 1, 0, 1));
		mAnimSetTv1.setDuration(animDuration);
		AnimationSet mAnimSet1 = new AnimationSet(true);
		// The start offset is the header position minus the bottom position, so the button appears
		// where the header copy was.
		TranslateAnimation translate1 = new TranslateAnimation(-mBtnLoc1[0]
				+ mHeadBtnLoc1[0], 0, -mBtnLoc1[1] + mHeadBtnLoc1[1], 0);
		mAnimSet1.addAnimation(translate1);
		mAnimSet1.setDuration(animDuration);
		mAnimSet1.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				mBtn1.setVisibility(View.VISIBLE);
				mHeadBtn1.setVisibility(View.INVISIBLE);
				mBtnTxt1.startAnimation(mAnimSetTv1);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Made visible at the end, so the label stays shown once the fade-in animation is
				// gone.
				mBtnTxt1.setVisibility(View.VISIBLE);
			}
		});
		mBtn1.startAnimation(mAnimSet1);
		final AnimationSet mAnimSetTv2 = new AnimationSet(true);
		mAnimSetTv2.addAnimation(new AlphaAnimation(0, 1));
		mAnimSetTv2.addAnimation(new ScaleAnimation(0, 1, 0, 1));
		mAnimSetTv2.setDuration(animDuration);
		AnimationSet mAnimSet2 = new AnimationSet(true);
		TranslateAnimation translate2 = new TranslateAnimation(-mBtnLoc2[0]
				+ mHeadBtnLoc2[0], 0, -mBtnLoc2[1] + mHeadBtnLoc2[1], 0);
		mAnimSet2.addAnimation(translate2);
		mAnimSet2.setDuration(animDuration);
		mAnimSet2.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				mBtn2.setVisibility(View.VISIBLE);
				mHeadBtn2.setVisibility(View.INVISIBLE);
				mBtnTxt2.startAnimation(mAnimSetTv2);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mBtnTxt2.setVisibility(View.VISIBLE);
			}
		});
		mBtn2.startAnimation(mAnimSet2);
	}

	/**
	 * Snaps the toolbar to a whole panel when the finger lifts; a drag must pass one fifth of the
	 * screen width to change panels.
	 */
	private OnTouchListener mOnTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP: {
				// Down and move events return false below, so the scroll view tracks the finger
				// itself; only the release is handled here.
				int scrollX = mHScrollView.getScrollX();
				if (mHScrollTag == 0) {
					// From panel 0, a release at x 300 on a 1080 screen passes 216 (1080/5), so it
					// pages forward; a release at 200 springs back to 0.
					if (scrollX < mScreenWidth / 5) {
						mHScrollView.smoothScrollTo(0, 0);
					} else {
						mHScrollView.smoothScrollTo(mScreenWidth, 0);
						mHScrollTag = 1;
					}
				} else {
					// From panel 1, the distance dragged back is mScreenWidth - scrollX. For
					// example, a release at 900 gives 180, under 216, so it stays; a release at
					// 800 gives 280, so it returns to 0 and closes the keyboard.
					if ((mScreenWidth - scrollX) < mScreenWidth / 5) {
						mHScrollView.smoothScrollTo(mScreenWidth, 0);
					} else {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						mHScrollView.smoothScrollTo(0, 0);
						mHScrollTag = 0;
					}
				}
				// Consuming the release keeps the scroll view from starting its own fling, which
				// would fight the smoothScrollTo target.
				return true;
			}
			}
			return false;
		}
	};

	private OnScrollChangedListener mOnScrollChangedListener = new OnScrollChangedListener() {
		@Override
		public void onScrollChanged(ScrollView who, int l, int t, int oldl,
				int oldt) {
			// Button切换
			if (LingJieHeight < 0) {
				// Measured once: the bottom button's window y minus the back button's y and half
				// its height. For example, 900 - 60 - 50 = 790, the scroll at which the button
				// would reach the header's centre line.
				int mLoc[] = new int[2];
				mBtn1.getLocationInWindow(mLoc);
				int mLocHeadBack[] = new int[2];
				mHeadBtnBack.getLocationInWindow(mLocHeadBack);
				LingJieHeight = mLoc[1] - mLocHeadBack[1]
						- mHeadBtnBack.getHeight() / 2;
			}
			// The mButtonBarStatus checks make each crossing trigger exactly one animation,
			// however many scroll events follow.
			if (t >= LingJieHeight) {
				if (mButtonBarStatus == BUTTON_BAR_BOTTOM) {
					ButtonBarUp();
					mButtonBarStatus = BUTTON_BAR_TOP;
				}
			} else {
				if (mButtonBarStatus == BUTTON_BAR_TOP) {
					ButtonBarDown();
					mButtonBarStatus = BUTTON_BAR_BOTTOM;
				}
			}
			// 输入栏显示
			if (CommentHeight < 0) {
				// Half the body height when the first scroll event arrives; later growth of the
				// body, such as images loading, does not change it.
				CommentHeight = mHtmlContentLL.getHeight() / 2;
			}
			// Past that point the toolbar pages to its second panel; scrolling back above it
			// returns to the first panel and closes the keyboard.
			if (t > CommentHeight) {
				if (mHScrollTag == 0) {
					mHScrollView.smoothScrollTo(mScreenWidth, 0);
					mHScrollTag = 1;
				}
			} else {
				if (mHScrollTag == 1) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mHScrollView.getWindowToken(),
							0);
					mHScrollView.smoothScrollTo(0, 0);
					mHScrollTag = 0;
				}
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end use the same page name so the analytics library can pair them;
		// onResume and onPause record time spent in the activity.
		MobclickAgent.onPageStart("浪漫攻略"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("浪漫攻略");
		MobclickAgent.onPause(this);
	}
}
