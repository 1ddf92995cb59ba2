/*
 * Builds one reusable row view. The constructor inflates R.layout.common_item as the only child
 * and finds the text view and the left and right icons inside that child. It then fills them from
 * the HandyItemLayout XML attributes. After that, initView picks one of three icon visibility
 * styles, setHTV and getHTV write and read the text, and setIco replaces the left image. Every
 * lookup searches mItem, so the inflate and addView in init must run before initViews.
 */
package com.dalderel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mx.jalroria.R;

public class HandyItemLayout extends LinearLayout
{

	private LayoutInflater mInflater;
	private View mItem;// 这个view是我们创建出来的一行 view。
	private HandyTextView mHTV;
	private ImageView mLeftIco;
	private ImageView mRightIco;
	private LinearLayout mAll;
	
	private onHandyItemClickListener mHandyItemClickListener;
	
	public HandyItemLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs);
	}


	public void init(Context context, AttributeSet attrs)
	{
	    mInflater = LayoutInflater.from(context);
		// The null root means the inflated layout's own root layout params are not applied, which
		// is why addView below supplies MATCH_PARENT for both width and height.
		mItem = mInflater.inflate(R.layout.common_item, null);
		addView(mItem, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		// Must come after the inflate: the lookups search mItem, and calling this earlier would
		// dereference a null mItem.
		initViews();
		
		// 属性索引：0 左侧图标，1 文本，2 右侧图标
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,R.styleable.HandyItemLayout);
		// A missing icon attribute yields 0, and setImageResource(0) below then leaves that icon
		// with no image.
		int mLeftRes = mTypedArray.getResourceId(R.styleable.HandyItemLayout_leftIco, 0);
		int mRightRes = mTypedArray.getResourceId(R.styleable.HandyItemLayout_RightIco, 0);
		String mtxt = mTypedArray.getString(R.styleable.HandyItemLayout_htv);
		mHTV.setText(mtxt);
		mLeftIco.setImageResource(mLeftRes);
		mRightIco.setImageResource(mRightRes);
		// Recycle only after every read; the array must not be used once it is recycled.
		mTypedArray.recycle();
	}
	
	/*  控件都在mItem中查找，使用findViewByItmeId(id)。 */
	public void initViews()
	{
		mHTV = (HandyTextView) findViewByItmeId(R.id.common_handy_item_htv);
		mLeftIco = (ImageView) findViewByItmeId(R.id.common_handy_item_ico);
		mRightIco = (ImageView) findViewByItmeId(R.id.common_handy_item_right);
		mAll = (LinearLayout) findViewByItmeId(R.id.common_handy_item_all);
	}

	/** 在mItem中查找控件的 findViewById方法*/
	public View findViewByItmeId(int id)
	{
		return mItem.findViewById(id);
	}

	public interface onHandyItemClickListener
	{
		public void onClick();
	}
	
	public void initView(ItemStyle style)
	{
		// A null style throws NullPointerException here. Styles only set visibility; the two with a
		// left icon show it again after NULL_ARROW.
		switch (style)
		{
		// 初始化这条的左右图标：ICO_ARROW 显示右icon，ICO_NULL 隐藏右icon，NULL_ARROW 隐藏左icon并显示右icon。
			case ICO_ARROW:
				initStyle1();
				break;
			case ICO_NULL:
				initStyle2();
				break;
			case NULL_ARROW:
				initStyle3();
				break;
		}
	}

	public enum ItemStyle
	{
		// 左右icon的显示方式
		ICO_ARROW,ICO_NULL,NULL_ARROW
	}
	
	private void initStyle1()
	{
		mLeftIco.setVisibility(View.VISIBLE);
		mRightIco.setVisibility(View.VISIBLE);
	}

	private void initStyle2()
	{
		mLeftIco.setVisibility(View.VISIBLE);
		mRightIco.setVisibility(View.GONE);
	}

	private void initStyle3()
	{
		// INVISIBLE, unlike the GONE used for the right icon in initStyle2, keeps the left icon's
		// space in the row.
		mLeftIco.setVisibility(View.INVISIBLE);
		mRightIco.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置文本
	 */
	public void setHTV(CharSequence title)
	{
		// A null title is ignored, so the row keeps its previous text.
		if (title != null)
			mHTV.setText(title);
	}
	
	/**
	 * 获取text文本
	 */
	public String getHTV()
	{
		return mHTV.getText().toString();
	}
	
	/**
	 * 设置左侧ico
	 * @param src 图片的id
	 */
	public void setIco(int src)
	{
		mLeftIco.setImageResource(src);
	}

	/**
	 * 设置监听
	 */
	public void setOnHandyItemListener(onHandyItemClickListener listener)
	{
		this.mHandyItemClickListener = listener;
	}
}
