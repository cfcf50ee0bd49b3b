/*
 * Common parent for the app's screens. On creation it initializes push messaging and takes the
 * application-wide GlobalData. It also creates the preference wrapper, a network client and a
 * certificate helper, and records the screen size and density. Subclasses call super.onCreate
 * before setting up their views, so client and globalData are ready when they use them. It also
 * offers toast and progress-dialog helpers and reports pause and resume to the analytics agent.
 * The progress dialog lives in one field: showing a new one replaces the current one, and
 * onDestroy closes it.
 */
package com.allatia.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.allatia.api.Client;
import com.allatia.common.GlobalData;
import com.allatia.common.LSharePreference;
import com.allatia.model.UserData;
import com.alnerel.jxsb.certificate.CertificateUtilImpl;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BaseActivity extends Activity {
	
	public float mDensity = 1.0f;
	
	public double latitude = 0.0;
	public double longitude = 0.0;
	
    /**
     * Static, so every activity's onCreate overwrites it with the same Application object.
     */
    public static GlobalData globalData;
    public CertificateUtilImpl certificateUtilImpl;
    public Client client;
    public List<UserData> dataList;
	/**
	 * Also static and recreated in each onCreate, so every screen shares the most recently built
	 * wrapper.
	 */
	public static LSharePreference share;
	public static String phonecard="phonecard";
	public int screenWidth;
	public int screenHeight;
	 
	public long  mLastTime=0;
	public long  mCurTime=0;
	/**
	 * 是否记住用户名
	 */
	public String isSave = "login_save"; 
	public String cardno = "key_cardno";
	public String password = "key_password";
	public String socialquery = "socialquery";
	public String settingMsg = "settingMsg";
	public String isHavecertificate = "isHavecertificate";
	private ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//JPush初始化
    	JPushInterface.setDebugMode(false); 	
        JPushInterface.init(this);   
        // The cast requires the manifest's application class to be GlobalData; any other class
        // throws ClassCastException here.
        globalData = (GlobalData)getApplication();
        share = new LSharePreference(getApplicationContext());
        client = new Client();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth=dm.widthPixels; 
        screenHeight=dm.heightPixels;
        mDensity = dm.density;
        String strPath = getFilesDir().getAbsolutePath();
        certificateUtilImpl = new CertificateUtilImpl();
        System.out.println("获取到的路径："+strPath);      
        // ParamsInit is called only while globalData.screen is null or empty, since
        // TextUtils.isEmpty treats both alike.
        if(TextUtils.isEmpty(globalData.screen)){
        	globalData.ParamsInit(this);
        }
        System.out.println("screenWidth:"+screenWidth);
		System.out.println("screenHeight:"+screenHeight);
		System.out.println("mDensity:"+mDensity);
	}
	 public void showDialog(String msg){
		 Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
	 }
	 public void showProcessDialog(String msg) {
			// Closing any earlier dialog first keeps it from staying on screen once the field
			// points at the new one.
			dismissProcessDialog();
			// The last two arguments make the dialog indeterminate and cancelable, so the user can
			// close it with back while a task is still running.
			progressDialog = ProgressDialog.show(this,
					"请稍候", msg, true,true);
		}
		public void dismissProcessDialog() {
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		}
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onDestroy() {
		// Closing the dialog before teardown keeps its window from outliving the activity.
		dismissProcessDialog();
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
