/*
 * Animates the cards of a card game on Android: a two-half flip that turns a card over, a slide
 * between holders done by animating RelativeLayout margins, a short bounce for a refused move, and
 * a top-margin change. The move methods update the holder lists as soon as their animation starts
 * and hand off when it ends. A card coming from the waste goes on to the flip, and only the flip
 * then attaches its touch listener and re-enables input. Game's layout is disabled at each move's
 * start and turned back on through Game.reActiveLayout, and all state lives in static fields of
 * Game and MoveCardsDetector.
 */
package com.quavilio.spider.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import com.quavilio.spider.Game;
import com.quavilio.spider.data.Card;
import com.quavilio.spider.data.MoveCardsDetector;
import com.quavilio.spider.linstener.Touch;

import java.util.ArrayList;

/**
 * Declares no fields, so every instance works only through the static state on Game; the move
 * methods reach the flip through the shared Game.animateViews instance.
 */
public class AnimateViews {

    /**
     * Animate cards when is discovered
     *
     * @param card           the objectCard on which the animation is applied
     * @param isFromWaste    if the card comes from the waste holder
     */
    public void discoverCardAnimation(final Card card, final boolean isFromWaste) {
        // A grey colour multiplied over the image darkens the card face while it turns.
        int color = Color.parseColor("#B3B3B3");
        // Each half of the flip lasts 200 ms, so the whole turn takes 400 ms before the set's end
        // listener runs.
        long firstTime = 200;

        final int toRotation1;
        final int fromRotation2;
        int fromRotation1;
        int toRotation2;
        // A covered card turns through positive angles, 0 to 90 and then 90 back to 0, and an
        // uncovered one turns through -90, so turning it back over runs the other way; the image
        // is swapped at the edge-on midpoint.
        if (!card.isUncovered()) {
            fromRotation1 = 0;
            toRotation1 = 90;
            fromRotation2 = 90;
            toRotation2 = 0;
        } else {
            fromRotation1 = 0;
            toRotation1 = -90;
            fromRotation2 = -90;
            toRotation2 = 0;
        }

        final PorterDuffColorFilter lightingColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
        AnimatorSet animatorSet = new AnimatorSet();
        DecelerateInterpolator dci = new DecelerateInterpolator(1f);
        // The first half ends edge-on, and its end listener swaps the face there, where neither
        // side is visible: the uncovered flag is toggled first, then changeCoveredStatus is
        // called.
        final ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(card.getiV(), View.ROTATION_Y, fromRotation1, toRotation1);
        objectAnimator1.setDuration(firstTime);
        objectAnimator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Both halves set the filter on start and only the second clears it, so the card
                // stays dimmed for the whole turn.
                card.getiV().setColorFilter(lightingColorFilter);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                card.setUncovered(!card.isUncovered());
                card.changeCoveredStatus();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        final ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(card.getiV(), View.ROTATION_Y, fromRotation2, toRotation2);
        objectAnimator2.setDuration(firstTime);
        objectAnimator2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                card.getiV().setColorFilter(lightingColorFilter);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing here, at the end of the second half, restores the normal colours once
                // the card lies flat again.
                card.getiV().clearColorFilter();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // AnimatorSet.setInterpolator passes the decelerate curve to each child, so each 200 ms
        // half slows down towards its own end.
        animatorSet.playSequentially(objectAnimator1, objectAnimator2);
        animatorSet.setInterpolator(dci);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Plays once per flip, when the set starts, not once per half.
                Game.flipSound.play();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When isFromWaste is false nothing further happens here, so this method does not
                // call reActiveLayout in that case.
                if (isFromWaste) {
                    // The touch listener is attached only after the flip has finished.
                    card.getiV().setOnTouchListener(new Touch(card));
                    // Re-spaces the holder the card now sits in, since the card's face has
                    // changed.
                    Game.moveCardsDetector.adjustHoldersTopMargin(card.getWhereIAmArray());

                    // Checks whether the holder may end in a full run from king to ace, treating
                    // this ace as the holder's last card: for a holder of 15 cards it looks at
                    // index 15 - 13 = 2, which must be a face-up king. The size >= 13 guard keeps
                    // that index from going negative, and checkIfisToCachePossible makes the final
                    // decision.
                    if (card.getValue() == 1 && card.isUncovered() && card.getWhereIAmArray().size() >= 13) {
                        if (card.getWhereIAmArray().get(card.getWhereIAmArray().size() - 13).getValue() == 13 && card.getWhereIAmArray().get(card.getWhereIAmArray().size() - 13).isUncovered()) {
                            Game.moveCardsDetector.checkIfisToCachePossible(card.getWhereIAmArray());
                            // Every branch ends in reActiveLayout, so input comes back whether or
                            // not a run was found.
                            Game.reActiveLayout();
                        } else {
                            Game.reActiveLayout();
                        }
                    } else {
                        Game.reActiveLayout();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Animate cards when it has to move to a Holder
     *
     * @param destination    holder in which the card has to move
     * @param whereIWas      holder in which was previously
     * @param card           card which has to be moved
     * @param animationDrop  animation duration
     * @param startX         starting position (left)
     * @param endX           ending position (left)
     * @param startY         starting position (top)
     * @param endY           ending position (top)
     * @param delay          animation start delay
     * @param isFromWaste    if the card from waste holder
     * @param isToCache      if is going to cache holder
     */
    public void moveCardsAnimation(final ArrayList<Card> destination, final ArrayList<Card> whereIWas,
                                   final Card card, final long animationDrop, final int startX,
                                   final int endX, final int startY, final int endY, final long delay, final boolean isFromWaste, final boolean isToCache) {

        // Left and top margins each get their own int animator; both run together under one
        // overshoot curve, so the card slightly passes its target and settles back.
        final ValueAnimator va = ValueAnimator.ofInt(startX, endX);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Integer value = (Integer) valueAnimator.getAnimatedValue();
                // Each frame rewrites the image's layout params, which works only while the
                // image's parent is a RelativeLayout; otherwise the cast throws.
                RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) card.getiV().getLayoutParams();
                mParams.leftMargin = value;
                card.getiV().setLayoutParams(mParams);
            }
        });
        ValueAnimator va2 = ValueAnimator.ofInt(startY, endY);
        va2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Integer value = (Integer) valueAnimator.getAnimatedValue();
                RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) card.getiV().getLayoutParams();
                mParams.topMargin = value;
                card.getiV().setLayoutParams(mParams);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new OvershootInterpolator(1.3f));
        // Duration and delay are set on the set; the delay lets a caller start several cards one
        // after another.
        animatorSet.setDuration(animationDrop);
        animatorSet.setStartDelay(delay);
        animatorSet.playTogether(va, va2);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The lists are changed when the slide starts, not when it ends, so the holders
                // already show the new position while the card is moving; input is switched off
                // until the end listener or the flip calls reActiveLayout.
                Game.deactiveLayout();
                // Brings the card's image to the front so it is drawn above the cards of the
                // holders it crosses.
                card.getiV().bringToFront();
                // Compares list identity; the same list means the drop failed and the card is
                // going back to where it was, so only its holder reference is set again.
                if (destination != whereIWas) {
                    destination.add(card);
                    // A size of 1 right after the add means the holder was empty before, so moving
                    // a card into an empty C holder scores 100 points.
                    if ((destination.size() == 1) && (destination == Game.deck.getC1() || destination == Game.deck.getC2()
                            || destination == Game.deck.getC3() || destination == Game.deck.getC4()
                            || destination == Game.deck.getC4() || destination == Game.deck.getC5()
                            || destination == Game.deck.getC6() || destination == Game.deck.getC7()
                            || destination == Game.deck.getC8())) {
                        Game.handlerPoints.add100();
                    }
                    whereIWas.remove(card);
                    // The last element is the card just added, so this records its new holder.
                    destination.get(destination.size() - 1).setWhereIAmArray(destination);
                } else {
                    card.setWhereIAmArray(destination);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // There are three outcomes: a waste card goes on to the flip, a card going to a
                // cache only brings input back, and any other move re-spaces the holders and
                // checks for a finished run.
                if (!isFromWaste) {
                    if (!isToCache) {
                        if (whereIWas == destination) {
                            // if the flick has failed, adjust the margin top

                            Game.moveCardsDetector.adjustHoldersTopMargin(whereIWas);

                        } else {
                            //  if the drag has happend correctly, adjust the margin top in both
                            //  whereIWas and destination holders
                            Game.moveCardsDetector.adjustHoldersTopMargin(whereIWas);
                            Game.moveCardsDetector.adjustHoldersTopMargin(destination);
                        }
                        // The same king-to-ace test as in the flip, here applied to the card's
                        // holder, with the destination passed on for the cache check.
                        if (card.getValue() == 1 && card.isUncovered() && card.getWhereIAmArray().size() >= 13) {
                            if (card.getWhereIAmArray().get(card.getWhereIAmArray().size() - 13).getValue() == 13 && card.getWhereIAmArray().get(card.getWhereIAmArray().size() - 13).isUncovered()) {
                                Game.moveCardsDetector.checkIfisToCachePossible(destination);
                            }

                        }
                    }

                    // Runs for both the cache and non-cache paths, but not for the waste path.
                    Game.reActiveLayout();
                } else {
                    Log.d("I AM INTO 1", "YES");
                    // discoverCardAnimation() re-enables the clickables once the card is uncovered
                    Game.animateViews.discoverCardAnimation(card, true);
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Animate cards when it has to move to a Holder (for undo cache function)
     *
     * @param destination    holder in which the card has to move
     * @param whereIWas      holder in which was previously
     * @param card           card which has to be moved
     * @param animationDrop  animation duration
     * @param startX         starting position (left)
     * @param endX           ending position (left)
     * @param startY         starting position (top)
     * @param endY           ending position (top)
     * @param delay          animation start delay
     * @param isFromWaste    if the card from waste holder
     * @param isToCache      if is going to cache holder
     */
    public void moveCardsAnimationUndoCache(final ArrayList<Card> destination, final ArrayList<Card> whereIWas,
                                            final Card card, final long animationDrop, final int startX,
                                            final int endX, final int startY, final int endY, final long delay, final boolean isFromWaste,
                                            final boolean isToCache) {

        // Slides the card exactly as moveCardsAnimation does; the changes are in the listeners,
        // where no points are awarded and the end starts a second undo step.
        final ValueAnimator va = ValueAnimator.ofInt(startX, endX);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Integer value = (Integer) valueAnimator.getAnimatedValue();
                RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) card.getiV().getLayoutParams();
                mParams.leftMargin = value;
                card.getiV().setLayoutParams(mParams);
            }
        });
        ValueAnimator va2 = ValueAnimator.ofInt(startY, endY);
        va2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Integer value = (Integer) valueAnimator.getAnimatedValue();
                RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) card.getiV().getLayoutParams();
                mParams.topMargin = value;
                card.getiV().setLayoutParams(mParams);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new OvershootInterpolator(1.3f));
        animatorSet.setDuration(animationDrop);
        animatorSet.setStartDelay(delay);
        animatorSet.playTogether(va, va2);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Game.deactiveLayout();
                card.getiV().bringToFront();
                // The same list update as a normal move, but without the 100-point score, since
                // this moves a card back during undo.
                if (destination != whereIWas) {
                    destination.add(card);
                    whereIWas.remove(card);
                    destination.get(destination.size() - 1).setWhereIAmArray(destination);
                } else {
                    card.setWhereIAmArray(destination);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Compared by reference with the last card in handlerUndo's list, so the follow-up
                // undo runs once for the group, when that card's slide ends.
                if (card == Game.handlerUndo.getCardsToMove().get(Game.handlerUndo.getCardsToMove().size() - 1)) {
                    // Prepares the second step: the undo now starts from the card's current holder
                    // and heads for the second destination that was saved earlier.
                    Game.handlerUndo.setWhereIAm(card.getWhereIAmArray());
                    Game.handlerUndo.setDestination(Game.handlerUndo.getDestination2());
                    // If the second destination is one of W1 to W5, the undo takes the top card of
                    // every H holder, H10 first down to H1. Each of those ten holders must hold at
                    // least one card here, or get(size - 1) throws IndexOutOfBoundsException.
                    if (Game.handlerUndo.getDestination() == Game.deck.getW1() || Game.handlerUndo.getDestination() == Game.deck.getW2()
                            || Game.handlerUndo.getDestination() == Game.deck.getW3() || Game.handlerUndo.getDestination() == Game.deck.getW4()
                            || Game.handlerUndo.getDestination() == Game.deck.getW5()) {
                        // removeAll on the list itself empties it in place, so the same list
                        // object is filled again and given to handlerUndo.
                        Game.moveCardsDetector.getCardsToMove().removeAll(Game.moveCardsDetector.getCardsToMove());
                        Game.moveCardsDetector.getCardsToMove().add(Game.deck.getH10().get(Game.deck.getH10().size() - 1));
                        Game.moveCardsDetector.getCardsToMove().add(Game.deck.getH9().get(Game.deck.getH9().size() - 1));
                        Game.moveCardsDetector.getCardsToMove().add(Game.deck.getH8().get(Game.deck.getH8().size() - 1));
                        Game.moveCardsDetector.getCardsToMove().add(Game.deck.getH7().get(Game.deck.getH7().size() - 1));
                        Game.moveCardsDetector.getCardsToMove().add(Game.deck.getH6().get(Game.deck.getH6().size() - 1));
                        Game.moveCardsDetector.getCardsToMove().add(Game.deck.getH5().get(Game.deck.getH5().size() - 1));
                        Game.moveCardsDetector.getCardsToMove().add(Game.deck.getH4().get(Game.deck.getH4().size() - 1));
                        Game.moveCardsDetector.getCardsToMove().add(Game.deck.getH3().get(Game.deck.getH3().size() - 1));
                        Game.moveCardsDetector.getCardsToMove().add(Game.deck.getH2().get(Game.deck.getH2().size() - 1));
                        Game.moveCardsDetector.getCardsToMove().add(Game.deck.getH1().get(Game.deck.getH1().size() - 1));
                        Game.handlerUndo.setCardsToMove(Game.moveCardsDetector.getCardsToMove());
                        // Fixed flags for this waste case, instead of the saved flags used in the
                        // other branch.
                        Game.handlerUndo.setUndoToDo(true, false, true, false, false);
                        Game.moveCardsDetector.unDo();
                        // The flag is cleared only after unDo has returned.
                        MoveCardsDetector.isUndoCache = false;

                    } else {

                        Game.moveCardsDetector.getCardsToMove().removeAll(Game.moveCardsDetector.getCardsToMove());
                        int i;
                        // Takes the last cardsToMoveSize cards of the card's current holder: with
                        // 10 cards and a size of 3, start is 7 and indices 7, 8 and 9 are added. A
                        // size larger than the holder makes start negative, and get then throws.
                        int start = card.getWhereIAmArray().size() - MoveCardsDetector.cardsToMoveSize;
                        for (i = start; i < card.getWhereIAmArray().size(); i++) {
                            Game.moveCardsDetector.getCardsToMove().add(card.getWhereIAmArray().get(i));
                        }
                        Game.handlerUndo.setCardsToMove(Game.moveCardsDetector.getCardsToMove());
                        // The first flag is set to true, and the other four are copied from the
                        // values handlerUndo saved for the second step.
                        Game.handlerUndo.setUndoToDo(true, Game.handlerUndo.isUndoIsHtoH2(), Game.handlerUndo.isUndoIsHtoW2(), Game.handlerUndo.isUndoISCtoH2(), Game.handlerUndo.isUndoIHaveToReCoverCard2());
                        Game.moveCardsDetector.unDo();
                        MoveCardsDetector.isUndoCache = false;
                    }
                }
                // Called at the end of every card's slide, including the cards that do not start
                // the second undo step.
                Game.reActiveLayout();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Creates a little "error" animation
     *
     * @param card    the card which is going to animate
     */
    public void moveErrorSerie(final Card card) {
        // Lifts the card 15 pixels with translationY and, with one reverse repeat, brings it back:
        // 200 ms up and 200 ms down, ending at 0, so its layout margins stay untouched.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(card.getiV(), View.TRANSLATION_Y, 0, -15);
        objectAnimator.setRepeatCount(1);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.setDuration(200);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.start();
    }

    /**
     * Adjust offset between cards inside Holders (if the number of cards is too high the offset has
     * to be smaller)
     *
     * @param card    card which parameters depends to
     * @param dest    destination top margin
     */
    public void adjustOffset(final Card card, int dest) {
        // Only the end value is given, and each update writes it into the top margin, the same way
        // the slide writes its margins.
        ValueAnimator va2 = ValueAnimator.ofInt(dest);
        va2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Integer value = (Integer) valueAnimator.getAnimatedValue();
                RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) card.getiV().getLayoutParams();
                mParams.topMargin = value;
                card.getiV().setLayoutParams(mParams);
            }
        });
        // A zero duration makes the margin jump to dest instead of sliding.
        va2.setDuration(0);
        va2.start();
    }

}
