/*
 * Medical expense records. The class loads GeRenYiBaoXiaoFeiData for the certificate number and
 * replaces the default two-line list with PersonalMedicineCostAdapter.
 */
package com.allatia.activity;

import com.allatia.adapter.PersonalMedicineCostAdapter;
import com.allatia.model.GeRenYiBaoXiaoFeiData;
import com.allatia.model.ResultData;

import java.util.List;

/**
 * 个人医保消费信息
 */
public class PersonalMedicineCostInfoActivity extends SocialSecurityRecordActivity {

	public PersonalMedicineCostInfoActivity() {
		super("个人医保消费信息");
	}

	@Override
	protected ResultData loadRecords(String certno) {
		return client.getYiBaoXiaoFeiInfo(certno, this);
	}

	/**
	 * The base task calls this only with a non-empty list, and the cast holds because Client
	 * builds GeRenYiBaoXiaoFeiData items for this endpoint.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void showRecords(List<?> list) {
		PersonalMedicineCostAdapter adapter = new PersonalMedicineCostAdapter(this);
		listView.setAdapter(adapter);
		adapter.addData((List<GeRenYiBaoXiaoFeiData>) list);
	}
}
