/*
 * Message item whose public field names must match the server's JSON keys; id and isread are read
 * as integers.
 */
package com.allatia.model;

/**
 * 消息中心的一条消息，isread为1时已读
 */
public class CenterInfoData {

	public int id;
	public String title;
	public String content;
	public String creattime;
	public int isread;
}
