/*
 * Shows one order passed in by intent extras and, unless its status is already paid, offers a
 * button that opens the web payment screen for that order. onCreate runs a fixed sequence: it
 * reads the extras, binds views and shows or hides the pay button by status, sets up the action
 * bar, attaches click handlers and finally fills the text views. Analytics page tracking brackets
 * each resume and pause.
 */
package com.dalderel.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalderel.BaseActivity;
import com.dalderel.entity.Action;
import com.mx.jalroria.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HadPayActivity extends BaseActivity {

	private ActionBar mActionBar;
	private TextView hadpayorder_num;
	private TextView hadpayorder_totalprice;
	private LinearLayout hadpayorder_moreinfo;
	private TextView hadpayorder_name;
	private TextView hadpayorder_status;
	private TextView hadpayorder_price;
	private TextView hadpayorder_time;
	private Button hadpay_pay;
	private String orderuuid;
	private String ordername;
	private String ordertime;
	private String orderprice;
	private String status;
	/**
	 * Static, so every instance of this screen shares it. It starts at 1 and is set back to 1
	 * after each payment launch, so the quantity sent is 1 unless other code changes it.
	 */
	private static int ordernum = 1;
	private List<Action> myaction;
	private String actionUuid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hadpayed);
		// Must run before initViews, which reads status, and before init, which shows the other
		// extras.
		initdata();
		initViews();
		initActionBar();
		initEvents();
		init();
	}

	private void initActionBar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false); // logo左上角的是否隐藏
		mActionBar.setDisplayShowTitleEnabled(true); // 是否显示标题
		mActionBar.setDisplayHomeAsUpEnabled(true); // 是否带返回箭头
	}

	private void init() {
		// The total is the unit price string with the yuan suffix, e.g. "30" shows "30元"; the
		// price line below shows the bare string.
		hadpayorder_totalprice.setText(orderprice + "元");
		hadpayorder_name.setText(ordername);
		hadpayorder_price.setText(orderprice);
		hadpayorder_time.setText(ordertime);
		hadpayorder_status.setText(status);
	}

	private void initdata() {
		Intent intent = getIntent();
		actionUuid = intent.getStringExtra("actionUuid");
		ordername = intent.getStringExtra("ordername");
		ordertime = intent.getStringExtra("ordertime");
		orderprice = intent.getStringExtra("orderprice");
		status = intent.getStringExtra("status");
		// Each extra is null if the caller did not put it; status must be present because
		// initViews calls equals on it.
		orderuuid = intent.getStringExtra("orderUuid");
	}

	@Override
	protected void initViews() {
		// mActionBar is only assigned in initActionBar(), which runs after this
		getActionBar().setTitle("继续支付");
		hadpayorder_num = (TextView) findViewById(R.id.hadpayorder_num);
		hadpayorder_totalprice = (TextView) findViewById(R.id.hadpayorder_totalprice);
		hadpayorder_moreinfo = (LinearLayout) findViewById(R.id.hadpayorder_moreinfo);
		hadpayorder_name = (TextView) findViewById(R.id.hadpayorder_name);
		hadpayorder_status = (TextView) findViewById(R.id.hadpayorder_status);
		hadpayorder_price = (TextView) findViewById(R.id.hadpayorder_price);
		hadpayorder_time = (TextView) findViewById(R.id.hadpayorder_time);
		hadpay_pay = (Button) findViewById(R.id.hadpay_pay);

		// Only the exact string "已付款" hides the pay button; any other status keeps it visible.
		if (status.equals("已付款")) {
			hadpay_pay.setVisibility(View.GONE);
		} else {
			hadpay_pay.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initEvents() {
		hadpay_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(HadPayActivity.this,
						PayActionWebViewActivity.class);
				intent.putExtra("activityOrderUuid", orderuuid);
				intent.putExtra("ordernum", String.valueOf(ordernum));
				// The total is unit price times quantity as a float, e.g. "25.5" with ordernum 1
				// gives "25.5". orderprice must parse as a number or parseFloat throws
				// NumberFormatException.
				intent.putExtra("ordertotalprice", String
						.valueOf(Float.parseFloat(orderprice) * ordernum));
				startActivity(intent);
				ordernum = 1;
			}
		});

		hadpayorder_moreinfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showCustomToast("暂不支持查看~");
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onPageStart("已经支付的页面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("已经支付的页面");
		MobclickAgent.onPause(this);
	}
}
