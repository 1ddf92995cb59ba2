/*
 * Screen for an unpaid order, opened with an OrderWithAction under the "data" extra. It shows the
 * order's name, quantity, total and submit time alongside the activity's unit price and time. Its
 * pay button opens PayActionWebViewActivity with the order's uuid. Unlike the confirmation screen,
 * the total here comes from the stored order rather than being recomputed.
 */
package com.dalderel.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalderel.BaseActivity;
import com.dalderel.entity.Action;
import com.dalderel.entity.ActionOrder;
import com.dalderel.entity.OrderWithAction;
import com.mx.jalroria.R;
import com.umeng.analytics.MobclickAgent;

/** 待付款的订单: shows the unpaid order of the "data" extra and pays it in the pay page */
public class ActionInfoToPayActivity extends BaseActivity {

	private ActionBar mActionBar;
	private Button mPay;

	private OrderWithAction data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_actioninfo_topay);
		// Required: initViews reads both the order and its action from it right away.
		data = (OrderWithAction) getIntent().getSerializableExtra("data");
		initActionBar();
		initViews();
		initEvents();
	}

	private void initActionBar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(true);
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setTitle("待付款订单");
	}

	@Override
	protected void initViews() {
		ActionOrder order = data.getActionOrder();
		Action action = data.getAction();
		((TextView) findViewById(R.id.action_info_sure_ordername2)).setText(order.getOrderName());
		((TextView) findViewById(R.id.action_info_sure_orderprice2)).setText("单价: " + action.getPrice() + "元");
		((TextView) findViewById(R.id.action_info_sure_num2)).setText("数量: " + order.getTotalNum());
		((TextView) findViewById(R.id.action_info_sure_totalprice2)).setText("总价: " + order.getTotalPrice() + "元");
		((TextView) findViewById(R.id.action_info_sure_ordertime2)).setText("活动时间: " + action.getActTime());
		((TextView) findViewById(R.id.action_info_sure_ordersubmittime2)).setText("下单时间: " + order.getInsertTime());
		mPay = (Button) findViewById(R.id.action_info_sure_join2);
	}

	@Override
	protected void initEvents() {
		mPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActionInfoToPayActivity.this, PayActionWebViewActivity.class);
				// Only the order uuid is passed to the pay page; this screen stays open behind it.
				intent.putExtra("activityOrderUuid", data.getActionOrder().getUuid());
				startActivity(intent);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics page tracking, paired with onPageEnd in onPause.
		MobclickAgent.onPageStart("待付款订单");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("待付款订单");
		MobclickAgent.onPause(this);
	}
}
