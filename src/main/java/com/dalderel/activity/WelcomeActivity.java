/*
 * Splash screen that goes to one of two places. If the guide has not yet been shown for the
 * current app version, it records the version and opens the guide pages at once. Otherwise it
 * waits one second and opens the main tabs. Both paths finish this activity, so Back does not
 * return to it.
 */
package com.dalderel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalderel.BaseActivity;
import com.dalderel.activity.maintabs.MainTabActivity;
import com.dalderel.util.AppUtils;
import com.mx.jalroria.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity {

	private ImageView mBottomImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		// Automatic activity timing is turned off because onResume and onPause report this page by
		// name themselves.
		MobclickAgent.openActivityDurationTrack(false);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		mBottomImg = (ImageView) findViewById(R.id.welcome_bottom);
		ViewGroup.LayoutParams lp = mBottomImg.getLayoutParams();
		lp.width = mDM.widthPixels;
		// The bottom image keeps a 600:155 width-to-height ratio at full screen width. For
		// example, a width of 1080 px gives 1080 * 155 / 600 = 279 px.
		lp.height = (mDM.widthPixels * 155) / 600;
		mBottomImg.setLayoutParams(lp);
	}

	@Override
	protected void initEvents() {
		// The stored value is the last version for which the guide was shown. A stored 3 against a
		// current version of 4 shows the guide and stores 4, so it appears once per version.
		int ifShow = mApplication.mSharedPreferences
				.getIfShowGuide();
		// Integer.valueOf throws NumberFormatException unless the version string is a plain
		// integer.
		int version = Integer.valueOf(AppUtils
				.getVersion(this));
		if (ifShow < version) {
			mApplication.mSharedPreferences.setIfShowGuide(version);
			Intent i = new Intent(
					WelcomeActivity.this,
					GuidePageActivity.class);
			startActivity(i);
			finish();
		} else {
			Timer t = new Timer();
			t.schedule(new TimerTask() {
				
				@Override
				public void run() {
					// One run: the timer's thread ends, and a welcome the user has left opens nothing.
					t.cancel();
					if (isFinishing())
						return;
					Intent i = new Intent(
							WelcomeActivity.this,
							MainTabActivity.class);
					startActivity(i);
					finish();
				}
			}, 1000);
		}
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onPageStart("欢迎界面");
		MobclickAgent.onResume(this);
	}


	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("欢迎界面");
	    MobclickAgent.onPause(this);
	}
}
