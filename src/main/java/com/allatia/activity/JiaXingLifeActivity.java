/*
 * Placeholder local-life page whose fixed title and text TextPageActivity renders.
 */
package com.allatia.activity;

/**
 * 嘉兴首页
 */
public class JiaXingLifeActivity extends TextPageActivity {

	public JiaXingLifeActivity() {
		super("嘉兴首页", "嘉兴本地生活资讯，敬请期待。");
	}
}
