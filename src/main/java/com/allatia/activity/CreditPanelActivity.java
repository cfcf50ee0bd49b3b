/*
 * Menu screen for the personal credit features. onCreate titles the shared title bar and registers
 * this activity as the click listener for the back button and three credit buttons. onClick then
 * routes each button id either to finish or to starting the volunteer, sidewalk-parking or
 * parking-fee activity.
 */
package com.allatia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.allatia.R;

/**
 * 个人信用：志愿者服务、人行道违停、停车收费欠费
 */
public class CreditPanelActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit_panel);
		((TextView) findViewById(R.id.title_bar_txt_titlename)).setText("个人信用");
		((Button) findViewById(R.id.title_bar_btn_back)).setOnClickListener(this);
		((Button) findViewById(R.id.credit_volunteer)).setOnClickListener(this);
		((Button) findViewById(R.id.credit_sidewalk)).setOnClickListener(this);
		((Button) findViewById(R.id.credit_pffee)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by view id, and any id not registered in onCreate falls through to default
		// and does nothing.
		switch (v.getId()) {
		case R.id.title_bar_btn_back:
			finish();
			break;
		case R.id.credit_volunteer:
			startActivity(new Intent(this, VolunteerServiceActivity.class));
			break;
		case R.id.credit_sidewalk:
			startActivity(new Intent(this, SidewalkViolationActivity.class));
			break;
		case R.id.credit_pffee:
			startActivity(new Intent(this, PFfeeArrearsActivity.class));
			break;
		default:
			break;
		}
	}
}
