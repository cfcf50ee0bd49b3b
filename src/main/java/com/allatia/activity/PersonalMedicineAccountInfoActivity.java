/*
 * Medical insurance account records. The class loads YiBaoZhangHuData for the certificate number
 * and replaces the default two-line list with PersonalMedicineInsuranceAccountAdapter.
 */
package com.allatia.activity;

import com.allatia.adapter.PersonalMedicineInsuranceAccountAdapter;
import com.allatia.model.ResultData;
import com.allatia.model.YiBaoZhangHuData;

import java.util.List;

/**
 * 个人医保账户信息
 */
public class PersonalMedicineAccountInfoActivity extends SocialSecurityRecordActivity {

	public PersonalMedicineAccountInfoActivity() {
		super("个人医保账户信息");
	}

	@Override
	protected ResultData loadRecords(String certno) {
		return client.getYiBaoZhangHuInfo(certno, this);
	}

	/**
	 * The base task calls this only with a non-empty list, and the cast holds because Client
	 * parses this endpoint's items as YiBaoZhangHuData.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void showRecords(List<?> list) {
		PersonalMedicineInsuranceAccountAdapter adapter = new PersonalMedicineInsuranceAccountAdapter(this);
		listView.setAdapter(adapter);
		adapter.addData((List<YiBaoZhangHuData>) list);
	}
}
