/*
 * Medical expense record whose fields are all Strings, so Client's reflection stores even numeric
 * amounts as text.
 */
package com.allatia.model;

/**
 * 个人医保消费：就诊时间、就诊医院、报销类型、结算类型、结算日期、总费用、社保支付、补充支付、个人现金
 */
public class GeRenYiBaoXiaoFeiData {

	public String jzsj;
	public String jzyy;
	public String bxlx;
	public String jslx;
	public String jsrq;
	public String zfy;
	public String sbzf;
	public String bczf;
	public String grxj;
}
