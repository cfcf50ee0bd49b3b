package com.umeng.socialize.controller;

/**
 * Stand-in for the old Umeng share SDK's factory (that SDK is not served): hands out a service
 * the app only holds.
 */
public class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService() {
		};
	}
}
