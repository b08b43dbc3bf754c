/*
 * Shows the best score, time and moves and the win percentage for the easy, medium and hard
 * levels, all read from fields of MyApplication. initializeViews fills each label once in
 * onCreate. Along the way it clamps any stored win count that exceeds its games count and saves
 * the clamped value. The single back button shrinks on a spring while pressed and, on release,
 * posts a return to StartActivity 300 ms later. As on the settings screen, continueMusic tells
 * onPause whether to leave the music playing for the next screen.
 */
package com.quavilio.spider;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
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

public class StatsActivity extends Activity {

	/**
	 * Assigned in onCreate; every statistic, font and music flag shown here is read from it.
	 */
	public static MyApplication myApp;
	Button statsMenuBT;
	TextView l1,l2,l3,l4,l5,l6,l7,l8,l9,l10,l11,l12,
	labelEasy,timeEasy,movesEasy,pointsEasy,
	labelMedium,timeMedium,movesMedium,pointsMedium,
	labelHard,timeHard,movesHard,pointsHard;
	private TextView wonsPercEasy,wonsPercMedium,wonsPercHard;
	private Spring backSpring;
	private Sounds buttonSound;
	private RelativeLayout rl;
	private boolean isToshowAfterButton =false;
	private int ldEasy= 0 ,ldMedium=0, ldHard = 0;
	/**
	 * Set just before returning to the menu so that onPause does not pause the music; onResume
	 * clears it.
	 */
	private boolean continueMusic = false;
	
	 /* STOP / PAUSE / RESUME / DESTROY */
	@Override
	protected void onStart() {
		super.onStart();
	}
		
