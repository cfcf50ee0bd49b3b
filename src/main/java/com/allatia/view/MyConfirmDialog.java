/*
 * Dialog that inflates a layout with an OK and a cancel button. It sets no click handlers itself,
 * so callers attach them through the two getters.
 */
package com.allatia.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

import com.example.allatia.R;

/**
 * 提示登录的对话框
 */
public class MyConfirmDialog extends Dialog {

	private Button btnOk, btnCancle;

	public MyConfirmDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_confirm);
		btnOk = (Button) findViewById(R.id.dialog_confirm_ok);
		btnCancle = (Button) findViewById(R.id.dialog_confirm_cancle);
	}

	public Button getOk() {
		return btnOk;
	}

	public Button getCancle() {
		return btnCancle;
	}
}
