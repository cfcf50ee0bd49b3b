/*
 * Version lookup for the installed app. Both methods ask the PackageManager about this app's own
 * package and fall back to -1 or an empty name if it is not found.
 */
package com.allatia.common;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * 读取当前安装的版本
 */
public class Common {

	public static int getVerCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public static String getVerName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
