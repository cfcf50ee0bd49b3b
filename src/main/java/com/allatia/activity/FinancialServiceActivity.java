/*
 * Placeholder financial-services page built on TextPageActivity with a fixed title and text.
 */
package com.allatia.activity;

/**
 * 金融服务
 */
public class FinancialServiceActivity extends TextPageActivity {

	public FinancialServiceActivity() {
		super("金融服务", "市民卡金融服务，敬请期待。");
	}
}
