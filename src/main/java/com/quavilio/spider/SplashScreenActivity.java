/*
 * Shows the splash layout for two seconds, then opens StartActivity, calls the empty showAds hook
 * and finishes, so the splash is not kept on the back stack.
 */
package com.quavilio.spider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

public class SplashScreenActivity extends Activity {
	private Handler h;
	private Runnable r;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_layout);
		ImageView view = findViewById(R.id.logo_splash_iv);
		 h = new Handler(); 
	     final Activity activity = this;
	     r = new Runnable() { 
	       @Override
	       public void run() {
	            Intent intent = new Intent(activity, StartActivity.class); 
	            startActivity(intent);
	            ////CALL FOR AD HERE
	            showAds();
	            
	            activity.finish(); 
	       } 
	    };
	    h.postDelayed(r, 2000);    
	}
	
	public void showAds(){}
	
	 @Override
	   protected void onDestroy() {
		super.onDestroy();
		// Cancels the pending start if the splash is closed before the two seconds pass.
		h.removeCallbacks(r);
}
	 
	 
}
