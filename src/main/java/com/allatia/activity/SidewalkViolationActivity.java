/*
 * Shows the current user's sidewalk parking violations. On creation, getData checks the network
 * and runs SidewalkAsyntask, which asks the client for records by the logged-in user's ID number.
 * A non-empty list is appended to SidewalkAdapter and the record area is shown. An empty list
 * shows the no-record layout instead, and a non-zero status shows a toast.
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

import com.allatia.adapter.SidewalkAdapter;
import com.allatia.common.Function;
import com.allatia.model.ResultData;
import com.allatia.model.SidewalkData;
import com.example.allatia.R;

import java.util.List;

/**
* @ClassName: SidewalkViolationActivity
* @Description: 人行道违停
*/
public class SidewalkViolationActivity extends BaseActivity implements
		View.OnClickListener {
	private Button btnBack;
	private ListView list_sidwalk;
	/**
	 * Exactly one of these two layouts is made visible once a successful result arrives.
	 */
	private LinearLayout llNoRecord,srRecord;
	private TextView tvName;
	private SidewalkAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sidewalk_violation);
		titleView();
		initView();
		

	}

	public void titleView() {
		btnBack = (Button) findViewById(R.id.title_bar_btn_back);
		tvName = (TextView) findViewById(R.id.title_bar_txt_titlename);
		tvName.setText("人行道违停");
		btnBack.setOnClickListener(this);
	}

	public void initView() {
		llNoRecord = (LinearLayout) findViewById(R.id.llNoRecord);
		srRecord = (LinearLayout) findViewById(R.id.srRecord);
		list_sidwalk = (ListView) findViewById(R.id.list_sidwalk);
		adapter=new SidewalkAdapter(this);
		// Data is loaded once, when the screen is created. There is no refresh, so the adapter
		// only ever receives one list.
		list_sidwalk.setAdapter(adapter);
		getData();
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.title_bar_btn_back:
			globalData.removeActivity(this);
			this.finish();
			overridePendingTransition(R.anim.in_from_left,
					R.anim.out_to_right);
			break;
		}
	}
	private void getData() {
		if (Function.isNetAvailable(SidewalkViolationActivity.this)) {
			new SidewalkAsyntask().execute();
		} else {
			showDialog(getString(R.string.client_err_net));
		}
	}
	
	class SidewalkAsyntask extends
			AsyncTask<Void, Void, ResultData> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProcessDialog(getString(R.string.client_intent_data));
		}

		@Override
		protected ResultData doInBackground(Void... params) {
			// Expects getUserDatainfo() to be non-null, meaning a logged-in user, since certno is
			// read from it directly. The second argument is fixed at 0.
			return client.getSideWalkInfo(globalData.getUserDatainfo().certno ,0,SidewalkViolationActivity.this);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(ResultData result) {
			super.onPostExecute(result);
			// The progress dialog is dismissed before any check, so it closes even for a null
			// result.
			dismissProcessDialog();
			if (result != null) {
				if (result.status.code == 0) {
					List<SidewalkData> list =(List<SidewalkData>) result.list;
					// A null list and an empty list are treated the same and both show the
					// no-record layout.
					if(list!=null&&list.size()>0){
						System.out.println(".............................................................");
						llNoRecord.setVisibility(View.GONE);
						srRecord.setVisibility(View.VISIBLE);
						adapter.addData(list);
						
					}else{
						System.out.println("...............");
						llNoRecord.setVisibility(View.VISIBLE);
						srRecord.setVisibility(View.GONE);
						
					}

				
				} else {
					// Only a non-zero status shows this toast. A null result leaves both layouts
					// unchanged.
					Toast.makeText(SidewalkViolationActivity.this, "访问异常请稍后再试", Toast.LENGTH_LONG).show();
					
				}
			}

		}
	}
}
