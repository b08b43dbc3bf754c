/*
 * Shows the help screen, applies the app's default typeface to each of its text views and offers
 * one back button that shrinks under the finger through a spring animation. Releasing that button,
 * or pressing back, returns to the start screen or the settings screen, depending on the "from"
 * extra read in onCreate. The continueMusic flag links navigation to onPause: it is set just
 * before leaving so background music keeps playing across the switch, and it is cleared again in
 * onResume. The button sound is resumed in onResume and released in onPause, and the view tree's
 * drawables are detached in onDestroy.
 */
package com.quavilio.spider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quavilio.spider.custom.MusicManager;
import com.quavilio.spider.custom.Sounds;
import com.quavilio.spider.custom.button.SimpleSpringListener;
import com.quavilio.spider.custom.button.Spring;
import com.quavilio.spider.custom.button.SpringSystem;

public class HelpActivity extends Activity {

    /**
     * Holds the "from" intent extra. Only "start", in any letter case, routes back to the start
     * screen; every other value, including an empty one, routes to settings.
     */
    private String activityLuncher = "";
    private Button help_back_BT;
    /**
     * True only while leaving through startActivityStartOrSetting, which tells onPause not to
     * pause the music.
     */
    private boolean continueMusic = false;
    private Spring help_back_Spring;
    private Sounds buttonSound;
    private MyApplication myApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Taken first because the sound, font and music calls below all read from the application
        // object.
        myApp = (MyApplication) getApplication();
        super.onCreate(savedInstanceState);

        //getting info from the calling activity
        activityLuncher = getIntent().getExtras().getString("from");

        buttonSound = new Sounds(getApplicationContext(), R.raw.button_sound, myApp);
        setContentView(R.layout.activity_help);

        // Must run after setContentView so findViewById can find the button, and before
        // setButtonOntouchLinstener, which needs both the button and its spring.
        initializeButtonsAndSprings();
        initializeViews();
        setButtonOntouchLinstener(help_back_BT, help_back_Spring);

    }

    /**
     * Applies the default typeface to each help text view. An id that is absent from the layout
     * would return null and make setTextTextView throw.
     */
    private void initializeViews() {
        TextView titleTV = findViewById(R.id.helpTitleTV);
        setTextTextView(titleTV);
        TextView subtitleOneTV = findViewById(R.id.help1TitleTV);
        setTextTextView(subtitleOneTV);
        TextView subtitleTwoTV = findViewById(R.id.help2TitleTV);
        setTextTextView(subtitleTwoTV);
        TextView subtitleThreeTV = findViewById(R.id.help3TitleTV);
        setTextTextView(subtitleThreeTV);
        TextView paragraphOneTV = findViewById(R.id.help1TextTV);
        setTextTextView(paragraphOneTV);
        TextView paragraphTwo1TV = findViewById(R.id.help2Text1TV);
        setTextTextView(paragraphTwo1TV);
        TextView paragraphTwo2TV = findViewById(R.id.help2Text2TV);
        setTextTextView(paragraphTwo2TV);
        TextView paragraphTwo3TV = findViewById(R.id.help2Text3TV);
        setTextTextView(paragraphTwo3TV);
        TextView paragraphTwo4TV = findViewById(R.id.help2Text4TV);
        setTextTextView(paragraphTwo4TV);
        TextView paragraphTwo5TV = findViewById(R.id.help2Text5TV);
        setTextTextView(paragraphTwo5TV);
        TextView paragraphThreeTV = findViewById(R.id.help3TextTV);
        setTextTextView(paragraphThreeTV);
        TextView map1TV = findViewById(R.id.helpMapCollection);
        setTextTextView(map1TV);
        TextView map2TV = findViewById(R.id.helpMapStock);
        setTextTextView(map2TV);
        TextView map3TV = findViewById(R.id.helpMapTableau);
        setTextTextView(map3TV);

    }

    private void initializeButtonsAndSprings() {
        help_back_BT = findViewById(R.id.helpMenuBT);
        help_back_Spring = createSpring();
    }

    /**
     * @param tv Set the the text appearance equals to my default font
     */
    private void setTextTextView(TextView tv) {
        // Reads the typeface from the fonts object built in MyApplication.onCreate.
        tv.setTypeface(myApp.textFonts.getTf_default());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        buttonSound.resumeSound();
        // Reset on every return to this screen, so a pause for any other reason stops the music.
        continueMusic = false;

        if (myApp.isMusicOn) {
            MusicManager.start(HelpActivity.this, 0);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        buttonSound.release();
        // Music keeps playing only when this pause comes from moving to another screen of the app.
        if (!continueMusic) {
            MusicManager.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the whole layout tree, starting at its root view.
        unbindDrawables(findViewById(R.id.rootHelp));
    }

    // Create a Spring from a new SpringSystem
    private Spring createSpring() {

        // Each call builds its own SpringSystem, so every button's spring runs on its own.
        SpringSystem springSystem = SpringSystem.create();
        return springSystem.createSpring();
    }

    private void setButtonOntouchLinstener(final Button button, final Spring spring) {
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press drives the spring toward 1, which shrinks the button, and plays the
                // click sound. A lift or a cancel sends the spring back to 0, which is full size.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    spring.setEndValue(1f);
                    buttonSound.play();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    spring.setEndValue(0f);

                    // Only the back button navigates. The check compares object identity with the
                    // field.
                    if (button == help_back_BT) {
                        Handler h = new Handler();
                        Runnable r = new Runnable() {
                            public void run() {
                                // Skipped if the activity is already finishing, so a delayed run
                                // after leaving does not open a second screen.
                                if (!isFinishing()) startActivityStartOrSetting();
                            }
                        };
                        // Navigation waits 400 ms after the finger lifts, so the spring can
                        // animate back to full size first. A second tap or the back key in that
                        // time has already left the screen.
                        h.postDelayed(r, 400);
                    }

                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    spring.setEndValue(0f);
                }
                // Returning false leaves the event unconsumed, so the button's own touch handling
                // still runs.
                return false;
            }
        });

        // Listen for the spring motion and update the scale of the button accordingly
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                // Maps a spring value of 0 to 1 onto a scale of 1 to 0.7. For example, a value of
                // 0.5 gives 1 - 0.15 = 0.85.
                float scale = 1f - (value * 0.3f);

                button.setScaleX(scale);
                button.setScaleY(scale);
            }
        });
    }

    /**
     * Sets continueMusic before leaving so onPause keeps the music playing. It then opens the
     * calling screen with a slide animation and finishes this one.
     */
    private void startActivityStartOrSetting() {

        //the user will come back to the correct activity (main screen or settings)
        continueMusic = true;

        //if called by main screen
        if (activityLuncher.equalsIgnoreCase("start")) {
            Intent backIntent = new Intent(this, StartActivity.class);
            startActivity(backIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }

        //if called by settings screen
        else {
            Intent backIntent = new Intent(this, SettingsActivity.class);
            startActivity(backIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            finish();
        }
    }

    /**
     * Handle freeing memory
     *
     * @param view the view to be free (and passed to all children)
     */
    protected void unbindDrawables(View view) {
        // Clearing the background's callback stops the drawable from keeping a reference back to
        // the view.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // Children are visited before removeAllViews, because afterwards getChildCount would
            // be zero.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivityStartOrSetting();
    }
}
