/*
 * Lists message-center entries for the logged-in user. Each onResume builds a fresh adapter and
 * starts CenterInfoAsynTask. That task fetches messages by the user's certno on a worker thread,
 * then shows either the list or the empty-state layout. Tapping an entry opens
 * CenterInfoContentActivity with its title and content and stores its id in mid. It then starts
 * IsReadAsynTask, which sends that id to the server and toasts the returned status text.
 */
package com.allatia.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.allatia.adapter.CenterInfoAdapter;
import com.allatia.common.Function;
import com.allatia.model.CenterInfoData;
import com.allatia.model.ResultData;
import com.example.allatia.R;

import java.util.List;

public class CenterInfoActivity extends BaseActivity implements View.OnClickListener{
	private Button btnBack;
	private TextView tvName;
	private ListView list_center_info;
	private CenterInfoAdapter adapter;
	private LinearLayout lls,ll_good;
	/**
	 * Shared between the item click and IsReadAsynTask: it must be set before the task runs,
	 * because doInBackground reads it on the worker thread.
	 */
	private int mid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center_info);
		titleView();
		initView();
	}
	/**
	 * Without a network only a toast appears, and the list keeps the empty adapter set in
	 * onResume.
	 */
	private void getData() {
		if(Function.isNetAvailable(this)){
			new CenterInfoAsynTask().execute();	
		}else{
			showDialog(getString(R.string.client_err_net));
		}
	}
	public void titleView(){
		btnBack=(Button) findViewById(R.id.title_bar_btn_back);
		tvName=(TextView)findViewById(R.id.title_bar_txt_titlename);
		tvName.setText("消息中心");
		btnBack.setOnClickListener(this);
	}
	public void initView(){
		list_center_info=(ListView) findViewById(R.id.list_center_info);
		lls=(LinearLayout)findViewById(R.id.good_activity_fund_detail_lls);
		ll_good=(LinearLayout)findViewById(R.id.ll_good);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_btn_back:
			globalData.removeActivity(this);
			this.finish();
			// Called right after finish so the closing screen slides out to the right.
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		 // A new adapter on every resume means that coming back from the detail screen reloads the
		 // list from scratch instead of adding to the old rows.
		 adapter=new CenterInfoAdapter(CenterInfoActivity.this);
		 list_center_info.setAdapter(adapter);
		getData();
		
	}
	class CenterInfoAsynTask extends AsyncTask<Void, Void, ResultData> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProcessDialog(getString(R.string.client_intent_data));
		}

		@Override
		protected ResultData doInBackground(Void... arg0) {
			// Runs off the main thread, so no views are touched here; the literal 2 is passed to
			// client.CenterInfo unchanged.
			return client.CenterInfo(globalData.getUserDatainfo().certno,2, CenterInfoActivity.this);
		}

		@Override
		protected void onPostExecute(ResultData result) {
			super.onPostExecute(result);
			dismissProcessDialog();
			// With a null result nothing happens beyond closing the dialog, and the layouts keep
			// their current visibility.
			if (result != null) {			
				// Status 0 first shows the list container, but an empty or null list below
				// switches back to the empty-state layout.
				if (result.status.code==0) {
						lls.setVisibility(View.GONE);
						ll_good.setVisibility(View.VISIBLE);
					final List<CenterInfoData> list=(List<CenterInfoData>) result.list;
					if(null!=list && list.size()>0){
						adapter.addData(list);
						// The listener captures this final list, so a tapped position is looked up
						// in the rows fetched by this call.
						list_center_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Intent intent=new Intent(CenterInfoActivity.this,CenterInfoContentActivity.class);
								intent.putExtra("title", list.get(position).title.toString());
								intent.putExtra("content", list.get(position).content.toString());
								startActivity(intent);
								// Set after startActivity but before execute, so the task sends
								// the id of the entry that was just tapped.
								mid=list.get(position).id;
								System.out.println(mid+"-----------------------------");
								new IsReadAsynTask().execute();
							}
						});
					}else{
						lls.setVisibility(View.VISIBLE);
						ll_good.setVisibility(View.GONE);
					}

				}
				else {
					lls.setVisibility(View.VISIBLE);
					ll_good.setVisibility(View.GONE);
					showDialog("没有更多内容了!");
				}
			}
		}
	}
	/**
	 * Marks one message by the id in mid, passing the literal 1 with it. A null result gives a
	 * failure toast; otherwise the server's status text is toasted whatever the code.
	 */
	class  IsReadAsynTask extends AsyncTask<Void, Void, ResultData> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ResultData doInBackground(Void... arg0) {

			
				return client.isReadJson(globalData.getUserDatainfo().certno,mid, 1, CenterInfoActivity.this);
			
				
		}

		@Override
		protected void onPostExecute(ResultData result) {
			super.onPostExecute(result);
			dismissProcessDialog();
			if (result == null) {
				showDialog("请求失败！！");
			} else {
				if (result.status.code == 0) {
					showDialog(result.status.text);
				} else {
					showDialog(result.status.text);
				}
			}
		}
	}
}
