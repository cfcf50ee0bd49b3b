/*
 * Serializable row of a service outlet list; every row repeats the list's total record and page
 * counts.
 */
package com.allatia.model;

import java.io.Serializable;

/**
 * 服务网点，每行带总条数和总页数
 */
public class IntentAddressData implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;
	public String address;
	public String tel;
	public int totalcount;
	public int totalpages;
}
