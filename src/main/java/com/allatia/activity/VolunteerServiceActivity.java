/*
 * Shows the volunteer service duration for the user held in globalData. onCreate sets up the title
 * and back button in titleView, then initView looks up the result views and calls getData. getData
 * starts VolunteerAsyntask only when Function.isNetAvailable reports a network, and otherwise
 * shows the network error string in a dialog. The task shows a progress dialog and fetches through
 * client.getVolunteerServiceInfo on a background thread. Back on the UI thread, it either fills
 * the duration text or swaps to the empty-state layout.
 */
package com.allatia.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allatia.common.Function;
import com.allatia.model.ResultData;
import com.example.allatia.R;

public class VolunteerServiceActivity extends BaseActivity implements
		View.OnClickListener {
	/** 左侧按钮 */
	private Button btnBack;

	/** 标题　*/
	private TextView tvName;
	/**有服务时长的线性布局*/
	private LinearLayout linear_Volunteer;
	/**没有服务时长的布局*/
	private LinearLayout linear_nu;
	/**志愿者服务时长*/
	private TextView Volunteer_servicer_long;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_volunteer_service);
		titleView();

		initView();
	}

	public void titleView() {
		btnBack = (Button) findViewById(R.id.title_bar_btn_back);
		tvName = (TextView) findViewById(R.id.title_bar_txt_titlename);

		tvName.setText("志愿者服务");

		btnBack.setOnClickListener(this);
	}

	public void initView() {
		linear_Volunteer=(LinearLayout) findViewById(R.id.linear_Volunteer);
		linear_nu=(LinearLayout) findViewById(R.id.linear_nu);
		Volunteer_servicer_long=(TextView) findViewById(R.id.Volunteer_servicer_long);

		// The request starts here, after the three view fields above are assigned, because
		// onPostExecute writes to them.
		getData();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_btn_back:
			globalData.removeActivity(VolunteerServiceActivity.this);
			finish();
			// Called right after finish() so this screen leaves with the slide-in-from-left and
			// slide-out-to-right animations.
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;

		default:
			break;
		}

	}

	private void getData() {
		if (Function.isNetAvailable(this)) {
			new VolunteerAsyntask().execute();
		} else {
			showDialog(getString(R.string.client_err_net));
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * getData creates a fresh task on each call, since an AsyncTask instance can be executed only
	 * once.
	 */
	class VolunteerAsyntask extends AsyncTask<Void, Void, ResultData> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProcessDialog(getString(R.string.client_intent_data));
		}

		@Override
		protected ResultData doInBackground(Void... arg0) {
			// Runs off the UI thread. getUserDatainfo() must return non-null user data here, or
			// the task throws before any result reaches the screen.
			return client.getVolunteerServiceInfo(
					globalData.getUserDatainfo().certno, VolunteerServiceActivity.this);
		}

		@Override
		protected void onPostExecute(ResultData result) {
			super.onPostExecute(result);
			// The progress dialog is dismissed before the result is inspected, so it also closes
			// when result is null; a null result then changes nothing else on screen.
			dismissProcessDialog();
			if (result != null) {
				// A status code of 0 is the success case. Any other code shows a toast and leaves
				// both layouts as they were.
				if (result.status.code == 0) {
					String fwsc=result.msg;
					
					// msg carries the duration text and must be non-null. A value of "12" is shown
					// as 志愿者服务时长：12, while an empty string hides linear_Volunteer and shows
					// linear_nu instead.
					if (!fwsc.equals("")) {
						Volunteer_servicer_long.setText("志愿者服务时长："+fwsc);
					}else {
						linear_nu.setVisibility(View.VISIBLE);
						linear_Volunteer.setVisibility(View.GONE);
					}
				} else {
					Toast.makeText(VolunteerServiceActivity.this,
							"数据访问异常请稍后再试", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	
}
