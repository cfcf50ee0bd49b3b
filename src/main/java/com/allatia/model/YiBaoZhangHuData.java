/*
 * One personal medical insurance account record; all seven fields are strings.
 */
package com.allatia.model;

/**
 * 个人医保账户：社保编号、账户年度、当年划入额、历年划入额、本年消费额、历年消费额、账户余额
 */
public class YiBaoZhangHuData {

	public String sbbh;
	public String zhnd;
	public String dnhre;
	public String lnhre;
	public String bnxfe;
	public String lnxfe;
	public String zhye;
}
