/*
 * Settings for the logged-in user. It shows the head image and name from MySharedPreferences and
 * routes each row to an action. The name, sex and password rows open UserInfoChangeActivity with
 * type 1, 2 or 3, and that type is also the request code. Tapping the head opens the system
 * content picker; the chosen image is read, Base64-encoded and uploaded in the background. Logging
 * out clears the saved user, resets the uuid and first-login flag in BaseApplication, and returns
 * MainTabActivity.LoginOut.
 */
package com.dalderel.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.dalderel.BaseActivity;
import com.dalderel.Const;
import com.dalderel.activity.maintabs.AllOrderActivity;
import com.dalderel.activity.maintabs.MainTabActivity;
import com.dalderel.entity.AppUser;
import com.dalderel.json.GetLoginJson;
import com.dalderel.util.UrlUtils;
import com.dalderel.util.http.HttpGetInputStream;
import com.dalderel.util.http.StreamTool;
import com.dalderel.view.CircularImage;
import com.mx.jalroria.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 设置: the user's head and name; change the head, name, sex and password; my orders; log out.
 * Returns MainTabActivity.Refresh_Head after a head change and LoginOut after logging out.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code for the image picker; 0 does not clash with the codes 1 to 3 used by
	 * changeUserInfo.
	 */
	private static final int PICK_HEAD = 0;

	private ActionBar mActionBar;
	private CircularImage mHead;
	private TextView mName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initActionBar();
		initViews();
		initEvents();
	}

	private void initActionBar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(true);
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setTitle("设置");
	}

	@Override
	protected void initViews() {
		mHead = (CircularImage) findViewById(R.id.setting_head);
		mName = (TextView) findViewById(R.id.setting_name);
		showHead();
		mName.setText(mApplication.mSharedPreferences.getName());
	}

	private void showHead() {
		ImageLoader.getInstance().displayImage(
				Const.imghost + UrlUtils.getImgUrl(mApplication.mSharedPreferences.getHead()), mHead);
	}

	@Override
	protected void initEvents() {
		mHead.setOnClickListener(this);
		findViewById(R.id.activity_userinfo_username).setOnClickListener(this);
		findViewById(R.id.activity_userinfo_sex).setOnClickListener(this);
		findViewById(R.id.activity_userinfo_password).setOnClickListener(this);
		findViewById(R.id.setting_order).setOnClickListener(this);
		findViewById(R.id.setting_logout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_head: // 换头像: Android's own picker
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			// The picked image comes back in onActivityResult under PICK_HEAD.
			startActivityForResult(pick, PICK_HEAD);
			break;
		case R.id.activity_userinfo_username:
			changeUserInfo(1);
			break;
		case R.id.activity_userinfo_sex:
			changeUserInfo(2);
			break;
		case R.id.activity_userinfo_password:
			changeUserInfo(3);
			break;
		case R.id.setting_order:
			startActivity(AllOrderActivity.class);
			break;
		case R.id.setting_logout:
			// Both the stored user and the in-memory uuid are cleared, so later reads from either
			// find no user.
			mApplication.mSharedPreferences.cleanUser();
			mApplication.mUserUuid = null;
			mApplication.ifFirstLogin = false;
			setResult(MainTabActivity.LoginOut);
			finish();
			break;
		default:
			break;
		}
	}

	// type 1 昵称, 2 性别, 3 密码
	private void changeUserInfo(int type) {
		Intent intent = new Intent(this, UserInfoChangeActivity.class);
		intent.putExtra("type", type);
		// The type is also the request code, but onActivityResult checks only the result code for
		// these screens.
		startActivityForResult(intent, type);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An upload needs RESULT_OK and non-null data; a cancelled pick uploads nothing.
		if (requestCode == PICK_HEAD && resultCode == RESULT_OK && data != null) {
			changeHead(data.getData());
		} else if (resultCode == 1) { // 昵称已修改
			mName.setText(mApplication.mSharedPreferences.getName());
		}
	}

	private void changeHead(final Uri image) {
		putAsyncTask(new AsyncTask<Void, Void, Object>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showLoadingDialog("正在上传头像,请稍后...");
			}

			@Override
			protected Object doInBackground(Void... params) {
				try {
					// The whole image is read into memory and Base64-encoded with NO_WRAP, so the
					// string has no line breaks.
					String photo = Base64.encodeToString(
							StreamTool.read(getContentResolver().openInputStream(image)), Base64.NO_WRAP);
					return GetLoginJson.getJsonUserList(HttpGetInputStream.changeUserHeadInputStream(
							mApplication.mUserUuid, photo));
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure, whether an unreadable uri, the network or parsing, ends as null
					// and the failure toast.
					return null;
				}
			}

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				dismissLoadingDialog();
				if (result != null) {
					// The first returned user's head path is saved, then showHead reloads the
					// image from it.
					mApplication.mSharedPreferences.setHead(((List<AppUser>) result).get(0).getHeadImg());
					showHead();
					showCustomToast("头像修改成功~");
					// setResult only records the code; it is delivered when this screen finishes,
					// through the up arrow or the back key.
					setResult(MainTabActivity.Refresh_Head);
				} else {
					showCustomToast("头像修改失败");
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("设置");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("设置");
		MobclickAgent.onPause(this);
	}
}
