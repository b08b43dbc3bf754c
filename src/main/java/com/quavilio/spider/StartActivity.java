/*
 * Runs the start screen, which shows either a play/resume panel or a panel of three difficulty
 * buttons and moves between them with fade-and-scale animation sets. From here the user can launch
 * the game, settings, stats or help. onCreate builds the views, springs and animations, then gives
 * each button one touch listener. That listener plays a sound, drives a spring that shrinks the
 * button, and on release picks the action. Much of the state lives in the MyApplication object
 * (homeScreen, level, preLevel, isAnimateLogo, music and dialog flags), which this activity reads
 * and writes. Most navigation is posted 400 ms later through a Handler so the press feedback shows
 * before the next activity starts.
 */
package com.quavilio.spider;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easyandroidanimations.library.FadeInAnimation;
import com.easyandroidanimations.library.FadeOutAnimation;
import com.easyandroidanimations.library.ParallelAnimator;
import com.easyandroidanimations.library.ParallelAnimatorListener;
import com.easyandroidanimations.library.ScaleInAnimation;
import com.easyandroidanimations.library.ScaleOutAnimation;
import com.quavilio.spider.custom.MusicManager;
import com.quavilio.spider.custom.Sounds;
import com.quavilio.spider.custom.button.SimpleSpringListener;
import com.quavilio.spider.custom.button.Spring;
import com.quavilio.spider.custom.button.SpringSystem;
import com.quavilio.spider.gutils.AdsInitializer;

import org.codechimp.apprater.AppRater;
import org.codechimp.apprater.GoogleMarket;

public class StartActivity extends Activity  {
	
	//views
	public Activity 	startAC;
	
	/**
	 * One spring per button; setButtonOntouchLinstener links each spring to its button so the
	 * spring value drives that button's scale.
	 */
	private Spring 			easySpring;
	private Spring 			mediumSpring;
	private Spring 			hardSpring;
	private Spring 			playSpring;
	private Spring 			resumeSpring;
	private Spring 			statsSpring;
	private Spring 			settingsSpring;
	
	private Button playBT;
	private Button easyBT;
	private Button mediumBT;
	private Button hardBT;
	private Button resumeBT;
	private Button statsBT;
	private Button settingsBT;
	
	private ImageView spiderIV;
	private ImageView webLeftIV;
	private ImageView webRightIV;
	private ImageView spiderLogo;
	
	/**
	 * levelsLL holds the easy, medium and hard buttons and play_resumeLL holds play and resume;
	 * myApp.homeScreen records which panel is showing, 1 for play/resume and 2 for levels.
	 */
	private LinearLayout levelsLL;
	private LinearLayout play_resumeLL;
	
	//sound
	private Sounds buttonSound;
	
	//my Application data
	private MyApplication myApp;
	
	//animation
	private final long TRANSLATE_TIME 		= 1000;
	private final long ALPHA_TIME 			= 1000;
    private final long SCALE_TIME 			= 1000;
    private final long SET_TIME				= 1000;
	private final long OFFSET_PULSE_TIME	= 3000;
	private final long PULSE_TIME 			= 500;
	/**
	 * Delay before posted navigation runs, so the press shrink and sound show first.
	 */
	private final long CLICKOFFSET_TIME		= 400;
	private int fadeIN = 1000;
    /**
     * True only while fromLevelsToPlayAnimation's out-set is running; onBackPressed ignores back
     * presses while it is set.
     */
    private boolean isAnimationRolling = false;
	/**
	 * Set true just before moving to settings, stats or help so onPause leaves the music playing;
	 * onResume resets it to false.
	 */
	private boolean continueMusic = false;
	
	private TranslateAnimation translateAnimation;
	
	// translation + alpha + re-scaling
    private TranslateAnimation slideDownAnimation;
	
	private AlphaAnimation alphaAnimationIN;
	private ScaleAnimation scaleAnimationIN;
	/**
	 * animationSetIN and animationSetOUT are each shared by both panel transitions, and every
	 * transition replaces the set's listener when it starts it, so the callbacks always belong to
	 * the latest transition.
	 */
	private AnimationSet animationSetIN;
    private DecelerateInterpolator decelerateInterpolator;
	private BounceInterpolator bounceInterpolator;
    private AlphaAnimation alphaAnimationOUT;
    private ScaleAnimation scaleAnimationOUT;
    private AnimationSet animationSetOUT;
    private AnimationSet animationSetSpider;
    
    private RotateAnimation rotateAnimation1, rotateAnimation2, rotateAnimation3;
	
