/*
 * Business-handling menu with one entry. The social security button opens
 * SocialSecurityQueryActivity and the back button finishes, and both are handled by this
 * activity's onClick switch on view id.
 */
package com.allatia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.allatia.R;

/**
 * 业务办理：社保查询
 */
public class PersonTranslationDetailInfoActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_translation);
		((TextView) findViewById(R.id.title_bar_txt_titlename)).setText("业务办理");
		((Button) findViewById(R.id.title_bar_btn_back)).setOnClickListener(this);
		((Button) findViewById(R.id.translation_social_security)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_btn_back:
			finish();
			break;
		case R.id.translation_social_security:
			// Starts the query screen on top, so this menu stays in the back stack for returning.
			startActivity(new Intent(this, SocialSecurityQueryActivity.class));
			break;
		default:
			break;
		}
	}
}
