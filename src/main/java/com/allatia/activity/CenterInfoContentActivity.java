/*
 * Displays one message's title and content, read from the "title" and "content" extras that
 * CenterInfoActivity puts on the launching intent. The title bar button removes the screen from
 * GlobalData's tracking, finishes it and plays a slide-out animation.
 */
package com.allatia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.allatia.R;

public class CenterInfoContentActivity extends BaseActivity implements View.OnClickListener {
	private Button btnBack;
	private TextView tvName;
	private TextView text_center_info_title,text_center_info_content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center_info_content);
		titleView();
	}
	/**
	 * Besides the title bar, this binds and fills the two body views, so it must run after
	 * setContentView.
	 */
	public void titleView(){
		btnBack=(Button) findViewById(R.id.title_bar_btn_back);
		tvName=(TextView)findViewById(R.id.title_bar_txt_titlename);
		tvName.setText("消息中心");
		btnBack.setOnClickListener(this);
		text_center_info_title=(TextView) findViewById(R.id.text_center_info_title);
		text_center_info_content=(TextView) findViewById(R.id.text_center_info_content);
		Intent intent=getIntent();
		text_center_info_title.setText(intent.getStringExtra("title"));
		text_center_info_content.setText(intent.getStringExtra("content"));
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_btn_back:
			// The screen is removed from GlobalData's tracking before it finishes.
			globalData.removeActivity(this);
			this.finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		default:
			break;
		}
	}
}