	//alert
	private Dialog dialog;
	private Button dialogYes;
	private Button dialogNo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// MyApplication is fetched before super.onCreate; the Sounds constructor and
		// initializeViews read it later.
		myApp = ((MyApplication)getApplication());
		
		super.onCreate(savedInstanceState);
		
		setAppRater();
		
		startAC = StartActivity.this;
		
		// One sound serves every button press; onPause releases it and onResume calls resumeSound.
		buttonSound = new Sounds(getApplicationContext(),  R.raw.button_sound, myApp);
		
		// Inflate the layout for this activity
		setContentView(R.layout.activity_start);
		
		// initializeViews must run before the styling and listener steps, since they read the
		// button fields and resumeBT's visibility.
		initializeViews();
		
		changeTextStyleButtons();
		
		// Springs must exist before setButtonOntouchLinstener, which registers a listener on each
		// one.
		generateSpringButtons();
		
		setButtonOntouchLinstener(easyBT, easySpring);
		setButtonOntouchLinstener(mediumBT, mediumSpring);
		setButtonOntouchLinstener(hardBT, hardSpring);
		setButtonOntouchLinstener(playBT, playSpring);
		setButtonOntouchLinstener(settingsBT, settingsSpring);
		setButtonOntouchLinstener(statsBT, statsSpring);
		// Resume is gone when there is no previous level, and then it gets no listener.
		if(resumeBT.getVisibility() != View.GONE)
			setButtonOntouchLinstener(resumeBT, resumeSpring);

        translateAnimation = new TranslateAnimation(
        	    Animation.ABSOLUTE, 0,
        	    Animation.RELATIVE_TO_PARENT, 1,
	            Animation.ABSOLUTE, 0,
	            Animation.ABSOLUTE, 100);
        
        translateAnimation.setDuration(TRANSLATE_TIME);

    	alphaAnimationOUT	= new AlphaAnimation(1.0f,0.0f); 
		alphaAnimationOUT.setDuration(ALPHA_TIME);
		
