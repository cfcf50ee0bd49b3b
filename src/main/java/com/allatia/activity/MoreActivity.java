/*
 * Menu screen with a settings button and an add-features button. Settings always opens
 * SettingActivity. Add-features checks GlobalData's login state. When logged in, it passes the
 * user's sessionid to AddFeaturesActivity, which appends it to its web address. Otherwise it shows
 * a confirm dialog: OK opens LoginActivity with flag "3", and cancel only closes the dialog.
 */
package com.allatia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.allatia.view.MyConfirmDialog;
import com.example.allatia.R;

/**
 * 更多功能
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {
	private Button back ,btnSetting,btnAdd ;
	private TextView titleName;
	/**
	 * Kept in a field so both button listeners can close the same dialog instance.
	 */
	private MyConfirmDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		initView();
	}

	public void initView() {
		titleName = (TextView) findViewById(R.id.title_bar_txt_titlename);
		titleName.setText("更多功能");
		back = (Button) findViewById(R.id.title_bar_btn_back);
		btnSetting = (Button) findViewById(R.id.btn_setting);
		btnAdd = (Button) findViewById(R.id.btn_add);
		back.setOnClickListener(this);
		btnSetting.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
	}

	public void onClick(View v) {
		Intent settingIntent;
		switch (v.getId()) {
		case R.id.title_bar_btn_back:
			 // Back only finishes here; it does not call GlobalData.removeActivity as the other
			 // screens do.
			 finish();
			 break;
		case R.id.btn_setting:
			 settingIntent = new Intent(MoreActivity.this,SettingActivity.class);
			 startActivity(settingIntent);
			 break;
		case R.id.btn_add:
			 if(globalData.isLogin()){
				 	// Read only after isLogin() returned true, since getUserDatainfo() supplies
				 	// the session id.
				 	String sessionid = globalData.getUserDatainfo().sessionid;
					Intent intent =  new Intent(MoreActivity.this,AddFeaturesActivity.class);
					intent.putExtra("sessionid", sessionid);
					System.out.println("MoreActivity.onClick()"+sessionid);
					startActivity(intent);
			 }
			 else{
				dialog = new MyConfirmDialog(MoreActivity.this, R.style.MyDialog);
					dialog.show();
					// The buttons are taken from the dialog after show() and get their listeners
					// while it is already visible.
					Button btnOk = dialog.getOk();
					Button btnCancle = dialog.getCancle();
					btnOk.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
							Intent intent = new Intent(MoreActivity.this,LoginActivity.class);
							// The string extra "3" is passed as is for LoginActivity to read.
							intent.putExtra("flag", "3");		
							startActivity(intent);
						}
					});
					btnCancle.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {

							dialog.dismiss();
						}
					});
			 }
			 break;
		default:
			break;
		}
	}
}
