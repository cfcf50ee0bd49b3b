/*
 * Payment record list that gives the base record screen its title and loads sheBao records of type
 * jfxx.
 */
package com.allatia.activity;

import com.allatia.model.ResultData;

/**
 * 个人缴费信息
 */
public class PersonalPayInfoActivity extends SocialSecurityRecordActivity {

	public PersonalPayInfoActivity() {
		super("个人缴费信息");
	}

	@Override
	protected ResultData loadRecords(String certno) {
		return client.getSheBaoInfo(certno, "jfxx", this);
	}
}
