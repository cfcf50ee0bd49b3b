/*
 * Connectivity checks. Both public methods get the active NetworkInfo through a shared helper and
 * return false when there is no connectivity service or no active network.
 */
package com.allatia.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态判断
 */
public class Function {

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/** 有可用且已连接的网络 **/
	public static boolean isNetAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	/** 当前网络为cmwap接入点 **/
	public static boolean isCMWAP(Context context) {
		NetworkInfo info = activeNetwork(context);
		// The comparison ignores case, so CMWAP also matches, and a null extra info gives false.
		return info != null && "cmwap".equalsIgnoreCase(info.getExtraInfo());
	}
}
