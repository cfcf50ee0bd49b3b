/*
 * Logged-in user: certificate number, real name and session id, all as strings.
 */
package com.allatia.model;

/**
 * 登录用户
 */
public class UserData {

	public String certno;
	public String realname;
	public String sessionid;
}
