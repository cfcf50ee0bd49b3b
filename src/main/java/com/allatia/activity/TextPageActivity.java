/*
 * Base class for static pages. Subclasses pass a title and body text to the constructor, and
 * onCreate inflates the shared text layout, fills both views and makes the back button finish.
 */
package com.allatia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.allatia.R;

/**
 * 只有标题和一段说明文字的界面
 */
public abstract class TextPageActivity extends BaseActivity {

	private String title, text;

	/**
	 * The values are held until onCreate because the views do not exist yet when the activity is
	 * constructed.
	 */
	protected TextPageActivity(String title, String text) {
		this.title = title;
		this.text = text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);
		((TextView) findViewById(R.id.title_bar_txt_titlename)).setText(title);
		((TextView) findViewById(R.id.text_content)).setText(text);
		((Button) findViewById(R.id.title_bar_btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
