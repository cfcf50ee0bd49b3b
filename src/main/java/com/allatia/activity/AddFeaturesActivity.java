/*
 * Shows a web page inside the activity, loading a fixed base address with the session id from the
 * launching intent appended to it. The title bar button closes the screen. The device back key
 * first steps back through the WebView's own page history, and closes the activity only when there
 * is no earlier page.
 */
package com.allatia.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.example.allatia.R;

public class AddFeaturesActivity extends BaseActivity {

	private WebView webView;
	private String webUrl = "http://online.app.example:11001/smzj/weblist.do?sessionid=";
	private Button back;
	private TextView titleName;
	private String sessionid;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_features);
		// If the extra is missing, sessionid is null and the string concatenation at load time
		// appends the text "null" to the address.
		sessionid = getIntent().getStringExtra("sessionid");
		back = (Button) findViewById(R.id.title_bar_btn_back);
		back.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleName = (TextView) findViewById(R.id.title_bar_txt_titlename);
		titleName.setText("新增功能");
		webView = (WebView) findViewById(R.id.webView_add_features);
		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down event is consumed; returning false in every other case lets
				// the activity handle back normally and finish.
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
					webView.goBack(); // goBack()表示返回WebView的上一页面
					return true;
				}
				return false;
			}
		});
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an external browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(webUrl + sessionid);
	}
}
