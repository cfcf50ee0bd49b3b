package cn.jpush.android.util;

/**
 * Stand-in for the JPush SDK's logger (the SDK is not served): only the calls
 * cn.jpush.android.location.b makes, which carry no message and print nothing.
 */
public final class aa {

	public static void b() {
	}

	public static void c() {
	}

	public static void d() {
	}

	public static void e() {
	}

	public static void i() {
	}
}