    	scaleAnimationOUT = new ScaleAnimation(
                1f, 0f, // Start and end values for the X axis scaling
                1f, 0f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
    	
    	scaleAnimationOUT.setDuration(SCALE_TIME); // animation duration in milliseconds
	
    	decelerateInterpolator = new DecelerateInterpolator(1.5f); 			// its speed rate
		
    	// With shareInterpolator true the decelerate interpolator applies to both children, and
    	// the set's 1000 ms duration is pushed down to them as well.
    	animationSetOUT 	= 	new AnimationSet(true);
		animationSetOUT	.	setInterpolator(decelerateInterpolator);
		
		animationSetOUT	.	addAnimation(alphaAnimationOUT);
		animationSetOUT	.	addAnimation(scaleAnimationOUT);
		animationSetOUT	.	setDuration(SET_TIME);
 
    	alphaAnimationIN	= new AlphaAnimation(0.0f,1.0f);  
		alphaAnimationIN	.setDuration(ALPHA_TIME);

	    scaleAnimationIN = new ScaleAnimation(
                0f, 1f, // Start and end values for the X axis scaling
                0f, 1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
	    scaleAnimationIN.setDuration(SCALE_TIME); // animation duration in milliseconds
	  
	    //use of a bouncing interpolator   
	    bounceInterpolator = new BounceInterpolator();
	    
    	animationSetIN 	= new AnimationSet(true);		
		// The in-set waits SET_TIME/3, which is 333 ms with integer division, so the incoming
		// panel starts after the outgoing one has begun to fade.
		animationSetIN 	.	setStartOffset(SET_TIME/3);
		
    	animationSetIN 		.addAnimation(alphaAnimationIN);
    	animationSetIN 		.addAnimation(scaleAnimationIN);
		// Bounce applies to both the alpha and the scale child, so the incoming panel pops in.
		animationSetIN		.setInterpolator(bounceInterpolator);
    	animationSetIN 		.setDuration(SET_TIME);
		
		// Sets panel visibility from myApp.homeScreen without animation.
		homeScreenToShow(false);
		
		// The intro runs here only while the app flag is set; animateLogo clears the flag when the
		// logo finishes, so a later start screen shows the logo directly.
		if(myApp.isAnimateLogo)
				animateLogo(true);

		// These panels and images are drawn in software layers.
		levelsLL.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		play_resumeLL.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
		spiderIV.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		webLeftIV.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		webRightIV.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
		AdsInitializer.launch(this);
	}

    /**
     * Registers the store market for the rating prompt, then reports this launch to AppRater.
     */
    private void setAppRater() {
        AppRater.setMarket(new GoogleMarket());
        AppRater.app_launched(this);
    }

    private void generateSpringButtons(){
		
		easySpring 		= createSpring();
		mediumSpring 	= createSpring();
		hardSpring		= createSpring();
		playSpring 		= createSpring();
		resumeSpring	= createSpring();
		statsSpring 	= createSpring();
		settingsSpring	= createSpring();
		
	}
	
	/**
	 * Only the false argument has any effect, and onCreate passes false. With homeScreen 1 the
	 * play/resume panel and its buttons are active while the levels panel is hidden and disabled;
	 * with any other value it is the reverse. On panel 1, logo, spider and webs are visible only
	 * when no intro is pending, since animateLogo reveals them itself.
	 */
	private void homeScreenToShow(boolean isToAnimate) {
		if(!isToAnimate) {
			if(myApp.homeScreen == 1) {
				play_resumeLL	.	setVisibility(View.VISIBLE);
				enableResumeAndPlayButtons();
				levelsLL		.	setVisibility(View.INVISIBLE);
	
				if(!myApp.isAnimateLogo) {
					spiderLogo			.	setVisibility(View.VISIBLE);
					spiderIV			.	setVisibility(View.VISIBLE);
					webLeftIV			.	setVisibility(View.VISIBLE);
					webRightIV			.	setVisibility(View.VISIBLE);
				}	else {
					spiderLogo			.	setVisibility(View.INVISIBLE);
					spiderIV			.	setVisibility(View.INVISIBLE);
					webLeftIV			.	setVisibility(View.INVISIBLE);
					webRightIV			.	setVisibility(View.INVISIBLE);
				}
				disableLevelsButtons();
			}	else { 
	
				play_resumeLL	.	setVisibility(View.INVISIBLE);
				disableResumeAndPlayButtons();
				levelsLL		.	setVisibility(View.VISIBLE);
				enableLevelsButtons();
				
				// On the levels panel, logo and spider stay hidden, matching animateLogo(false),
				// which hides them on the way to this panel; the webs are not touched here.
				spiderLogo			.	setVisibility(View.INVISIBLE);
				spiderIV			.	setVisibility(View.INVISIBLE);
				
			}
		} 
		
	}
	
	/**
	 * Looks up every view and hides logo, spider and webs while the intro is pending so they
	 * appear only as it plays. Resume is removed when myApp.preLevel is empty, and later steps
	 * check for GONE to skip it.
	 */
	private void initializeViews(){
		spiderLogo 	=	findViewById(R.id.spiderLogo);
		spiderIV	=	findViewById(R.id.spider_hanging);
		webRightIV	=	findViewById(R.id.spiderWebRight);
		webLeftIV	=	findViewById(R.id.spiderWebLeft);
		
    	if(myApp.isAnimateLogo)	{
    		spiderLogo			.	setVisibility(View.INVISIBLE);
    		spiderIV			.	setVisibility(View.INVISIBLE);
    		webLeftIV			.	setVisibility(View.INVISIBLE);
    		webRightIV			.	setVisibility(View.INVISIBLE);
    	}
		
		levelsLL	=	findViewById(R.id.levelsLL);
		play_resumeLL	=	findViewById(R.id.play_resumeLL);
		
		playBT		=	findViewById(R.id.playBT);
		resumeBT	=	findViewById(R.id.resumeBT);
		
		easyBT		=	findViewById(R.id.easyBT);
		mediumBT	=	findViewById(R.id.mediumBT);
		hardBT		=	findViewById(R.id.hardBT);
		statsBT		=	findViewById(R.id.statsBT);
		settingsBT	=	findViewById(R.id.settingsBT);

		if(myApp.preLevel.equalsIgnoreCase(""))
			resumeBT.setVisibility(View.GONE);
		
	}
	
	/**
	 * Chains the stages, each started in the previous stage's end callback. The spider drops from
	 * one parent height above to its place with an overshoot, dips 0.3 of its own height over 500
	 * ms and rises back. It then tilts from 0 to 20 degrees over 1000 ms and finally swings
	 * between 20 and -20 degrees forever, reversing every 2000 ms. Fill-after keeps each end state
	 * so the next stage starts where the last one stopped.
	 */
	private void spiderAnimationBounceAndRotate(){
	  	TranslateAnimation t = new TranslateAnimation(
	                TranslateAnimation.RELATIVE_TO_SELF, 0,
	                TranslateAnimation.RELATIVE_TO_SELF, 0,
	                TranslateAnimation.RELATIVE_TO_PARENT, -1,
	                TranslateAnimation.RELATIVE_TO_SELF, 0
	        );

	  	t.setDuration(TRANSLATE_TIME);
	  	t.setInterpolator(new OvershootInterpolator(2f));
	  	t.setFillAfter(true);
	  	t.setAnimationListener(
	  		new Animation.AnimationListener() {					// start hang
	  			@Override
	  			public void onAnimationStart(Animation animation) {

	  				// The spider is revealed only when the drop starts, since initializeViews and
	  				// homeScreenToShow may have hidden it.
	  				spiderIV.setVisibility(View.VISIBLE);
	  			}

	  			@Override
	  			public void onAnimationEnd(Animation animation) {

				  	TranslateAnimation t = new TranslateAnimation(
			                TranslateAnimation.RELATIVE_TO_SELF, 0,
			                TranslateAnimation.RELATIVE_TO_SELF, 0,
			                TranslateAnimation.RELATIVE_TO_SELF, 0,
			                TranslateAnimation.RELATIVE_TO_SELF, 0.3f
			        );
			
				  	t.setDuration(PULSE_TIME);
				  	t.setInterpolator(new AccelerateDecelerateInterpolator());
				  	t.setFillAfter(true);
				  	t.setAnimationListener(
			  		new Animation.AnimationListener() {
			  			@Override
			  			public void onAnimationStart(Animation animation) {
			  				
			  			}

			  			@Override
			  			public void onAnimationEnd(Animation animation) {

						  	TranslateAnimation t = new TranslateAnimation(
					                TranslateAnimation.RELATIVE_TO_SELF, 0,
					                TranslateAnimation.RELATIVE_TO_SELF, 0,
					                TranslateAnimation.RELATIVE_TO_SELF, .3f,
					                TranslateAnimation.RELATIVE_TO_SELF, 0
					        );
					
						  	t.setDuration(PULSE_TIME);
						  	t.setFillAfter(true);
						  	t.setInterpolator(new AccelerateDecelerateInterpolator());
						  	t.setAnimationListener(
							  	new Animation.AnimationListener() {
						  			@Override
						  			public void onAnimationStart(Animation animation) {

						  			}

						  			@Override
						  			public void onAnimationEnd(Animation animation) {
						  						  			  				
								  		// pivot given in absolute pixels
								  		RotateAnimation r = new RotateAnimation(0, 20, 0.5f, 0f);

	
								  		r.setInterpolator(new LinearInterpolator());
								  		r.setFillAfter(true);
								  		r.setDuration(TRANSLATE_TIME);
									  	r.setAnimationListener(
								  		new Animation.AnimationListener() {
								  			@Override
								  			public void onAnimationStart(Animation animation) {

								  			}

								  			@Override
								  			public void onAnimationEnd(Animation animation) {
								  				
										  		RotateAnimation r = new RotateAnimation(20, -20, 0.5f, 0f);
			
			
										  		r.setInterpolator(new AccelerateDecelerateInterpolator());
										  		r.setFillAfter(true);
										  		r.setDuration(2000);
										  		// Infinite repeats in reverse mode give a pendulum
										  		// that runs until another animation replaces it on
										  		// spiderIV, as animateLogo(false) does.
										  		r.setRepeatCount(Animation.INFINITE);
										  		r.setRepeatMode(Animation.REVERSE);

										  		spiderIV.startAnimation(r);
									  			
								  			}

								  			@Override
								  			public void onAnimationRepeat(Animation animation) {}
								  		});

								  		spiderIV.startAnimation(r);
									  			
						  			}
						  			
						  			@Override
						  			public void onAnimationRepeat(Animation animation) {}
						  		});
	
						  	spiderIV.startAnimation(t);
			  			}

			  			@Override
			  			public void onAnimationRepeat(Animation animation) {}
			  		});
			  	spiderIV.startAnimation(t);
	  			}

	  			@Override
	  			public void onAnimationRepeat(Animation animation) {}
	  	});
	  	
	  	spiderIV.startAnimation(t);
	}

	/**
	 * With true, plays the entry: the spider drop plus a bouncing scale-and-fade of the logo over
	 * 1000 ms. While the intro flag is set the start waits 500 ms, and when the logo finishes the
	 * flag is cleared and both webs scale in over 500 ms; without the flag the entry starts at
	 * once and the webs are not animated. With false, flies the spider up by one parent height
	 * over 1500 ms, then hides it and scales and fades the logo out.
	 */
	private void animateLogo(boolean ToIN) {
		
		if(ToIN) {

			if(myApp.isAnimateLogo) {
				long delay = 500;
				
	    		// The no-argument Handler binds to the calling thread's looper, here the UI thread
	    		// from onCreate or an animation callback.
	    		Handler ha = new Handler();
	    		Runnable ra = new Runnable() {
					@Override
					public void run() {
						spiderAnimationBounceAndRotate();
						
						new ParallelAnimator()
			    		.add(new ScaleInAnimation(spiderLogo))
			    		.add(new FadeInAnimation(spiderLogo))
			    		.setInterpolator(new BounceInterpolator())
			    		.setDuration(1000)
			    		.setListener(new ParallelAnimatorListener() {

			    			@Override
			    			public void onAnimationEnd(ParallelAnimator parallelAnimator) {
			    				// Clearing the flag here sends every later call down the immediate
			    				// branch.
			    				myApp.isAnimateLogo = false;
			    				new ScaleInAnimation(webRightIV)
			    				.setDuration(500)
			    				.setInterpolator(new OvershootInterpolator(2f))
			    				.animate();

			    				new ScaleInAnimation(webLeftIV)
			    				.setDuration(500)
			    				.setInterpolator(new OvershootInterpolator(2f))
			    				.animate();
			    			}
			    		})
			    		
			    		.animate();
					}
	    		};
	    		
	    		ha.postDelayed(ra, delay);
	    		
			}	else {
				
	    		spiderAnimationBounceAndRotate();
	    		new ParallelAnimator()
	    		.add(new ScaleInAnimation(spiderLogo))
	    		.add(new FadeInAnimation(spiderLogo))
	    		.setInterpolator(new BounceInterpolator())
	    		.setDuration(1000)
	    		.setListener(new ParallelAnimatorListener() {

	    			@Override
	    			public void onAnimationEnd(ParallelAnimator parallelAnimator) {
	    			}
	    		})
	    		
	    		.animate();
				
			}

		}	else {
			
			
	  		TranslateAnimation t = new TranslateAnimation(
	                TranslateAnimation.RELATIVE_TO_SELF, 0,
	                TranslateAnimation.RELATIVE_TO_SELF, 0,
	                TranslateAnimation.RELATIVE_TO_SELF, 0,
	                TranslateAnimation.RELATIVE_TO_PARENT, -1
	        );
	
	  		t.setDuration(1500);
	  		t.setInterpolator(new AnticipateOvershootInterpolator(2f));
	  		t.setAnimationListener(
		  		new Animation.AnimationListener() {
		  			@Override
		  			public void onAnimationStart(Animation animation) {
	
		  			}
	
		  			@Override
		  			public void onAnimationEnd(Animation animation) {
					  	// This animation has no fill-after, so the view snaps back when it ends;
					  	// hiding it here keeps it off screen.
					  	spiderIV.setVisibility(View.INVISIBLE);
		  			}
		
		  			@Override
		  			public void onAnimationRepeat(Animation animation) {}
	  		});
		  	spiderIV.startAnimation(t);
	    		
    		new ParallelAnimator()
    		.add(new ScaleOutAnimation(spiderLogo))
    		.add(new FadeOutAnimation(spiderLogo))
    		.setDuration(1000)
    		.setListener(new ParallelAnimatorListener() {

    			@Override
    			public void onAnimationEnd(ParallelAnimator parallelAnimator) {
    				
    			}
    		})
    		
    		.animate();

			
		}

	}
	
	/**
	 * Every call makes a new SpringSystem and one spring inside it, so no two buttons share a
	 * system.
	 */
	private Spring createSpring(){
		
		SpringSystem springSystem = SpringSystem.create();
		return springSystem.createSpring();
		
	}
	
	/**
	 * Applies the app's default typeface; the resume button is skipped when it is gone.
	 */
	private void changeTextStyleButtons(){
		
		playBT			.	setTypeface(myApp.textFonts.getTf_default()); 
		easyBT			.	setTypeface(myApp.textFonts.getTf_default()); 
		mediumBT 		.	setTypeface(myApp.textFonts.getTf_default()); 
		hardBT			.	setTypeface(myApp.textFonts.getTf_default()); 
		settingsBT 		.	setTypeface(myApp.textFonts.getTf_default()); 
		statsBT			.	setTypeface(myApp.textFonts.getTf_default());
		if(resumeBT.getVisibility() != View.GONE)
			resumeBT		.	setTypeface(myApp.textFonts.getTf_default());
		
	}
	
	
	/**
	 * Wires one button. On press the touch listener plays the sound and pushes the spring to 1; on
	 * release or cancel it pushes it back to 0. Returning false leaves the event unconsumed, so
	 * the button's own press handling still runs. The dialog's yes and no buttons also come
	 * through here.
	 */
	private void setButtonOntouchLinstener(final Button button, final Spring spring){
		

		button.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					
					// play sound
				    buttonSound.play();
					spring.setEndValue(1);
					
					// On press, all buttons except the pressed one are disabled so a second touch
					// cannot start another action. Level buttons also set myApp.level, clear
					// preLevel and reset points and moves, so a new game starts rather than a
					// resume.
					if(button == easyBT) {	
						
						disableAllButtons();
						easyBT.setEnabled(true);
						myApp.level = "easy";
						myApp.preLevel = "";
						resetPointsAndMovesForANewGame();
						
					} 	else if(button == mediumBT) {

						disableAllButtons();
						mediumBT.setEnabled(true);
						myApp.level = "medium";
						myApp.preLevel = "";
						resetPointsAndMovesForANewGame();
						
					}	else if(button == hardBT){	

						disableAllButtons();
						hardBT.setEnabled(true);
						myApp.level = "hard";
						myApp.preLevel = "";
						resetPointsAndMovesForANewGame();

						
					}	else if(button == playBT) {	

						disableAllButtons();
						playBT.setEnabled(true);
					}	else if(button == resumeBT) {	

						disableAllButtons();
						resumeBT.setEnabled(true);
					}	else if(button == settingsBT) {		
						
						disableAllButtons();
						settingsBT.setEnabled(true);

					}	else if(button == statsBT) {		
						
						disableAllButtons();
						statsBT.setEnabled(true);

					}	
					

				} 	else if (event.getAction() == MotionEvent.ACTION_UP) {
					// set spring end value
					spring .	setEndValue(0);
					
					// Release on a level or resume button saves the flags and the level pair,
					// commits the editor, then starts the game 400 ms later. Resume keeps the
					// saved preLevel, since its press path changed no level data.
					if(button == easyBT || button == mediumBT ||  button == hardBT || button == resumeBT) {

						// With continueMusic false, onPause will pause the music as the game
						// replaces this screen.
						continueMusic = false;
										
						// start game
						button.setEnabled(false);
						myApp.isLastResultUploaded = false;
						myApp.isWinPanelToShow = false;
						myApp.storeBoolean("isWinPanelToShow", myApp.isWinPanelToShow);
						myApp.saveLevelAndPreLevel();  
						myApp.editor.commit();
						startAGame();
						
					}	else if(button == playBT) {

						// Play is disabled so the panel switch runs only once; the switch itself
						// waits 400 ms.
						playBT.setEnabled(false);
						fromPlayToLevelsAnimation();

						
					}	else if(button == settingsBT) {					

						continueMusic = true;
						startSettingsActivity();
						
					}	else if(button == statsBT) {					

						continueMusic = true;
						startStatsActivity();						

					}	else if(button == dialogNo) {

						// No only closes the dialog, leaving the levels panel as it is.
						dialog.dismiss();
						
					}	else if(button == dialogYes) {

						continueMusic = true;
						// Yes waits 400 ms, then closes the dialog and opens help, which finishes
						// this activity.
						final Handler handlerDialog = new Handler();
						Runnable runnableDialog = new Runnable() {
							  @Override 
							  public void run() {
								  dialog.dismiss();
								  goToHelp();
							  }
						 };
						handlerDialog.postDelayed(runnableDialog, CLICKOFFSET_TIME);	
						
					}	else {

						Toast t = Toast.makeText(startAC, ""+getResources().getString(R.string.gamehelper_sign_in_failed), Toast.LENGTH_LONG);
						t.show();
					}

				} 	else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					// A cancelled touch only springs the button back and runs no action.
					spring.setEndValue(0);
				}
			return false;
			}

			// Posts startActivityGame to run 400 ms later.
			private void startAGame() {
				final Handler h = new Handler();
				  Runnable r = new Runnable() {
					  @Override 
					  public void run() {
						  startActivityGame(); 
					  }
				 };
				 h.postDelayed(r, CLICKOFFSET_TIME);	
			}
		});
			
		spring.addListener(new SimpleSpringListener() {
			
			@Override
			public void onSpringUpdate(Spring spring) {
				// scale pressed bt
				float value = (float) spring.getCurrentValue();
				// Spring value 0 keeps full size and 1 shrinks the button to 70 percent; for
				// example, 0.5 gives 1 - 0.15 = 0.85.
				float scale = 1f - (value * 0.3f);
			
				button.setScaleX(scale);
				button.setScaleY(scale);
				
			}
			
		});
	
	}
	
	/**
	 * Starts help with the extra "from" set to "start", uses the slide transition, and finishes
	 * this activity.
	 */
	private void goToHelp() {


		Intent intentToHelp = new Intent(this, HelpActivity.class);
		
		intentToHelp.putExtra("from", "start");
		startActivity(intentToHelp);
	    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	    finish();
		
	}

	/**
	 * Settings and stats follow the same pattern: after 400 ms, start the activity with the slide
	 * transition and finish this one. The caller's continueMusic keeps the music running through
	 * onPause.
	 */
	private void startSettingsActivity() {
		
		final Handler h = new Handler();
		  Runnable r = new Runnable() {
			  @Override 
			  public void run() {
				  	  
					Intent i = new Intent(getApplicationContext(), SettingsActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					finish();

			  }
		 };
		 h.postDelayed(r, CLICKOFFSET_TIME);	
		
	}
	
	private void startStatsActivity() {
		
		final Handler h = new Handler();
		  Runnable r = new Runnable() {
			  @Override 
			  public void run() {
					Intent i = new Intent(getApplicationContext(), StatsActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					finish();
			  }
		 };
		 h.postDelayed(r, CLICKOFFSET_TIME);	
		
	}
	
	/**
	 * Back-press transition: starts the shared out-set on the levels panel, and its start callback
	 * animates the play/resume panel in. isAnimationRolling stays true until the levels panel is
	 * hidden.
	 */
	private void fromLevelsToPlayAnimation() {

		levelsLL	.	startAnimation(animationSetOUT);    

    	animationSetOUT	.	setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				isAnimationRolling = true;
				playAndResumeComingAnimation();
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				levelsLL.setVisibility(View.INVISIBLE);
				
				isAnimationRolling = false;
			}
			@Override
			public void onAnimationRepeat(Animation animation) {}
    	});
	}

	/**
	 * Starts the shared in-set on the play/resume panel, with the logo entry at its start. At the
	 * end the panel and its buttons are enabled and homeScreen becomes 1, so the next back press
	 * leaves the activity.
	 */
	private void playAndResumeComingAnimation() {
		
		play_resumeLL	.	startAnimation(animationSetIN); 
		
    	animationSetIN 		.	setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				animateLogo(true);
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				play_resumeLL.setVisibility(View.VISIBLE);
				enableResumeAndPlayButtons();
				myApp.homeScreen = 1;

			}
			@Override
			public void onAnimationRepeat(Animation animation) {}
    	});

	}	
	
	
	/**
	 * After 400 ms the play/resume panel animates out while the levels panel animates in and the
	 * logo leaves. At the end the play panel is hidden, and the help dialog is shown if
	 * myApp.isHelpDialogShown is still false.
	 */
	private void fromPlayToLevelsAnimation() {

		final Handler h1 = new Handler();
		  Runnable r1 = new Runnable() { 
			  @Override 
			  public void run() {
					play_resumeLL	.	startAnimation(animationSetOUT);

					animationSetOUT.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
							levelsComingAnimation();
							animateLogo(false);
						}
						@Override
						public void onAnimationRepeat(Animation animation) {}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							play_resumeLL.setVisibility(View.INVISIBLE);
							if(!myApp.isHelpDialogShown)
								showAlertDialog();
						}
					});
			    }	    	 
		  };
    	  h1.postDelayed(r1, CLICKOFFSET_TIME);	
	}

	/**
	 * At the end of the in-set the level buttons are enabled and homeScreen becomes 2, so back
	 * presses return to the play panel.
	 */
	private void levelsComingAnimation() {

		levelsLL	.	startAnimation(animationSetIN);  
		
		animationSetIN	.	setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				levelsLL.setVisibility(View.VISIBLE);
				enableLevelsButtons();
				myApp.homeScreen = 2;

			}
			@Override
			public void onAnimationRepeat(Animation animation) {}
		});
		
	}

	/**
	 * Resume is touched only when it is present.
	 */
	private void disableResumeAndPlayButtons() {
		playBT.setEnabled(false);
		if(resumeBT.getVisibility() != View.GONE)
			resumeBT.setEnabled(false);
	}

	private void disableLevelsButtons() {
		easyBT.setEnabled(false);
		mediumBT.setEnabled(false);
		hardBT.setEnabled(false);
	}
	
	/**
	 * Disables every panel button plus settings and stats.
	 */
	private void disableAllButtons() {
		disableLevelsButtons();
		disableResumeAndPlayButtons();
		disableSettinsStatsAndConnectAndSocialsButtons();
	}
	
	private void disableSettinsStatsAndConnectAndSocialsButtons(){
		
		settingsBT.setEnabled(false);
		statsBT.setEnabled(false);
		
	}

	
	private void enableSettinsStatsAndConnectAndSocialsButtons(){
		
		settingsBT.setEnabled(true);
		statsBT.setEnabled(true);
		
	}
	
	/**
	 * Enabling either panel also re-enables settings and stats.
	 */
	private void enableResumeAndPlayButtons() {
		playBT.setEnabled(true);
		if(resumeBT.getVisibility() != View.GONE)
			resumeBT.setEnabled(true);
		enableSettinsStatsAndConnectAndSocialsButtons();
	}

	private void enableLevelsButtons() {
		easyBT.setEnabled(true);
		mediumBT.setEnabled(true);
		hardBT.setEnabled(true);
		enableSettinsStatsAndConnectAndSocialsButtons();
	}
	

	private void enableAllButtons() {
		enableLevelsButtons();
		enableResumeAndPlayButtons();
	}

	/**
	 * startAC refers to this activity, so the start screen finishes once the game is launched.
	 */
	private void startActivityGame() {
		Intent i = new Intent(this, Game.class);
		startActivity(i);
	    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	    startAC.finish();
	}
	
	/*
	 * On Back Pressed
	 */
	
	@Override
	public void onBackPressed() {
		// On the play panel back leaves normally; on the levels panel it animates back, and it is
		// ignored while that animation is already running.
		if(myApp.homeScreen == 1)
			super.onBackPressed();
		else if (!isAnimationRolling) 
			fromLevelsToPlayAnimation();
	}
	
    @Override
    protected void onStart() {
        super.onStart(); // Always call the superclass method first
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    }
    
	@Override
	protected void onResume()	{
		super.onResume();
		
		// Restores the button sound released in onPause, and resets continueMusic so a later pause
		// stops the music unless a new navigation sets it again.
		buttonSound.resumeSound();
		continueMusic = false;
		// Music restarts only when it is enabled in the app settings.
		if(myApp.isMusicOn)
			MusicManager.start(this, 0);
	}

	/**
	 * A new game starts at 500 points and 0 moves; both values are stored under POINTS and MOVES
	 * and committed right away.
	 */
	public void resetPointsAndMovesForANewGame() {
		
		myApp.gamePoints = 500;
		myApp.moves = 0;
		myApp.storeInteger("POINTS", myApp.gamePoints);
		myApp.storeInteger("MOVES", myApp.moves);
		 
		myApp.editor.commit();
		
	}
	
	@Override
	protected void onPause()	{
		super.onPause();
		
		// The sound is released on every pause and restored in onResume.
		buttonSound.release();

		// Music keeps playing only when moving to settings, stats or help.
		if(!continueMusic)
			MusicManager.pause();

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Walks the whole view tree from the root, detaching background drawables before the views
		// are dropped.
		unbindDrawables(findViewById(R.id.rootStart));
		
		if(dialog!=null)
			dialog.dismiss();
		System.gc();
        // called just before the activity is finished || when user changes orientation,(on stop and on destroy), || when the system needs memory back
	}
	
	/**
	 * Works depth-first: clears each view's background callback, recurses into every child, then
	 * removes the children of each group. Children are removed only after the loop, so the indices
	 * stay valid while it runs.
	 */
	protected void unbindDrawables(View view) {
		if(view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if(view instanceof ViewGroup) {
			for(int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	};
	
	
    /**
     * Calls saveIfDialogWasShown first, then builds an untitled dialog with a transparent window,
     * styled text and two spring buttons that share the activity's touch handler. Touching outside
     * the dialog does not close it.
     */
    public void showAlertDialog(){ 
		myApp.saveIfDialogWasShown();
		dialog		=	new Dialog(this);
		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.help_dialog);
		dialog.setCanceledOnTouchOutside(false);
		
		TextView textTitle 	= 	dialog.findViewById(R.id.dialogTitleTV);
		textTitle.setTypeface(myApp.textFonts.getTf_default());
		
		TextView textMessage	=	dialog.findViewById(R.id.dialogMessageTV);
		textMessage.setTypeface(myApp.textFonts.getTf_default());
		
		dialogYes = dialog.findViewById(R.id.dialog_yes);
		dialogYes.setTypeface(myApp.textFonts.getTf_default());
		
		Spring springYes = createSpring();
		setButtonOntouchLinstener(dialogYes,springYes);
		
		dialogNo = dialog.findViewById(R.id.dialog_no);
		dialogNo.setTypeface(myApp.textFonts.getTf_default());
		
		Spring springNo = createSpring();
		setButtonOntouchLinstener(dialogNo,springNo);
		
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

		    @Override
		    public boolean onKey(DialogInterface arg0, int keyCode,
		            KeyEvent event) {

		        // Back closes the dialog, and returning true for every key means no key reaches
		        // the dialog's default handling.
		        if (keyCode == KeyEvent.KEYCODE_BACK) {
		            dialog.dismiss();
		        }
		        return true;
		    }
		});
		dialog.show();
    }
	
}
