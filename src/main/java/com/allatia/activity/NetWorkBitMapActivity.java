/*
 * Detail screen for one service outlet. It reads the IntentAddressData passed under the extra key
 * "address" and shows its name, address and phone, and the back button finishes.
 */
package com.allatia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.allatia.model.IntentAddressData;
import com.example.allatia.R;

/**
 * 服务网点详情：名称、地址、电话
 */
public class NetWorkBitMapActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_network_bitmap);
		((TextView) findViewById(R.id.title_bar_txt_titlename)).setText("网点详情");
		((Button) findViewById(R.id.title_bar_btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The caller must put a serializable IntentAddressData under "address" before starting
		// this screen, since every following line reads its fields.
		IntentAddressData address = (IntentAddressData) getIntent().getSerializableExtra("address");
		((TextView) findViewById(R.id.network_name)).setText(address.name);
		((TextView) findViewById(R.id.network_address)).setText("地址：" + address.address);
		((TextView) findViewById(R.id.network_tel)).setText("电话：" + address.tel);
	}
}
