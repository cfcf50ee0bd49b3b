/*
 * Server reply: a status code with its text, a message, and an untyped list of records.
 */
package com.allatia.model;

import java.util.List;

/**
 * 服务器返回的结果：状态码（0为成功）和说明、附加信息、数据列表
 */
public class ResultData {

	/**
	 * Created with the object, so a new reply never has a null status.
	 */
	public Status status = new Status();
	public String msg;
	public List<?> list;

	public static class Status {
		public int code;
		public String text;
	}
}
