/*
 * Builds and draws a 104-card solitaire board on an Android RelativeLayout: ten tableau columns
 * h1–h10, five face-down waste piles w1–w5 and eight cache piles c1–c8. The constructor first
 * computes pixel positions and draws empty frames. It then either deals a fresh deck or rebuilds
 * cards and piles from the state held in Game.myApp, choosing by whether the level differs from
 * Game.myApp.preLevel. The per-column face-up counts are static, so they are shared by every Deck
 * instance. The holder builders share the leftMargin/topMargin cursor, so it must be set to a
 * pile's origin before each builder call. createANewGame and replayGame re-deal the same Card
 * objects in place.
 */
package com.quavilio.spider.data;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavilio.spider.Game;
import com.quavilio.spider.R;
import com.quavilio.spider.linstener.ClickWaste;
import com.quavilio.spider.linstener.Touch;

import java.util.ArrayList;
import java.util.Collections;

public class Deck {

    /**
     * Static accessors for the per-column face-up counters; they read the same static fields every
     * Deck instance updates, so they reflect whichever instance last dealt, restored or moved a
     * card.
     */
    public static int getUncoveredH1() {
        return uncoveredH1;
    }

    public static int getUncoveredH2() {
        return uncoveredH2;
    }

    public static int getUncoveredH3() {
        return uncoveredH3;
    }

    public static int getUncoveredH4() {
        return uncoveredH4;
    }

    public static int getUncoveredH5() {
        return uncoveredH5;
    }

    public static int getUncoveredH6() {
        return uncoveredH6;
    }

    public static int getUncoveredH7() {
        return uncoveredH7;
    }

    public static int getUncoveredH8() {
        return uncoveredH8;
    }

    public static int getUncoveredH9() {
        return uncoveredH9;
    }

    public static int getUncoveredH10() {
        return uncoveredH10;
    }

    /**
     * Difficulty string compared case-insensitively against easy, medium and hard in createDeck;
     * any other value gives a deal made only of spades.
     */
    private String level = "";
    /**
     * Tableau columns, each ordered as the cards are stacked: index 0 is drawn highest on screen
     * and each later card overlaps the one before. addOrRemoveCovered and returnUncovered identify
     * a column by list reference, not by contents.
     */
    private ArrayList<Card> h1 = new ArrayList<>();
    private ArrayList<Card> h2 = new ArrayList<>();
    private ArrayList<Card> h3 = new ArrayList<>();
    private ArrayList<Card> h4 = new ArrayList<>();
    private ArrayList<Card> h5 = new ArrayList<>();
    private ArrayList<Card> h6 = new ArrayList<>();
    private ArrayList<Card> h7 = new ArrayList<>();
    private ArrayList<Card> h8 = new ArrayList<>();
    private ArrayList<Card> h9 = new ArrayList<>();
    private ArrayList<Card> h10 = new ArrayList<>();
    /**
     * Waste piles, each dealt ten face-down cards that all share one screen position.
     */
    private ArrayList<Card> w1 = new ArrayList<>();
    private ArrayList<Card> w2 = new ArrayList<>();
    private ArrayList<Card> w3 = new ArrayList<>();
    private ArrayList<Card> w4 = new ArrayList<>();
    private ArrayList<Card> w5 = new ArrayList<>();
    /**
     * Cache piles; createHolders leaves them empty, and reloadAllHolders refills them from the
     * stored arrays.
     */
    private ArrayList<Card> c1 = new ArrayList<>();
    private ArrayList<Card> c2 = new ArrayList<>();
    private ArrayList<Card> c3 = new ArrayList<>();
    private ArrayList<Card> c4 = new ArrayList<>();
    private ArrayList<Card> c5 = new ArrayList<>();
    private ArrayList<Card> c6 = new ArrayList<>();
    private ArrayList<Card> c7 = new ArrayList<>();
    private ArrayList<Card> c8 = new ArrayList<>();
    private ArrayList<ImageView> dropZone = new ArrayList<>();
    /**
     * All 104 cards; after a deal a card's index here equals the deckPosition set on it, and the
     * stored pile arrays refer to cards by that index on restore.
     */
    private ArrayList<Card> deckArray = new ArrayList<>();
    private RelativeLayout root;
    /**
     * Drawing cursor shared by the holder builders: the caller sets it to a pile's origin, and
     * createPlaceHolders and reloadPlaceHolder move topMargin down as they place each card.
     */
    private int leftMargin = 0;
    private int topMargin = 0;
    /**
     * Face-up card counts per tableau column, static so they outlive any one Deck; resetUncovered
     * zeroes them, reloadUncovered copies them from Game.myApp, and addOrRemoveCovered moves them
     * one step at a time.
     */
    public static int uncoveredH1 = 0;
    public static int uncoveredH2 = 0;
    public static int uncoveredH3 = 0;
    public static int uncoveredH4 = 0;
    public static int uncoveredH5 = 0;
    public static int uncoveredH6 = 0;
    public static int uncoveredH7 = 0;
    public static int uncoveredH8 = 0;
    public static int uncoveredH9 = 0;
    public static int uncoveredH10 = 0;

    /**
     * Pixel x positions of the ten columns, computed once by generateLeftAndTopMargins; topH is
     * their shared y.
     */
    private int leftH1, leftH2, leftH3, leftH4, leftH5, leftH6, leftH7, leftH8, leftH9, leftH10;
    private int topH;
    /**
     * x positions of the waste and cache piles; both rows share topWandC as y.
     */
    private int leftW1, leftW2, leftW3, leftW4, leftW5;
    private int leftC1, leftC2, leftC3, leftC4, leftC5, leftC6, leftC7, leftC8;
    private int topWandC;
    private Activity gameActivity;

