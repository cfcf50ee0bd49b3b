/*
 * Static about page that passes a fixed title and description to TextPageActivity.
 */
package com.allatia.activity;

/**
 * 关于市民之家
 */
public class AboutAllaTiaActivity extends TextPageActivity {

	public AboutAllaTiaActivity() {
		super("关于市民之家", "市民之家是嘉兴市民的掌上服务平台，社保医保、个人信用、服务网点和消息提醒都能在这里查询。");
	}
}
