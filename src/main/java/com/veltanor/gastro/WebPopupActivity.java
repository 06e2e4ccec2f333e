package com.veltanor.gastro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.veltanor.module.M2WebView;

/**
 * Shows the page named by the "page" extra, with a close control that finishes it.
 */
public class WebPopupActivity extends Activity {
	/**
	 * The extra that names the page; PopWebviewActivity reads "paramUrl".
	 */
	protected String pageExtra = "page";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_popup);

		M2WebView webview = findViewById(R.id.webview);
		webview.Setting(this);
		webview.loadUrl(getIntent().getStringExtra(pageExtra));

		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