    /**
     * Order matters here: positions are computed first because the placeholder frames use them,
     * and the frames are added to root before any card so that the cards draw above them.
     */
    public Deck(RelativeLayout root, Activity gameActivity, String level) {
        this.root = root;
        this.gameActivity = gameActivity;
        this.level = level;

        generateLeftAndTopMargins();
        createPlaceHoldersSpaceBases();
        if (!Game.myApp.level.equalsIgnoreCase(Game.myApp.preLevel)) {
            resetUncovered();
            createDeck();
            statusUnCovered();
        } else {
            reloadUncovered();
            reloadDeck();
            statusUnCovered();
            // 200 means no waste card was stored as clicked
            if (Game.myApp.clickedCardPos != 200) {
                // reloadWasteAndCacheHolder attaches no click listener to waste cards, so the
                // stored clickable waste card gets its listener here; clickedCardPos is an index
                // into deckArray.
                deckArray.get(Game.myApp.clickedCardPos).getiV().setOnClickListener(new ClickWaste(deckArray.get(Game.myApp.clickedCardPos)));
            }
        }
        toastDeckSize();
    }

    public String getLevel() {
        return level;
    }

    /**
     * Only affects a later createDeck; cards already in deckArray keep their suits, and
     * createANewGame and replayGame reuse those same cards.
     */
    public void setLevel(String level) {
        this.level = level;
    }

    public int getLeftH1() {
        return leftH1;
    }

    public int getLeftH2() {
        return leftH2;
    }

    public int getLeftH3() {
        return leftH3;
    }

    public int getLeftH4() {
        return leftH4;
    }

    public int getLeftH5() {
        return leftH5;
    }

    public int getLeftH6() {
        return leftH6;
    }

    public int getLeftH7() {
        return leftH7;
    }

    public int getLeftH8() {
        return leftH8;
    }

    public ArrayList<Card> getW1() {
        return w1;
    }

    public void setW1(ArrayList<Card> w1) {
        this.w1 = w1;
    }

    public ArrayList<Card> getW2() {
        return w2;
    }

    public void setW2(ArrayList<Card> w2) {
        this.w2 = w2;
    }

    public ArrayList<Card> getW3() {
        return w3;
    }

    public void setW3(ArrayList<Card> w3) {
        this.w3 = w3;
    }

    public ArrayList<Card> getW4() {
        return w4;
    }

    public void setW4(ArrayList<Card> w4) {
        this.w4 = w4;
    }

    public ArrayList<Card> getC1() {
        return c1;
    }

    public void setC1(ArrayList<Card> c1) {
        this.c1 = c1;
    }

    public ArrayList<Card> getC2() {
        return c2;
    }

    public void setC2(ArrayList<Card> c2) {
        this.c2 = c2;
    }

    public ArrayList<Card> getC3() {
        return c3;
    }

    public void setC3(ArrayList<Card> c3) {
        this.c3 = c3;
    }

    public ArrayList<Card> getC4() {
        return c4;
    }

    public void setC4(ArrayList<Card> c4) {
        this.c4 = c4;
    }

    public ArrayList<Card> getC5() {
        return c5;
    }

    public void setC5(ArrayList<Card> c5) {
        this.c5 = c5;
    }

    public ArrayList<Card> getC6() {
        return c6;
    }

    public void setC6(ArrayList<Card> c6) {
        this.c6 = c6;
    }

    public ArrayList<Card> getC7() {
        return c7;
    }

    public void setC7(ArrayList<Card> c7) {
        this.c7 = c7;
    }

    public ArrayList<Card> getC8() {
        return c8;
    }

    public void setC8(ArrayList<Card> c8) {
        this.c8 = c8;
    }

    public ArrayList<Card> getW5() {
        return w5;
    }

    public void setW5(ArrayList<Card> w5) {
        this.w5 = w5;
    }

    public int getLeftH9() {
        return leftH9;
    }

    public int getLeftH10() {
        return leftH10;
    }

    public int getLeftW1() {
        return leftW1;
    }

    public int getLeftW2() {
        return leftW2;
    }

    public int getLeftW3() {
        return leftW3;
    }

    public int getLeftW5() {
        return leftW5;
    }

    public int getLeftW4() {
        return leftW4;
    }

    public int getLeftC1() {
        return leftC1;
    }

    public int getLeftC2() {
        return leftC2;
    }

    public int getLeftC3() {
        return leftC3;
    }

    public int getLeftC4() {
        return leftC4;
    }

    public int getLeftC5() {
        return leftC5;
    }

    public int getLeftC6() {
        return leftC6;
    }

    public int getLeftC7() {
        return leftC7;
    }

    public int getLeftC8() {
        return leftC8;
    }

    public int getTopH() {
        return topH;
    }

