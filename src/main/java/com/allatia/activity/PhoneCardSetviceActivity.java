/*
 * Phone card screen that shows the number stored under the phonecard key. On save it writes the
 * trimmed input back to share and refuses empty input with a prompt, and the back button finishes.
 */
package com.allatia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.allatia.R;

/**
 * 电话卡：显示并保存用户的电话卡号
 */
public class PhoneCardSetviceActivity extends BaseActivity implements View.OnClickListener {

	private EditText etPhoneCard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_card);
		((TextView) findViewById(R.id.title_bar_txt_titlename)).setText("电话卡");
		((Button) findViewById(R.id.title_bar_btn_back)).setOnClickListener(this);
		((Button) findViewById(R.id.phone_card_save)).setOnClickListener(this);
		etPhoneCard = (EditText) findViewById(R.id.phone_card_number);
		// share returns null on first use, which leaves the field empty.
		etPhoneCard.setText(share.getStringValueByKey(phonecard));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_btn_back:
			finish();
			break;
		case R.id.phone_card_save:
			String number = etPhoneCard.getText().toString().trim();
			if (TextUtils.isEmpty(number)) {
				showDialog("请输入电话卡号");
			} else {
				// This overwrites any previous number under the same key, and the screen stays
				// open after saving.
				share.setStringValueByKey(phonecard, number);
				showDialog("保存成功");
			}
			break;
		default:
			break;
		}
	}
}