		@Override
		protected void onStop() {
			super.onStop();
		}
	 
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats);
        myApp = (MyApplication) getApplication();
		buttonSound = new Sounds(getApplicationContext(), R.raw.button_sound, myApp);
		initializeViews();

    }
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@SuppressWarnings("deprecation")
	private void initializeViews(){
		rl = findViewById(R.id.rootStats);
		/*******************************    E A S Y     ***************************/
		labelEasy = findViewById(R.id.easyLab);
		labelEasy.setTypeface(myApp.textFonts.getTf_default());
	
		pointsEasy = findViewById(R.id.easyScoreValue);
		pointsEasy.setTypeface(myApp.textFonts.getTf_default());
		pointsEasy.setText(String.valueOf(myApp.bestPointsEasy));
	
		timeEasy = findViewById(R.id.easyTimeValue);
		timeEasy.setTypeface(myApp.textFonts.getTf_default());
		// The best time is a long in milliseconds, shown as m:ss.
		timeEasy.setText(convertChoronometerInAText(myApp.bestTimeEasyLong));//Calculate the min and sec
		movesEasy = findViewById(R.id.easyMovesValue);
		movesEasy.setTypeface(myApp.textFonts.getTf_default());
		movesEasy.setText(String.valueOf(myApp.bestMovesEasy));
		
		wonsPercEasy = findViewById(R.id.easyWonsPercValue);
		wonsPercEasy.setTypeface(myApp.textFonts.getTf_default());
		// %
		if(myApp.totalGamesEasy != 0)
		{
			// A win count above the games count would give a percentage over 100, so it is cut
			// down to the total and written back under the same key before display.
			if(myApp.wonsEasy> myApp.totalGamesEasy) {myApp.wonsEasy = myApp.totalGamesEasy;
			 myApp.storeInteger("WONSEASY", myApp.wonsEasy);
			 myApp.editor.commit();
			}
			// Integer division truncates, so 2 wins out of 3 games gives 200 / 3 = 66%.
			wonsPercEasy.setText(String.valueOf((myApp.wonsEasy* 100)/ myApp.totalGamesEasy) + "%");
		}
		else
		{
			// With no games played the total is 0, so this prints 0% without dividing.
			wonsPercEasy.setText(String.valueOf(myApp.totalGamesEasy) + "%");
		}
		
		/*******************************    E A S Y     ***************************/
		l1 = findViewById(R.id.l1);
		l1.setTypeface(myApp.textFonts.getTf_default());
		l2 = findViewById(R.id.l2);
		l2.setTypeface(myApp.textFonts.getTf_default());
		l3 = findViewById(R.id.l3);
		l3.setTypeface(myApp.textFonts.getTf_default());
		l4 = findViewById(R.id.l4);
		l4.setTypeface(myApp.textFonts.getTf_default());
		/*******************************    M E D I U M     ***************************/
		labelMedium = findViewById(R.id.mediumLab);
		labelMedium.setTypeface(myApp.textFonts.getTf_default());
		
		
		pointsMedium = findViewById(R.id.mediumScoreValue);
		pointsMedium.setTypeface(myApp.textFonts.getTf_default());
		pointsMedium.setText(String.valueOf(myApp.bestPointsMedium));
		
		
		timeMedium = findViewById(R.id.mediumTimeValue);
		timeMedium.setTypeface(myApp.textFonts.getTf_default());
		timeMedium.setText(convertChoronometerInAText(myApp.bestTimeMediumLong));
		
		movesMedium = findViewById(R.id.mediumMovesValue);
		movesMedium.setTypeface(myApp.textFonts.getTf_default());
		movesMedium.setText(String.valueOf(myApp.bestMovesMedium));
		
		wonsPercMedium = findViewById(R.id.mediumWonsPercValue);
		wonsPercMedium.setTypeface(myApp.textFonts.getTf_default());
		// %
		if(myApp.totalGamesMedium != 0)
		{
			if(myApp.wonsMedium > myApp.totalGamesMedium) {myApp.wonsMedium = myApp.totalGamesMedium;
			myApp.storeInteger("WONSMEDIUM", myApp.wonsMedium);
			myApp.editor.commit();
			}
			wonsPercMedium.setText(String.valueOf((myApp.wonsMedium * 100)/ myApp.totalGamesMedium) + "%");
		}
		else
		{
			wonsPercMedium.setText(String.valueOf(myApp.totalGamesMedium) + "%");
		}
		/*******************************    M E D I U M     ***************************/
		l5 = findViewById(R.id.l5);
		l5.setTypeface(myApp.textFonts.getTf_default());
		l6 = findViewById(R.id.l6);
		l6.setTypeface(myApp.textFonts.getTf_default());
		l7 = findViewById(R.id.l7);
		l7.setTypeface(myApp.textFonts.getTf_default());
		l8 = findViewById(R.id.l8);
		l8.setTypeface(myApp.textFonts.getTf_default());
		/*******************************    H A R D     ***************************/
		labelHard = findViewById(R.id.hardLab);
		labelHard.setTypeface(myApp.textFonts.getTf_default());
		
		
		pointsHard = findViewById(R.id.hardScoreValue);
		pointsHard.setTypeface(myApp.textFonts.getTf_default());
		pointsHard.setText(String.valueOf(myApp.bestPointsHard));
		
		timeHard = findViewById(R.id.hardTimeValue);
		timeHard.setTypeface(myApp.textFonts.getTf_default());
		timeHard.setText(convertChoronometerInAText(myApp.bestTimeHardLong));
		
		movesHard = findViewById(R.id.hardMovesValue);
		movesHard.setTypeface(myApp.textFonts.getTf_default());
		movesHard.setText(String.valueOf(myApp.bestMovesHard));
		
		wonsPercHard = findViewById(R.id.hardWonsPercValue);
		wonsPercHard.setTypeface(myApp.textFonts.getTf_default());
		// %
		if(myApp.totalGamesHard != 0)
		{
			if(myApp.wonsHard > myApp.totalGamesHard) {myApp.wonsHard = myApp.totalGamesHard;
			myApp.storeInteger("WONSHARD", myApp.wonsHard);
			myApp.editor.commit();
			}
			wonsPercHard.setText(String.valueOf((myApp.wonsHard * 100)/ myApp.totalGamesHard) + "%");
		}
		else
		{
			wonsPercHard.setText(String.valueOf(myApp.totalGamesHard) + "%");
		}
		/*******************************    H A R D     ***************************/
		l9 = findViewById(R.id.l9);
		l9.setTypeface(myApp.textFonts.getTf_default());
		l10 = findViewById(R.id.l10);
		l10.setTypeface(myApp.textFonts.getTf_default());
		l11 = findViewById(R.id.l11);
		l11.setTypeface(myApp.textFonts.getTf_default());
		l12 = findViewById(R.id.l12);
		l12.setTypeface(myApp.textFonts.getTf_default());
		
		statsMenuBT = findViewById(R.id.helpMenuBT);
		
		backSpring = createSpring();
		setButtonOntouchLinstener(statsMenuBT, backSpring);
	}
	
	/**
	 * Turns milliseconds into minutes and zero-padded seconds, and drops leftover milliseconds.
	 * Minutes are not capped, so 125000 gives 2:05 and 3725000 gives 62:05.
	 */
	private String convertChoronometerInAText(long time)
	{
		String finalText;
		String minuteAsAtext,secAsAText;
		// Zero goes straight to 0:00; the general path would produce the same text.
		if(time == 0)
		finalText = "0:00";
		else
		{
		// Negative input is shown by its absolute value, so -65000 prints 1:05.
		time = time<0 ? -time : time;
		long min = ((time/1000)/60);
		long sec = (time/1000) - (60*min);
		minuteAsAtext = ""+String.valueOf(min);
		secAsAText = String.valueOf(sec);
		// Pads one-digit seconds, so 5 becomes 05.
		secAsAText = secAsAText.length()<=1 ? "0" + secAsAText : ""+secAsAText;
		finalText = minuteAsAtext+":"+secAsAText;
		}
		return finalText;
	}
	
	private Spring createSpring() {
		/*
		 * Create a system to run the physics loop for a set of springs.
		 */
		SpringSystem springSystem = SpringSystem.create();
		return springSystem.createSpring();
	}

	/**
	 * Scales the button down on press and back on release or cancel, as on the settings screen;
	 * releasing the menu button also starts the delayed return.
	 */
	private void setButtonOntouchLinstener(Button button, Spring spring) {
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					spring.setEndValue(1);
					buttonSound.play();

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					spring.setEndValue(0);
					// continueMusic is set here, before the 300 ms wait, and the listener is
					// removed so repeated taps cannot queue more returns.
					if(button == statsMenuBT) {continueMusic = true;
						statsMenuBT.setOnTouchListener(null);
						backToMenuByHandler(statsMenuBT);
						}	
					

				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					spring.setEndValue(0);
				}
				// Returning false leaves the event to the button's own touch handling as well.
				return false;
			}
		});

		spring.addListener(new SimpleSpringListener() {
			@Override
			public void onSpringUpdate(Spring spring) {
				/*
				 * On each update of the spring value, we adjust the scale of
				 * the button to match the current value of the spring.
				 */
				float value = (float) spring.getCurrentValue();
				// A value of 1 (pressed) gives scale 0.7; a value of 0 gives full size, 1.0.
				float scale = 1f - (value * 0.3f);
				button.setScaleX(scale);
				button.setScaleY(scale);
			}
		});
	}
	
	/**
	 * Waits 300 ms so the press animation and sound can finish, then goes back through
	 * onBackPressed.
	 */
	public void backToMenuByHandler(Button bt)
	{
			
			
			Handler h=new Handler();
			Runnable r=new Runnable() {@Override
				public void run() {
	        // Calls the overridden onBackPressed, which finishes this screen and starts
	        // StartActivity.
	        onBackPressed();
	        }
	        };
	        h.postDelayed(r, 300);
	}
	
	/* STOP / PAUSE / RESUME / DESTROY */
	@Override
	protected void onResume() {
		super.onResume();
		buttonSound.resumeSound();
		continueMusic = false;
		// continueMusic was reset just above, so leaving this screen any other way pauses the
		// music again.
		if(myApp.isMusicOn)MusicManager.start(this,0);	

	}
	

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the click sound, which resumeSound in onResume brings back, and commits the
		// saved sound settings.
		buttonSound.release();
		myApp.saveSounds();
		myApp.editor.commit();
		if(continueMusic == false)MusicManager.pause();
		}
	
	@Override
	public void onBackPressed() {
		// The superclass call finishes the activity; StartActivity is then started explicitly.
		super.onBackPressed();
		continueMusic = true;
		Intent intent = new Intent(this, StartActivity.class);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
		startActivity(intent);
		finish();
	}

	@Override
	   protected void onDestroy() {
		super.onDestroy();
		// Releases the sound and the spring before detaching the drawables under the root layout.
		setNull();
        unbindDrawables(findViewById(R.id.rootStats));
        System.gc();
}

    /**
     * Same depth-first teardown as the settings screen: clear each background callback, recurse
     * into the children, then remove each group's children.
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
    
    private void setNull(){
		// Releases the click sound and drops the spring reference.
		buttonSound.release();
		backSpring = null;
	}
	 /* STOP / PAUSE / RESUME / DESTROY */
}
