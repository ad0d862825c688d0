/*
 * Shows one embedded child screen and an optional banner ad. onCreate calls findView, which picks
 * the child activity from the intent extra "name", starts it through the LocalActivityManager and
 * adds its decor view to the frame container. onCreate then sizes the path bar and builds two
 * banner sources, a qq.e BannerView and a MIMO ad worker. The online parameters "iftx3" and
 * "showbann" decide which banner, if any, is placed in the adview layout. The resume and pause
 * hooks report to MobclickAgent, and onDestroy recycles the MIMO worker.
 */
package com.android.jieya.unzip;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.ad.common.pojo.AdType;

public class MainActivity extends ActivityGroup {
	/**
	 * Receives the decor view of the single child activity that findView starts.
	 */
	private FrameLayout flContainer;// 本地Activity容器
	private ImageView image_zhuangdao;
	private TextView tv_lujin;
	private LinearLayout layout_lujin;
	int width;
	int height;
	/**
	 * Online parameter "iftx3". Only "yes" lets a banner into the adview layout.
	 */
	String value;
	private boolean isFirst = true;
	
	private IAdWorker mBannerAd;
	
	/**
	 * Intent extra that selects the child activity. It is read once in findView.
	 */
	String name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		// Every setup step shares this catch. A throw anywhere, such as a missing "name" extra or
		// a null config value reaching equals, logs the trace and skips all later steps, including
		// the banner.
		try {
			findView();
			// 友盟 组件化切换
			value = MobclickAgent.getConfigParams(MainActivity.this, "iftx3");
			String showbann = MobclickAgent.getConfigParams(MainActivity.this, "showbann");
				
			   final LinearLayout linearLayout1 =
			            (LinearLayout) findViewById(R.id.adview);
			   
				tv_lujin =(TextView)findViewById(R.id.lujin);
				tv_lujin.setText("我的电脑");
				width = this.getResources().getDisplayMetrics().widthPixels;
				height = this.getResources().getDisplayMetrics().heightPixels;
				layout_lujin = (LinearLayout)findViewById(R.id.layout_lujin);
				LayoutParams lp = (LayoutParams)layout_lujin.getLayoutParams();
				// Sets the path bar's weight from the screen width, e.g. 1080 px gives weight 980,
				// relative to the weights of its siblings.
				lp.weight = width -100;
				layout_lujin.setLayoutParams(lp);
				image_zhuangdao =(ImageView)findViewById(R.id.zhuangdao);
			// 初始化Banner广告
			   BannerView adv = new BannerView(this, ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID");
			    // 设置广告轮播时间，单位为s
			    adv.setRefresh(30);
			    adv.setADListener(new AbstractBannerADListener() {
			        @Override
			        public void onNoAD(AdError error) {
			        }
			        @Override
			        public void onADReceiv() {
			            Log.i("AD_DEMO", "ONBannerReceive");
			            
			        }

			    });
			    /* 发起广告请求 */
			    adv.loadAD();			    
		
			    try{
			    	// The MIMO worker is bound to the adview layout. If creation throws, mBannerAd
			    	// stays null, and the later loadAndShow and recycle calls throw inside their
			    	// own catches.
			    	mBannerAd = AdWorkerFactory.getAdWorker(MainActivity.this, linearLayout1, new MimoAdListener() {
				    		@Override
				    		public void onStimulateSuccess() {
				    		}
				    		
				    		@Override
				    		public void onAdPresent() {
				    		}
				    		
				    		@Override
				    		public void onAdFailed(String arg0) {
				    		}
				    		
				    		@Override
				    		public void onAdDismissed() {
				    		}
				    		
				    		@Override
				    		public void onAdClick() {
				    		}
				    		@Override 
				    		public void onAdLoaded(int arg0) {
				    		}
				    	}, AdType.AD_BANNER);
			    }catch (Exception e){
			    	e.printStackTrace();
			    }
			    // A banner appears only when "iftx3" is "yes". Then "showbann" equal to "gdt"
			    // picks the BannerView, and any other value picks the MIMO worker. In any other
			    // case the layout is left as inflated.
			    if(value.equals("yes")){
				    if(showbann.equals("gdt")){
					    linearLayout1.setVisibility(View.VISIBLE);
					    // Clears any earlier child so the layout holds one banner at a time.
					    linearLayout1.removeAllViews();
					    linearLayout1.addView(adv);
				    }else{
				    	linearLayout1.setVisibility(View.VISIBLE);
					    linearLayout1.removeAllViews();
					    try{
						    mBannerAd.loadAndShow("YOUR_MIMO_BANNER_POS_ID");
					    }catch (Exception e) {
					    	e.printStackTrace();
						}
				    } 
			    }   			    
			    
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	private void findView() {
		
		flContainer=(FrameLayout)findViewById(R.id.layout_zhu);
		name = getIntent().getExtras().getString("name");
		// Each recognised key starts its activity. "M" starts Computer under the id "computer". An
		// unmatched key leaves the container empty.
		if (name.equals("C")) {
			flContainer.addView(getLocalActivityManager().startActivity("C",new Intent(this, Activity_C.class)).getDecorView());
		}
		if (name.equals("D")) {
			flContainer.addView(getLocalActivityManager().startActivity("D",new Intent(this, Activity_D.class)).getDecorView());
		}
		if (name.equals("E")) {
			flContainer.addView(getLocalActivityManager().startActivity("E",new Intent(this, Activity_E.class)).getDecorView());
		}
		if (name.equals("F")) {
			flContainer.addView(getLocalActivityManager().startActivity("F",new Intent(this, Activity_F.class)).getDecorView());
		}
		if (name.equals("M")) {
			flContainer.addView(getLocalActivityManager().startActivity("computer",new Intent(this, Computer.class)).getDecorView());
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Puts the path label back to its starting text each time the screen returns from being
		// stopped.
		tv_lujin.setText("我的电脑");
	} 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		  try {
				// Any exception here is swallowed, including the one raised when the worker was
				// never created.
				mBannerAd.recycle();
			} catch (Exception e) {
			}
	}
	
}
