/*
 * Shares through the system chooser as plain text; the image URL is sent as part of the text, not
 * attached.
 */
package com.allatia.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 推荐好友：通过系统的分享选择分享链接和文字
 */
public class Shareable_Wu {

	private Context context;

	public Shareable_Wu(Context context) {
		this.context = context;
	}

	/** 图片地址随文字一起分享 **/
	public void share(String url, String title, String text, String imageUrl) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// The parts are joined with single spaces as text, url, imageUrl; a null part shows as the
		// word "null".
		intent.putExtra(Intent.EXTRA_TEXT, text + " " + url + " " + imageUrl);
		context.startActivity(Intent.createChooser(intent, title));
	}
}
