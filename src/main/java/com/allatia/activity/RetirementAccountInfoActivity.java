/*
 * Pension account record list that sets the base screen's title and loads sheBao records of type
 * ylzh.
 */
package com.allatia.activity;

import com.allatia.model.ResultData;

/**
 * 养老账户信息
 */
public class RetirementAccountInfoActivity extends SocialSecurityRecordActivity {

	public RetirementAccountInfoActivity() {
		super("养老账户信息");
	}

	@Override
	protected ResultData loadRecords(String certno) {
		return client.getSheBaoInfo(certno, "ylzh", this);
	}
}
