/*
 * A TextView subclass with only the attribute-set constructor, so it can be used from layout XML.
 */
package com.dalderel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 项目中通用的 TextView
 */
public class HandyTextView extends TextView {

	public HandyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
