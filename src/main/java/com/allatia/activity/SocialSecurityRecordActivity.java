/*
 * Base screen for the social security record lists. A subclass passes its title to the constructor
 * and implements loadRecords, and onCreate builds the title bar and list and runs RecordAsynTask
 * if the network is up. The task calls loadRecords off the UI thread with the logged-in user's
 * certificate number. On completion it shows an error dialog, passes a non-empty list to
 * showRecords, or reveals the empty-state text.
 */
package com.allatia.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.allatia.common.Function;
import com.allatia.model.ResultData;
import com.example.allatia.R;

import java.util.List;
import java.util.Map;

/**
 * 社保查询的记录列表：从服务器取当前用户的记录，默认每条显示标题和说明两行，没有记录时显示提示
 */
public abstract class SocialSecurityRecordActivity extends BaseActivity {

	private String title;
	/**
	 * Protected so that subclasses overriding showRecords can attach their own adapter.
	 */
	protected ListView listView;
	private TextView tvEmpty;

	protected SocialSecurityRecordActivity(String title) {
		this.title = title;
	}

	/** 在后台线程取当前用户的记录 **/
	protected abstract ResultData loadRecords(String certno);

	/**
	 * The default rendering expects each item to be a Map with the keys title and detail, shown on
	 * the two text lines of the platform two-line item layout.
	 */
	@SuppressWarnings("unchecked")
	protected void showRecords(List<?> list) {
		listView.setAdapter(new SimpleAdapter(this, (List<Map<String, ?>>) list,
				android.R.layout.simple_list_item_2, new String[] { "title", "detail" },
				new int[] { android.R.id.text1, android.R.id.text2 }));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_list);
		((TextView) findViewById(R.id.title_bar_txt_titlename)).setText(title);
		((Button) findViewById(R.id.title_bar_btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.record_list);
		tvEmpty = (TextView) findViewById(R.id.record_empty);
		if (Function.isNetAvailable(this)) {
			new RecordAsynTask().execute();
		} else {
			showDialog(getString(R.string.client_err_net));
		}
	}

	class RecordAsynTask extends AsyncTask<Void, Void, ResultData> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProcessDialog(getString(R.string.client_intent_data));
		}

		@Override
		protected ResultData doInBackground(Void... arg0) {
			// A user must be logged in, so globalData has to hold UserData before this screen
			// starts.
			return loadRecords(globalData.getUserDatainfo().certno);
		}

		@Override
		protected void onPostExecute(ResultData result) {
			super.onPostExecute(result);
			dismissProcessDialog();
			if (result == null) {
				showDialog("请求失败！！");
			} else if (result.status.code != 0) {
				showDialog(result.status.text);
			} else if (result.list != null && result.list.size() > 0) {
				showRecords(result.list);
			} else {
				tvEmpty.setVisibility(View.VISIBLE);
			}
		}
	}
}
