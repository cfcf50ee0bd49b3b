/*
 * Application-wide state shared by the screens: a screen-size string, a list of registered
 * activities that exit finishes together, and the logged-in UserData. isLogin depends only on
 * whether UserData is present.
 */
package com.allatia.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.allatia.model.UserData;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局数据：屏幕参数、打开的界面和当前登录用户
 */
public class GlobalData extends Application {

	public String screen;
	private List<Activity> activityList = new ArrayList<Activity>();
	private UserData userData;

	/** 记录屏幕尺寸（宽*高） **/
	public void ParamsInit(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Width then height in pixels, for example 1080*1920.
		screen = dm.widthPixels + "*" + dm.heightPixels;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/** 关闭所有记录的界面 **/
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}

	public void setUserDatainfo(UserData userData) {
		this.userData = userData;
	}

	public UserData getUserDatainfo() {
		return userData;
	}

	public void UserClear() {
		// Clearing the user makes isLogin return false, which is how logout is represented.
		userData = null;
	}

	public boolean isLogin() {
		return userData != null;
	}
}
