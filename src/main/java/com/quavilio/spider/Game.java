/*
 * Runs the card game screen. It sizes the board from the screen and a card bitmap, builds the deck
 * and the move, points, undo and save helpers, and wires four toolbar buttons plus a confirmation
 * dialog to the new game, restart, undo and home actions. Views, sizes and helpers are kept in
 * public static fields so other classes can reach them, so onCreate must finish before any of them
 * is used. Game progress lives in the shared application object: the level, preLevel (equal to
 * level while a game is in progress), elapsed time and the counters. onPause writes that state
 * out, and onResume restarts the timer, sounds and music.
 */
package com.quavilio.spider;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easyandroidanimations.library.Animation;
import com.easyandroidanimations.library.AnimationListener;
import com.easyandroidanimations.library.FoldAnimation;
import com.easyandroidanimations.library.FoldLayout;
import com.easyandroidanimations.library.ParallelAnimator;
import com.easyandroidanimations.library.ParallelAnimatorListener;
import com.easyandroidanimations.library.SlideInAnimation;
import com.quavilio.spider.animation.AnimateViews;
import com.quavilio.spider.custom.MusicManager;
import com.quavilio.spider.custom.Sounds;
import com.quavilio.spider.custom.button.SimpleSpringListener;
import com.quavilio.spider.custom.button.Spring;
import com.quavilio.spider.custom.button.SpringSystem;
import com.quavilio.spider.data.Deck;
import com.quavilio.spider.data.HandlerMoves;
import com.quavilio.spider.data.HandlerPoints;
import com.quavilio.spider.data.HandlerUndo;
import com.quavilio.spider.data.MoveCardsDetector;
import com.quavilio.spider.data.SaveDataGame;
import com.quavilio.spider.data.WonGameController;

public class Game extends Activity {

    /**
     * Screen size in pixels, filled by getScreenDimensions; height feeds both bottom limits
     * computed in onCreate.
     */
    public static int width;
    public static int height;
    /**
     * Lowest y the cards may reach: the toolbar top in portrait, or the screen height minus the
     * banner height in landscape; set by setLimitMargin.
     */
    public static int limitCardsTop;
    public static boolean isLandscape;
    public static MyApplication myApp;
    public static AnimateViews animateViews;
    public static WonGameController wonGameController;
    public static HandlerPoints handlerPoints;
    public static HandlerMoves handlerMoves;
    public static HandlerUndo handlerUndo;
    public static MoveCardsDetector moveCardsDetector;
    public static RelativeLayout root;
    /**
     * Card bitmap size in pixels, plus the placeholder, cache and waste widths that
     * checkCardDimensions derives from it.
     */
    public static int cardH;
    public static int cardW;
    public static int cacheBaseW;
    public static int wasteBaseW;
    public static int cardBaseW;
    public static int cardBaseH;
    public static SaveDataGame saveDataGame;

    public static Deck deck;
    public static TextView label_movesTV;
    public static TextView label_pointsTV;
    public static TextView label_timeTV;
    public static Button tool_newGameBT;
    public static Button tool_restartBT;
    public static Button tool_homeBT;
    public static Button tool_undoBT;
    public static int tool_home_top;
    public static Activity gameActivity;
    public static Chronometer chronometer;
    public static TextView moveTV;
    public static TextView pointsTV;
    public static Sounds flipSound;
    public static Sounds slideSound;
    public static Sounds applauseSound;
    private Sounds buttonSound;
    public static FrameLayout winpanel_conteinerFL;
    public static TextView winpanel_wonMessageTV;
    public static TextView winpanel_scoreTV;
    public static TextView winpanel_timeTV;
    public static TextView winpanel_movesTV;
    public static ImageView winpanel_gameModeIV;
    private Spring newGameSpring;
    private Spring homeSpring;
    private Spring restartSpring;
    private Spring undoSpring;
    private Dialog dialogGame;
    private TextView textTitle;
    private TextView textMessage;
    private Button dialogGameYes;
    private Button dialogGameNo;
    public static Button winpanel_newGameBT;
    public static int startLeft;
    public static int startTop;
    private boolean isGameMusicPause = true;
    private boolean continueMusic = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // inizialize as soon as possible
        myApp = (MyApplication) getApplication();
        // An open win panel means the game ended, so copying level into preLevel keeps the block
        // below from counting a new game; setWinPanelInitialStatus clears preLevel again later.
        if(myApp.isWinPanelToShow){
            myApp.preLevel = myApp.level;
        }
        // An empty preLevel means no game was in progress, so this creation counts as a started
        // game; equal levels mean a saved game resumes and is not counted again.
        if(myApp.preLevel.equalsIgnoreCase("")){
            // no game in progress: count a new game started
            myApp.totalGamesPlayed++;
            if(myApp.level.equalsIgnoreCase("easy")){
                myApp.totalGamesEasy++;
            }else if(myApp.level.equalsIgnoreCase("medium")){
                myApp.totalGamesMedium++;
            }else if(myApp.level.equalsIgnoreCase("hard")){
                myApp.totalGamesHard++;
            }
        }

