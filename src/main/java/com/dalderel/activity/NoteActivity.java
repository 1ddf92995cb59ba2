/*
 * Shows an electronic order receipt built from an OrderWithAction passed as the serializable
 * "data" extra. The action supplies the place name and end time; the order supplies its number,
 * name, quantity, total price and placement time. Views are bound before initEvents fills them.
 */
package com.dalderel.activity;

import android.app.ActionBar;
import android.os.Bundle;

import com.dalderel.BaseActivity;
import com.dalderel.entity.OrderWithAction;
import com.dalderel.view.HandyTextView;
import com.mx.jalroria.R;
import com.umeng.analytics.MobclickAgent;

public class NoteActivity extends BaseActivity {

	private ActionBar mActionBar;
	private HandyTextView mPlaceName;
	private HandyTextView mNO;
	private HandyTextView mOrderName;
	private HandyTextView mNum;
	private HandyTextView mPrice;
	private HandyTextView mPutTime;
	private HandyTextView mLastTime;
	
	private OrderWithAction data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note);
		// Callers must put this extra; initEvents reads it with no null check.
		data = (OrderWithAction) getIntent().getSerializableExtra("data");
		initViews();
		initActionBar();
		initEvents();
	}

	@Override
	protected void initViews() {
		mPlaceName = (HandyTextView)findViewById(R.id.note_placename);
		mNO = (HandyTextView)findViewById(R.id.note_no);
		mOrderName = (HandyTextView)findViewById(R.id.note_ordername);
		mNum = (HandyTextView)findViewById(R.id.note_allnum);
		mPrice = (HandyTextView)findViewById(R.id.note_allprice);
		mPutTime = (HandyTextView)findViewById(R.id.note_puttime);
		mLastTime = (HandyTextView)findViewById(R.id.note_endtime);
	}
	
	private void initActionBar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false); // logo左上角的是否隐藏
		mActionBar.setDisplayShowTitleEnabled(true); // 是否显示标题
		mActionBar.setDisplayHomeAsUpEnabled(true); // 是否带返回箭头

		mActionBar.setTitle("电子订单");
	}

	@Override
	protected void initEvents() {
		// Both getAction and getActionOrder must be non-null. Each value is wrapped in a label,
		// e.g. a total price of 50 reads "总价:50元".
		mPlaceName.setText(data.getAction().getPlaceName());
		mOrderName.setText(data.getActionOrder().getOrderName());
		mNO.setText("订单号:"+data.getActionOrder().getOrderNo());
		mNum.setText("数量:"+data.getActionOrder().getTotalNum());
		mPrice.setText("总价:"+data.getActionOrder().getTotalPrice()+"元");
		mPutTime.setText("下单时间:"+data.getActionOrder().getInsertTime());
		// The action's end time is shown as the deadline for using the order.
		mLastTime.setText("请在"+data.getAction().getEndTime()+"前消费");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("电子订单");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("电子订单");
		MobclickAgent.onPause(this);
	}
}
