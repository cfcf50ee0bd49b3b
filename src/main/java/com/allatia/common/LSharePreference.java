/*
 * Wrapper over the private allatia preferences file that gets, sets and removes strings by key,
 * and each write is committed before the method returns.
 */
package com.allatia.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存登录卡号、密码、电话卡等键值
 */
public class LSharePreference {

	private SharedPreferences sp;

	public LSharePreference(Context context) {
		sp = context.getSharedPreferences("allatia", Context.MODE_PRIVATE);
	}

	/** 没有保存时返回null **/
	public String getStringValueByKey(String key) {
		return sp.getString(key, null);
	}

	public void setStringValueByKey(String key, String value) {
		// commit blocks until the value is written, and its boolean result is ignored.
		sp.edit().putString(key, value).commit();
	}

	public void removeSharePreferences(String key) {
		sp.edit().remove(key).commit();
	}
}
