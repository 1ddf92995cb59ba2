/*
 * Builds three guide pages as inflated views, each with a main picture and a bottom picture sized
 * to the screen width. The context must be a BaseActivity, because its mScreenWidth is read and it
 * is finished when leaving; only the last page shows a button, which opens MainTabActivity.
 */
package com.dalderel.util;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dalderel.BaseActivity;
import com.dalderel.activity.maintabs.MainTabActivity;
import com.mx.jalroria.R;

import java.util.ArrayList;
import java.util.List;

public class PageUtil{
	
	private Context context;

	public static final boolean isCycle = false;

	public PageUtil(Context context) {
		this.context=context;
	}
	
	  //创建引导页列表  
    public List<View> getPageList() {  
        List<View> pageList = new ArrayList<View>();  
        pageList.add(getPageView(context,R.drawable.guide_info1,R.drawable.guide_bottom1,118,false));  
        pageList.add(getPageView(context,R.drawable.gudie_info2,R.drawable.guide_bottom2,125,false));  
        pageList.add(getPageView(context, R.drawable.gudie_info3, R.drawable.guide_bottom3, 131, true));
        return pageList;  
        
        }  
  
    // 获取pagerView标签
    private static View getPageView(Context context,int imgResId,int bottomResId,int height,boolean ifShowBtn) {
		View pageView = LayoutInflater.from(context).inflate(R.layout.page_item,
				null);
		ImageView imgPage = (ImageView) pageView.findViewById(R.id.imgPage);
		imgPage.setImageResource(imgResId);
		ImageView bottomImg=(ImageView) pageView.findViewById(R.id.guide_cloud);
		bottomImg.setImageResource(bottomResId);
		ViewGroup.LayoutParams lp = bottomImg.getLayoutParams();
		lp.width=((BaseActivity)context).mScreenWidth;
		// Bottom height keeps a 500-wide proportion: on a 1080-pixel screen with height 118,
		// 1080*118/500 = 254 after integer division; multiplying first keeps precision.
		lp.height=(((BaseActivity)context).mScreenWidth*height)/500;//图片样式高度自适应
		bottomImg.setLayoutParams(lp);
		// Only pages built with ifShowBtn true reveal the button; other pages keep the layout's
		// own visibility for it.
		if (ifShowBtn) {
			Button btn = (Button) pageView.findViewById(R.id.page_item_btn);
			btn.setVisibility(View.VISIBLE);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, MainTabActivity.class);
					context.startActivity(intent);
					((BaseActivity) context).finish(); // 引导页关闭, Back does not return to it
				}
			});
		}
		return pageView;
	}
}
