/*
 * Static usage-instructions page that supplies a fixed title and body text to TextPageActivity.
 */
package com.allatia.activity;

/**
 * 操作说明
 */
public class CaoZuoSMActivity extends TextPageActivity {

	public CaoZuoSMActivity() {
		super("操作说明", "在首页选择服务；业务办理、个人信用、电话卡等功能需要先用市民卡号登录，登录后可在设置中查看个人信息、下载证书和退出登录。");
	}
}