    public int getTopWandC() {
        return topWandC;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public void setRoot(RelativeLayout root) {
        this.root = root;
    }

    public ArrayList<Card> getH1() {
        return h1;
    }

    /**
     * Lays out the ten columns evenly across the width, right of the landscape toolbar, then
     * derives the waste and cache rows from the outer columns. Resource lookups give the vertical
     * positions.
     */
    private void generateLeftAndTopMargins() {
        int cardW = Game.cardW;
        int leftToolBarMargin = 0;
        if (Game.isLandscape) leftToolBarMargin = Game.gameActivity.getResources().getDimensionPixelSize(R.dimen.toolbarButtonSize);

        // Free width after ten cards and the landscape toolbar is split into nine equal gaps by
        // integer division. For example, width 1080, cardW 96 and no toolbar give border 120 and a
        // gap of 13, so leftH2 is 109 and leftH10 is 981, and the 3 leftover pixels stay at the
        // right edge.
        int border = Game.width - cardW * 10 - leftToolBarMargin;
        int orizontalInfraCardSpace = border / 9;

        leftH1 = leftToolBarMargin;
        leftH2 = leftH1 + cardW + orizontalInfraCardSpace;
        leftH3 = leftH2 + cardW + orizontalInfraCardSpace;
        leftH4 = leftH3 + cardW + orizontalInfraCardSpace;
        leftH5 = leftH4 + cardW + orizontalInfraCardSpace;
        leftH6 = leftH5 + cardW + orizontalInfraCardSpace;
        leftH7 = leftH6 + cardW + orizontalInfraCardSpace;
        leftH8 = leftH7 + cardW + orizontalInfraCardSpace;
        leftH9 = leftH8 + cardW + orizontalInfraCardSpace;
        leftH10 = leftH9 + cardW + orizontalInfraCardSpace;


        topH = Game.gameActivity.getResources().getDimensionPixelSize(R.dimen.topMarginPlaceholder);

        int spaceWasteCards = gameActivity.getResources().getDimensionPixelSize(R.dimen.wasteCardsSpace);
        // The waste row grows leftward from the last column, so w5 lines up with h10 and w1 is the
        // farthest left; the waste frame is drawn from leftW1.
        leftW5 = leftH10;
        leftW4 = leftW5 - spaceWasteCards;
        leftW3 = leftW4 - spaceWasteCards;
        leftW2 = leftW3 - spaceWasteCards;
        leftW1 = leftW2 - spaceWasteCards;

        int spaceCacheCards = gameActivity.getResources().getDimensionPixelSize(R.dimen.cacheCardsSpace);
        // The cache row grows rightward from the first column, one spaceCacheCards step per pile.
        leftC1 = leftH1;
        leftC2 = leftC1 + spaceCacheCards;
        leftC3 = leftC2 + spaceCacheCards;
        leftC4 = leftC3 + spaceCacheCards;
        leftC5 = leftC4 + spaceCacheCards;
        leftC6 = leftC5 + spaceCacheCards;
        leftC7 = leftC6 + spaceCacheCards;
        leftC8 = leftC7 + spaceCacheCards;

        topWandC = Game.gameActivity.getResources().getDimensionPixelSize(R.dimen.topMarginCollectionWaste);

    }

    /**
     * addOrRemoveCovered and returnUncovered compare against the current field by reference, so
     * after a list is passed here only that list object is matched as this column.
     */
    public void setH1(ArrayList<Card> h1) {
        this.h1 = h1;
    }

    public ArrayList<Card> getH2() {
        return h2;
    }

    public void setH2(ArrayList<Card> h2) {
        this.h2 = h2;
    }

    public ArrayList<Card> getH3() {
        return h3;
    }

    public void setH3(ArrayList<Card> h3) {
        this.h3 = h3;
    }

    public ArrayList<Card> getH4() {
        return h4;
    }

    public void setH4(ArrayList<Card> h4) {
        this.h4 = h4;
    }

    public ArrayList<Card> getH5() {
        return h5;
    }

    public void setH5(ArrayList<Card> h5) {
        this.h5 = h5;
    }

    public ArrayList<Card> getH6() {
        return h6;
    }

    public void setH6(ArrayList<Card> h6) {
        this.h6 = h6;
    }

    public ArrayList<Card> getH7() {
        return h7;
    }

    public void setH7(ArrayList<Card> h7) {
        this.h7 = h7;
    }

    public ArrayList<Card> getH8() {
        return h8;
    }

    public void setH8(ArrayList<Card> h8) {
        this.h8 = h8;
    }

    public ArrayList<Card> getH9() {
        return h9;
    }

    public void setH9(ArrayList<Card> h9) {
        this.h9 = h9;
    }

    public ArrayList<Card> getH10() {
        return h10;
    }

    public void setH10(ArrayList<Card> h10) {
        this.h10 = h10;
    }

    public void toastDeckSize () {
    }

    /**
     * Adds or subtracts one from the counter of the column that is the very same list object as h.
     * A list that is not one of h1–h10, such as a waste or cache pile or a copy of a column,
     * changes nothing.
     */
    public void addOrRemoveCovered(ArrayList<Card> h, boolean isAdd) {
        if (h == getH1()) {
            if(isAdd) {
                uncoveredH1++;
            } else {
                uncoveredH1--;
            }
        }
        else if (h == getH2()) {
            if(isAdd) {
                uncoveredH2++;
            } else {
                uncoveredH2--;
            }
        }
        else if (h == getH3()) {
            if(isAdd) {
                uncoveredH3++;
            } else {
                uncoveredH3--;
            }
        }
        else if (h == getH4()) {
            if(isAdd) {
                uncoveredH4++;
            } else {
                uncoveredH4--;
            }
        }
        else if (h == getH5()) {
            if(isAdd) {
                uncoveredH5++;
            } else {
                uncoveredH5--;
            }
        }
        else if (h == getH6()) {
            if(isAdd) {
                uncoveredH6++;
            } else {
                uncoveredH6--;
            }
        }
        else if (h == getH7()) {
            if(isAdd) {
                uncoveredH7++;
            } else {
                uncoveredH7--;
            }
        }
        else if (h == getH8()) {
            if(isAdd) {
                uncoveredH8++;
            } else {
                uncoveredH8--;
            }
        }
        else if (h == getH9()) {
            if(isAdd) {
                uncoveredH9++;
            } else {
                uncoveredH9--;
            }
        }
        else if (h == getH10()) {
            if(isAdd) {
                uncoveredH10++;
            } else {
                uncoveredH10--;
            }
        }
    }

    /**
     * Uses the same reference match as addOrRemoveCovered; 0 comes back both for a column with no
     * face-up card and for any list that is not a tableau column.
     */
    public int returnUncovered (ArrayList<Card> h) {
        if (h == getH1()) return uncoveredH1;
        else if (h == getH2()) return uncoveredH2;
        else if (h == getH3()) return uncoveredH3;
        else if (h == getH4()) return uncoveredH4;
        else if (h == getH5()) return uncoveredH5;
        else if (h == getH6()) return uncoveredH6;
        else if (h == getH7()) return uncoveredH7;
        else if (h == getH8()) return uncoveredH8;
        else if (h == getH9()) return uncoveredH9;
        else if (h == getH10()) return uncoveredH10;
        return 0;
    }

    /**
     * Copies the saved counters. reloadPlaceHolder, which runs afterwards through reloadDeck, also
     * calls addOrRemoveCovered once for each face-up card it restores, adding to these values.
     */
    public void reloadUncovered() {
        uncoveredH1 = Game.myApp.uncovered1;
        uncoveredH2 = Game.myApp.uncovered2;
        uncoveredH3 = Game.myApp.uncovered3;
        uncoveredH4 = Game.myApp.uncovered4;
        uncoveredH5 = Game.myApp.uncovered5;
        uncoveredH6 = Game.myApp.uncovered6;
        uncoveredH7 = Game.myApp.uncovered7;
        uncoveredH8 = Game.myApp.uncovered8;
        uncoveredH9 = Game.myApp.uncovered9;
        uncoveredH10 = Game.myApp.uncovered10;
    }

    /**
     * Needed before a deal because createPlaceHolders only increments, once per column.
     */
    public void resetUncovered() {
        uncoveredH1 = 0;
        uncoveredH2 = 0;
        uncoveredH3 = 0;
        uncoveredH4 = 0;
        uncoveredH5 = 0;
        uncoveredH6 = 0;
        uncoveredH7 = 0;
        uncoveredH8 = 0;
        uncoveredH9 = 0;
        uncoveredH10 = 0;
    }

    /**
     * Builds eight 13-card runs whose suit depends on j and on level. Easy gives eight spade runs,
     * medium alternates spade and heart (four of each), and hard gives spade, heart, club and
     * diamond twice. A level matching none of the three leaves suit at its initial spade for every
     * run.
     */
    public void createDeck() {
        String suit = "spade";
        for (int j = 0; j < 8; j++) {
            switch (j) {
                case 0:
                    if (getLevel().equalsIgnoreCase("easy")) {
                        suit = "spade";
                    } else if (getLevel().equalsIgnoreCase("medium")) {
                        suit = "spade";
                    } else if (getLevel().equalsIgnoreCase("hard")) {
                        suit = "spade";
                    }
                    break;
                case 1:
                    if (getLevel().equalsIgnoreCase("easy")) {
                        suit = "spade";
                    } else if (getLevel().equalsIgnoreCase("medium")) {
                        suit = "heart";
                    } else if (getLevel().equalsIgnoreCase("hard")) {
                        suit = "heart";
                    }
                    break;
                case 2:
                    if (getLevel().equalsIgnoreCase("easy")) {
                        suit = "spade";
                    } else if (getLevel().equalsIgnoreCase("medium")) {
                        suit = "spade";
                    } else if (getLevel().equalsIgnoreCase("hard")) {
                        suit = "club";
                    }
                    break;
                case 3:
                    if (getLevel().equalsIgnoreCase("easy")) {
                        suit = "spade";
                    } else if (getLevel().equalsIgnoreCase("medium")) {
                        suit = "heart";
                    } else if (getLevel().equalsIgnoreCase("hard")) {
                        suit = "diamond";
                    }
                    break;
                case 4:
                    if (getLevel().equalsIgnoreCase("easy")) {
                        suit = "spade";
                    } else if (getLevel().equalsIgnoreCase("medium")) {
                        suit = "spade";
                    } else if (getLevel().equalsIgnoreCase("hard")) {
                        suit = "spade";
                    }
                    break;
                case 5:
                    if (getLevel().equalsIgnoreCase("easy")) {
                        suit = "spade";
                    } else if (getLevel().equalsIgnoreCase("medium")) {
                        suit = "heart";
                    } else if (getLevel().equalsIgnoreCase("hard")) {
                        suit = "heart";
                    }
                    break;
                case 6:
                    if (getLevel().equalsIgnoreCase("easy")) {
                        suit = "spade";
                    } else if (getLevel().equalsIgnoreCase("medium")) {
                        suit = "spade";
                    } else if (getLevel().equalsIgnoreCase("hard")) {
                        suit = "club";
                    }
                    break;
                case 7:
                    if (getLevel().equalsIgnoreCase("easy")) {
                        suit = "spade";
                    } else if (getLevel().equalsIgnoreCase("medium")) {
                        suit = "heart";
                    } else if (getLevel().equalsIgnoreCase("hard")) {
                        suit = "diamond";
                    }
                    break;
            }

            // i runs from 0 to 12, so each run holds the values 1 to 13.
            for (int i = 0; i < 13; i++) {
                deckArray.add(new Card(i + 1, suit));
            }
        }
        // When Game.myApp.isDebug is true the deal keeps creation order: all of run 0, then run 1,
        // and so on.
        if (!Game.myApp.isDebug) Collections.shuffle(deckArray);
        // createHolders deals by index, so it must come after the shuffle.
        createHolders();
    }

    /**
     * Rebuilds all 104 cards from parallel stored lists that getAllArrays fills. Entries at the
     * same index give the constructor value, the suit and the face-up flag. Each card keeps its
     * stored index, so the pile arrays, which hold deck positions, pick the right cards. The
     * stored lists need at least 104 entries.
     */
    public void reloadDeck() {
        Game.myApp.getAllArrays();

        for (int i=0; i<104; i++) {
            deckArray.add(new Card(Game.myApp.deckStored.get(i), Game.myApp.suitArrayStored.get(i)));
            deckArray.get(i).setUncovered(Game.myApp.uncoveredArrayStored.get(i));
            deckArray.get(i).setDeckPosition(i);
        }
        reloadAllHolders();

    }

    /**
     * Draws empty frames for the ten columns, then one wide frame for the waste row and one for
     * the cache row. They stay on root through createANewGame and replayGame, which remove only
     * card views.
     */
    private void createPlaceHoldersSpaceBases() {
        createAndPositionCardPlaceHoldersBase(leftH1, topH);
        createAndPositionCardPlaceHoldersBase(leftH2, topH);
        createAndPositionCardPlaceHoldersBase(leftH3, topH);
        createAndPositionCardPlaceHoldersBase(leftH4, topH);
        createAndPositionCardPlaceHoldersBase(leftH5, topH);
        createAndPositionCardPlaceHoldersBase(leftH6, topH);
        createAndPositionCardPlaceHoldersBase(leftH7, topH);
        createAndPositionCardPlaceHoldersBase(leftH8, topH);
        createAndPositionCardPlaceHoldersBase(leftH9, topH);
        createAndPositionCardPlaceHoldersBase(leftH10, topH);
        createAndPositionCardPlaceHoldersBaseWaste(leftW1, topWandC);
        createAndPositionCardPlaceHoldersBaseCache(leftC1, topWandC);
    }

    /**
     * Each pile's cursor is set right before its reload because reloadPlaceHolder advances
     * topMargin. Waste piles go from w5 to w1, as in createHolders, so later piles are added to
     * root after earlier ones and draw above them.
     */
    private void reloadAllHolders() {

        leftMargin = getLeftH1();
        topMargin = getTopH();
        reloadPlaceHolder(Game.myApp.h1Stored, h1);
        leftMargin = getLeftH2();
        topMargin = getTopH();
        reloadPlaceHolder(Game.myApp.h2Stored, h2);
        leftMargin = getLeftH3();
        topMargin = getTopH();
        reloadPlaceHolder(Game.myApp.h3Stored, h3);
        leftMargin = getLeftH4();
        topMargin = getTopH();
        reloadPlaceHolder(Game.myApp.h4Stored, h4);
        leftMargin = getLeftH5();
        topMargin = getTopH();
        reloadPlaceHolder(Game.myApp.h5Stored, h5);
        leftMargin = getLeftH6();
        topMargin = getTopH();
        reloadPlaceHolder(Game.myApp.h6Stored, h6);
        leftMargin = getLeftH7();
        topMargin = getTopH();
        reloadPlaceHolder(Game.myApp.h7Stored, h7);
        leftMargin = getLeftH8();
        topMargin = getTopH();
        reloadPlaceHolder(Game.myApp.h8Stored, h8);
        leftMargin = getLeftH9();
        topMargin = getTopH();
        reloadPlaceHolder(Game.myApp.h9Stored, h9);
        leftMargin = getLeftH10();
        topMargin = getTopH();
        reloadPlaceHolder(Game.myApp.h10Stored, h10);
        leftMargin = getLeftW5();
        topMargin = getTopWandC();
        reloadWasteAndCacheHolder(Game.myApp.w5Stored, w5);
        leftMargin = getLeftW4();
        topMargin = getTopWandC();
        reloadWasteAndCacheHolder(Game.myApp.w4Stored, w4);
        leftMargin = getLeftW3();
        topMargin = getTopWandC();
        reloadWasteAndCacheHolder(Game.myApp.w3Stored, w3);
        leftMargin = getLeftW2();
        topMargin = getTopWandC();
        reloadWasteAndCacheHolder(Game.myApp.w2Stored, w2);
        leftMargin = getLeftW1();
        topMargin = getTopWandC();
        reloadWasteAndCacheHolder(Game.myApp.w1Stored, w1);
        leftMargin = getLeftC1();
        topMargin = getTopWandC();
        reloadWasteAndCacheHolder(Game.myApp.c1Stored, c1);
        leftMargin = getLeftC2();
        topMargin = getTopWandC();
        reloadWasteAndCacheHolder(Game.myApp.c2Stored, c2);
        leftMargin = getLeftC3();
        topMargin = getTopWandC();
        reloadWasteAndCacheHolder(Game.myApp.c3Stored, c3);
        leftMargin = getLeftC4();
        topMargin = getTopWandC();
        reloadWasteAndCacheHolder(Game.myApp.c4Stored, c4);
        leftMargin = getLeftC5();
        topMargin = getTopWandC();
        reloadWasteAndCacheHolder(Game.myApp.c5Stored, c5);
        leftMargin = getLeftC6();
        topMargin = getTopWandC();
        reloadWasteAndCacheHolder(Game.myApp.c6Stored, c6);
        leftMargin = getLeftC7();
        topMargin = getTopWandC();
        reloadWasteAndCacheHolder(Game.myApp.c7Stored, c7);
        leftMargin = getLeftC8();
        topMargin = getTopWandC();
        reloadWasteAndCacheHolder(Game.myApp.c8Stored, c8);
    }

    /**
     * Deals deckArray by index into the columns and waste piles; the cursor is reset for each pile
     * because createPlaceHolders moves it.
     */
    private void createHolders() {
        leftMargin = getLeftH1();
        topMargin = getTopH();
        // The arguments are the first index, the exclusive end index and the index left face up.
        // h1 to h4 take six cards and h5 to h10 take five, using indexes 0 to 53.
        createPlaceHolders(0, 6, 5, h1);
        leftMargin = getLeftH2();
        topMargin = getTopH();
        createPlaceHolders(6, 12, 11, h2);
        leftMargin = getLeftH3();
        topMargin = getTopH();
        createPlaceHolders(12, 18, 17, h3);
        leftMargin = getLeftH4();
        topMargin = getTopH();
        createPlaceHolders(18, 24, 23, h4);
        leftMargin = getLeftH5();
        topMargin = getTopH();
        createPlaceHolders(24, 29, 28, h5);
        leftMargin = getLeftH6();
        topMargin = getTopH();
        createPlaceHolders(29, 34, 33, h6);
        leftMargin = getLeftH7();
        topMargin = getTopH();
        createPlaceHolders(34, 39, 38, h7);
        leftMargin = getLeftH8();
        topMargin = getTopH();
        createPlaceHolders(39, 44, 43, h8);
        leftMargin = getLeftH9();
        topMargin = getTopH();
        createPlaceHolders(44, 49, 48, h9);
        leftMargin = getLeftH10();
        topMargin = getTopH();
        createPlaceHolders(49, 54, 53, h10);
        leftMargin = getLeftW5();
        topMargin = getTopWandC();
        // The remaining 50 cards go ten per waste pile: indexes 54 to 63 to w5, on down to 94 to
        // 103 for w1.
        createWasteHolders(54, 64, w5);
        leftMargin = getLeftW4();
        topMargin = getTopWandC();
        createWasteHolders(64, 74, w4);
        leftMargin = getLeftW3();
        topMargin = getTopWandC();
        createWasteHolders(74, 84, w3);
        leftMargin = getLeftW2();
        topMargin = getTopWandC();
        createWasteHolders(84, 94, w2);
        leftMargin = getLeftW1();
        topMargin = getTopWandC();
        createWasteHolders(94, 104, w1);
    }

    /**
     * Re-deals the same 104 Card objects. Their views are removed from Game.root, the order is
     * reshuffled unless in debug, and the piles are cleared. createHolders then sets fresh
     * positions, face states and new ImageViews. Scores and move counts restart.
     */
    public void createANewGame() {
        reset();

        for (int i = 0; i < getDeckArray().size(); i++) {
            Game.root.removeView(getDeckArray().get(i).getiV());
        }

        if (!Game.myApp.isDebug) Collections.shuffle(deckArray);
        removeAllHoldersArrayElements();
        createHolders();
        Game.handlerPoints.reset();
        Game.handlerMoves.reset();
    }

    /**
     * Works like createANewGame but skips the shuffle, so the order left in deckArray by the last
     * deal produces the same layout again.
     */
    public void replayGame() {
        Game.myApp.preLevel = "";
        reset();

        // preLevel is blank while reset runs and then equals level again, so a Deck built later
        // for this level takes the restore path in the constructor.
        Game.myApp.preLevel = Game.myApp.level;
        for (int i = 0; i < getDeckArray().size(); i++) {
            Game.root.removeView(getDeckArray().get(i).getiV());
        }
        removeAllHoldersArrayElements();
        createHolders();
        Game.handlerPoints.reset();
        Game.handlerMoves.reset();
    }

    /**
     * Replaces the undo handler and the move detector with new instances and zeroes the static
     * counters before a re-deal.
     */
    private void reset(){
        resetUncovered();
        Game.handlerUndo = null;
        Game.handlerUndo = new HandlerUndo();
        Game.moveCardsDetector = null;
        Game.moveCardsDetector = new MoveCardsDetector();
    }

    public void statusUnCovered() {
    }

    /**
     * removeAll with the list itself removes every element and keeps the same list objects. The
     * reference checks in addOrRemoveCovered and the cards' whereIAmArray therefore match these
     * lists once createHolders refills them.
     */
    private void removeAllHoldersArrayElements() {
        getH1().removeAll(getH1());
        getH2().removeAll(getH2());
        getH3().removeAll(getH3());
        getH4().removeAll(getH4());
        getH5().removeAll(getH5());
        getH6().removeAll(getH6());
        getH7().removeAll(getH7());
        getH8().removeAll(getH8());
        getH9().removeAll(getH9());
        getH10().removeAll(getH10());
        getC1().removeAll(getC1());
        getC2().removeAll(getC2());
        getC3().removeAll(getC3());
        getC4().removeAll(getC4());
        getC5().removeAll(getC5());
        getC6().removeAll(getC6());
        getC7().removeAll(getC7());
        getC8().removeAll(getC8());
        getW1().removeAll(getW1());
        getW2().removeAll(getW2());
        getW3().removeAll(getW3());
        getW4().removeAll(getW4());
        getW5().removeAll(getW5());
    }

    /**
     * Expects h to be empty, so that h.get(j - countFrom) is the card just added. For h5
     * (countFrom 24, countTo 29, posUncovered 28), cards 24 to 27 go face down at h indexes 0 to
     * 3. Card 28 goes face up at index 4 and raises uncoveredH5 by one.
     */
    private void createPlaceHolders(int countFrom, int countTo, int posUncovered, ArrayList<Card> h) {
        for (int j = countFrom; j < countTo; j++) {
            deckArray.get(j).setDeckPosition(j);
            h.add(deckArray.get(j));
            deckArray.get(j).setWhereIAmArray(h);
            if (j != posUncovered) h.get(j - countFrom).setUncovered(false);
            else {
                h.get(j - countFrom).setUncovered(true);
                addOrRemoveCovered(h, true);
            }
            createAndPositionImageViewCard(deckArray.get(j), leftMargin, topMargin);
            // h.indexOf finds the card just added, so the Touch listener is bound to that card's
            // new view.
            h.get(h.indexOf(deckArray.get(j))).getiV().setOnTouchListener(new Touch(h.get(h.indexOf(deckArray.get(j)))));
            // Every card steps the cursor by offsetCovered, the face-up one included; the step
            // after the last card has no effect because the caller resets topMargin for the next
            // column.
            topMargin += gameActivity.getResources().getDimensionPixelSize(R.dimen.offsetCovered);
        }
    }

    /**
     * storedArray holds deck positions in column order, and each card's face state is the one
     * reloadDeck already set. Face-down cards step down by offsetCovered, and a face-up card at
     * index 0 steps by offsetUncovered. A face-up card at a later index sizes its own step so that
     * the remaining cards fit above the bottom limit.
     */
    private void reloadPlaceHolder(ArrayList<Integer> storedArray, ArrayList<Card> h) {
        int topCard = 0;
        int lastCard = storedArray.size()-1;
        int infraCardSpace = gameActivity.getResources().getDimensionPixelSize(R.dimen.offsetCovered);
        boolean isToResize = false;
        for (int i = 0; i < storedArray.size(); i++) {
            int pos = storedArray.get(i);
            h.add(deckArray.get(pos));
            h.get(i).setWhereIAmArray(h);
            if (h.get(i).isUncovered()) {
                addOrRemoveCovered(h, true);
                // h.size() > 1 means i is at least 1, so topCard stays 0 for a face-up first card.
                if (h.size() > 1 && topCard == 0) topCard = i;
            }
            createAndPositionImageViewCard(deckArray.get(pos), leftMargin, topMargin);
            deckArray.get(pos).getiV().setOnTouchListener(new Touch(deckArray.get(pos)));
            if (h.get(i).isUncovered()) {
                if (topCard == 0) {
                    if(isToResize) {
                        topMargin += infraCardSpace;
                    }
                    else {
                        topMargin += gameActivity.getResources().getDimensionPixelSize(R.dimen.offsetUncovered);
                    }
                } else {
                    // shrink the gap between uncovered cards when the column would run past the bottom limit
                    int distance = gameActivity.getResources().getDimensionPixelSize(R.dimen.offsetUncovered);
                    // numGap counts the gaps from this card to the last one. lastCardH1 is where
                    // the last card's bottom would fall if every remaining gap used the full
                    // distance. The limit is the screen height minus the banner in landscape, or
                    // Game.tool_home_top in portrait.
                    int numGap = lastCard - topCard;
                    int lastCardH0 = topMargin + distance * numGap;
                    int lastCardH1 = lastCardH0 + Game.cardH;
                    int lastCardH;
                    if (Game.isLandscape) lastCardH = Game.height - gameActivity.getResources().getDimensionPixelSize(R.dimen.banner_land_h);
                    else lastCardH = Game.tool_home_top;
                    if (lastCardH1 > lastCardH) {
                        // Example: distance 40, numGap 4, topMargin 600, cardH 150 and limit 800
                        // put the bottom at 910, 110 over. gapNumberMax is 27 and the step is 40 -
                        // 28 = 12, so 600 + 4*12 + 150 = 798 fits. The extra 1 absorbs the
                        // truncation of the division.
                        int gapNumberMax = (lastCardH1 - lastCardH) / numGap;
                        infraCardSpace = distance - (gapNumberMax + 1);
                        topMargin += distance;
                        topMargin -= (gapNumberMax + 1);
                    } else {
                        topMargin += distance;
                        infraCardSpace = distance;
                    }
                    isToResize = false;
                    // topCard is cleared so that the next face-up card, whose i is at least 1,
                    // sets it again and computes the step from its own position.
                    topCard = 0;
                }
            } else {
                topMargin += gameActivity.getResources().getDimensionPixelSize(R.dimen.offsetCovered);
            }
        }
    }

    /**
     * Every waste card goes face down at the same cursor, which this method does not move, so each
     * pile is a single stack. Only index 103, the last card of w1, gets a click listener after a
     * deal.
     */
    private void createWasteHolders(int countFrom, int countTo, ArrayList<Card> h) {
        for (int j = countFrom; j < countTo; j++) {
            deckArray.get(j).setDeckPosition(j);
            h.add(deckArray.get(j));
            deckArray.get(j).setWhereIAmArray(h);
            deckArray.get(j).setUncovered(false);
            createAndPositionImageViewCard(deckArray.get(j), leftMargin, topMargin);
            if (j == countTo -1 && h == w1) deckArray.get(j).getiV().setOnClickListener(new ClickWaste(deckArray.get(j)));
        }
    }

    /**
     * Restores a waste or cache pile at one spot without moving the cursor, leaving each card's
     * face state as reloadDeck set it. Cache cards get a Touch listener and waste cards none.
     */
    private void reloadWasteAndCacheHolder(ArrayList<Integer> storedArray, ArrayList<Card> h) {
        for (int i = 0; i < storedArray.size(); i++) {
            int pos = storedArray.get(i);
            h.add(deckArray.get(pos));
            h.get(i).setWhereIAmArray(h);
            createAndPositionImageViewCard(deckArray.get(pos), leftMargin, topMargin);
            if (h == getC1() || h == getC2() || h == getC3() || h == getC4() || h == getC5() || h == getC6() || h == getC7() || h == getC8()) h.get(i).getiV().setOnTouchListener(new Touch(h.get(i)));
        }
    }

    /**
     * Gives the card a new ImageView on each call, pinned to root's top-left corner and offset by
     * the given margins. It is added to root last, so it draws above views added before it. The
     * parameters shadow the cursor fields, so callers pass the cursor explicitly.
     */
    public void createAndPositionImageViewCard(Card card, int leftMargin, int topMargin) {
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        cardParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        cardParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        cardParams.setMargins(leftMargin, topMargin, 0, 0);

        card.setiV(new ImageView(Game.gameActivity));

        card.setImageViewDrawable();

        card.getiV().setLayoutParams(cardParams);
        card.getiV().setScaleType(ImageView.ScaleType.MATRIX);

        card.getiV().bringToFront();
        root.addView(card.getiV());
        card.getiV().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Frame of cardBaseW by cardBaseH, moved left by offsetX and up by half of offsetY from the
     * card origin so it frames the cards drawn there.
     */
    public void createAndPositionCardPlaceHoldersBase(int leftMargin, int topMargin) {
        RelativeLayout.LayoutParams cardPlaceHoldersSpaceParams = new RelativeLayout.LayoutParams(Game.cardBaseW, Game.cardBaseH);
        cardPlaceHoldersSpaceParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        cardPlaceHoldersSpaceParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        cardPlaceHoldersSpaceParams.setMargins(leftMargin - Game.gameActivity.getResources().getDimensionPixelSize(R.dimen.card_placeHolders_offsetX),
                topMargin - Game.gameActivity.getResources().getDimensionPixelSize(R.dimen.card_placeHolders_offsetY) / 2, 0, 0);
        ImageView cardPlaceHolderIV = new ImageView(Game.gameActivity);
        cardPlaceHolderIV.setImageDrawable(Game.gameActivity.getResources().getDrawable(R.drawable.placehoder));

        cardPlaceHolderIV.setLayoutParams(cardPlaceHoldersSpaceParams);
        cardPlaceHolderIV.setScaleType(ImageView.ScaleType.FIT_XY);
        cardPlaceHolderIV.bringToFront();
        root.addView(cardPlaceHolderIV);
    }

    /**
     * Same as the column frame but wasteBaseW wide, drawn from the position passed in, which is
     * leftW1, the leftmost waste pile.
     */
    public void createAndPositionCardPlaceHoldersBaseWaste(int leftMargin, int topMargin) {
        RelativeLayout.LayoutParams cardPlaceHoldersSpaceParams = new RelativeLayout.LayoutParams(Game.wasteBaseW, Game.cardBaseH);
        cardPlaceHoldersSpaceParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        cardPlaceHoldersSpaceParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        cardPlaceHoldersSpaceParams.setMargins(leftMargin - Game.gameActivity.getResources().getDimensionPixelSize(R.dimen.card_placeHolders_offsetX),
                topMargin - Game.gameActivity.getResources().getDimensionPixelSize(R.dimen.card_placeHolders_offsetY) / 2, 0, 0);
        ImageView cardPlaceHolderIV = new ImageView(Game.gameActivity);
        cardPlaceHolderIV.setImageDrawable(Game.gameActivity.getResources().getDrawable(R.drawable.placehoder));

        cardPlaceHolderIV.setLayoutParams(cardPlaceHoldersSpaceParams);
        cardPlaceHolderIV.setScaleType(ImageView.ScaleType.FIT_XY);
        cardPlaceHolderIV.bringToFront();
        root.addView(cardPlaceHolderIV);
    }

    /**
     * Same again but cacheBaseW wide, drawn from leftC1.
     */
    public void createAndPositionCardPlaceHoldersBaseCache(int leftMargin, int topMargin) {
        RelativeLayout.LayoutParams cardPlaceHoldersSpaceParams = new RelativeLayout.LayoutParams(Game.cacheBaseW, Game.cardBaseH);
        cardPlaceHoldersSpaceParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        cardPlaceHoldersSpaceParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        cardPlaceHoldersSpaceParams.setMargins(leftMargin - Game.gameActivity.getResources().getDimensionPixelSize(R.dimen.card_placeHolders_offsetX),
                topMargin - Game.gameActivity.getResources().getDimensionPixelSize(R.dimen.card_placeHolders_offsetY) / 2, 0, 0);
        ImageView cardPlaceHolderIV = new ImageView(Game.gameActivity);
        cardPlaceHolderIV.setImageDrawable(Game.gameActivity.getResources().getDrawable(R.drawable.placehoder));

        cardPlaceHolderIV.setLayoutParams(cardPlaceHoldersSpaceParams);
        cardPlaceHolderIV.setScaleType(ImageView.ScaleType.FIT_XY);
        cardPlaceHolderIV.bringToFront();
        root.addView(cardPlaceHolderIV);
    }

    public ArrayList<Card> getDeckArray() {
        return deckArray;
    }

    /**
     * clickedCardPos and the stored pile arrays refer to positions in this list, so a replacement
     * has to keep the cards in the same order.
     */
    public void setDeckArray(ArrayList<Card> deckArray) {
        this.deckArray = deckArray;
    }
}
