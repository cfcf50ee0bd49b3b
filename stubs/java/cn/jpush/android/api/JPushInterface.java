package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the JPush push SDK's entry point (the SDK is not served by any registry): a plain
 * push service that registers nothing and only logs the calls the app makes.
 */
public class JPushInterface {

	private static final String TAG = "JPushInterface";
	private static boolean debugMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		if (debugMode) {
			Log.d(TAG, "init " + context.getPackageName());
		}
	}

	public static void onResume(Context context) {
		if (debugMode) {
			Log.d(TAG, "onResume " + context);
		}
	}

	public static void onPause(Context context) {
		if (debugMode) {
			Log.d(TAG, "onPause " + context);
		}
	}
}
