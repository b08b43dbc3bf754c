/*
 * Shows the settings screen, with toggles for sound effects and music, buttons for the tutorial,
 * the store rating page and the menu, and the app version. onCreate reads the version first so
 * initializeViews can print it, then binds the views and gives each button its own spring, which
 * shrinks the button while it is pressed. On finger down the touch handler flips the shared flags
 * on MyApplication; on finger up it redraws the toggle and posts navigation 300 ms later. The
 * continueMusic flag is set before leaving for the tutorial or the menu, and it tells onPause not
 * to pause the music.
 */
package com.quavilio.spider;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavilio.spider.custom.MusicManager;
import com.quavilio.spider.custom.Sounds;
import com.quavilio.spider.custom.button.SimpleSpringListener;
import com.quavilio.spider.custom.button.Spring;
import com.quavilio.spider.custom.button.SpringSystem;

import java.util.HashMap;
import java.util.Map;

public class SettingsActivity extends Activity{

	/**
	 * Set in onCreate from the application object; the isFXOn and isMusicOn flags that this screen
	 * reads and flips live on it.
	 */
	public static MyApplication myApp;
	/**
	 * Kept so the runnables posted from goToRateByHandler and goToTutByHandler can start
	 * activities and finish this screen.
	 */
	public static Activity setAc; 
	/**
	 * True only while leaving for another screen of the app, so that onPause skips
	 * MusicManager.pause; onResume puts it back to false.
	 */
	private boolean continueMusic = false;
	private Button  settingsMenuBT, settingsFXBT,settingsTutorialBT, settingsRateBT, settingsMusicBT;
	private TextView settingsEvaluationTV,settingsVersionTV;
	private RelativeLayout rl;
    private int currentBuild;
    private String currentVersion;
	private Sounds buttonSound;
	private Spring menuSpring, fxSpring, tutorialSpring, rateSpring, musicSpring;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		myApp = (MyApplication) getApplication();
		setAc=this;
		buttonSound = new Sounds(getApplicationContext(), R.raw.button_sound, myApp);
		// Must run before initializeViews, which appends currentVersion to the version label.
		initializeAppVersion();
		initializeViews();
		settingButtonsOnLinstener();
		
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@SuppressWarnings("deprecation")
	private void initializeViews(){
		rl = findViewById(R.id.rootSettings);
		settingsFXBT = findViewById(R.id.settingsFXBT);
		// Draws the toggle's on or off image from the current flags; settingsMusicBT is still null
		// here, but the comparison with settingsFXBT picks the right branch anyway.
		checkBackGroundSoundAndFXButtons(settingsFXBT);
		settingsMusicBT = findViewById(R.id.settingsMusicBT);
		checkBackGroundSoundAndFXButtons(settingsMusicBT);
		settingsMenuBT= findViewById(R.id.settingsMenuBT);
		settingsTutorialBT= findViewById(R.id.settingsHelpBT);
		setImageButton(settingsTutorialBT);
		settingsRateBT= findViewById(R.id.settingsRateBT);
		setImageButton(settingsRateBT);
		settingsEvaluationTV = findViewById(R.id.settingsEvaluationTV);
		setTextTextView(settingsEvaluationTV);
		settingsVersionTV = findViewById(R.id.settingsVersionTV);
		settingsVersionTV.setText(getResources().getString(R.string.settings_version) + currentVersion);
	
	}
	
	
	
	private void settingButtonsOnLinstener()
	{
		// Each button gets its own SpringSystem and spring, so pressing one button scales only
		// that button.
		menuSpring = createSpring();
		fxSpring = createSpring();
		tutorialSpring = createSpring();
		rateSpring = createSpring();
		musicSpring = createSpring();
		setButtonOntouchLinstener(settingsMusicBT, musicSpring);
		setButtonOntouchLinstener(settingsMenuBT, menuSpring);
		setButtonOntouchLinstener(settingsTutorialBT, tutorialSpring);
		setButtonOntouchLinstener(settingsFXBT, fxSpring);
		setButtonOntouchLinstener(settingsRateBT, rateSpring);
	}

	public void initializeAppVersion()
	{
		PackageInfo pinfo;
		try {
			pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			currentVersion = pinfo.versionName;
			currentBuild = pinfo.versionCode;
		} catch (Exception e) {
			currentVersion="?.?";
			currentBuild=0;
		}
		
	}
	
