/*
 * Screen shown to fetch the client app. The download button builds a DownloadeManager for the apk
 * under the server base URL and shows its download dialog, and the back button simply finishes.
 */
package com.allatia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.allatia.utils.DownloadeManager;
import com.example.allatia.R;

/**
 * 乐惠民客户端未安装时下载
 */
public class LeHuiMinDownLoadActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lehuimin_download);
		((TextView) findViewById(R.id.title_bar_txt_titlename)).setText("乐惠民");
		((Button) findViewById(R.id.title_bar_btn_back)).setOnClickListener(this);
		((Button) findViewById(R.id.lehuimin_download)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_btn_back:
			finish();
			break;
		case R.id.lehuimin_download:
			// The apk address is the client's baseUrl plus a fixed file name, so the download
			// location changes together with baseUrl.
			new DownloadeManager(this, "乐惠民", client.baseUrl + "lehuimin.apk").showDownloadDialog();
			break;
		default:
			break;
		}
	}
}
