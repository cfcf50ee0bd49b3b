/*
 * Carousel ad item that Client fills by reflection from the JSON keys title and imgurl.
 */
package com.allatia.model;

/**
 * 首页轮播广告
 */
public class AdInfo {

	public String title;
	public String imgurl;
}