	/** FX and Sounds buttons **/
	private void changeSoundOrFxStatus(Button bt)
	{
		if(bt == settingsFXBT)
		{ 
		      // FX status on and off
			Map<String, String> sfxParams = new HashMap<String, String>();
		      // Flips the flag, so true becomes false and false becomes true. The image is not
		      // redrawn here; the touch listener does that on finger up or cancel.
		      myApp.isFXOn = myApp.isFXOn == true ? false : true;
		      if(myApp.isFXOn)
		    	  {
			    	  sfxParams.put("Volume", "On");
		    	  }
		    	  else
		    	  {
		    		  sfxParams.put("Volume", "Off");
		    	  }
					
		}
		else if(bt == settingsMusicBT)
		{  
			
			// Music status on and off
			Map<String, String> musicParams = new HashMap<String, String>();
			// Turning music off releases the player through MusicManager; turning it on starts it
			// again. continueMusic is cleared either way, so a later onPause behaves normally.
			if(myApp.isMusicOn)
					{
					myApp.isMusicOn = false;
					musicParams.put("Volume", "Off");
					continueMusic = false;
					MusicManager.release();
					}
			else
					{
					myApp.isMusicOn = true;
					musicParams.put("Volume", "On");
					continueMusic = false;
					MusicManager.start(this,0);
					}
			
			
		}
		
	}
	
	/** FX and Sounds buttons **/
	private void checkBackGroundSoundAndFXButtons(Button bt)
	{
		if(bt == settingsFXBT)
		{
			if(myApp.isFXOn) bt.setBackgroundResource(R.drawable.btn_settings_sound_on);
			else   bt.setBackgroundResource(R.drawable.btn_settings_sound_off);
		}
		else if(bt == settingsMusicBT)
		{
			if(myApp.isMusicOn) bt.setBackgroundResource(R.drawable.btn_settings_music_on);
			else   bt.setBackgroundResource(R.drawable.btn_settings_music_off);
		}
		
	}
	
	/**
	 * Applies the application's default typeface to the button's text.
	 */
	private void setImageButton(Button bt)
	{
		bt.setTypeface(myApp.textFonts.getTf_default());
	}
	
	private void setTextTextView(TextView tv)
	{
		tv.setTypeface(myApp.textFonts.getTf_default());
	}
	
	 
	 /* ANIMATIONS */
	private Spring createSpring(){
		/* Create a system to run the physics loop for a set of springs. */
		SpringSystem springSystem = SpringSystem.create();
		return springSystem.createSpring();
	}
	
