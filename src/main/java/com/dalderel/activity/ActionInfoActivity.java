/*
 * Shows one event's detail page, found by a uuid passed in the Intent. A background thread loads
 * the details, and the page then fills the header image, place, price, time, tips, join area and
 * comments. It also turns the event's HTML into native text and image views. Every worker thread
 * posts its result to mHandler, which separates them by code: 2 for details, 1 for parsed HTML
 * blocks and 3 for comment status, so all view changes run on the main thread. Scrolling moves the
 * map and info buttons into a floating header and switches the two-page bottom toolbar. Share,
 * join, map and comment actions all read mData, which is set only when the detail load succeeds.
 */
package com.dalderel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalderel.BaseActivity;
import com.dalderel.BaseApplication;
import com.dalderel.BaseDialog;
import com.dalderel.Const;
import com.dalderel.dialog.PlaceInfoPopupWindow;
import com.dalderel.entity.ActionInfo;
import com.dalderel.entity.Comment;
import com.dalderel.json.GetActionInfoJson;
import com.dalderel.json.GetStatusJson;
import com.dalderel.util.DateUtils;
import com.dalderel.util.DisplayUtil;
import com.dalderel.util.UrlUtils;
import com.dalderel.util.http.HttpGetInputStream;
import com.dalderel.view.CircularImage;
import com.dalderel.view.HandyTextView;
import com.dalderel.view.NotifyingScrollView;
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
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ActionInfoActivity extends BaseActivity implements android.view.View.OnClickListener {
    // 分享相关
    private final UMSocialService   mController  = UMServiceFactory.getUMSocialService("com.mx.jalroria");					// 友盟的额service

    /**
     * BUTTON_BAR_BOTTOM and BUTTON_BAR_TOP are the two values of mButtonBarStatus. The scroll
     * listener plays a fly animation only when the state changes, so each crossing of
     * LingJieHeight animates once rather than on every scroll event.
     */
    private static final int        BUTTON_BAR_BOTTOM = 0;
    private int                     mButtonBarStatus = BUTTON_BAR_BOTTOM;
    private static final int        BUTTON_BAR_TOP = 1;
    /**
     * Bottom toolbar page: 0 means the HorizontalScrollView rests at x=0 (left page), 1 means it
     * rests at mScreenWidth (right page). The touch snap, the scroll listener and a successful
     * comment all write it, and they must keep it in step with the real scroll position.
     */
    private int                     mHScrollTag = 0;
    private NotifyingScrollView     mNotifyingScrollView;                                                               // 滑动监听器 当滑至顶部显示悬浮栏
    private ImageView               mHeadImg;                                                                           // 头部图片
    private LinearLayout            mCommentLL;                                                                         // 评论区域
    private ImageButton             mBtn1;                                                                              // 以下都是按钮
    private ImageButton             mBtn2;
    private TextView                mBtnTxt1;
    private TextView                mBtnTxt2;
    private ImageButton             mHeadBtn1;
    private ImageButton             mHeadBtn2;
    private ImageButton             mHeadBtnBack;
    private ImageLoader             mImageloader;                                                                       // ImageLoader
    private DisplayImageOptions     mDisplayImageOptions;                                                               // ImageLoader
    private LayoutInflater          mInflater;                                                                          // 布局填充器
    private HorizontalScrollView    mHScrollView;
    private RelativeLayout          mHSVLeft;
    private RelativeLayout          mHSVRight;
    private LinearLayout            mHtmlContentLL;                                                                     // html富文本容器
    private EditText                mCommentEt;                                                                         // 评论内容
    private Button                  mCommentSendBtn;                                                                    // 评论发送按钮
    private HandyTextView           mPlaceName;                                                                         // 场馆名字
    private TextView                mActionName;                                                                        // 活动名字
    private HandyTextView           mPLaceAddress;                                                                      // 场馆地址
    private LinearLayout            mJoinLL;                                                                            // 参加活动的按钮的区域
    private LinearLayout            mShareLL;                                                                           // 分享的按钮区域
    private TextView                mJoinNum;                                                                           // 已参加人数
    /**
     * Stays null until a detail response arrives (message code 2 with a non-null object).
     * ShareThis and joinAction return early while it is null.
     */
    private ActionInfo              mData;
    private String                  mActionUuid;                                                                        // 活动的uuid
    /**
     * Text captured when send is tapped. The network thread posts it, and the code-3 handler shows
     * this same field as the new local comment row.
     */
    private String                  mCommentStr;
    private int                     mUuidType;                                                                          // Uuid的类型  1：活动  2 场馆下的活动
    private HandyTextView           mPrice;                                                                             // 活动的价格
    private HandyTextView           mActionTime;                                                                        // 活动的时间
    private RelativeLayout          mTipLayout;                                                                         // 提示整个布局的
    private TextView                mTips;                                                                              // 提示
    private int                     mHeadWidth;                                                                         // 头像宽度
    private int                     mHeadHeight;                                                                        // 头像的高度
    /**
     * Time of the last accepted send, used for the 60-second limit in sendComment. It starts at 0,
     * so the first send is always allowed.
     */
    private long                    lastCommentTime;                                                                    // 上次评论的时间
    private RelativeLayout          mLoadingRL;                                                                         // 进度条的记载区域
    private TextView                mLoadingReLoadBtn;                                                                  // 重新加载按钮

    /**
     * Snaps the two-page toolbar to one page when the finger lifts. The threshold is one fifth of
     * mScreenWidth. For example, with mScreenWidth 1080 the threshold is 216.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP :
                    int scrollX = mHScrollView.getScrollX();
                    // On the left page, a drag of 200px springs back to 0, while a drag of 300px
                    // passes 216 and moves to the right page.
                    if(mHScrollTag ==0){
                        if(scrollX < mScreenWidth/5){
                            mHScrollView.smoothScrollTo(0, 0);
                        }else{
                            mHScrollView.smoothScrollTo(mScreenWidth, 0);
                            mHScrollTag =1;
                        }
                    }else{
                        // On the right page, the toolbar stays only if it is still within 216px of
                        // 1080, that is, scrollX above 864. Otherwise it returns left and hides
                        // the keyboard, since the comment input is no longer shown.
                        if(mScreenWidth - scrollX < mScreenWidth/5){
                            mHScrollView.smoothScrollTo(mScreenWidth, 0);
                        }else{
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0); 
                            mHScrollView.smoothScrollTo(0, 0);
                            mHScrollTag =0;
                        }
                    }
                    // Returning true consumes ACTION_UP, so the scroll view's own fling does not
                    // override the smoothScrollTo just started. All other actions pass through, so
                    // dragging still works.
                    return true;
                default:
                    return false;
            }
        }

    };

    /**
     * Created on the main thread with the no-argument constructor, so it handles messages on the
     * main Looper. That makes it the one place where worker-thread results may touch views.
     */
    private Handler                 mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 富文本传递
            if (msg.what == 1) {
                System.out.println("enter");
                showData((List<RomanticStrategyData>) msg.obj);
            
            // 评论    
            } else if(msg.what == 3){
                if (msg.what == 3) {
                    // The comment request returns a status string: "0" means accepted, and "1" and
                    // "2" show error toasts. Any other value, including null after an exception,
                    // shows nothing.
                    if ("0".equals(msg.obj)) {
                        // 成功提交
                        mCommentEt.setText("");
                        // After success the input is cleared, the keyboard is hidden and the
                        // toolbar returns to the left page. The code keeps mHScrollTag in step
                        // with that scroll.
                        mCommentEt.clearFocus();

                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mHScrollView.getWindowToken(), 0);
                        mHScrollView.smoothScrollTo(0, 0);
                        mHScrollTag = 0;

                        // The new comment is appended locally, with the time "刚刚", the stored user
                        // name and mCommentStr, so it appears without reloading the comment list.
                        final View mView = mInflater.inflate(R.layout.include_comment, null);
                        ((TextView) mView.findViewById(R.id.comment_time)).setText("刚刚");
                        ((TextView) mView.findViewById(R.id.comment_name)).setText(BaseApplication.getInstance().mSharedPreferences.getName());
                        ((TextView) mView.findViewById(R.id.comment_commment)).setText(mCommentStr);

                        // The user's avatar loads asynchronously. The callback writes into the
                        // captured row view, so it still reaches the right row after this method
                        // returns.
                        mImageloader.loadImage(Const.imghost + UrlUtils.getImgUrl(BaseApplication.getInstance().mSharedPreferences.getHead()), null, mDisplayImageOptions, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                ((CircularImage) mView.findViewById(R.id.comment_head)).setImageBitmap(loadedImage);
                            }

                        });
                        mCommentLL.addView(mView);

                    } else if ("1".equals(msg.obj)) {
                        showCustomToast("暂时无法评论,错误代码code=1");
                    } else if ("2".equals(msg.obj)){
                        showCustomToast("暂时无法评论");
                    }
                }
            
            // 活动详情
            }else if(msg.what == 2){
                // A null object means the fetch failed or the uuid type was neither 1 nor 2. In
                // that case only the reload button is shown.
                if(msg.obj!=null){
                    mData = (ActionInfo) msg.obj;
                    // The HTML is parsed on its own thread and comes back as a code-1 message. The
                    // loading overlay is hidden only then, in showData, not here.
                    loadHtmlData(mData.getAction().getHtmlSource()); 
                    loadHeadImage(UrlUtils.getCustomImgUrl(mData.getAction().getInnerImage(),mScreenWidth));
                    mPlaceName.setText(mData.getPlace().getPlaceName());
                    mPLaceAddress.setText(mData.getPlace().getDetailAdress());
                    mActionName.setText(mData.getAction().getTitle());
                    mJoinNum.setText(""+mData.getAction().getJoinNum());
                    mActionTime.setText(mData.getAction().getActTime());
                    float price = mData.getAction().getPrice();
                    // If tips are null or empty, the whole tips block is hidden rather than left
                    // empty.
                    if(mData.getAction().getTips()!=null && !"".equals(mData.getAction().getTips())){
                        mTips.setText(mData.getAction().getTips());
                    }else{
                        mTipLayout.setVisibility(View.GONE);
                    }
                    // A price of 0 shows "免费". Otherwise the float is joined with its default text
                    // form, so 58 shows "￥58.0起/份".
                    if(price ==0.0f){
                        mPrice.setText("免费");
                    }else{
                        mPrice.setText("￥"+price+ "起/份");
                    }
                    if(mData.getAction().getCanJoin()==0){
                            // When joining is not allowed, a non-empty buy URL keeps the join
                            // button, which then leads to buying, but hides the divider and count.
                            // With no URL the whole join area is hidden. "".endsWith(url) is true
                            // only for an empty url, so the negated test means the url is
                            // non-empty.
                            String url = mData.getAction().getBuyUrl();  
                            // 购买的链接 不为空
                            if(url!=null && !"".endsWith(url)){
                                findViewById(R.id.actioninfo_detail_join_line).setVisibility(View.GONE);
                                mJoinNum.setVisibility(View.GONE);
                            }else{
                                mJoinLL.setVisibility(View.GONE);
                            }
                    }else if(mData.getAction().getCanJoin() == 1){
                        // When joining is allowed, the start and end times choose a label. Status
                        // 1 shows "即将开始" and status 2 shows "已经结束", and both hide the count. Any
                        // other status leaves the join area as laid out.
                        int status = DateUtils.getActionStatus(mData.getAction().getStartTime(),mData.getAction().getEndTime());
                        // 活动还未开始    
                        if(status == 1){
                            findViewById(R.id.actioninfo_detail_join_line).setVisibility(View.GONE);
                            ((TextView)findViewById(R.id.actioninfo_detail_coll_tv)).setText("即将开始");
                            mJoinNum.setVisibility(View.GONE);
                        }else if(status == 2){
                            findViewById(R.id.actioninfo_detail_join_line).setVisibility(View.GONE);
                            ((TextView)findViewById(R.id.actioninfo_detail_coll_tv)).setText("已经结束");
                            mJoinNum.setVisibility(View.GONE);
                        }
                    }
                    // Comment rows are built last, after all detail fields are set.
                    loadComment(mData.getComments());
                }else{
                    // Pressing reload calls initData again, which starts a new fetch. Its result
                    // comes back through this same branch.
                    mLoadingReLoadBtn.setVisibility(View.VISIBLE);
                    mLoadingReLoadBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initData();
                        }
                    });
                }
            }
        }

        // Shows at most three comments inline. An empty list shows the "no comment" view. A list
        // of 5 shows the first three, plus a "more" link that opens CommentActivity. A list of 3
        // or fewer shows every entry with no link.
        private void loadComment(List<Comment> mList) {
            if (mList.size() == 0) {
                // 没有评论的时候
                findViewById(R.id.activity_actioninfo_nocomment).setVisibility(View.VISIBLE);
            } else if (mList.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    final View mView = mInflater.inflate(R.layout.include_comment, null);
                    ((TextView) mView.findViewById(R.id.comment_time)).setText(mList.get(i).getInsertTime());
                    ((TextView) mView.findViewById(R.id.comment_name)).setText(mList.get(i).getUserName());
                    ((TextView) mView.findViewById(R.id.comment_commment)).setText(mList.get(i).getComment());
                    mCommentLL.addView(mView);
                    // Avatars are requested at mHeadWidth by mHeadHeight (40dp each, set in
                    // initData). Each callback sets the bitmap on its own captured row.
                    mImageloader.loadImage(UrlUtils.getCustomImgUrl(mList.get(i).getUserHeadImage(),mHeadWidth,mHeadHeight), null, mDisplayImageOptions, new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ((CircularImage) mView.findViewById(R.id.comment_head)).setImageBitmap(loadedImage);
                        }
                    });
                }
                findViewById(R.id.activity_actioninfo_more_comment).setVisibility(View.VISIBLE);
                findViewById(R.id.activity_actioninfo_more_comment).setOnClickListener(ActionInfoActivity.this);

            } else {
                // Here the row is added after the image request. The order does not matter, since
                // the callback reaches the row through the captured reference.
                for (int i = 0; i < mList.size(); i++) {
                    final View mView = mInflater.inflate(R.layout.include_comment, null);
                    ((TextView) mView.findViewById(R.id.comment_time)).setText(mList.get(i).getInsertTime());
                    ((TextView) mView.findViewById(R.id.comment_name)).setText(mList.get(i).getUserName());
                    ((TextView) mView.findViewById(R.id.comment_commment)).setText(mList.get(i).getComment());
                    mImageloader.loadImage(UrlUtils.getCustomImgUrl(mList.get(i).getUserHeadImage(),mHeadWidth,mHeadHeight), null, mDisplayImageOptions, new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ((CircularImage) mView.findViewById(R.id.comment_head)).setImageBitmap(loadedImage);
                        }
                    });

                    mCommentLL.addView(mView);
                }
            }
        }
    };

    /**
     * Scroll offset at which the header buttons take over. -1 marks it as not yet measured, and it
     * is computed once, on the first scroll event, then kept.
     */
    private int                     LingJieHeight = -1;                                                                 // 界限的高度
    /**
     * Scroll offset past which the toolbar shows its right page. It is also computed once from a
     * -1 start and never reset.
     */
    private int                     CommentHeight = -1;                                                                 // 分辨是否到评论区
    /**
     * Duration in ms for every fly, fade and scale animation in ButtonBarUp and ButtonBarDown.
     */
    private long                    animDuration = 150;                                                                 // 动画的时长

    // 滑动监听事件
    private NotifyingScrollView.OnScrollChangedListener mOnScrollChangedListener = new NotifyingScrollView.OnScrollChangedListener() {
        @Override
        public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
            // Measured here, not in onCreate, because window positions are only valid after
            // layout. For example, mBtn1 at window y 600 and a back button at y 50 with height 80
            // give 600 - 50 - 40 = 510.
            if (LingJieHeight < 0) {
                // (下属按钮在的高度) - (头部按钮在的高度) - (头部按钮半径)
                int[] mLoc = new int[2];
                mBtn1.getLocationInWindow(mLoc);
                int[] mLocHeadBack = new int[2];
                mHeadBtnBack.getLocationInWindow(mLocHeadBack);
                LingJieHeight = mLoc[1] - mLocHeadBack[1] - mHeadBtnBack.getHeight() / 2;
            }
            // mButtonBarStatus acts as a latch. ButtonBarUp runs only when moving from bottom to
            // top, and ButtonBarDown only the reverse, however many scroll events arrive in
            // between.
            if (t >= LingJieHeight) {
                // 当前的高度大于标尺
                if (mButtonBarStatus == BUTTON_BAR_BOTTOM) {
                    ButtonBarUp();
                    mButtonBarStatus = BUTTON_BAR_TOP;
                }
            } else {
                // 当前的高度小于标尺
                if (mButtonBarStatus == BUTTON_BAR_TOP) {
                    ButtonBarDown();
                    mButtonBarStatus = BUTTON_BAR_BOTTOM;
                }
            }

            // Half the HTML container's height at the time of the first scroll event. For example,
            // a 2400px container gives 1200, and scrolling beyond it shows the comment page.
            if (CommentHeight < 0) {
                CommentHeight = mHtmlContentLL.getHeight()/2; 
                System.out.println("!@!@!@CommentHeight=="+CommentHeight);
            }
            // This check runs on every scroll event, but smoothScrollTo and the tag change happen
            // only when the page actually needs to change. The keyboard is hidden when moving back
            // left.
            if(t > CommentHeight){
                if(mHScrollTag == 0){
                    mHScrollView.smoothScrollTo(mScreenWidth, 0);
                    mHScrollTag =1;
                }
            }else{
                if(mHScrollTag ==1){
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mHScrollView.getWindowToken(), 0);                    
                    mHScrollView.smoothScrollTo(0, 0);
                    mHScrollTag = 0;
                }
            }

        }
    };

    // 生命周期
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actioninfo);
        Intent intent = getIntent();
        mActionUuid = intent.getStringExtra("uuid");
        // A missing "uuidtype" defaults to 1, so the uuid is treated as an event uuid. A value of
        // 2 treats it as a place uuid.
        mUuidType = intent.getIntExtra("uuidtype", 1);
        initViews();
        initData();
        initEvents();
        // Assigned after initData has started the fetch. The code-2 message that uses mInflater
        // cannot be handled until onCreate returns and the main Looper runs again, so it is set by
        // then.
        mInflater = getLayoutInflater();

    }

    // 所有初始化
    @Override
    protected void initViews() {
        // Every image load in this activity shares these options, which cache in memory and on
        // disc. Repeated avatars and reloads can then reuse bitmaps.
        mImageloader = ImageLoader.getInstance();
        mDisplayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        mNotifyingScrollView = (NotifyingScrollView) findViewById(R.id.activity_actioninfo_nsl);
        mHeadImg = (ImageView) findViewById(R.id.activity_actioninfo_headimg);
        mBtn1 = (ImageButton) findViewById(R.id.actioninfo_map);
        mBtn2 = (ImageButton) findViewById(R.id.actioninfo_info);
        mBtnTxt1 = ((TextView) findViewById(R.id.actioninfo_map_tv));
        mBtnTxt2 = ((TextView) findViewById(R.id.actioninfo_info_tv));
        mHeadBtn1 = (ImageButton) findViewById(R.id.actioninfo_map_head);
        mHeadBtn2 = (ImageButton) findViewById(R.id.actioninfo_info_head);
        mHeadBtnBack = (ImageButton) findViewById(R.id.actioninfo_back);
        mHtmlContentLL = (LinearLayout) findViewById(R.id.activity_actioninfo_htmlcontent);
        mCommentLL = (LinearLayout) findViewById(R.id.activity_actioninfo_comment);
        mHScrollView =  (HorizontalScrollView) findViewById(R.id.actioninfo_detail_toolbar_hsv);
        mHSVLeft = (RelativeLayout) findViewById(R.id.actioninfo_detail_toolbar_left_rl);
        mHSVRight = (RelativeLayout) findViewById(R.id.article_detail_toolbar_right_rl);
        mCommentEt = (EditText) findViewById(R.id.article_detail_toolbar_comment_et);
        mPlaceName = (HandyTextView) findViewById(R.id.activity_actioninfo_placename);
        mPLaceAddress = (HandyTextView) findViewById(R.id.activity_actioninfo_addr);
        mJoinLL = (LinearLayout) findViewById(R.id.actioninfo_detail_toolbar_join);
        mShareLL = (LinearLayout) findViewById(R.id.actioninfo_detail_toolbar_share);
        mActionName = (TextView) findViewById(R.id.activity_actioninfo_name);
        mLoadingRL = (RelativeLayout) findViewById(R.id.actioninfo_loading_bg);
        mLoadingReLoadBtn = (TextView) findViewById(R.id.actioninfo_loading_re_btn);
        mCommentSendBtn = (Button) findViewById(R.id.article_detail_toolbar_comment_btn);
        mJoinNum = (TextView) findViewById(R.id.actioninfo_detail_join_num);
        mPrice = (HandyTextView) findViewById(R.id.activity_actioninfo_price);
        mActionTime = (HandyTextView) findViewById(R.id.activity_article_actiontime);
        mTipLayout = (RelativeLayout) findViewById(R.id.activity_actioninfo_tips_rl);
        mTips = (TextView) findViewById(R.id.activity_actioninfo_tips);
        
        // Each toolbar page is set to mScreenWidth, so the scroll view holds exactly two pages and
        // the snap targets 0 and mScreenWidth line up with them. The params objects are changed in
        // place, without calling setLayoutParams.
        ViewGroup.LayoutParams lp = mHSVLeft.getLayoutParams();
        ViewGroup.LayoutParams lp2 = mHSVRight.getLayoutParams();
        lp2.width = mScreenWidth;
        lp.width = mScreenWidth;
    }

    // 所有数据的加载
    private void initData() {
        // Also runs on reload, which clears the comment time limit.
        lastCommentTime = 0;
        // 40dp converted to pixels, used to request comment avatars at the displayed size.
        mHeadWidth = DisplayUtil.dip2px(this, Float.valueOf("40"));
        mHeadHeight = DisplayUtil.dip2px(this, Float.valueOf("40"));
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 2;
                try {
                    // Only types 1 and 2 make a request. Any other type leaves msg.obj null, which
                    // the handler shows as a failed load.
                    if(mUuidType == 1){
                        msg.obj = GetActionInfoJson.getActionInfoJson(HttpGetInputStream.getActionInfoInputStream(mActionUuid));
                    }else if(mUuidType == 2){
                        msg.obj = GetActionInfoJson.getActionInfoJson(HttpGetInputStream.getActionInfoByPlaceUuidInputStream(mActionUuid));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from the network or the JSON parsing is turned into a null
                    // result, so the handler shows the reload button instead of crashing the
                    // thread.
                    msg.obj = null;
                }
                // The message is always sent, success or failure, so the screen always leaves its
                // initial state.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    // 函数事件的监听
    @Override
    protected void initEvents() {
        // Registered after initViews, because the listeners read view fields that initViews fills.
        mNotifyingScrollView.setOnScrollChangedListener(mOnScrollChangedListener);
        mHScrollView.setOnTouchListener(mOnTouchListener);
        mBtn1.setOnClickListener(this);
        mBtn2.setOnClickListener(this);
        mHeadBtn1.setOnClickListener(this);
        mHeadBtn2.setOnClickListener(this);
        mHeadBtnBack.setOnClickListener(this);
        mJoinLL.setOnClickListener(this);
        mShareLL.setOnClickListener(this);
        mCommentSendBtn.setOnClickListener(this);
    }
    
    // 监听事件
    @Override
    public void onClick(View v) {
        // The map and info buttons exist twice, once in the page body and once in the floating
        // header. Both copies lead to the same action.
        switch (v.getId()) {
            case R.id.actioninfo_detail_toolbar_share:
                ShareThis();
                break;
            case R.id.actioninfo_detail_toolbar_join:
                joinAction();
                break;
            case R.id.actioninfo_map:
                JumpToMap();
                break;
            case R.id.actioninfo_info:
                // The place popup is anchored at the bottom center of the main scroll view.
                PlaceInfoPopupWindow pop = new PlaceInfoPopupWindow(this, mData.getPlace());
                pop.showViewBottomCenter(mNotifyingScrollView);
                break;
            case R.id.activity_actioninfo_more_comment:
                // The "more" view gets this listener only in loadComment's more-than-three branch.
                // The event uuid comes from the loaded details, not from the Intent.
                Intent intent = new Intent(ActionInfoActivity.this,CommentActivity.class);
                intent.putExtra("uuid", mData.getAction().getUuid());
                startActivity(intent);
                break;
            case R.id.actioninfo_back:
                finish();
                break;
            case R.id.actioninfo_map_head:
                JumpToMap();
                break;
            case R.id.actioninfo_info_head:
                PlaceInfoPopupWindow pop2 = new PlaceInfoPopupWindow(this, mData.getPlace());
                pop2.showViewBottomCenter(mNotifyingScrollView);;
                break;
            case R.id.article_detail_toolbar_comment_btn:
                sendComment();
                break;
            default:
                break;
        }
    }
    
    /**
     * Hands the place's coordinates, name and address to MapActivity as separate extras.
     */
    private void JumpToMap() {
        Intent intent = new Intent(ActionInfoActivity.this,MapActivity.class);
        intent.putExtra("singlePlaceLongitude", mData.getPlace().getLongitude());
        intent.putExtra("singlePlaceLatitude", mData.getPlace().getLatitude());
        intent.putExtra("placeName", mData.getPlace().getPlaceName());
        intent.putExtra("placeAddress", mData.getPlace().getDetailAdress());
        startActivity(intent);
    }

    private void ShareThis() {
        
        // Nothing to share while the details load, or after the load failed.
        if (mData == null) {
            return;
        }
        // Each call reconfigures the shared controller, so tapping share again registers the
        // handlers and content anew.
        mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT);

        // 设置分享的顺序
        mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.RENREN, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN);
        
        // 分享图片
        UMImage shareImage = new UMImage(this, Const.imghost +UrlUtils.getImgUrl(mData.getAction().getIndexImage()));
        
        // 微信好友
        UMWXHandler wxHandler = new UMWXHandler(this,Const.weixingID,Const.weixingSecret);  
        // Each target gets its handler registered with the SDK and its own content object. All of
        // them share the title, the image and the link Const.shareAction + uuid.
        wxHandler.addToSocialSDK();  
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(mData.getAction().getTitle());
        weixinContent.setTitle(mData.getAction().getTitle());
        weixinContent.setTargetUrl(Const.shareAction+mData.getAction().getUuid());
        weixinContent.setShareImage(shareImage);
        mController.setShareMedia(weixinContent);
        
        // 朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(this,Const.weixingID,Const.weixingSecret);
        // Same app ID and secret as the friend handler. setToCircle routes this one to the circle
        // target.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();  
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(mData.getAction().getTitle());
        circleMedia.setTitle(mData.getAction().getTitle());
        circleMedia.setShareImage(shareImage);
        circleMedia.setTargetUrl(Const.shareAction+mData.getAction().getUuid());
        mController.setShareMedia(circleMedia);
        
        // QQ好友
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(ActionInfoActivity.this,Const.qqID,Const.qqKey);
        qqSsoHandler.addToSocialSDK();
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(mData.getAction().getTitle());
        qqShareContent.setTitle(mData.getAction().getTitle());
        qqShareContent.setShareImage(shareImage);
        qqShareContent.setTargetUrl(Const.shareAction+mData.getAction().getUuid());
        mController.setShareMedia(qqShareContent);
        
        // qq空间
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(ActionInfoActivity.this, Const.qqID, Const.qqKey);  
        qZoneSsoHandler.addToSocialSDK();
        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(mData.getAction().getTitle());
        qzone.setTargetUrl(Const.shareAction+mData.getAction().getUuid());
        qzone.setTitle(mData.getAction().getTitle());
        qzone.setShareImage(shareImage);
        mController.setShareMedia(qzone);
        
        // 其他分享
        mController.setShareContent(mData.getAction().getTitle()+Const.shareAction+mData.getAction().getUuid());
        // Other platforms get plain text: the title joined directly to the share link, with no
        // separator, plus the same image.
        mController.setShareMedia(shareImage);
        
        // Opens the platform picker. An SSO login started from here returns through
        // onActivityResult.
        mController.openShare(this, false);
        
    }

    /**
     * Checks are done in order: too long, then blank, then too soon. Only a comment that passes
     * all three starts a request.
     */
    private void sendComment() {
        mCommentStr = mCommentEt.getText().toString();

        // More than 1000 characters is refused with a toast. Text that is only whitespace is
        // ignored with no message.
        if (mCommentStr.length() > 1000) {
            showCustomToast("内容太长了,请删减哦~");
        } else if (mCommentStr.trim().length() == 0) {
        } else {
            // 判断评论与评论之间的时间间隔
            if(System.currentTimeMillis() - lastCommentTime < 60000L ){
                // For example, a last send at 100000 ms and a tap at 130000 ms gives a difference
                // of 30000, which is under 60000, so the tap is refused.
                showCustomToast("您评论的太快了.....");
            }else{
                // The time is stored before the thread starts, so a quick second tap is blocked
                // even if the first request has not answered yet, or later fails.
                lastCommentTime = System.currentTimeMillis();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = 3;
                        try {
                            // Sends the event uuid, the app's user uuid and the captured text. The
                            // parsed status string becomes msg.obj for the code-3 branch.
                            msg.obj = GetStatusJson.getStatusJson(HttpGetInputStream.getCommentInputStream(mData.getAction().getUuid(), BaseApplication.getInstance().mUserUuid, mCommentStr));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On failure msg.obj is null, which matches none of the handler's
                            // status codes.
                            msg.obj = null;
                        }
                        mHandler.sendMessage(msg);
                    }
                }).start();
            }
        }
    }

    // 加入活动的点击事件
    private void joinAction() {
        
        // A user uuid that is null or empty counts as logged out and opens LoginActivity. The
        // login check comes before the mData check.
        if(mApplication.mUserUuid != null && !"".equals(mApplication.mUserUuid)){
            // Nothing to join while the details load, or after the load failed.
            if(mData == null){
                return;
            }
            // 报名
            if(1 == mData.getAction().getCanJoin()){
                // When joining is allowed, the whole action object goes to the confirm screen as a
                // Serializable extra.
                Intent intent = new Intent(this,ActionInfoSureActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("action", mData.getAction());
                intent.putExtras(bundle);
                startActivity(intent);
            }else if(mData.getAction().getCanJoin() == 0){
                
                // When joining is not allowed but a buy URL exists, a confirm dialog names the
                // seller. Choosing "参加" opens the URL in WebViewActivity.
                if(mData.getAction().getBuyUrl()!=null && !"".endsWith(mData.getAction().getBuyUrl())){
                    
                    // 购票 
                    BaseDialog.getDialog(this, "提示", "即将为您跳转至\"" + mData.getAction().getSellerName()  + "\"进行购买", "参加", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(ActionInfoActivity.this, WebViewActivity.class);
                            // The web page title is the action's place name, taken from the action
                            // object, not from mData.getPlace().
                            intent.putExtra("title", mData.getAction().getPlaceName());
                            intent.putExtra("url", mData.getAction().getBuyUrl());
                            dialogInterface.dismiss();
                            dismissLoadingDialog();
                            startActivity(intent);
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }else{
                    // With no buy URL, the event is shown as ended.
                    dismissLoadingDialog();
                    showCustomToast("活动已经结束了哎.....");
                }
            }
        }else{
            dismissLoadingDialog();
            startActivity(LoginActivity.class);
        }
        
        
    }

    // 分享返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the UMeng SSO handler registered for this request code, if any, so
        // QQ or other logins started from the share panel can finish.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;  
        if(ssoHandler != null){  
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);  
        }  
    }
    
    // 富文本封装
    private void loadHtmlData(final String html) {
        // Runs the Jsoup parsing off the main thread and posts the block list as a code-1 message.
        // The message comes from mHandler.obtainMessage, so it targets that handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<RomanticStrategyData> data = new ArrayList<ActionInfoActivity.RomanticStrategyData>();
                Message msg = mHandler.obtainMessage();
                msg.what = 1;
                org.jsoup.nodes.Document mDoc = Jsoup.parse(html);
                // Only <p> elements in the body are read. Any content outside a <p> is not shown.
                Elements es = mDoc.body().getElementsByTag("p");
                for (Element e : es) {
                    RomanticStrategyData mTempData = new RomanticStrategyData();
                    // An image wins over text. From <p><img src="a"><span>x</span></p> only the
                    // first image is kept, requested at mScreenWidth.
                    if (e.getElementsByTag("img").size() > 0) {
                        mTempData.setType(2);
                        String src = e.getElementsByTag("img").first().attr("src");
                        mTempData.setData(UrlUtils.getCustomImgUrl(src,mScreenWidth));
                    } else if(e.getElementsByTag("span").text().length()>0){
                        // Text is the joined text of all spans in the paragraph.
                        // <p><span>Hi</span></p> gives "Hi", but <p>plain</p> with no span has no
                        // span text.
                        mTempData.setType(1);
                        mTempData.setData(e.getElementsByTag("span").text());
                    }else{
                        // Paragraphs with neither an image nor span text add no block, so empty
                        // <p> tags leave no gap.
                        continue;
                    }
                    data.add(mTempData);
                }
                msg.obj = data;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    // 头部图片的加载
    private void loadHeadImage(String mHeadImgUrl) {
        // The header image is scaled to the full display width with its aspect ratio kept, once
        // the bitmap arrives.
        mImageloader.loadImage(mHeadImgUrl, null, mDisplayImageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                mHeadImg.setImageBitmap(loadedImage);
                ViewGroup.LayoutParams lp2 = mHeadImg.getLayoutParams();
                lp2.width = mDM.widthPixels;
                // For example, a display width of 1080 and an 800x400 bitmap give a height of
                // 1080*400/800 = 540.
                lp2.height = (mDM.widthPixels * loadedImage.getHeight())/ loadedImage.getWidth();
                mHeadImg.setLayoutParams(lp2);
            }
        });

    }

    // 富文本的加载
    private void showData(List<RomanticStrategyData> mData) {
        // Adds the blocks in their parsed order, so text and images follow the HTML sequence. Type
        // 1 adds a TextView and type 2 adds an ImageView.
        for (RomanticStrategyData item : mData) {
            if (item.getType() == 1) {
                // 文字
                TextView mTextView = new TextView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins are raw pixels (30 on each side). The image sizing later subtracts 60 to
                // match them.
                lp.setMargins(30, 10, 30, 10);
                mTextView.setLayoutParams(lp);
                mTextView.setTextColor(getResources().getColor(R.color.black1));
                // getDimension already returns pixels, so the size is applied as COMPLEX_UNIT_PX
                // to avoid scaling it a second time.
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize));
                mTextView.setLineSpacing(0, 1.3f);
                mTextView.setText(item.getData());
                mHtmlContentLL.addView(mTextView);
            } else if (item.getType() == 2) {
                // 照片
                final ImageView mImageView = new ImageView(this);
                mImageView.setBackgroundColor(getResources().getColor(R.color.mx_img_bg));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Until its bitmap loads, each image takes a 200dp-high box with a background
                // color, so the layout has space reserved for it.
                lp.height = DisplayUtil.dip2px(this, 200F);
                lp.setMargins(30, 10, 30, 10);
                mImageView.setLayoutParams(lp);
                mImageloader.loadImage(item.getData(), null, mDisplayImageOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
                        // Width is the display width minus the 60px of side margins, with the
                        // height following the aspect ratio. For example, 1080 and a 500x300
                        // bitmap give 1020 by 612.
                        lp.width = mDM.widthPixels - 60;
                        lp.height = ((mDM.widthPixels - 60) * loadedImage.getHeight()) / loadedImage.getWidth();
                        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        mImageView.setLayoutParams(lp);
                        mImageView.setImageBitmap(loadedImage);
                    }
                });
                mHtmlContentLL.addView(mImageView);
            }
        }
        
        // The loading overlay is hidden once every block view has been added, without waiting for
        // their images to finish.
        mLoadingRL.setVisibility(View.GONE);
    }

    // 按钮向上移动的动画效果
    private void ButtonBarUp() {
        // 记录按钮需要用到的坐标
        float[] mBtnPos1 = new float[2]; 
        float[] mBtnPos2 = new float[2];
        mBtnPos1[0] = mBtn1.getX(); 
        mBtnPos1[1] = mBtn1.getY(); 
        mBtnPos2[0] = mBtn2.getX();
        mBtnPos2[1] = mBtn2.getY();
        // Window positions of the body and header buttons. Their difference is the distance each
        // header button appears to travel.
        int[] mHeadBtnLoc1 = new int[2];
        int[] mHeadBtnLoc2 = new int[2];
        mHeadBtn1.getLocationInWindow(mHeadBtnLoc1);
        mHeadBtn2.getLocationInWindow(mHeadBtnLoc2);

        int[] mBtnLoc1 = new int[2];
        int[] mBtnLoc2 = new int[2];
        mBtn1.getLocationInWindow(mBtnLoc1);
        mBtn2.getLocationInWindow(mBtnLoc2);

        // btn1 在头部位置和显示的按钮一样时候，起动画.
        AnimationSet mAnimSet1 = new AnimationSet(true);
        // The translation starts at the body button's offset and ends at 0, so the header button
        // is first drawn over the body button, then slides to its own place. For example, body y
        // 600 and header y 40 give a 560px upward slide.
        TranslateAnimation translate1 = new TranslateAnimation(-mHeadBtnLoc1[0] + mBtnLoc1[0], 0, -mHeadBtnLoc1[1] + mBtnLoc1[1], 0);
        mAnimSet1.addAnimation(translate1);
        mAnimSet1.setDuration(animDuration);
        // At the start, the body button and its label are hidden and the header button is shown.
        // The flying copy therefore replaces the body button at once.
        mAnimSet1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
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

        // btn2 在头部位置和显示的按钮一样时候，起动画.
        AnimationSet mAnimSet2 = new AnimationSet(true);
        TranslateAnimation translate2 = new TranslateAnimation(-mHeadBtnLoc2[0] + mBtnLoc2[0], 0, -mHeadBtnLoc2[1] + mBtnLoc2[1], 0);
        mAnimSet2.addAnimation(translate2);
        mAnimSet2.setDuration(animDuration);
        mAnimSet2.setAnimationListener(new Animation.AnimationListener() {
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

    // 按钮向下移动的动画效果
    private void ButtonBarDown() {
        // 记录按钮需要用到的坐标
        float[] mHeadBtnPos1 = new float[2]; 
        // The reverse of ButtonBarUp. Each body button starts drawn at its header button's
        // position and slides back, while its label fades and grows in.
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

        // btn1 在按钮的位置和显示的头部按钮一样时候，起动画.
        final AnimationSet mAnimSetTv1 = new AnimationSet(true);
        // ScaleAnimation with no pivot grows from the view's top-left corner. Combined with the
        // fade from 0 to 1, the label appears from that corner over animDuration.
        mAnimSetTv1.addAnimation(new AlphaAnimation(0, 1));
        mAnimSetTv1.addAnimation(new ScaleAnimation(0, 1, 0, 1));
        mAnimSetTv1.setDuration(animDuration);

        AnimationSet mAnimSet1 = new AnimationSet(true);
        // The offsets run header minus body, the opposite of ButtonBarUp, so the body button
        // starts over the header button and ends at its own place.
        TranslateAnimation translate1 = new TranslateAnimation(-mBtnLoc1[0] + mHeadBtnLoc1[0], 0, -mBtnLoc1[1] + mHeadBtnLoc1[1], 0);
        mAnimSet1.addAnimation(translate1);
        mAnimSet1.setDuration(animDuration);
        mAnimSet1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mBtn1.setVisibility(View.VISIBLE);
                mHeadBtn1.setVisibility(View.INVISIBLE);
                // The label animation runs alongside the flight. The label, made INVISIBLE by
                // ButtonBarUp, is shown first, as an invisible view draws no animation.
                mBtnTxt1.setVisibility(View.VISIBLE);
                mBtnTxt1.startAnimation(mAnimSetTv1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The label is set visible again when the flight ends, so it stays shown whatever
                // happened to it during the animation.
                mBtnTxt1.setVisibility(View.VISIBLE);
            }
        });
        mBtn1.startAnimation(mAnimSet1);

        // btn2 在按钮的位置和显示的头部按钮一样时候，起动画.
        final AnimationSet mAnimSetTv2 = new AnimationSet(true);
        mAnimSetTv2.addAnimation(new AlphaAnimation(0, 1));
        mAnimSetTv2.addAnimation(new ScaleAnimation(0, 1, 0, 1));
        mAnimSetTv2.setDuration(animDuration);

        AnimationSet mAnimSet2 = new AnimationSet(true);
        TranslateAnimation translate2 = new TranslateAnimation(-mBtnLoc2[0] + mHeadBtnLoc2[0], 0, -mBtnLoc2[1] + mHeadBtnLoc2[1], 0);
        mAnimSet2.addAnimation(translate2);
        mAnimSet2.setDuration(animDuration);
        mAnimSet2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mBtn2.setVisibility(View.VISIBLE);
                mHeadBtn2.setVisibility(View.INVISIBLE);
                mBtnTxt2.setVisibility(View.VISIBLE);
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
        // The same setup as for the first button, applied to the second button and its label.
        mBtn2.startAnimation(mAnimSet2);
    }

    /**
     * One rendered block from the HTML. Type 1 holds text, type 2 holds an image URL, and data is
     * the text or the URL. Other type values are ignored by showData.
     */
    private class RomanticStrategyData {
        private int type;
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

    @Override
    public void onResume() {
        super.onResume();   
        // 页面起始，用于统计页面被打开的次数
        MobclickAgent.onPageStart("活动详情");
        // The page name is paired with onPageEnd in onPause, and both calls must use the same name
        // for UMeng to match them.
        MobclickAgent.onResume(this);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // 页面结束,用于统计页面被打开的停留时长
        MobclickAgent.onPageEnd("活动详情");
        // Pairs with onResume, so UMeng records how long this page stayed in the foreground.
        MobclickAgent.onPause(this);
    }

}
