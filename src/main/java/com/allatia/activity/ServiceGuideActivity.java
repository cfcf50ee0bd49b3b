/*
 * Static service guide page whose fixed title and text TextPageActivity shows.
 */
package com.allatia.activity;

/**
 * 服务指南
 */
public class ServiceGuideActivity extends TextPageActivity {

	public ServiceGuideActivity() {
		super("服务指南", "市民卡的办理、充值和挂失请到市民卡服务中心，各类网点可在服务地图中查询。");
	}
}
