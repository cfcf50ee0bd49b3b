package cn.jpush.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the JPush SDK's utilities (the SDK is not served): only the call
 * cn.jpush.android.location.b makes, whether the app holds a permission.
 */
public final class a {

	public static boolean c(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}
}
