/*
 * One parking-fee arrears record, with every field held as a string.
 */
package com.allatia.model;

/**
 * 停车收费欠费：号牌号码、欠费金额、欠费时长（分）
 */
public class PFfeeArrearsData {

	public String hphm;
	public String qfje;
	public String qfsc;
}
