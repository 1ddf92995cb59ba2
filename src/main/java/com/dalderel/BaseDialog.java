/*
 * Generic dialog built from the common_dialog_general layout. getDialog fills in the title and
 * message and wires up to two buttons. Clicks are reported through
 * DialogInterface.OnClickListener, with BUTTON_POSITIVE for the first button and BUTTON_NEGATIVE
 * for the second. The caller still has to call show.
 */
package com.dalderel;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mx.jalroria.R;

/**
 * 通用对话框: 标题, 内容, 一个或两个按钮; 按钮把点击交给它的监听(没有监听时关闭对话框)。
 */
public class BaseDialog extends Dialog {

	public BaseDialog(Context context) {
		super(context, R.style.BaseDialog);
		setContentView(R.layout.common_dialog_general);
	}

	public static BaseDialog getDialog(Context context, String title, String message,
			String button1, OnClickListener listener1) {
		// Passes null text for the second button, so only the first button appears.
		return getDialog(context, title, message, button1, listener1, null, null);
	}

	public static BaseDialog getDialog(Context context, String title, String message,
			String button1, OnClickListener listener1, String button2, OnClickListener listener2) {
		BaseDialog dialog = new BaseDialog(context);
		((TextView) dialog.findViewById(R.id.dialog_generic_htv_title)).setText(title);
		((TextView) dialog.findViewById(R.id.dialog_generic_htv_message)).setText(message);
		dialog.setButton(R.id.dialog_generic_btn_button1, button1, listener1, BUTTON_POSITIVE);
		dialog.setButton(R.id.dialog_generic_btn_button2, button2, listener2, BUTTON_NEGATIVE);
		return dialog;
	}

	/** 没有文字的按钮不显示 */
	private void setButton(int id, String text, final OnClickListener listener, final int which) {
		Button button = (Button) findViewById(id);
		if (text == null) {
			button.setVisibility(View.GONE);
			return;
		}
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// A listener given here takes over entirely: the dialog stays open unless the
					// listener dismisses it.
					listener.onClick(BaseDialog.this, which);
				} else {
					dismiss();
				}
			}
		});
	}
}
