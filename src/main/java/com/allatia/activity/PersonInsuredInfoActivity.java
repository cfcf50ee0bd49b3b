/*
 * Insured-status record list that gives the base record screen its title and loads sheBao records
 * of type cbxx.
 */
package com.allatia.activity;

import com.allatia.model.ResultData;

/**
 * 个人参保信息
 */
public class PersonInsuredInfoActivity extends SocialSecurityRecordActivity {

	public PersonInsuredInfoActivity() {
		super("个人参保信息");
	}

	@Override
	protected ResultData loadRecords(String certno) {
		return client.getSheBaoInfo(certno, "cbxx", this);
	}
}
