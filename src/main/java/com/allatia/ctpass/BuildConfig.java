package com.allatia.ctpass;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
