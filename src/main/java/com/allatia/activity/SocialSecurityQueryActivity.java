/*
 * A menu screen for social security queries. onCreate inflates the layout, registers the activity
 * with globalData, and calls initView to look up the title bar and six RelativeLayout rows.
 * registerListener then makes the activity the click handler for the back button and every row.
 * onClick dispatches on the clicked view's id: each row starts its own query activity, and the
 * back button removes this activity from globalData before finishing. initView must run before
 * registerListener, because the listener calls dereference the fields that initView fills.
 */
package com.allatia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.allatia.R;

public class SocialSecurityQueryActivity extends BaseActivity implements View.OnClickListener {

	private Button btnBack;
	private TextView tvTitleName;
	
	/**个人参保信息*/
	private RelativeLayout rlSingle;
	/**个人缴费信息*/
	private RelativeLayout rlJiao;
	/**养老账户信息*/
	private RelativeLayout rlYang;
	/**个人医保消费信息*/
	private RelativeLayout rlCost;
	/**个人医保账户信息*/
	private RelativeLayout rlAccount;
	/**城乡医保缴费**/
	private RelativeLayout cxybjf;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_social_security_query);
		// Paired with the removeActivity call in the back-button case of onClick.
		globalData.addActivity(this);
		initView();
		registerListener();
	}
	
	/**
	 * Fills every view field from the inflated layout. If an id is absent from
	 * activity_social_security_query, findViewById returns null and the matching
	 * setOnClickListener in registerListener throws NullPointerException.
	 */
	private void initView(){
		btnBack = (Button) findViewById(R.id.title_bar_btn_back);
		tvTitleName = (TextView) findViewById(R.id.title_bar_txt_titlename);
		
		rlSingle = (RelativeLayout) findViewById(R.id.activity_social_security_query_rl_single);
		rlJiao = (RelativeLayout) findViewById(R.id.activity_social_security_query_rl_jiao);
		rlYang = (RelativeLayout) findViewById(R.id.activity_social_security_query_rl_yang);
		rlCost = (RelativeLayout) findViewById(R.id.activity_social_security_query_rl_yibao_cost);
		rlAccount = (RelativeLayout) findViewById(R.id.activity_social_security_query_rl_yibao_aaccount);
		cxybjf=(RelativeLayout)findViewById(R.id.rela_cheng_xiang_yi_bao_jiao_fei);
		
		tvTitleName.setText("社保查询");
	}
	
	private void registerListener(){
		btnBack.setOnClickListener(this);
		rlSingle.setOnClickListener(this);
		rlJiao.setOnClickListener(this);
		rlYang.setOnClickListener(this);
		rlCost.setOnClickListener(this);
		rlAccount.setOnClickListener(this);
		cxybjf.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// intent stays null for the back button and for unknown ids. Each row case builds its own
		// explicit Intent and does not call finish, so this menu stays on the back stack beneath
		// the query screen it opens.
		Intent intent = null;
		switch (v.getId()) {
		/**返回按钮*/
		case R.id.title_bar_btn_back:
			// Removal comes before finish() so globalData no longer holds this activity once it is
			// closing.
			globalData.removeActivity(this);
			finish();
			break;
		/**个人参保信息*/
		case R.id.activity_social_security_query_rl_single:
			intent = new Intent(SocialSecurityQueryActivity.this,PersonInsuredInfoActivity.class);
			startActivity(intent);
			break;
		/**个人缴费信息*/
		case R.id.activity_social_security_query_rl_jiao:
			intent = new Intent(SocialSecurityQueryActivity.this,PersonalPayInfoActivity.class);
			startActivity(intent);
			break;
		/**个人养老信息*/
		case R.id.activity_social_security_query_rl_yang:
			intent = new Intent(SocialSecurityQueryActivity.this,RetirementAccountInfoActivity.class);
			startActivity(intent);
			break;
		/**个人医保账户信息*/
		case R.id.activity_social_security_query_rl_yibao_aaccount:
			intent = new Intent(SocialSecurityQueryActivity.this,PersonalMedicineAccountInfoActivity.class);
			startActivity(intent);
			break;
		/**个人医保消费查询*/
		case R.id.activity_social_security_query_rl_yibao_cost:
			intent = new Intent(SocialSecurityQueryActivity.this,PersonalMedicineCostInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.rela_cheng_xiang_yi_bao_jiao_fei:
			intent = new Intent(SocialSecurityQueryActivity.this,PersonalMedicineAccountInfoActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * onPause and onResume only delegate to the superclass and add no behaviour of their own.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
