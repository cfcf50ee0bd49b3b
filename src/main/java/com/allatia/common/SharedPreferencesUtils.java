/*
 * Static helpers that read and save strings in the separate config preferences file. Each call
 * looks the file up again through the given Context, and saving commits the value.
 */
package com.allatia.common;

import android.content.Context;

/**
 * 首页"新"标记等简单配置
 */
public class SharedPreferencesUtils {

	private static final String NAME = "config";

	public static String getString(Context context, String key, String defValue) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void saveString(Context context, String key, String value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