        // Sounds are created on every onCreate and released in onPause; onResume calls resumeSound
        // on each of them.
        buttonSound = new Sounds(getApplicationContext(), R.raw.button_sound, myApp);
        flipSound = new Sounds(getApplicationContext(), R.raw.flip, myApp);
        slideSound = new Sounds(getApplicationContext(), R.raw.slide, myApp);
        applauseSound = new Sounds(getApplicationContext(), R.raw.applause, myApp);

        gameActivity = this;
        // The layout must be set before any findViewById below.
        setContentView(R.layout.activity_game);

        root = findViewById(R.id.root);

        // Must run before checkTopMarginButtons and setLimitMargin, which both subtract from
        // height.
        getScreenDimensions();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        initilizeTextView();
        // Runs while preLevel still holds its value from before this creation; preLevel is set to
        // level further down, and after that startChronometer would always see a game in progress.
        initializeAndStartChronometer();
        initializeButtons();
        // Must precede setLimitMargin, which branches on isLandscape.
        checkOrientation();

        // The springs must exist before the listeners are attached, because each listener captures
        // its spring.
        generateSprings();
        setButtonOntouchLinstener(tool_homeBT, homeSpring);
        setButtonOntouchLinstener(tool_newGameBT,newGameSpring);
        setButtonOntouchLinstener(tool_restartBT,restartSpring);
        setButtonOntouchLinstener(tool_undoBT,undoSpring);

        checkTopMarginButtons();
        checkCardDimensions();
        animateViews = new AnimateViews();
        // The deck is built from root, this activity and the current level; it and the helpers
        // below are held statically.
        deck = new Deck(root,gameActivity,myApp.level);
        wonGameController = new WonGameController();
        handlerPoints = new HandlerPoints();
        handlerMoves = new HandlerMoves();
        handlerUndo = new HandlerUndo();
        moveCardsDetector = new MoveCardsDetector();
        saveDataGame = new SaveDataGame();

