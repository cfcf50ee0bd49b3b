/*
 * Compile-time constants enabling location logging and debug log output.
 */
package com.allatia.ctpass;

/**
 *  @Description 输出DEBUG LOG的控制
 */
public final class BuildConfigApp {
	public final static boolean LOG_LOCATION = true;
	public final static boolean DEBUG = true;
}