	/**
	 * Tells buttons apart by comparing them with the fields, so it must run after initializeViews
	 * has assigned them.
	 */
	private void setButtonOntouchLinstener(Button button,Spring spring)
	{
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
			      // The FX and music state flips on finger down, but the button image is redrawn
			      // only when the finger lifts or the touch is cancelled.
			      if (event.getAction() == MotionEvent.ACTION_DOWN) {

			          
			          // An end value of 1 drives the scale toward 0.7 through the spring listener
			          // below.
			          spring.setEndValue(1);
			          buttonSound.play();
			          if(button == settingsTutorialBT || button == settingsRateBT|| button == settingsMenuBT){}
			          else if(button == settingsFXBT)	{changeSoundOrFxStatus(button);}	    
			          else if(button == settingsMusicBT) {changeSoundOrFxStatus(button);}
			          
		           } else if(event.getAction() == MotionEvent.ACTION_UP) {
		        	   
		        	   // Only the two toggles need a new image after the flip made on finger down.
		        	   if(button == settingsFXBT || button == settingsMusicBT)
		        	   {
		        		   checkBackGroundSoundAndFXButtons(button);
		        		   
		        	   }
		        	   spring.setEndValue(0);
		        	   if(button == settingsMenuBT)
		        	   {
		        		   	// Removing the listener stops a second tap from posting another back
		        		   	// navigation during the 300 ms delay.
		        		   	settingsMenuBT.setOnTouchListener(null);
							backToMenuByHandler();
		        	   }
		        	   if(button == settingsTutorialBT)
		        	   {
		        		   // Keeps the music playing while HelpActivity takes over.
		        		   continueMusic = true;
		        		   goToTutByHandler();
		        	   }
		        	   
		        	   if(button == settingsRateBT )
		        	   {
		        		   goToRateByHandler();
		        	   }
				        
		            } else if(event.getAction() == MotionEvent.ACTION_CANCEL) {
		        	   // A cancelled touch still redraws the toggle, because its flag was already
		        	   // flipped on finger down.
		        	   checkBackGroundSoundAndFXButtons(button);
		        	   spring.setEndValue(0);
		            }
				// Returning false leaves the event to the button's own touch handling as well.
				return false;
			}
		});
		
		spring.addListener(new SimpleSpringListener() {
			@Override
			public void onSpringUpdate(Spring spring)
			{
				/* On each update of the spring value, we adjust the scale of the button to match the
				 * current value of the spring. */
				float value = (float) spring.getCurrentValue();
				// A spring value of 0 gives scale 1.0 (full size) and a value of 1 gives 1 - 0.3 =
				// 0.7; values in between are linear, so 0.5 gives 0.85.
				float scale = 1f - (value * 0.3f);
				button.setScaleX(scale);
				button.setScaleY(scale);
			}
		});
	}
	
	/* EVALUATE BUTTON */
	public void goToRateByHandler()
	{
		// The 300 ms delay lets the press animation and the click sound play before leaving;
		// Handler() binds to the calling thread's looper, which here is the UI thread.
		Handler ha=new Handler();
        Runnable r=new Runnable() {@Override
			public void run() {
        	
    		//WHERE YOU CAN RATE MY APP
        	Intent storeIntent = new Intent(Intent.ACTION_VIEW);
            storeIntent.setData(Uri.parse("market://details?id=" +getPackageName()));
    		setAc.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            try {
                // If nothing can handle the intent, the exception is swallowed and the screen
                // stays as it is.
                setAc.startActivity(storeIntent);
            } catch (ActivityNotFoundException e) {
                // A device with no app store has nothing to open the page with.
            }
        }
        };
        ha.postDelayed(r, 300);
	}
	
	/* TUTORIAL BUTTON */
	public void goToTutByHandler()
	{
		Handler ha=new Handler();
      Runnable r=new Runnable() {@Override
			public void run() {
      	
		    // GO TO MY RULES
  			Intent intentToHelp =new Intent(setAc, HelpActivity.class);
			intentToHelp.putExtra("from","settings");
			startActivity(intentToHelp);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			// Finishes this screen, so it is not left on the back stack behind the tutorial.
			setAc.finish();
      }
      };
      ha.postDelayed(r, 300);
	}
	
	/* GOBACK BUTTON */
	public void backToMenuByHandler()
	{
		Handler h=new Handler();
		Runnable r=new Runnable() {@Override
			public void run() {
			// Goes through the overridden onBackPressed, so this button returns to the menu with
			// the same transition and music handling as the system back key.
			SettingsActivity.this.onBackPressed();
        }
        };
        h.postDelayed(r, 300);
	}
	
	/**
	 * Drops the view and spring references and releases the click sound; it is called only from
	 * onDestroy.
	 */
	private void setNull(){
		menuSpring = null;
		fxSpring = null;
		tutorialSpring = null;
		rateSpring = null;
		musicSpring = null;
		settingsMenuBT = null;
		settingsFXBT = null;
		settingsTutorialBT = null;
		settingsRateBT = null;
		settingsMusicBT = null;
		settingsEvaluationTV = null;
		settingsVersionTV = null;
		buttonSound.release();
	}
	
	
	
	
	
	 /* BACK TO MENU BUTTON MANAGMENT */
	@Override
		public void onBackPressed() {
			// The default implementation finishes the activity; StartActivity is then started
			// explicitly with a slide-right transition.
			super.onBackPressed();
			// Set before onPause runs, so the music is not paused on the way to StartActivity.
			continueMusic = true;
			Intent intent = new Intent(this, StartActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
         finish();
		}
	 
	 /* STOP / PAUSE / RESUME / DESTROY */
	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with the release in onPause, so the click sound works again when the user returns
		// to this screen.
		buttonSound.resumeSound();
		continueMusic = false;
		// Restarts the music if it is enabled, which covers returns from screens that let it
		// pause.
		if(myApp.isMusicOn)MusicManager.start(this,0);	
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		buttonSound.release();
		// Persists the sound flags and commits the editor, so a toggle made on this screen is
		// saved whenever the screen pauses.
		myApp.saveSounds();
		myApp.editor.commit();
		if(continueMusic == false)MusicManager.pause();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	   @Override
	    protected void onDestroy() {
	    	super.onDestroy();
	    	// Releases the sound and the references first, then detaches the drawables from the
	    	// view tree under the root layout.
	    	setNull();
	        unbindDrawables(findViewById(R.id.rootSettings));
	        System.gc();
	    }
	    
	    /**
	     * Walks the view tree depth first: it clears each background drawable's callback so the
	     * drawable no longer refers to its view, recurses into the children, then detaches every
	     * child of each group.
	     */
	    protected void unbindDrawables(View view) {
	            if (view.getBackground() != null) {
	            	view.getBackground().setCallback(null);
	            }
	            if (view instanceof ViewGroup) {
	                    for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
	                    {unbindDrawables(((ViewGroup) view).getChildAt(i));
	                    }   
	                    ((ViewGroup) view).removeAllViews();
	            }
	    }
	 /* STOP / PAUSE / RESUME / DESTROY */
}
