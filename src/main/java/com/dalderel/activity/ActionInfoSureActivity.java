/*
 * Order confirmation for the Action passed in the "action" extra. It shows the title, unit price,
 * activity time and the current time as the order time. The minus and plus buttons change the
 * quantity and recompute the total. The join button submits the order in the background with a new
 * order uuid, the logged-in user's uuid, name and phone, and the quantity. A reply whose "status"
 * is "0" opens HadPayActivity with the order details and closes this screen; any other result
 * shows a failure toast and keeps the screen open.
 */
package com.dalderel.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalderel.BaseActivity;
import com.dalderel.entity.Action;
import com.dalderel.json.GetActivityJson;
import com.dalderel.util.http.HttpGetInputStream;
import com.mx.jalroria.R;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

/**
 * 确认订单: the order for the "action" extra; the number is changed with -/+ (at least 1), and the
 * submitted order opens HadPayActivity to be paid.
 */
public class ActionInfoSureActivity extends BaseActivity implements View.OnClickListener {

	private ActionBar mActionBar;
	private TextView mOrderName, mOrderPrice, mNum, mTotalPrice, mOrderTime, mSubmitTime;
	private Button mJian, mJia, mJoin;

	private Action mAction;
	/**
	 * Quantity, starting at 1. Minus never takes it below 1; plus has no upper bound.
	 */
	private int mNumber = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_actioninfosure);
		// Precondition: the caller must put an Action under "action", because initViews reads it
		// right away.
		mAction = (Action) getIntent().getSerializableExtra("action");
		initActionBar();
		initViews();
		initEvents();
	}

	private void initActionBar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(true);
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setTitle("确认订单");
	}

	@Override
	protected void initViews() {
		mOrderName = (TextView) findViewById(R.id.action_info_sure_ordername);
		mOrderPrice = (TextView) findViewById(R.id.action_info_sure_orderprice);
		mJian = (Button) findViewById(R.id.action_info_jian);
		mNum = (TextView) findViewById(R.id.action_info_sure_num);
		mJia = (Button) findViewById(R.id.action_info_jia);
		mTotalPrice = (TextView) findViewById(R.id.action_info_sure_totalprice);
		mOrderTime = (TextView) findViewById(R.id.action_info_sure_ordertime);
		mSubmitTime = (TextView) findViewById(R.id.action_info_sure_ordersubmittime);
		mJoin = (Button) findViewById(R.id.action_info_sure_join);

		mOrderName.setText(mAction.getTitle());
		mOrderPrice.setText("单价: " + mAction.getPrice() + "元");
		mOrderTime.setText("活动时间: " + mAction.getActTime());
		// The order time shown is the device's local time when the screen opens, formatted as
		// year-month-day hour:minute.
		mSubmitTime.setText("下单时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		showNumber();
	}

	@Override
	protected void initEvents() {
		mJian.setOnClickListener(this);
		mJia.setOnClickListener(this);
		mJoin.setOnClickListener(this);
	}

	private void showNumber() {
		mNum.setText("" + mNumber);
		// Multiplication binds before string concatenation, so the product is shown: a price of 30
		// with mNumber 3 gives 90, not "303".
		mTotalPrice.setText("总价: " + mAction.getPrice() * mNumber + "元");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_info_jian:
			if (mNumber > 1) {
				mNumber--;
			}
			showNumber();
			break;
		case R.id.action_info_jia:
			mNumber++;
			showNumber();
			break;
		case R.id.action_info_sure_join:
			join();
			break;
		default:
			break;
		}
	}

	// 提交订单
	private void join() {
		// The uuid is made on the client before the request, so the same value goes to the server
		// and on to HadPayActivity as "orderUuid".
		final String orderUuid = UUID.randomUUID().toString();
		// Copying mNumber fixes the quantity at submit time; pressing plus or minus while the
		// request runs changes neither what is sent nor the price passed on.
		final int number = mNumber;
		putAsyncTask(new AsyncTask<Void, Void, Object>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showLoadingDialog("正在提交订单,请稍后...");
			}

			@Override
			protected Object doInBackground(Void... params) {
				try {
					return GetActivityJson.getActionJson(HttpGetInputStream.addActionOrder(orderUuid,
							mAction.getUuid(), mAction.getTitle(), mApplication.mUserUuid,
							mApplication.mSharedPreferences.getName(),
							mApplication.mSharedPreferences.getTel(), number));
				} catch (Exception e) {
					e.printStackTrace();
					// Any network or parsing exception becomes null, which onPostExecute treats as
					// a failure.
					return null;
				}
			}

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				dismissLoadingDialog();
				// Success needs a Map whose "status" is the String "0"; a numeric 0 or a missing
				// key counts as failure.
				if (result != null && "0".equals(((Map<String, Object>) result).get("status"))) {
					Intent intent = new Intent(ActionInfoSureActivity.this, HadPayActivity.class);
					intent.putExtra("actionUuid", mAction.getUuid());
					intent.putExtra("ordername", mAction.getTitle());
					intent.putExtra("ordertime", mAction.getActTime());
					// The price passed on is the total for the chosen quantity, as a String, and
					// the order starts out marked "未付款".
					intent.putExtra("orderprice", String.valueOf(mAction.getPrice() * number));
					intent.putExtra("status", "未付款");
					intent.putExtra("orderUuid", orderUuid);
					startActivity(intent);
					// Finishing removes this screen, so going back from the pay page skips the
					// confirmation.
					finish();
				} else {
					showCustomToast("提交订单失败,请稍后重试");
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics page tracking; each onPageStart here is paired with onPageEnd in onPause.
		MobclickAgent.onPageStart("确认订单");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("确认订单");
		MobclickAgent.onPause(this);
	}
}
