/*
 * Moves an uncovered card, together with the cards that must travel with it, by tap or drag. Every
 * event rebuilds the group through moveCardsDetector. DOWN raises the group and records the finger
 * offset. MOVE drags the group, stacking the cards vertically. UP sends the group to a tap or drop
 * destination, and CANCEL returns it to its own array. The listener always returns true, so it
 * consumes every event.
 */
package com.quavilio.spider.linstener;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.quavilio.spider.Game;
import com.quavilio.spider.R;
import com.quavilio.spider.data.Card;

import java.util.Calendar;

/**
 * Touch listener that handles card movements on the play field.
 */
public class Touch implements View.OnTouchListener {

    /**
     * Distance from the finger to the first moving card's top-left margin, set on DOWN and kept
     * during the drag.
     */
    private int _xDelta;
    private int _yDelta;

    /**
     * Millisecond timestamps used to tell taps from drags, with a threshold of 100 ms.
     */
    long moveTime;
    long downTime;
    long upTime;

    private Card card;

    public Touch(Card card) {
        this.card = card;
    }

    /**
     * Handles taps and drags of the touched card and the cards moving with it.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Only uncovered cards outside the C stacks can be moved

        if (!card.isUncovered()
                || card.getWhereIAmArray() == Game.deck.getC1()
                || card.getWhereIAmArray() == Game.deck.getC2()
                || card.getWhereIAmArray() == Game.deck.getC3()
                || card.getWhereIAmArray() == Game.deck.getC4()
                || card.getWhereIAmArray() == Game.deck.getC5()
                || card.getWhereIAmArray() == Game.deck.getC6()
                || card.getWhereIAmArray() == Game.deck.getC7()
                || card.getWhereIAmArray() == Game.deck.getC8()) {

            // In case of failure return.
            return true;
        }

        // Collect the cards to move together with this one.
        Game.moveCardsDetector.createCardsToMove(card);

        // Check for the existence of the cards sequences to move.
        if (Game.moveCardsDetector.getCardsToMove().isEmpty()) {
            // In case of failure return.
            return true;
        }

        // Raw screen coordinates stay consistent while the card's own view moves under the finger.
        final int X = (int) event.getRawX();
        final int Y = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Disattiva cliccabilità campo di gioco
                Game.deactiveLayout();

                // Porta in primo piano carte da muovere
                for (int i = 0; i < Game.moveCardsDetector.getCardsToMove().size(); i++) {
                    // Each moving card's view is found in deckArray by its deck position.
                    Game.deck.getDeckArray().get(Game.moveCardsDetector.getCardsToMove().get(i).getDeckPosition()).getiV().bringToFront();
                }

                // Registra posizione di partenza
                Game.startLeft = view.getLeft();
                Game.startTop = view.getTop();

                // Imposta il tempo del primo tocco
                downTime = Calendar.getInstance().getTimeInMillis();

                // Calcola delta
                RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) Game.deck.getDeckArray().get(Game.moveCardsDetector.getCardsToMove().get(0).getDeckPosition()).getiV().getLayoutParams();
                // Example: a touch at X=300 on a card with leftMargin 250 gives 50. A move to
                // X=400 then sets the margin to 350, so the card keeps its place under the finger.
                _xDelta = X - lParams.leftMargin;
                _yDelta = Y - lParams.topMargin;
                break;

            case MotionEvent.ACTION_UP:

                upTime = Calendar.getInstance().getTimeInMillis();
                // A release within 100 ms of DOWN is a tap and goes to the single-tap destination;
                // a longer one is a drag and goes to the destination under the release point.
                if ((upTime - downTime) <= 100) {
                    // Reactivate game field
                    Game.reActiveLayout();
                    // The tap path passes false as the third argument, where the drag and cancel
                    // paths pass true.
                    Game.moveCardsDetector.addCardFromHtoH(card, Game.moveCardsDetector.findSingleTapDestination(card), false, false);
                } else {
                    // Reactivate game field
                    Game.reActiveLayout();
                    Game.moveCardsDetector.addCardFromHtoH(card, Game.moveCardsDetector.findMovedDestination(card, X, Y), true, false);
                }
                break;

            case MotionEvent.ACTION_CANCEL:

                // Reactivate game field and put the cards back where they were
                Game.reActiveLayout();
                // The destination is the card's current array, so the cards go back to the column
                // they left.
                Game.moveCardsDetector.addCardFromHtoH(card, card.getWhereIAmArray(), true, false);
                break;

            case MotionEvent.ACTION_MOVE:

                moveTime = Calendar.getInstance().getTimeInMillis();

                // Moves within the first 100 ms are ignored, so a tap does not shift the cards.
                if ((moveTime - downTime) > 100) {

                    int offsetMoved = 0;

                    for (int i = 0; i < Game.moveCardsDetector.getCardsToMove().size(); i++) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) Game.moveCardsDetector.getCardsToMove().get(i).getiV().getLayoutParams();
                        // Each following card sits offsetUncovered lower. With an offset of 30 px,
                        // the cards land at Y-_yDelta, then +30, then +60.
                        layoutParams.setMargins(X - _xDelta, Y - _yDelta + offsetMoved, 0, 0);
                        Game.moveCardsDetector.getCardsToMove().get(i).getiV().setLayoutParams(layoutParams);

                        offsetMoved += Game.gameActivity.getResources().getDimensionPixelOffset(R.dimen.offsetUncovered);
                    }
                }
                break;
        }
        return true;
    }
}
