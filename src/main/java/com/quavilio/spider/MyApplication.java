/*
 * Holds the app-wide state that every screen shares: settings, statistics, the saved game and undo
 * bookkeeping, all kept as public fields on the one Application instance. onCreate loads fonts,
 * settings, the saved level, score, moves, timer, win-panel texts and statistics from a private
 * preferences file. getAllArrays must be called separately to load the saved piles. The store
 * methods and save helpers only stage values in one shared editor, and callers must apply or
 * commit that editor for the values to persist. Lists are kept as JSON strings through Gson and
 * parsed back with the matching type token.
 */
package com.quavilio.spider;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.quavilio.spider.custom.TextFonts;
import com.quavilio.spider.data.Card;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MyApplication extends Application {

    /**
     * Private preferences file named "MYPREFS". It is set in onCreate, so every getter below needs
     * onCreate to have run first.
     */
    public SharedPreferences prefs;
    public Integer bestPointsEasy;
    public Integer bestPointsMedium;
    public Integer bestPointsHard;
    public Integer totalGamesEasy;
    public Integer totalGamesMedium;
    public Integer totalGamesHard;
    public int sdk;
    public boolean isLastResultUploaded = false;
    public boolean isMusicOn;
    public boolean isDebug = false;
    public boolean isHelpDialogShown;
    public boolean isWinPanelToShow;
    public int dialogGameShown = 0;
    public String winpanel_score_string, winpanel_time_string, winpanel_moves_string, winpanel_wonMessage_string;
    public int homeScreen = 1;
    //json game
    public String level;
    public String preLevel;
    public int clickedCardPos;
    public Integer gamePoints;
    public Integer moves;
    /**
     * One editor shared by every store and save method. Its staged changes build up until
     * something calls apply or commit on it.
     */
    public SharedPreferences.Editor editor;
    //undo
    public boolean canUndo;
    public boolean canUndo2;
    public boolean recoverCardUndo;
    public boolean recoverCardUndo2;
    public boolean undoCtoH;
    public boolean undoCtoH2;
    public boolean undoHtoW;
    public boolean undoHtoW2;
    public boolean undoHtoH;
    public boolean undoHtoH2;
    public int uncovered1;
    public int uncovered2;
    public int uncovered3;
    public int uncovered4;
    public int uncovered5;
    public int uncovered6;
    public int uncovered7;
    public int uncovered8;
    public int uncovered9;
    public int uncovered10;
    public ArrayList<Card> destUndo = new ArrayList<>();
    public ArrayList<Card> wherIAmUndo = new ArrayList<>();
    public ArrayList<Card> cardsToMoveUndo = new ArrayList<>();
    public ArrayList<Card> destUndo2 = new ArrayList<>();
    public ArrayList<Card> cardsToMoveUndo2 = new ArrayList<>();
    public ArrayList<Card> cardsToMove = new ArrayList<>();
    public TextFonts textFonts;
    public boolean isFXOn = true;
    /**
     * Filled only by getAllArrays. Each list stays null when its key was never stored.
     */
    public ArrayList<Integer> deckStored, h1Stored, h2Stored, h3Stored, h4Stored, h5Stored, h6Stored, h7Stored, h8Stored, h9Stored, h10Stored;
    public ArrayList<Integer> w1Stored, w2Stored, w3Stored, w4Stored, w5Stored, c1Stored, c2Stored, c3Stored, c4Stored, c5Stored, c6Stored, c7Stored, c8Stored;
    public ArrayList<Boolean> uncoveredArrayStored;
    public ArrayList<String> suitArrayStored;
    public int deckPosClick;
    public int deckPosNoClick;
    public int cardsToMoveSize;
    public int topUndoWaste;
    public int leftUndoWaste;
    public int cardPosWrong;
    /**
     * Saved timer value, loaded from "CURRENTTIME", with 0 when the key is absent.
     */
    public long currentTimeChronometerLong;
    public Integer bestMovesEasy;
    public Integer bestMovesMedium;
    public Integer bestMovesHard;
    public Long bestTimeEasyLong;
    public Long bestTimeMediumLong;
    public Long bestTimeHardLong;
    public Integer totalGamesPlayed;
    public Integer wonsEasy;
    public Integer wonsMedium;
    public Integer wonsHard;
    public boolean isAnimateLogo;
    public boolean isUndoToCache;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed only if its class can be loaded. A ClassNotFoundException is
        // printed, and start-up continues without it.
        try {
            Class.forName("android.support.multidex.MultiDex");
            MultiDex.install(this);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        isAnimateLogo = true;

        textFonts = new TextFonts(MyApplication.this);

        // PREFERENCES ///////////////////////////////////////////////////////////////////////////
        prefs = getApplicationContext().getSharedPreferences("MYPREFS", Context.MODE_PRIVATE);

        // The editor is created once here and reused afterwards. The apply right after it has
        // nothing staged yet.
        editor = prefs.edit();
        editor.apply();

        // A missing key gives an empty string, not null, through getString.
        level = getString("LEVEL");
        preLevel = getString("PRELEVEL");

        // A fresh install starts with 500 points and 0 moves.
        gamePoints = getInteger("POINTS", 500);
        moves = getInteger("MOVES", 0);
        currentTimeChronometerLong = getLong("CURRENTTIME", 0);
        sdk = android.os.Build.VERSION.SDK_INT;

        // Sound effects and music both default to on.
        isFXOn = prefs.getBoolean("FX", true);
        isMusicOn = prefs.getBoolean("MUSIC", true);

        isWinPanelToShow = prefs.getBoolean("isWinPanelToShow", false);
        winpanel_score_string = prefs.getString("winpanel_scoreTV", "");
        winpanel_time_string = prefs.getString("winpanel_timeTV", "");
        winpanel_moves_string = prefs.getString("winpanel_movesTV", "");
        winpanel_wonMessage_string = prefs.getString("winpanel_wonMessageTV", "");

        isHelpDialogShown = prefs.getBoolean("isHelpDialogShown", false);

        // Statistics load at start-up, unlike the saved piles, which wait for getAllArrays.
        getAllStats();

    }

    /**
     * Only stages both strings; nothing is written until the editor is applied.
     */
    public void saveLevelAndPreLevel() {
        editor.putString("LEVEL", level);
        editor.putString("PRELEVEL", preLevel);
    }

    /**
     * Every statistic falls back to 0 when its key is absent. When the same field is read twice,
     * the later read decides its value.
     */
    public void getAllStats() {
        bestPointsEasy = getInteger("BESTPOINTSEASY", 0);
        bestPointsMedium = getInteger("BESTPOINTSMEDIUM", 0);
        bestPointsHard = getInteger("BESTPOINTSHARD", 0);
        totalGamesEasy = getInteger("TOTALEASY", 0);
        totalGamesMedium = getInteger("TOTALMEDIUM", 0);
        totalGamesHard = getInteger("TOTALHARD", 0);

        bestMovesEasy = getInteger("BESTMOVESEASY", 0);
        bestMovesMedium = getInteger("BESTMOVESMEDIUM", 0);
        bestMovesHard = getInteger("BESTMOVESHARD", 0);
        bestTimeEasyLong = getLong("BESTTIMEEASYLONG", 0);
        bestTimeMediumLong = getLong("BESTTIMEMEDIUMLONG", 0);
        bestTimeHardLong = getLong("BESTTIMEHARDLONG", 0);
        totalGamesEasy = getInteger("TOTALGAMESEASY", 0);
        totalGamesMedium = getInteger("TOTALGAMESMEDIUM", 0);
        totalGamesHard = getInteger("TOTALGAMESHARD", 0);
        totalGamesPlayed = getInteger("TOTALGAMESPLAYED", 0);
        wonsEasy = getInteger("WONSEASY", 0);
        wonsMedium = getInteger("WONSMEDIUM", 0);
        wonsHard = getInteger("WONSHARD", 0);
    }

    /**
     * Loads the saved game layout. Any pile whose key is absent comes back null, and CLICK falls
     * back to 200 when it is missing.
     */
    public void getAllArrays() {
        clickedCardPos = getInteger("CLICK", 200);
        deckStored = getArrayListInteger("DECK");
        h1Stored = getArrayListInteger("H1");
        h2Stored = getArrayListInteger("H2");
        h3Stored = getArrayListInteger("H3");
        h4Stored = getArrayListInteger("H4");
        h5Stored = getArrayListInteger("H5");
        h6Stored = getArrayListInteger("H6");
        h7Stored = getArrayListInteger("H7");
        h8Stored = getArrayListInteger("H8");
        h9Stored = getArrayListInteger("H9");
        h10Stored = getArrayListInteger("H10");
        w1Stored = getArrayListInteger("W1");
        w2Stored = getArrayListInteger("W2");
        w3Stored = getArrayListInteger("W3");
        w4Stored = getArrayListInteger("W4");
        w5Stored = getArrayListInteger("W5");
        c1Stored = getArrayListInteger("C1");
        c2Stored = getArrayListInteger("C2");
        c3Stored = getArrayListInteger("C3");
        c4Stored = getArrayListInteger("C4");
        c5Stored = getArrayListInteger("C5");
        c6Stored = getArrayListInteger("C6");
        c7Stored = getArrayListInteger("C7");
        c8Stored = getArrayListInteger("C8");
        uncoveredArrayStored = getArrayListBoolean("UNCOVERED");
        suitArrayStored = getArrayListString("SUIT");
    }

    /**
     * Stages an int in the shared editor. The Integer is unboxed, so a null argument throws a
     * NullPointerException.
     */
    public void storeInteger(String KEY, Integer i) {
        editor.putInt(KEY, i);
    }

    public void storeString(String KEY, String s) {
        editor.putString(KEY, s);
    }

    public void storeBoolean(String KEY, Boolean b) {
        editor.putBoolean(KEY, b);
    }

    public void storeLong(String KEY, Long l) {
        editor.putLong(KEY, l);
    }

    /**
     * Serialises the list to a JSON array string, such as [3,15,42], under the key. A null list is
     * stored as the string "null", which reads back as null.
     */
    public void storeArrayListInteger(String KEY, ArrayList<Integer> arrayToStore) {
        Gson gson = new Gson();
        String json = gson.toJson(arrayToStore);
        editor.putString(KEY, json);
    }

    // used to store arrayList of Strings
    public void storeArrayString(String KEY, ArrayList<String> arrayToStore) {
        Gson gson = new Gson();
        String json = gson.toJson(arrayToStore);
        editor.putString(KEY, json);
    }

    public void storeArrayBoolean(String KEY, ArrayList<Boolean> arrayToStore) {
        Gson gson = new Gson();
        String json = gson.toJson(arrayToStore);
        editor.putString(KEY, json);
    }

    /**
     * Parses the JSON written by storeArrayListInteger. The TypeToken keeps the element type, so
     * numbers come back as Integer rather than Double. When nothing is stored, json is null and
     * Gson returns null, so callers must handle a null list.
     */
    public ArrayList<Integer> getArrayListInteger(String KEY) {
        Gson gson = new Gson();
        String json = prefs.getString(KEY, null);
        Type type = new TypeToken<ArrayList<Integer>>() {
        }.getType();
        ArrayList<Integer> fetchedArray = gson.fromJson(json, type);
        return fetchedArray;
    }

    // used for arrayList of Strings
    public ArrayList<String> getArrayListString(String KEY) {
        Gson gson = new Gson();
        String json = prefs.getString(KEY, null);
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        ArrayList<String> fetchedArray = gson.fromJson(json, type);
        return fetchedArray;
    }

    // used for arrayList of Booleans
    public ArrayList<Boolean> getArrayListBoolean(String KEY) {
        Gson gson = new Gson();
        String json = prefs.getString(KEY, null);
        Type type = new TypeToken<ArrayList<Boolean>>() {
        }.getType();
        ArrayList<Boolean> fetchedArray = gson.fromJson(json, type);
        return fetchedArray;
    }

    /**
     * Returns an empty string rather than null when the key is absent.
     */
    public String getString(String KEY) {
        return prefs.getString(KEY, "");
    }

    /**
     * The default is unboxed for getInt and the result is boxed again, so a null default throws.
     */
    public Integer getInteger(String KEY, Integer defaultValue) {
        return prefs.getInt(KEY, defaultValue);
    }

    public Boolean getBoolean(String KEY, Boolean defaultValue) {
        return prefs.getBoolean(KEY, defaultValue);

    }

    public Long getLong(String KEY, long defaultValue) {
        return prefs.getLong(KEY, defaultValue);

    }

    /**
     * Stages both switches under "FX" and "MUSIC", the keys onCreate reads them from. The caller
     * still has to apply the editor.
     */
    public void saveSounds() {
        editor.putBoolean("FX", isFXOn);
        editor.putBoolean("MUSIC", isMusicOn);
    }

    /**
     * Updates the field and the stored flag together. Unlike the other save helpers, it applies
     * the editor itself, which also writes anything else already staged on it.
     */
    public void saveIfDialogWasShown() {
        isHelpDialogShown = true;
        storeBoolean("isHelpDialogShown", true);
        editor.apply();
    }
}
