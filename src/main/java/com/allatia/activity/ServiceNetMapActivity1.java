/*
 * Category list for service outlets. Two parallel string-array resources supply the display names
 * and the server type codes. Tapping a row opens ServiceThirdFuWuCenterIntentActivity with that
 * row's name and type code as extras.
 */
package com.allatia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.allatia.R;

/**
 * 服务地图：服务网点类别，点击进入该类别的网点列表
 */
public class ServiceNetMapActivity1 extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_net_map);
		((TextView) findViewById(R.id.title_bar_txt_titlename)).setText("服务地图");
		((Button) findViewById(R.id.title_bar_btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Declared final so the anonymous click listener can read it.
		final String[] names = getResources().getStringArray(R.array.service_net_names);
		// This array must match service_net_names in length and order, because one row position
		// indexes both arrays; a shorter array throws when a row past its end is tapped.
		final String[] twtypes = getResources().getStringArray(R.array.service_net_twtypes);
		ListView list = (ListView) findViewById(R.id.service_net_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ServiceNetMapActivity1.this, ServiceThirdFuWuCenterIntentActivity.class);
				intent.putExtra("name", names[position]);
				intent.putExtra("twtype", twtypes[position]);
				startActivity(intent);
			}
		});
	}
}
