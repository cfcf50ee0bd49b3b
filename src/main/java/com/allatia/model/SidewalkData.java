/*
 * One sidewalk parking violation record, with every field held as a string.
 */
package com.allatia.model;

/**
 * 人行道违停：号牌号码、违停时间、违停地点
 */
public class SidewalkData {

	public String hphm;
	public String wtsj;
	public String wtdd;
}
