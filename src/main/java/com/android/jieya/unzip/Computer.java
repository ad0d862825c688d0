/*
 * Shows a one-page pager holding four disk icons (C, D, E, F) and opens MainActivity with the
 * tapped disk's letter in the "name" extra. init builds the page and routes every icon tap to
 * onClick. onClick updates the shared counters so a disk opens only on the tap that brings its
 * counter to exactly 2, and onRestart restores them.
 */
package com.android.jieya.unzip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import java.util.ArrayList;

public class Computer extends Activity implements OnClickListener
{
	ComputerMainPagerAdapter mAdapter;
	
	private ImageView image_c;
	private  ImageView image_d;
	private ImageView image_e;
	private ImageView image_f;
	
	/**
	 * Pages handed to the adapter; init adds only one.
	 */
	private ArrayList<View> views;
	private ViewPager mVP;
	
	// Tap counters per disk; a disk opens when its counter reaches 2.
	// Tapping one disk resets the others to 0, so they then need two taps.
	private int cClicks = 1;
	private int dClicks = 1;
	private int eClicks = 1;
	private int fClicks = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycomputer);
		init();
	}
	
	 
	private void init()
	{
		
		LayoutInflater mInflater = getLayoutInflater();
		views = new ArrayList<View>();
		
		
		// The icons live in this inflated page, so they are looked up on it rather than on the
		// activity.
		View guanli_main = mInflater.inflate(R.layout.guanli_main, null);
		views.add(guanli_main);
		
		mVP = (ViewPager) findViewById(R.id.jiajuVP);
		
		mAdapter = new ComputerMainPagerAdapter(views);
		mVP.setAdapter(mAdapter);
		
		image_d = (ImageView) guanli_main.findViewById(R.id.diskd);
		image_d.setOnClickListener(this);
		
		image_c = (ImageView) guanli_main.findViewById(R.id.diskc);
		image_c.setOnClickListener(this);
		
		image_e = (ImageView) guanli_main.findViewById(R.id.diske);
		image_e.setOnClickListener(this);
		
		image_f = (ImageView) guanli_main.findViewById(R.id.diskf);
		image_f.setOnClickListener(this);
	}
	
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
		// Reset to 1 on return, so the next tap on any disk opens it at once, e.g. C goes from 1
		// to 2.
		cClicks = 1;
		dClicks = 1;
		eClicks = 1;
		fClicks = 1;
	}
	
	
	@Override
	public void onClick(View v)
	{
		// Built on every tap but started only when the tapped disk's counter equals 2.
		Intent intent = new Intent(this, MainActivity.class);
		switch (v.getId()) {
		case R.id.diskd:
			cClicks = 0;
			dClicks += 1;
			eClicks = 0;
			fClicks = 0;
			if(dClicks != 1){
				if (dClicks == 2) {
					intent.putExtra("name", "D");
					startActivity(intent);
				}
			}
			
			break;

		case R.id.diskc :
			// Trace from start: tap C makes it 2 and opens C; tap C again makes it 3, so nothing;
			// tap D makes D 1 and C 0; tap D again makes D 2 and opens D.
			cClicks += 1;
			dClicks = 0;
			eClicks = 0;
			fClicks = 0;
			if (cClicks != 1) {
				if (cClicks == 2) {
					intent.putExtra("name", "C");
					startActivity(intent);
				}
			}
			break;
		case R.id.diske :
			cClicks = 0;
			dClicks = 0;
			eClicks += 1;
			fClicks = 0;
			if (eClicks != 1) {
				if (eClicks == 2) {
					intent.putExtra("name", "E");
					startActivity(intent);
				}
			}
			break;
		case R.id.diskf :
			cClicks = 0;
			dClicks = 0;
			eClicks = 0;
			fClicks += 1;
			if (fClicks != 1) {
				if (fClicks == 2) {
					intent.putExtra("name", "F");
					startActivity(intent);
				}
			}
			break;

		default:
			break;
		}
	}
	
	
}
