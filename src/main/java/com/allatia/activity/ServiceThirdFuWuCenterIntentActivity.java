/*
 * Shows a paged list of service outlets that can be pulled up from the bottom to load more. The
 * outlet type comes from the "twtype" extra and the title from the "name" extra of the launching
 * intent. Each load goes through getData, which checks the network and runs IntentAddressAsynTask
 * with the page number and page size. When the task finishes, it appends the rows to the adapter,
 * updates the page summary and advances currentPage. Tapping a row opens NetWorkBitMapActivity
 * with that row's address data.
 */
package com.allatia.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.allatia.adapter.ServiceAddressAdapter;
import com.allatia.common.Function;
import com.allatia.model.IntentAddressData;
import com.allatia.model.ResultData;
import com.example.allatia.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * @ClassName: ServiceThirdFuWuCenterIntentActivity
 * @Description: 服务网点列表
 */
public class ServiceThirdFuWuCenterIntentActivity extends BaseActivity
		implements View.OnClickListener ,OnRefreshListener<ListView>{

	private PullToRefreshListView thirdtList;
	private Button btnBack;
	private TextView tvTitle,tvdes;
	/**
	 * Next page to request, starting at 1. It advances only after a page has been added to the
	 * adapter, so an empty or failed load asks for the same page on the next pull.
	 */
	private int currentPage=1;
	/**
	 * Rows per page, sent to the server as the second task parameter.
	 */
	private int pageCount=20;
	private ServiceAddressAdapter adapter;
	private List<IntentAddressData>addressData;
	private String twtype=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shiminka_service_intnent_address);
		globalData.addActivity(this);
		adapter=new ServiceAddressAdapter(this);
		initView();
	}

	private void initView() {
		btnBack = (Button) findViewById(R.id.title_bar_btn_back);
		tvTitle = (TextView) findViewById(R.id.title_bar_txt_titlename);
		tvdes=(TextView) findViewById(R.id.activity_tv_service_title);
		thirdtList = (PullToRefreshListView) findViewById(R.id.pull_refr_list);
		// Only pull-from-end is enabled, so every pull loads the next page instead of reloading
		// from the top.
		thirdtList.setMode(Mode.PULL_FROM_END);
		String name=getIntent().getStringExtra("name");
		tvTitle.setText(name+"服务网点");
		btnBack.setOnClickListener(this);
		thirdtList.setAdapter(adapter);
		// First page is requested here. Later pages come only from onRefresh.
		getData(currentPage);
		thirdtList.setOnRefreshListener(this);
		
		//点击进入下一个页面
		thirdtList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent(ServiceThirdFuWuCenterIntentActivity.this, NetWorkBitMapActivity.class);
				// The click position counts one leading row before the adapter's items, so one is
				// subtracted to index the adapter.
				intent.putExtra("address", adapter.getItem(position-1));
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.title_bar_btn_back:
			globalData.removeActivity(this);
			this.finish();
			break;
		}
	}

	class IntentAddressAsynTask extends
			AsyncTask<Integer, Integer, ResultData> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProcessDialog(getString(R.string.client_intent_data));
		}

		@Override
		protected ResultData doInBackground(Integer... params) {
			// The type is read again from the launching intent on every load. Page number and size
			// are passed to the client as decimal strings.
			String twtype=getIntent().getStringExtra("twtype");
			System.out.println(twtype+"aaaaaaaaaaaaaaaaaaaaaaaa");
			return client.getShiMinKaRechargeIntentInfo(twtype,params[0]+"",params[1]+"",
					ServiceThirdFuWuCenterIntentActivity.this);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(ResultData result) {
			super.onPostExecute(result);
			dismissProcessDialog();
			// Stops the refresh indicator even when the result is null or an error, so the list
			// never stays in the refreshing state.
			thirdtList.onRefreshComplete();
			if (result != null) {
				if (result.status.code == 0) {
					addressData=(List<IntentAddressData>) result.list;
					if(addressData!=null&&addressData.size()>0){
						// Totals are taken from the first row only. Each row of a page is expected
						// to carry the same counts.
						int count = addressData.get(0).totalcount;
						int pages = addressData.get(0).totalpages;
						if (count != 0) {
							// Uses currentPage before it is incremented, so the first load reports
							// page 1.
							tvdes.setText("当前为第" + currentPage + "页，"
									+ "共" + count + "条数据，共" + pages + "页");
						} else {
							tvdes.setText("沒有相关数据");
						}
						// The && terms bind before ||, so page 1 is always added, and later pages
						// only while currentPage <= pages. Example: with pages=3, after page 3
						// loads currentPage becomes 4, and the next pull gets 4 <= 3 false and
						// shows the no-more dialog.
						if (addressData != null && addressData.size() > 0
								&& currentPage <= pages || currentPage==1) {
							adapter.addData(addressData);
							currentPage++;
						} else {
							thirdtList.onRefreshComplete();
							showDialog("没有更多内容了!");
						}
						
						
					}else{
						showDialog("暂无数据");
					}	
				} else {
					thirdtList.onRefreshComplete();
					showDialog(result.status.text);
				}
			}
		}

	}

	private void getData(int currentPage) {
		if (Function.isNetAvailable(ServiceThirdFuWuCenterIntentActivity.this)) {
			new IntentAddressAsynTask()
					.execute(currentPage,pageCount);
		} else {
			showDialog(getString(R.string.client_err_net));
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (Function.isNetAvailable(this)) {
			// getData checks the network again before starting the task.
			getData(currentPage);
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
	
}
