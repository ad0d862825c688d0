/*
 * Splash screen that fades in over 6.5 s and then opens ZipActivity. A Timer ticks every 180 ms
 * off the main thread, and each tick posts a message to handlerbianse, which changes the bottom
 * text colour on the main thread in a seven-step cycle. On the early ticks the handler re-reads
 * the online parameters "iftx3" and "showwhatxiaomi". On the fourth tick it may create one splash
 * ad from MIMO or from qq.e SplashAD. jump() leaves the screen, and it is reached from the
 * animation end, the skip view, MIMO failure or dismissal, or the seventh tick when "iftx3" is
 * "no".
 */
package com.android.jieya.unzip;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.ad.common.pojo.AdType;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 开屏页：底部文字循环变色，期间按在线参数加载开屏广告，结束后进入 ZipActivity。
 */
public class RSplashActivity extends Activity implements SplashADListener{

	/**
	 * Runs alpha 0.3 to 1.0 over 6500 ms. Its end calls jump() whatever the ad is doing, so it
	 * also caps how long the splash lasts.
	 */
	private AlphaAnimation aa;
	RelativeLayout adsParent;
	TextView bottonView;
	String mytype2;
	Timer timer2;
	int count2;
	/**
	 * Cleared after the first fourth tick that finds a value other than "no", so at most one ad is
	 * created per screen.
	 */
	boolean show=true;
	String value;
	String showwhat;
	private static final String TAG_INTERSTITIAL_WIDGET = "YOUR_MIMO_INTERSTITIAL_POS_ID";
	private IAdWorker mWorker;
	/**
	 * Static, so it lives for the whole process. setifclear only ever sets it to true.
	 */
	private static boolean ifclear = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Asks for a refresh of the online parameters. Values may arrive after the first
		// getConfigParams reads, which is why the handler re-reads them.
		MobclickAgent.updateOnlineConfig(this);
		// The request is asynchronous, and the splash carries on without waiting for the user's
		// answer. Request code 0.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			//判断当前版本如果在6.0等高版本就请求并且获取权限
			String permissions[] = { Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.INTERNET};
			if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
					|| ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED))
					|| (ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED)
				) {
				//判断如果没有获取该权限就申请获取
				ActivityCompat.requestPermissions(this, permissions, 0);
		        }
		}

		// Kept in a field because the fade animation is started on this root view.
		view = View.inflate(this, R.layout.splash, null);
		setContentView(view);
		bottonView=(TextView)findViewById(R.id.bottonText);
		skipView = (TextView) findViewById(R.id.skip_view);
		value = MobclickAgent.getConfigParams(RSplashActivity.this, "iftx3");
		showwhat = MobclickAgent.getConfigParams(RSplashActivity.this, "showwhatxiaomi");
		skipView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				jump();
			}
		});

		aa = new AlphaAnimation(.3f, 1.0f);
		aa.setDuration(6500);
		adsParent = (RelativeLayout) this.findViewById(R.id.adsRl);

		aa.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				jump();
			}
		});

		view.startAnimation(aa);
		bianse(180);
	}
	/**
	 * Cancels any earlier timer so only one ticker runs. The new one fires at once and then every
	 * sudu ms on the Timer thread.
	 */
	private void bianse(int sudu) {
		count2=0;
		 if(timer2!=null)
		   {timer2.cancel();}
		 timer2=new Timer();
		  
		 // Tag the handler checks before acting on a message.
		 mytype2="bianse";
	    timer2.schedule(new TimerTask()
	    {	@Override
	    public void run()
	    {
	    	
	    	
	    	// Views may only be touched on the main thread, so the timer thread hands each tick to
	    	// handlerbianse instead of changing colours itself.
	    	Message message = new Message();
			message.what = count2;
			message.obj = mytype2;
			handlerbianse.sendMessage(message);

	    }

	    }, 0, sudu);
	}

  /**
   * Created while the activity is built on the main thread, so its messages are handled on the
   * main looper.
   */
  private  Handler handlerbianse = new Handler()
  {
  	public void handleMessage(Message msg)
  	{
  		if(msg.obj.toString().equals("bianse"))
  		{
  			// Each handled tick adds one here on the main thread: count2 steps 1 to 7 and is reset
  			// to 0 at 7, so the colours repeat every 7 ticks, about 1.26 s at 180 ms.
  			count2++;
  			if(count2==1)
  			{
  				// Re-reads both parameters while "iftx3" is still missing, so a config that
  				// arrives late is used.
  				if(value==null||value==""){
  					value= MobclickAgent.getConfigParams(RSplashActivity.this, "iftx3");
					showwhat = MobclickAgent.getConfigParams(RSplashActivity.this, "showwhatxiaomi");
  				}
  				bottonView.setTextColor(Color.parseColor("#000000"));
  			}
  			else if(count2==2)
  			{
  				if(value==null||value==""){
  					value= MobclickAgent.getConfigParams(RSplashActivity.this, "iftx3");
					showwhat = MobclickAgent.getConfigParams(RSplashActivity.this, "showwhatxiaomi");
  				}
  				bottonView.setTextColor(Color.parseColor("#008080"));
  			}
  			else if(count2==3)
  			{
  				if(value==null||value==""){
  					value= MobclickAgent.getConfigParams(RSplashActivity.this, "iftx3");
					showwhat = MobclickAgent.getConfigParams(RSplashActivity.this, "showwhatxiaomi");
  				}
  				bottonView.setTextColor(Color.parseColor("#FF0000"));
  			}
  			else if(count2==4)
  			{
  				// Decides the ad on the fourth tick. "showwhat" equal to "xiaomi" picks the MIMO
  				// splash, and anything else builds a SplashAD with this activity as listener and
  				// fetch delay 0. If "iftx3" is still missing, both parameters are read again and
  				// the next cycle's fourth tick tries once more.
  				if (value!=null&&value!="") {
  					if (!value.equals("no")) {
						if(show){
							if(showwhat.equals("xiaomi")){
								// With the skip view hidden, the screen is left through MIMO
								// failure or dismissal, or through the animation end.
								skipView.setVisibility(View.GONE);
								// 小米
								try{
									mWorker = AdWorkerFactory.getAdWorker(RSplashActivity.this, adsParent, new MimoAdListener() {

										@Override
										public void onStimulateSuccess() {
										}
										
										@Override
										public void onAdPresent() {
										}
										
										@Override
										public void onAdFailed(String arg0) {
											jump();
										}
										
										@Override
										public void onAdDismissed() {
											jump();
										}
										
										@Override
										public void onAdClick() {
										}
										@Override 
										public void onAdLoaded(int arg0) {
										}
									}, AdType.AD_SPLASH);
									mWorker.loadAndShow("YOUR_MIMO_SPLASH_POS_ID");
							    }catch (Exception e){
							    	e.printStackTrace();
							    }
							}else{
								// 广点通
				          		splashAD = new SplashAD(RSplashActivity.this, adsParent, skipView, "YOUR_GDT_APP_ID",
										"YOUR_GDT_SPLASH_POS_ID", RSplashActivity.this, 0);
							}
						}					
						show=false;
  					}
		           }else{
		        		value= MobclickAgent.getConfigParams(RSplashActivity.this, "iftx3");
						showwhat = MobclickAgent.getConfigParams(RSplashActivity.this, "showwhatxiaomi");
		           }
  				bottonView.setTextColor(Color.parseColor("#0000FF"));
  			}
  			else if(count2==5)
  			{
  				bottonView.setTextColor(Color.parseColor("#FFD700"));
  			}
  			else if(count2==6)
  			{
  				bottonView.setTextColor(Color.parseColor("#FAA700"));
  			}
  			else if(count2==7)
  			{
  				bottonView.setTextColor(Color.parseColor("#ffdab9"));
  				// The null-safe equals handles an absent value. The first tick fires at 0 ms, so
  				// the seventh comes about 6 × 180 = 1080 ms in, and "no" leaves well before the
  				// fade ends.
  				if("no".equals(value)){
  					jump();
  				}
  				count2=0;
  			}
  		}

  	};

  };
	
	

	/**
	 * Returns the last five characters of the telephony device ID, e.g. a 15-character ID gives
	 * substring(10, 15). It returns "" when the ID is null or five characters or shorter. Reading
	 * the ID needs READ_PHONE_STATE.
	 */
	public String getMark() {
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String imei = "";
		String deviceId = tm.getDeviceId();
		if ((deviceId != null) && (deviceId.length() > 5)) {
			imei = deviceId.substring(deviceId.length() - 5, deviceId.length());
		}
		return imei;
	}
	public static Boolean getifclear(){
		return ifclear;
	}
	public static Boolean setifclear(){
		return ifclear = true;
	}
	/** 开屏页屏蔽返回键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so it cannot close the splash screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	TextView skipView;

	/**
	 * Leaves only while the window has focus. Otherwise it sets waitingOnRestart, so the next call
	 * leaves even without focus.
	 */
	private void jumpWhenCanClick() {
		Log.d("test", "this.hasWindowFocus():" + this.hasWindowFocus());
		if (this.hasWindowFocus() || waitingOnRestart) {
			this.startActivity(new Intent(RSplashActivity.this,
					ZipActivity.class));
			this.finish();
		} else {
			waitingOnRestart = true;
		}
	}
	View view;
	public boolean waitingOnRestart = false;
	/**
	 * Stops the ticker first so no colour or ad step runs after the screen starts closing.
	 */
	private void jump() {
		if (timer2 != null) {
			timer2.cancel();
		}
		startActivity(new Intent(RSplashActivity.this, ZipActivity.class));
		this.finish();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onDestroy() {
		// The ticker stops with the screen. mWorker is set only on the MIMO path; any exception
		// from recycle is caught and logged.
		try {
			super.onDestroy();
			timer2.cancel();
			mWorker.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * The SplashAD callbacks are empty, so its events do not move the screen on. That is left to
	 * the skip view and the animation end.
	 */
	@Override
	public void onADDismissed() {
	}

	@Override
	public void onNoAD(AdError arg0) {
	}

	@Override
	public void onADPresent() {
	}

	@Override
	public void onADClicked() {
	}

	@Override
	public void onADTick(long arg0) {
	}

	@Override
	public void onADExposure() {
	}
	
	/**
	 * Builds and keeps a SplashAD from the given arguments, as the fourth-tick branch does inline.
	 */
	public void fetchSplashAD(Activity activity, ViewGroup adContainer,
			View skipContainer, String appId, String posId,
			SplashADListener adListener, int fetchDelay) {
		splashAD = new SplashAD(activity, adContainer, skipContainer,
				appId, posId, adListener, fetchDelay);
	}
	
	SplashAD splashAD;

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onResume so MobclickAgent can track how long the screen is visible.
		MobclickAgent.onPause(this);
	}
}
