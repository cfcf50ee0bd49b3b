/*
 * Placeholder information-query page whose fixed title and text TextPageActivity renders.
 */
package com.allatia.activity;

/**
 * 信息查询
 */
public class JaXinCaiActivity extends TextPageActivity {

	public JaXinCaiActivity() {
		super("信息查询", "便民信息查询，敬请期待。");
	}
}
