/*
 * Login screen that pre-fills the saved card number. The login button checks that both fields are
 * non-empty and that the network is up before running LoginAsynTask. The task shows a progress
 * dialog and calls client.Login on a background thread. Back on the UI thread, status code 0
 * stores the first returned UserData in globalData and saves the card number and password in
 * share, and any other code shows the server's text.
 */
package com.allatia.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.allatia.common.Function;
import com.allatia.model.ResultData;
import com.allatia.model.UserData;
import com.example.allatia.R;

import java.util.List;

/**
 * 登录：市民卡号和密码，登录成功后保存用户和卡号密码
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private Button btnBack, btnLogin;
	private TextView tvTitleName;
	private EditText etCardno, etPassword;
	private String cardnum, psw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		btnBack = (Button) findViewById(R.id.title_bar_btn_back);
		tvTitleName = (TextView) findViewById(R.id.title_bar_txt_titlename);
		tvTitleName.setText("登录");
		etCardno = (EditText) findViewById(R.id.login_cardno);
		etPassword = (EditText) findViewById(R.id.login_password);
		btnLogin = (Button) findViewById(R.id.login_btn);
		// The preference lookup returns null when nothing was saved, so the field starts empty on
		// first use.
		etCardno.setText(share.getStringValueByKey(cardno));
		btnBack.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_btn_back:
			finish();
			break;
		case R.id.login_btn:
			// The card number is trimmed but the password is taken as typed, so spaces in a
			// password are kept.
			cardnum = etCardno.getText().toString().trim();
			psw = etPassword.getText().toString();
			if (TextUtils.isEmpty(cardnum) || TextUtils.isEmpty(psw)) {
				showDialog("请输入市民卡号和密码");
			} else if (Function.isNetAvailable(this)) {
				new LoginAsynTask().execute();
			} else {
				showDialog(getString(R.string.client_err_net));
			}
			break;
		default:
			break;
		}
	}

	class LoginAsynTask extends AsyncTask<Void, Void, ResultData> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProcessDialog(getString(R.string.client_logon_data));
		}

		@Override
		protected ResultData doInBackground(Void... arg0) {
			return client.Login(cardnum, psw, LoginActivity.this);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(ResultData result) {
			super.onPostExecute(result);
			dismissProcessDialog();
			// A null result means the request itself failed, because Client returns null on any
			// exception; this differs from a non-zero server status.
			if (result == null) {
				showDialog("请求失败！！");
			} else if (result.status.code == 0) {
				// A successful login must return at least one UserData, and only the first one is
				// kept.
				UserData userData = ((List<UserData>) result.list).get(0);
				globalData.setUserDatainfo(userData);
				share.setStringValueByKey(cardno, cardnum);
				share.setStringValueByKey(password, psw);
				showDialog("登录成功");
				finish();
			} else {
				showDialog(result.status.text);
			}
		}
	}
}
