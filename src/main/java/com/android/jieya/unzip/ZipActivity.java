package com.android.jieya.unzip;

import android.os.Bundle;

/**
 * The home that the splash enters: My Computer, counted by AppRater once per launch.
 */
public class ZipActivity extends MainActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("name", "M");
		super.onCreate(savedInstanceState);
		AppRater.app_launched(this);
	}
}
