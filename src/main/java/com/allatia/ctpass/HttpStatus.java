/*
 * Plain holder for one HTTP response's status code and raw body bytes.
 */
package com.allatia.ctpass;

/**
 * 一次HTTP请求的结果：状态码和返回内容
 */
public class HttpStatus {
	public int code;
	public byte[] result;
}
