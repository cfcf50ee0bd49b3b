/*
 * Shows the logged-in user's parking-fee arrears. The adapter is created and the fetch started
 * only once, from onCreate through initView, so the data is not reloaded when the screen resumes.
 * PFfeeAsyntask shows a progress dialog and calls client.getPFfeeInfo with the user's certno on a
 * worker thread. It then shows the no-record layout or the record layout, depending on whether a
 * non-empty list came back. A non-zero status code gives a long toast instead.
 */
package com.allatia.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.allatia.adapter.PFfeeAdapter;
import com.allatia.common.Function;
import com.allatia.model.PFfeeArrearsData;
import com.allatia.model.ResultData;
import com.example.allatia.R;

import java.util.List;

/**
 * 停车收费欠费明细
 */
public class PFfeeArrearsActivity extends BaseActivity implements View.OnClickListener  {
	private Button btnBack;
 	private  TextView tvName;
 	private PFfeeAdapter adapter;
 	private ListView list_sidwalk;
 	private LinearLayout llNoRecord, srRecord;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parking_fee_arrears);
		titleView();
		initView();
	}
	public void titleView(){
		btnBack=(Button) findViewById(R.id.title_bar_btn_back);
		tvName=(TextView)findViewById(R.id.title_bar_txt_titlename);
		tvName.setText("停车收费欠费");
		btnBack.setOnClickListener(this);
	}
	public void initView(){
		llNoRecord = (LinearLayout) findViewById(R.id.llNoRecord);
		srRecord = (LinearLayout) findViewById(R.id.srRecord);
		list_sidwalk=(ListView) findViewById(R.id.list_sidwalk);
		 adapter  = new PFfeeAdapter(this);
		 list_sidwalk.setAdapter(adapter);
	     // The adapter must be attached before the fetch starts, because onPostExecute hands its
	     // rows to this adapter.
	     getData();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_btn_back:
			// Stops GlobalData tracking this screen before it finishes and slides out.
			globalData.removeActivity(this);
			this.finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		
		default:
			break;
		}
	}
	/**
	 * 获取数据
	 */
 private void getData() {
		
		if (Function.isNetAvailable(this)) {
			new PFfeeAsyntask().execute();
		} else {
			showDialog(getString(R.string.client_err_net));
		}
	}
 class PFfeeAsyntask extends AsyncTask<Void, Void, ResultData> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProcessDialog(getString(R.string.client_intent_data));
		}

		@Override
		protected ResultData doInBackground(Void... arg0) {

			// Runs on a worker thread; the literal 1 is passed to client.getPFfeeInfo unchanged.
			return client.getPFfeeInfo(globalData.getUserDatainfo().certno,1,PFfeeArrearsActivity.this);
		}

		@Override
		protected void onPostExecute(ResultData result) {
			super.onPostExecute(result);
			dismissProcessDialog();
			// With a null result only the dialog closes, and both layouts keep the visibility set
			// in the layout file.
			if (result != null) {
				int code = result.status.code;
				if (code == 0) {
					List<PFfeeArrearsData> list = (List<PFfeeArrearsData>) result.list;
					// Example: a list of 3 rows hides llNoRecord and shows srRecord, while a null
					// or 0-row list does the opposite.
					if (null != list && list.size() > 0) {
						llNoRecord.setVisibility(View.GONE);
						srRecord.setVisibility(View.VISIBLE);
						adapter.addData(list);
					} else {
						llNoRecord.setVisibility(View.VISIBLE);
						srRecord.setVisibility(View.GONE);
					}
				}else{
					// A non-zero code leaves both layouts as they were and shows only this
					// message.
					Toast.makeText(PFfeeArrearsActivity.this, "访问异常请稍后再试", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