        // From here on preLevel equals level, marking a game in progress, unless
        // setWinPanelInitialStatus resets it to empty for an open win panel.
        myApp.preLevel = myApp.level;
        myApp.homeScreen=1;
        setWinPanelInitialStatus();
        // Reopens a confirmation dialog whose stored flag was left set by an earlier instance of
        // this activity.
        showDialogAtStart();
        // Runs last because it needs both isLandscape and tool_home_top.
        setLimitMargin();
    }
    private void checkCardDimensions(){//getting card drawable bmps height and width, set the same min height and width for every placeholder
        BitmapDrawable bd=(BitmapDrawable) this.getResources().getDrawable(R.drawable.card_ace_diamond);
        cardH= bd.getBitmap().getHeight();
        cardW=bd.getBitmap().getWidth();
        // The offset is added on both sides; e.g. a 100 px wide card with a 5 px offsetX gives
        // cardBaseW 110.
        cardBaseH=cardH + getResources().getDimensionPixelSize(R.dimen.card_placeHolders_offsetY)*2;
        cardBaseW=cardW + getResources().getDimensionPixelSize(R.dimen.card_placeHolders_offsetX)*2;
        // The cache base adds seven card spacings and the waste base four; e.g. 110 + 7 × 20 = 250
        // with a 20 px cacheCardsSpace.
        cacheBaseW=cardBaseW+getResources().getDimensionPixelSize(R.dimen.cacheCardsSpace)*7;
        wasteBaseW=cardBaseW+getResources().getDimensionPixelSize(R.dimen.wasteCardsSpace)*4;

    }
    /**
     * Portrait reuses the toolbar top from checkTopMarginButtons; landscape reserves the banner
     * height at the bottom, e.g. height 1080 and banner 90 gives 990.
     */
    private void setLimitMargin() {
        if(isLandscape){
            limitCardsTop=height-getResources().getDimensionPixelSize(R.dimen.banner_land_h);
        }else{
            limitCardsTop=tool_home_top;
        }
    }
    /**
     * Code 1 reopens the restart dialog and 2 the new-game dialog; any other value shows nothing.
     */
    private void showDialogAtStart() {
        if(myApp.dialogGameShown==1){
            showAlertDialog("restart");
        }else if(myApp.dialogGameShown==2){
            showAlertDialog("newGame");
        }// 0 means none shown
    }
    /**
     * Top of the toolbar, measured up from the screen bottom; e.g. height 1920 and limit_portrait
     * 200 gives 1720. Needs height from getScreenDimensions.
     */
    public void checkTopMarginButtons() {
        tool_home_top=height-getResources().getDimensionPixelSize(R.dimen.limit_portrait);
    }
    private void checkOrientation() {
        if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
            isLandscape=true;
        }else{
            isLandscape=false;
        }
    }
    /**
     * Adds one to the total and to the matching level counter; a level other than the three names
     * only raises the total.
     */
    private void addGameToCounters() {
        myApp.totalGamesPlayed++;
        if(myApp.level.equalsIgnoreCase("easy")){
            myApp.totalGamesEasy++;
        }else if(myApp.level.equalsIgnoreCase("medium")){
            myApp.totalGamesMedium++;
        }else if(myApp.level.equalsIgnoreCase("hard")){
            myApp.totalGamesHard++;
        }
    }
    /**
     * Raises only the per-level win count; no total is kept here, and an unknown level changes
     * nothing.
     */
    public static void addWonsGames(){
        if(myApp.level.equalsIgnoreCase("easy")){
            myApp.wonsEasy++;
        }else if(myApp.level.equalsIgnoreCase("medium")){
            myApp.wonsMedium++;
        }else if(myApp.level.equalsIgnoreCase("hard")){
            myApp.wonsHard++;
        }
    }
    /**
     * Restores points and moves from the application state so a resumed game shows its saved
     * values, then sets up the win panel views that setWinPanelInitialStatus needs.
     */
    private void initilizeTextView() {
        label_pointsTV= findViewById(R.id.scoreLabelTV);
        label_pointsTV.setTypeface(myApp.textFonts.getTf_default());
        label_movesTV= findViewById(R.id.movesLabelTV);
        label_movesTV.setTypeface(myApp.textFonts.getTf_default());
        label_timeTV= findViewById(R.id.timeLabelTV);
        label_timeTV.setTypeface(myApp.textFonts.getTf_default());


        pointsTV= findViewById(R.id.pointsTV);
        pointsTV.setTypeface(myApp.textFonts.getTf_default());
        pointsTV.setText(String.valueOf(myApp.gamePoints));

        moveTV= findViewById(R.id.moveTV);
        moveTV.setTypeface(myApp.textFonts.getTf_default());
        moveTV.setText(String.valueOf(myApp.moves));

        initilizeWinPanelViews();
    }
    private void setTextTextView(TextView tv) {
        tv.setTypeface(myApp.textFonts.getTf_default());
    }
    /**
     * Used with the win panel: new game and home stay usable while restart and undo are hidden.
     * Only visibility changes for those two, so they keep whatever enabled state they had.
     */
    public static void hideAndEnableButtonsForWinPanel() {
        tool_newGameBT.setEnabled(true);
        tool_homeBT.setEnabled(true);
        tool_restartBT.setVisibility(View.INVISIBLE);
        tool_undoBT.setVisibility(View.INVISIBLE);
    }
    /**
     * Reverses the win panel state once a new game has been dealt after the panel folds away.
     */
    private void makeUndoAndRestartVisible() {
        tool_restartBT.setVisibility(View.VISIBLE);
        tool_undoBT.setVisibility(View.VISIBLE);
        tool_restartBT.setEnabled(true);
        tool_undoBT.setEnabled(true);
    }
    private void setWinPanelInitialStatus() {

        // Panel text is set from the stored strings in both branches, so it is ready when
        // animateWinPanelIn slides the panel in. When the panel shows, disabling every button and
        // then enabling two leaves only new game and home usable, and the stats are hidden.
        if(myApp.isWinPanelToShow){
            // Empty preLevel marks no game in progress, so onPause skips storing elapsed time.
            myApp.preLevel = "";
            winpanel_conteinerFL.setVisibility(View.VISIBLE);
            winpanel_conteinerFL.bringToFront();
            winpanel_wonMessageTV.setText(myApp.winpanel_wonMessage_string);
            winpanel_scoreTV.setText(myApp.winpanel_score_string);
            winpanel_movesTV.setText(myApp.winpanel_moves_string);
            winpanel_timeTV.setText(myApp.winpanel_time_string);
            disableAllButtons();
            hideAndEnableButtonsForWinPanel();
            hideTimeMovesAndPoints();
        }else{
            winpanel_conteinerFL.setVisibility(View.INVISIBLE);
            winpanel_wonMessageTV.setText(myApp.winpanel_wonMessage_string);
            winpanel_scoreTV.setText(myApp.winpanel_score_string);
            winpanel_movesTV.setText(myApp.winpanel_moves_string);
            winpanel_timeTV.setText(myApp.winpanel_time_string);
        }
    }
    public void initializeAndStartChronometer() {
        chronometer=findViewById(R.id.chonoCR);
        chronometer.setTypeface(myApp.textFonts.getTf_default());
        startChronometer();
    }
    /**
     * A differing or empty preLevel means a fresh game, so the display and the stored time go to
     * zero; otherwise the saved elapsed time is restored through restartChronometer.
     */
    public void startChronometer() {
        if(!myApp.preLevel.equalsIgnoreCase(myApp.level)){
            chronometer.setText("0:00");
            myApp.currentTimeChronometerLong=0;
        }else{
            restartChronometer();
        }
        if(!myApp.isWinPanelToShow){// with the win panel shown the chronometer stays paused
            chronometer.start();
        }
    }
    /**
     * Stored time is the negated elapsed time, so base = now + stored puts the base that far in
     * the past; e.g. a stored -90000 ms shows 1:30, since the chronometer displays now minus base.
     */
    public void restartChronometer() {
        chronometer.setBase(SystemClock.elapsedRealtime() + myApp.currentTimeChronometerLong);
        if(!myApp.isWinPanelToShow){// with the win panel shown the chronometer stays paused
            chronometer.start();
        }
    }
    private void generateSprings() {
        newGameSpring=createSpring();
        homeSpring=createSpring();
        undoSpring=createSpring();
        restartSpring=createSpring();
    }
    private void initializeButtons() {
        tool_homeBT = findViewById(R.id.homeBT);
        tool_newGameBT = findViewById(R.id.newGameBT);

        tool_restartBT = findViewById(R.id.restartBT);
        tool_undoBT = findViewById(R.id.undoBT);
    }
    @Override
    public void onBackPressed() {//android back button pushed
        super.onBackPressed();
        // Leaving with Back closes the win panel for the next visit; the flag is saved before
        // StartActivity opens.
        myApp.isWinPanelToShow = false;
        saveDataGame.saveWinPanelStatus();
        startActivityStart();
    }
    /**
     * Disables every card view except the cards selected for moving, so only they receive touches;
     * with an empty selection nothing is disabled. reActiveLayout undoes it by enabling every
     * card.
     */
    public static void deactiveLayout(){
        int count = deck.getDeckArray().size();
        if(!moveCardsDetector.getCardsToMove().isEmpty()){
            for (int i = 0; i < count; i++) {
                if(!moveCardsDetector.getCardsToMove().contains(deck.getDeckArray().get(i))){//avoid deactivation child clickable
                    deck.getDeckArray().get(i).getiV().setEnabled(false);
                }
            }
        }
    }
    public static void reActiveLayout(){
        int count = deck.getDeckArray().size();
        for (int i = 0; i < count; i++) {
            deck.getDeckArray().get(i).getiV().setEnabled(true);
        }
    }
    public void getScreenDimensions() {
        Display display = this.getWindowManager().getDefaultDisplay();
        //if displayed in landscape orientation: width > height
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        height = size.y;
    }
    /**
     * Each spring gets its own SpringSystem.
     */
    private Spring createSpring(){
        SpringSystem springSystem = SpringSystem.create();
        return springSystem.createSpring();
    }
    /**
     * One listener serves the four toolbar buttons and both dialog buttons, picking the action by
     * comparing the button with the static and dialog fields at touch time. A press drives the
     * spring to 1 and plays the click; a release drives it back to 0 and runs the action; a cancel
     * only releases.
     */
    private void setButtonOntouchLinstener(final Button button,final  Spring spring) {
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN)
                {
                    spring.setEndValue(1f);
                    buttonSound.play();
                }else if (e.getAction() == MotionEvent.ACTION_UP)
                {
                    spring.setEndValue(0);
                    // Undo acts at once. The other actions disable the toolbar first and act after
                    // a delay, and a disabled view no longer passes touches to its
                    // OnTouchListener, so extra taps in that gap are ignored.
                    if(button==tool_undoBT){//UNDO MOVE
                        moveCardsDetector.unDo();
                    }else if(button==tool_restartBT){//RESTART
                        disableAllButtons();
                        Handler h = new Handler();
                        Runnable r = new Runnable() {
                            public void run() {
                                showAlertDialog("restart");
                            }
                        };
                        h.postDelayed(r, 300);
                    }else if(button==tool_newGameBT){//NEW GAME
                        // With the win panel showing no game is running, so a new game starts
                        // without asking.
                        if(myApp.isWinPanelToShow){//NEW GAME
                            playANewGame();
                        }else{//OLD GAME
                            disableAllButtons();
                            Handler h = new Handler();
                            Runnable r = new Runnable() {
                                public void run() {
                                    showAlertDialog("newGame");
                                }
                            };
                            h.postDelayed(r, 300);
                        }
                    }else if(button==tool_homeBT){// HOME IN MENU
                        disableAllButtons();
                        Handler h = new Handler();
                        Runnable r = new Runnable() {
                            public void run() {
                                // Clears and saves the win panel flag so the next game screen
                                // opens without it.
                                if(myApp.isWinPanelToShow){
                                    myApp.isWinPanelToShow = false;
                                    saveDataGame.saveWinPanelStatus();
                                }
                                startActivityStart();
                            }
                        };
                        h.postDelayed(r, 400);
                    }else if(button==dialogGameNo){
                        Handler hNo = new Handler();
                        Runnable rNo = new Runnable() {
                            public void run() {
                                dialogGame.dismiss();
                                myApp.dialogGameShown=0;
                                enableAllButtons();
                            }
                        };
                        hNo.postDelayed(rNo, 300);
                    }else if(button==dialogGameYes){
                        // Yes picks its action from the dialog title: the new-game title deals a
                        // new game, and any other title restarts.
                        if(textTitle.getText().toString().equalsIgnoreCase(getResources().getString(R.string.dialog_title_new))){
                            Handler hy = new Handler();
                            Runnable ry = new Runnable() {
                                public void run() {
                                    dialogGame.dismiss();
                                    myApp.dialogGameShown=0;
                                    playANewGame();
                                    enableAllButtons();
                                }
                            };
                            hy.postDelayed(ry, 300);
                        }else{//RESTART
                            Handler hy = new Handler();
                            Runnable ry = new Runnable() {
                                public void run() {
                                    dialogGame.dismiss();
                                    myApp.dialogGameShown=0;
                                    restartSameGame();
                                    enableAllButtons();
                                }
                            };
                            hy.postDelayed(ry, 300);
                        }

                    }
                }else if (e.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    spring.setEndValue(0);
                }

                // Returning false leaves the event unconsumed, so the button's own press handling
                // still runs.
                return false;
            }
        });

        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                // Scale shrinks as the spring value rises: a value of 1 gives 1 - 0.3 = 0.7 of
                // full size, and 0 gives full size.
                float value = (float) spring.getCurrentValue();
                float scale = 1f - (value * 0.3f);
                button.setScaleX(scale);
                button.setScaleY(scale);
            }
        });
    }
    /**
     * Counts the game at once in both branches. With the win panel up, only the flag is saved here
     * and the deal happens when the fold animation ends; otherwise the deck is dealt and the clock
     * zeroed right away.
     */
    private void playANewGame() {
        myApp.preLevel="";
        if(myApp.isWinPanelToShow){
            myApp.isWinPanelToShow = false;
            myApp.storeBoolean("isWinPanelToShow",myApp.isWinPanelToShow);
            myApp.editor.commit();
            animateWinPanelOut();
        }else{
            chronometer.stop();
            deck.createANewGame();
            ///////////////////////////pausing previous chronometer Base
            myApp.currentTimeChronometerLong = chronometer.getBase() - SystemClock.elapsedRealtime();
            chronometer.setBase(SystemClock.elapsedRealtime() + myApp.currentTimeChronometerLong-myApp.currentTimeChronometerLong);//setting a new base, new not previous one
            ////////////////////////////////////////////////////////////////
            myApp.currentTimeChronometerLong=0;
            chronometer.start();
            // Marks the new game as in progress for onPause and the next start.
            myApp.preLevel=myApp.level;
            deck.toastDeckSize();
        }
        addGameToCounters();
    }
    /**
     * Uses the same clock reset as a new game but replays the current deal; it also counts one
     * more game and clears the uploaded-result flag.
     */
    private void restartSameGame() {
        myApp.isWinPanelToShow = false;
        // The cleared flag is committed right away instead of waiting for onPause.
        myApp.storeBoolean("isWinPanelToShow",myApp.isWinPanelToShow);
        myApp.editor.commit();
        chronometer.stop();
        deck.replayGame();
        myApp.currentTimeChronometerLong = chronometer.getBase() - SystemClock.elapsedRealtime();
        chronometer.setBase(SystemClock.elapsedRealtime() + myApp.currentTimeChronometerLong-myApp.currentTimeChronometerLong);//setting a new base, new not previous one
        myApp.currentTimeChronometerLong=0;
        chronometer.start();
        deck.toastDeckSize();
        addGameToCounters();
        myApp.isLastResultUploaded = false;
    }
    /**
     * Hides the stats, then shows the panel and slides it in over 500 ms with a bounce; the panel
     * state is saved once the slide ends.
     */
    public static void animateWinPanelIn() {
        hideTimeMovesAndPoints();
        winpanel_conteinerFL.setVisibility(View.VISIBLE);
        applauseSound.play();

        new ParallelAnimator().add(new SlideInAnimation(winpanel_conteinerFL).setDirection(3))
                .setInterpolator(new BounceInterpolator()).setDuration(500)
                .setListener(new ParallelAnimatorListener() {
                    @Override
                    public void onAnimationEnd(ParallelAnimator animation) {
                        winpanel_conteinerFL.setVisibility(View.VISIBLE);
                        saveDataGame.saveWinPanelStatus();
                    }
                }).animate();
    }
    private void animateWinPanelOut() {
        // Raised above the cards so the whole fold stays visible.
        winpanel_conteinerFL.bringToFront();
        new FoldAnimation(winpanel_conteinerFL).setNumOfFolds(10)
                .setOrientation(FoldLayout.Orientation.VERTICAL).setDuration(500)
                .setListener(new AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The new deal, the clock reset and the restored toolbar and stats all
                        // wait for the fold to end, so the panel covers the board until then.
                        winpanel_conteinerFL.setVisibility(View.INVISIBLE);
                        saveDataGame.saveWinPanelStatus();
                        chronometer.stop();
                        deck.createANewGame();
                        ///////////////////////////pausing previous chronometer Base
                        myApp.currentTimeChronometerLong = chronometer.getBase() - SystemClock.elapsedRealtime();
                        chronometer.setBase(SystemClock.elapsedRealtime() + myApp.currentTimeChronometerLong-myApp.currentTimeChronometerLong);//setting a new base, new not previous one
                        ////////////////////////////////////////////////////////////////
                        myApp.currentTimeChronometerLong=0;
                        chronometer.start();
                        myApp.preLevel=myApp.level;
                        deck.toastDeckSize();

                        makeUndoAndRestartVisible();
                        resumeVisibilitiChronoMovesAndPoints();

                        myApp.isLastResultUploaded = false;

                    }
                }).animate();
    }
    /**
     * Marks the logo to animate and the last result as not uploaded, opens StartActivity with a
     * slide transition, and finishes this activity.
     */
    private void startActivityStart() {
        isGameMusicPause = false;
        myApp.isAnimateLogo=true;
        myApp.isLastResultUploaded = false;
        Intent i = new Intent(this, StartActivity.class);
        startActivity(i);
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        finish();
    }
    /**
     * Static so other classes can lock the toolbar; enableAllButtons undoes it and enables restart
     * and undo even while they are hidden.
     */
    public static void disableAllButtons(){
        tool_homeBT.setEnabled(false);
        tool_newGameBT.setEnabled(false);
        tool_restartBT.setEnabled(false);
        tool_undoBT.setEnabled(false);
    }
    public static void enableAllButtons(){
        tool_homeBT.setEnabled(true);
        tool_newGameBT.setEnabled(true);
        tool_restartBT.setEnabled(true);
        tool_undoBT.setEnabled(true);
    }
    //----------------------------------------------------------
    @Override
    protected void onResume() {
        super.onResume();
        // With the win panel up the clock stays stopped; otherwise its base is rebuilt from the
        // time stored in onPause.
        if(!myApp.isWinPanelToShow){
            restartChronometer();
        }
        buttonSound.resumeSound();
        flipSound.resumeSound();
        slideSound.resumeSound();
        applauseSound.resumeSound();

        continueMusic = false;
        // Music restarts only when it is switched on in the application state.
        if(myApp.isMusicOn){
            MusicManager.start(this, 1);
        }
    }
    private void initilizeWinPanelViews() {
        winpanel_conteinerFL = findViewById(R.id.winPanelFL);
        winpanel_conteinerFL.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        winpanel_gameModeIV = findViewById(R.id.winpanel_gameModeIV);
        // Any level other than easy or medium shows the hard badge.
        if(myApp.level.equalsIgnoreCase("easy")){
            winpanel_gameModeIV.setBackgroundResource(R.drawable.game_winpanel_easy);
        }else if(myApp.level.equalsIgnoreCase("medium")){
            winpanel_gameModeIV.setBackgroundResource(R.drawable.game_winpanel_medium);
        }else{
            winpanel_gameModeIV.setBackgroundResource(R.drawable.game_winpanel_hard);
        }
        winpanel_wonMessageTV = findViewById(R.id.winpanel_wonMessageTV);
        setTextTextView(winpanel_wonMessageTV);
        winpanel_scoreTV = findViewById(R.id.winpanel_ScoreTV);
        setTextTextView(winpanel_scoreTV);

        winpanel_timeTV = findViewById(R.id.winpanel_timeTV);
        setTextTextView(winpanel_timeTV);

        winpanel_movesTV = findViewById(R.id.winpanel_movesTV);
        setTextTextView(winpanel_movesTV);
    }
    @Override
    protected void onPause() {
        super.onPause();
        buttonSound.release();
        flipSound.release();
        slideSound.release();
        applauseSound.release();

        // Elapsed time is stored only for a game in progress, as a negative offset of base from
        // now, e.g. -90000 after 90 s.
        if(myApp.preLevel.equalsIgnoreCase(myApp.level)){
            myApp.currentTimeChronometerLong = chronometer.getBase() - SystemClock.elapsedRealtime();//NEGATIVE
            chronometer.stop();
        }
        // All progress goes into the editor and is committed once at the end.
        saveDataGame.saveGameDeck(deck.getDeckArray());
        saveDataGame.saveLevelAndPreLevel();
        saveDataGame.savePointsAndMovesAndTime();
        saveDataGame.saveGamesCounters();
        saveDataGame.saveGamesStats();
        myApp.editor.commit();
        if(!continueMusic){
            MusicManager.pause();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An open dialog is dismissed, then the view tree is unbound.
        if (dialogGame != null)
            dialogGame.dismiss();
        unbindDrawables(findViewById(R.id.root));
        System.gc();
    }
    /**
     * Hides the timer, moves and points views with their labels;
     * resumeVisibilitiChronoMovesAndPoints shows the same views again.
     */
    public static void hideTimeMovesAndPoints() {
        chronometer.setVisibility(View.INVISIBLE);
        label_timeTV.setVisibility(View.INVISIBLE);
        label_movesTV.setVisibility(View.INVISIBLE);
        moveTV.setVisibility(View.INVISIBLE);
        pointsTV.setVisibility(View.INVISIBLE);
        label_pointsTV.setVisibility(View.INVISIBLE);
    }
    public static void resumeVisibilitiChronoMovesAndPoints() {
        chronometer.setVisibility(View.VISIBLE);
        label_timeTV.setVisibility(View.VISIBLE);
        label_movesTV.setVisibility(View.VISIBLE);
        moveTV.setVisibility(View.VISIBLE);
        pointsTV.setVisibility(View.VISIBLE);
        label_pointsTV.setVisibility(View.VISIBLE);
    }
    // detaches background drawables and removes all child views recursively
    protected void unbindDrawables(View view)
    {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // Children are visited before removeAllViews, so the child count stays fixed while the
        // loop runs.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }
    /**
     * Builds a fresh dialog with no title bar on each call and replaces the dialog, title, message
     * and button fields; any function other than restart gets the new-game text. The stored
     * dialogGameShown lets onCreate reopen the dialog, and each close path resets it to 0.
     */
    public void showAlertDialog(String function) {
        dialogGame= new Dialog(this);
        dialogGame.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogGame.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogGame.setContentView(R.layout.help_dialog);
        // Only the buttons or Back close the dialog.
        dialogGame.setCanceledOnTouchOutside(false);

        textTitle = dialogGame.findViewById(R.id.dialogTitleTV);
        textTitle.setTypeface(myApp.textFonts.getTf_default());

        textMessage = dialogGame.findViewById(R.id.dialogMessageTV);
        textMessage.setTypeface(myApp.textFonts.getTf_default());

        if(function.equalsIgnoreCase("restart")){//RESTART FUNCTION
            textTitle.setText(getResources().getString(R.string.dialog_title_restart));
            textMessage.setText(getResources().getString(R.string.dialog_message_restart));
            myApp.dialogGameShown=1;
        }else{//NEW GAME FUNCTION
            textTitle.setText(getResources().getString(R.string.dialog_title_new));
            textMessage.setText(getResources().getString(R.string.dialog_message_new));
            myApp.dialogGameShown=2;
        }

        dialogGameYes = dialogGame.findViewById(R.id.dialog_yes);
        dialogGameYes.setTypeface(myApp.textFonts.getTf_default());
        // The dialog buttons share the toolbar touch listener, so they also play the click and
        // scale down when pressed.
        final Spring springYes = createSpring();
        setButtonOntouchLinstener(dialogGameYes, springYes);
        dialogGameNo = dialogGame.findViewById(R.id.dialog_no);
        dialogGameNo.setTypeface(myApp.textFonts.getTf_default());
        final Spring springNo = createSpring();
        setButtonOntouchLinstener(dialogGameNo, springNo);
        dialogGame.setOnKeyListener(new DialogInterface.OnKeyListener() {// BACK PRESSED: close the dialog and re-enable the buttons, consume every key
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    enableAllButtons();
                    dialogGame.dismiss();
                    myApp.dialogGameShown=0;
                }
                return true;
            }
        });
        dialogGame.show();
    }


}
