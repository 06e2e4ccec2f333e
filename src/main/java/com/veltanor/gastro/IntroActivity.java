package com.veltanor.gastro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher, and where logout returns: it opens the home screen and finishes.
 */
public class IntroActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
