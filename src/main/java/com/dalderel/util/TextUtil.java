/*
 * Static helpers that add an underline or a clickable span to a range of a TextView's current text
 * and set the result back.
 */
package com.dalderel.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

public class TextUtil {

	/** 给 [start, end) 的文字加下划线 */
	public static void addUnderlineText(Context context, TextView textView, int start, int end) {
		// Building from the current text keeps any spans already on it, so calls can stack on one
		// view.
		SpannableString text = new SpannableString(textView.getText());
		text.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(text);
	}

	/** 把 [start, end) 的文字变成链接, 点击交给 listener */
	public static void addHyperlinks(TextView textView, int start, int end,
			final View.OnClickListener listener) {
		// The range is half-open: start 2, end 5 covers the 3rd to 5th characters.
		SpannableString text = new SpannableString(textView.getText());
		text.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				listener.onClick(widget);
			}
		}, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(text);
		// Without LinkMovementMethod a TextView does not pass touches to a ClickableSpan, so the
		// listener would never fire.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
