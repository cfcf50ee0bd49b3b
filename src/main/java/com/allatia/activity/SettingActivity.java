/*
 * Runs the settings screen. It switches between the logged-in section (with logout) and the
 * logged-out section (with login), based on globalData. Single-tap entries open help, about,
 * certificate and download screens, or share the app. Logout clears the stored password and
 * phone-card preferences and the in-memory user, then opens LoginActivity with flag "2", while
 * login uses flag "1". The check-update entry runs checkNewestVersionAsyncTask. If the server
 * returns a non-empty update URL, showNewVersionDialog offers to start UpdateService with that
 * URL.
 */
package com.allatia.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allatia.ctpass.CtPassDownActivity;
import com.allatia.model.ResultData;
import com.allatia.model.UserData;
import com.allatia.utils.Shareable_Wu;
import com.example.allatia.R;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.List;
import java.util.Map;

import update.UpdateService;

/**
 * @ClassName: SettingActivity
 * @Description: 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private Button btnExit, btnBack, btnLogin;
	private TextView tvTitleName, setName, tv_version, setCardno;
	private RelativeLayout rlAbout, rlTjhy;
	private RelativeLayout rlCtPass;
	private UserData userData;
	private RelativeLayout activity_setting_about_jcgx;
	private RelativeLayout caozuo, genNew;
	private LinearLayout ll, lla;
	private RelativeLayout rlSczs;

	final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		globalData.addActivity(this);
		globalData.addActivity(this);
		initView();
		registerListener();
		
	 
	}


	private void registerListener() {
		btnBack.setOnClickListener(this);
		btnExit.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		rlAbout.setOnClickListener(this);
		rlCtPass.setOnClickListener(this);
		rlTjhy.setOnClickListener(this);
		activity_setting_about_jcgx.setOnClickListener(this);
		// 申领证书
		rlSczs.setOnClickListener(this);
		genNew.setOnClickListener(this);
		caozuo.setOnClickListener(this);
	}

	private void initView() {
		btnBack = (Button) findViewById(R.id.title_bar_btn_back);
		tvTitleName = (TextView) findViewById(R.id.title_bar_txt_titlename);
		setName = (TextView) findViewById(R.id.tv_setting_name);
		setCardno = (TextView) findViewById(R.id.tv_setting_cardno);
		tv_version = (TextView) findViewById(R.id.tv_version);
		// Label text comes from getVersion, which falls back to a resource string when the package
		// version cannot be read.
		tv_version.setText("当前版本为 V" + getVersion());
		btnExit = (Button) findViewById(R.id.activity_setting_exit);
		btnLogin = (Button) findViewById(R.id.activity_setting_login);
		rlAbout = (RelativeLayout) findViewById(R.id.activity_setting_about_smzj);
		rlTjhy = (RelativeLayout) findViewById(R.id.activity_setting_about_tjhy);
		activity_setting_about_jcgx = (RelativeLayout) findViewById(R.id.activity_setting_about_jcgx);
		rlSczs = (RelativeLayout) findViewById(R.id.activity_setting_about_sczs);
		rlCtPass = (RelativeLayout) findViewById(R.id.activity_setting_about_downctpass);
		caozuo = (RelativeLayout) findViewById(R.id.caozuo_shuoming);
		genNew = (RelativeLayout) findViewById(R.id.banben_new);

		ll = (LinearLayout) findViewById(R.id.ll);
		lla = (LinearLayout) findViewById(R.id.lla);

		// Exactly one of the two sections is visible. The exit button shows only when logged in.
		if (globalData.isLogin()) {
			lla.setVisibility(View.VISIBLE);
			ll.setVisibility(View.GONE);
			btnExit.setVisibility(View.VISIBLE);
		} else {
			ll.setVisibility(View.VISIBLE);
			lla.setVisibility(View.GONE);
			btnExit.setVisibility(View.GONE);
		}
		// The certificate entry is shown only when a non-null value is stored under
		// isHavecertificate.
		if (share.getStringValueByKey(isHavecertificate) == null) {
			rlSczs.setVisibility(View.GONE);
		} else {
			rlSczs.setVisibility(View.VISIBLE);
		}
	
		tvTitleName.setText("设置");

		// Name and ID number are filled only when user data exists. Otherwise the layout's default
		// text stays.
		if (globalData.getUserDatainfo() != null) {
			userData = globalData.getUserDatainfo();
			setName.setText("姓名   ： " + userData.realname);
			setCardno.setText("身份证号：" + userData.certno);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Finishing here removes settings from the back stack, so leaving the login screen does
		// not return to it.
		case R.id.activity_setting_login:
			Intent loginIntent = new Intent(this,LoginActivity.class);
			//1未登录 ------2登出
			loginIntent.putExtra("flag", "1");
			startActivity(loginIntent);
			this.finish();
			break;

		case R.id.banben_new:
			Toast.makeText(this, "当前处于 V" + getVersion(), Toast.LENGTH_LONG)
					.show();
			break;

		case R.id.caozuo_shuoming:// 操作说明
			Intent caozuoIntent = new Intent(this, CaoZuoSMActivity.class);
			startActivity(caozuoIntent);
			break;

		case R.id.activity_setting_about_smzj:
			Intent cityIntent = new Intent(this,
					AboutAllaTiaActivity.class);
			startActivity(cityIntent);
			break;

		case R.id.activity_setting_about_jcgx:
			 // A new check runs on every tap, without a progress dialog.
			 new checkNewestVersionAsyncTask().execute();
			break;

		case R.id.activity_setting_about_tjhy:
			Shareable_Wu wu = new Shareable_Wu(this);
			wu.share("http://app.share-host.example/smzj", "嘉兴市民之家",
					"市民之家的查询功能太强大啦，社保医保不在话下，还能查询更多？！小伙伴们快去火速围观！！",
					"http://app.share-host.example/smzj/images/smzj_14.png");// 加图片
			break;

		case R.id.activity_setting_about_downctpass:
			Intent ctpassIntent = new Intent(this, CtPassDownActivity.class);
			startActivity(ctpassIntent);
			break;

		// The password and phone-card entries are removed before the user is cleared, so the login
		// screen starts without saved credentials.
		case R.id.activity_setting_exit:
			share.removeSharePreferences(password);
			globalData.UserClear();
			share.removeSharePreferences(phonecard);
			Intent intent = new Intent(this, LoginActivity.class);
			//1未登录 ------2登出
			intent.putExtra("flag", "2");
			startActivity(intent);
			this.finish();
			break;

		// Back unregisters this screen from globalData before finishing and plays the slide-out
		// animation.
		case R.id.title_bar_btn_back:
			globalData.removeActivity(this);
			this.finish();
			overridePendingTransition(R.anim.in_from_left,
					R.anim.out_to_right);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 获取修改后的姓名
		if (requestCode == 200) {
			setName.setText(data.getStringExtra("return"));
		}
	}

	private void showShare() {
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Returns versionName from the PackageManager for this package. Any exception is printed and
	 * replaced by the can_not_find_version_name string, so callers always get text.
	 */
	public String getVersion() {
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return this.getString(R.string.can_not_find_version_name);
		}
	}

	/**
	 * The positive button starts UpdateService, passing the app_name resource id as "titleId" and
	 * the given URL as "loadurl". Both buttons only dismiss the dialog afterward.
	 */
	public void showNewVersionDialog(final String updateurl) {
		String message = "发现新版本！";
		Dialog dialog = new AlertDialog.Builder(SettingActivity.this)
				// 信息
				.setMessage(message)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent updateIntent = new Intent(
										SettingActivity.this,
										UpdateService.class);
								updateIntent.putExtra("titleId",
										R.string.app_name);
								updateIntent.putExtra("loadurl", updateurl);
								startService(updateIntent);
								dialog.dismiss();
							}
						})
				// 设置取消按钮,关闭对话框
				.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				}).create();
		dialog.show();
	}

	class checkNewestVersionAsyncTask extends
			AsyncTask<Integer, Integer, ResultData> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ResultData doInBackground(Integer... params) {
			// The network request runs on the background thread, and its result is handled in
			// onPostExecute on the UI thread.
			return client.gengXinJson(SettingActivity.this);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(ResultData result) {
			super.onPostExecute(result);
			// A null result or a non-zero status code shows nothing to the user.
			if (result != null) {
				if (result.status.code == 0) {
					// 读取最新版本
					List<Map<String, Object>> listData = (List<Map<String, Object>>) result.list;
					// Only the first map of the list is read. An empty "updateurl" value means the
					// installed version is current.
					Map<String, Object> map = listData.get(0);
						if(map.get("updateurl").toString().equals("")){
							Toast.makeText(SettingActivity.this, "已是最新版本", Toast.LENGTH_SHORT)
							.show();
						}else{
							
							// 版本提示内容
							map.get("text").toString();
							// A non-empty URL is passed to the dialog, which hands it to
							// UpdateService when the user accepts.
							String updateurl = map.get("updateurl").toString();

							// 更新
							showNewVersionDialog(updateurl);
						
						}

				}

			}
		}
	}
}
