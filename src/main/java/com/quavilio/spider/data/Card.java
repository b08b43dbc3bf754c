/*
 * Holds one playing card's rank, suit and face-up flag, along with the ImageView that draws it,
 * and picks that view's drawable from those fields. Rank and suit are fixed at construction. The
 * face-up flag, the view and the list holding the card are set later through setters.
 * setImageViewDrawable reads the flag, rank and suit together, and canReciveCard compares ranks to
 * decide whether a card can stack onto this one.
 */
package com.quavilio.spider.data;

import android.widget.ImageView;

import com.quavilio.spider.R;

import java.util.ArrayList;

/**
 * The constructor checks neither rank nor suit, so any int and any string are accepted; only ranks
 * 1 to 13 with the four suit words tested in setImageViewDrawable get a face image.
 */
public class Card {
    /**
     * Rank: 1 is drawn as an ace, 11 to 13 as jack, queen and king, and the rest as their number.
     */
    private int value;
    /**
     * Suit word, matched case-insensitively against spade, heart, club and diamond; it must be
     * non-null before a face-up redraw, since equalsIgnoreCase is called on it.
     */
    private String suit;
    /**
     * No method here uses it beyond its getter and setter.
     */
    private int deckPosition;
    /**
     * Defaults to false, so a new card draws card_back when redrawn until setUncovered(true) is
     * called.
     */
    private boolean isUncovered;
    /**
     * Reference to the list that holds the card; the setter keeps the given list itself, not a
     * copy, so it reflects later changes to that list.
     */
    private ArrayList<Card> whereIAmArray;
    /**
     * View that setImageViewDrawable paints; it stays null until setiV is called, and drawing
     * before then throws NullPointerException.
     */
    private ImageView iV;

    public String getSuit() {
        return suit;
    }


    public ImageView getiV() {
        return iV;
    }
    /**
     * Must be called before any redraw; it replaces the view without repainting it.
     */
    public void setiV(ImageView iV) {
        this.iV = iV;
    }
    public int getValue() {
		return value;
	}
    /**
     * Leaves the card face down, with no view, no list and deckPosition 0.
     */
    public Card(int value, String suit) {
        this.value = value;
        this.suit = suit;
    }

    public int getDeckPosition() {
        return deckPosition;
    }
    public void setDeckPosition(int deckPosition) {
        this.deckPosition = deckPosition;
    }
    public boolean isUncovered() {
        return isUncovered;
    }
    /**
     * Changes only the flag; the view keeps its old image until setImageViewDrawable or
     * changeCoveredStatus runs.
     */
    public void setUncovered(boolean isUncovered) {
        this.isUncovered = isUncovered;
    }

    public ArrayList<Card> getWhereIAmArray() {
        return whereIAmArray;
    }
    public void setWhereIAmArray(ArrayList<Card> whereIAmArray) {
        this.whereIAmArray = whereIAmArray;
    }

    private void createIV(ImageView iV){
        this.iV = iV;
    }

    /**
     * Sets the view's image from the current state: a face-down card always gets card_back, and a
     * face-up card gets the drawable for its rank and suit, e.g. value 12 with suit "Heart" gives
     * card_queen_heart. A face-up card with a rank outside 1 to 13 or an unknown suit word leaves
     * the view's image as it was.
     */
    public void setImageViewDrawable(){

        if (isUncovered()) {
            switch (value) {
                // Each case tests the suit in the same spade, heart, club, diamond order and stops
                // at the first match.
                case 1:
                    if (getSuit().equalsIgnoreCase("spade"))
                        iV.setImageResource(R.drawable.card_ace_spade);
                    else if (getSuit().equalsIgnoreCase("heart"))
                        iV.setImageResource(R.drawable.card_ace_heart);
                    else if (getSuit().equalsIgnoreCase("club"))
                        iV.setImageResource(R.drawable.card_ace_club);
                    else if (getSuit().equalsIgnoreCase("diamond"))
                        iV.setImageResource(R.drawable.card_ace_diamond);
                    break;
                case 2:
                    if (getSuit().equalsIgnoreCase("spade"))
                        iV.setImageResource(R.drawable.card_two_spade);
                    else if (getSuit().equalsIgnoreCase("heart"))
                        iV.setImageResource(R.drawable.card_two_heart);
                    else if (getSuit().equalsIgnoreCase("club"))
                        iV.setImageResource(R.drawable.card_two_club);
                    else if (getSuit().equalsIgnoreCase("diamond"))
                        iV.setImageResource(R.drawable.card_two_diamond);
                    break;
                case 3:
                    if (getSuit().equalsIgnoreCase("spade"))
                        iV.setImageResource(R.drawable.card_three_spade);
                    else if (getSuit().equalsIgnoreCase("heart"))
                        iV.setImageResource(R.drawable.card_three_heart);
                    else if (getSuit().equalsIgnoreCase("club"))
                        iV.setImageResource(R.drawable.card_three_club);
                    else if (getSuit().equalsIgnoreCase("diamond"))
                        iV.setImageResource(R.drawable.card_three_diamond);
                    break;
                case 4:
                    if (getSuit().equalsIgnoreCase("spade"))
                        iV.setImageResource(R.drawable.card_four_spade);
                    else if (getSuit().equalsIgnoreCase("heart"))
                        iV.setImageResource(R.drawable.card_four_heart);
                    else if (getSuit().equalsIgnoreCase("club"))
                        iV.setImageResource(R.drawable.card_four_club);
                    else if (getSuit().equalsIgnoreCase("diamond"))
                        iV.setImageResource(R.drawable.card_four_diamond);
                    break;
                case 5:
                    if (getSuit().equalsIgnoreCase("spade"))
                        iV.setImageResource(R.drawable.card_five_spade);
                    else if (getSuit().equalsIgnoreCase("heart"))
                        iV.setImageResource(R.drawable.card_five_heart);
                    else if (getSuit().equalsIgnoreCase("club"))
                        iV.setImageResource(R.drawable.card_five_club);
                    else if (getSuit().equalsIgnoreCase("diamond"))
                        iV.setImageResource(R.drawable.card_five_diamond);
                    break;
                case 6:
                    if (getSuit().equalsIgnoreCase("spade"))
                        iV.setImageResource(R.drawable.card_six_spade);
                    else if (getSuit().equalsIgnoreCase("heart"))
                        iV.setImageResource(R.drawable.card_six_heart);
                    else if (getSuit().equalsIgnoreCase("club"))
                        iV.setImageResource(R.drawable.card_six_club);
                    else if (getSuit().equalsIgnoreCase("diamond"))
                        iV.setImageResource(R.drawable.card_six_diamond);
                    break;
                case 7:
                    if (getSuit().equalsIgnoreCase("spade"))
                        iV.setImageResource(R.drawable.card_seven_spade);
                    else if (getSuit().equalsIgnoreCase("heart"))
                        iV.setImageResource(R.drawable.card_seven_heart);
                    else if (getSuit().equalsIgnoreCase("club"))
                        iV.setImageResource(R.drawable.card_seven_club);
                    else if (getSuit().equalsIgnoreCase("diamond"))
                        iV.setImageResource(R.drawable.card_seven_diamond);
                    break;
                case 8:
                    if (getSuit().equalsIgnoreCase("spade"))
                        iV.setImageResource(R.drawable.card_eight_spade);
                    else if (getSuit().equalsIgnoreCase("heart"))
                        iV.setImageResource(R.drawable.card_eight_heart);
                    else if (getSuit().equalsIgnoreCase("club"))
                        iV.setImageResource(R.drawable.card_eight_club);
                    else if (getSuit().equalsIgnoreCase("diamond"))
                        iV.setImageResource(R.drawable.card_eight_diamond);
                    break;
                case 9:
                    if (getSuit().equalsIgnoreCase("spade"))
                        iV.setImageResource(R.drawable.card_nine_spade);
                    else if (getSuit().equalsIgnoreCase("heart"))
                        iV.setImageResource(R.drawable.card_nine_heart);
                    else if (getSuit().equalsIgnoreCase("club"))
                        iV.setImageResource(R.drawable.card_nine_club);
                    else if (getSuit().equalsIgnoreCase("diamond"))
                        iV.setImageResource(R.drawable.card_nine_diamond);
                    break;
                case 10:
                    if (getSuit().equalsIgnoreCase("spade"))
                        iV.setImageResource(R.drawable.card_ten_spade);
                    else if (getSuit().equalsIgnoreCase("heart"))
                        iV.setImageResource(R.drawable.card_ten_heart);
                    else if (getSuit().equalsIgnoreCase("club"))
                        iV.setImageResource(R.drawable.card_ten_club);
                    else if (getSuit().equalsIgnoreCase("diamond"))
                        iV.setImageResource(R.drawable.card_ten_diamond);
                    break;
                // Ranks 11, 12 and 13 map to the jack, queen and king drawables.
                case 11:
                    if (getSuit().equalsIgnoreCase("spade"))
                        iV.setImageResource(R.drawable.card_jack_spade);
                    else if (getSuit().equalsIgnoreCase("heart"))
                        iV.setImageResource(R.drawable.card_jack_heart);
                    else if (getSuit().equalsIgnoreCase("club"))
                        iV.setImageResource(R.drawable.card_jack_club);
                    else if (getSuit().equalsIgnoreCase("diamond"))
                        iV.setImageResource(R.drawable.card_jack_diamond);
                    break;
                case 12:
                    if (getSuit().equalsIgnoreCase("spade"))
                        iV.setImageResource(R.drawable.card_queen_spade);
                    else if (getSuit().equalsIgnoreCase("heart"))
                        iV.setImageResource(R.drawable.card_queen_heart);
                    else if (getSuit().equalsIgnoreCase("club"))
                        iV.setImageResource(R.drawable.card_queen_club);
                    else if (getSuit().equalsIgnoreCase("diamond"))
                        iV.setImageResource(R.drawable.card_queen_diamond);
                    break;
                case 13:
                    if (getSuit().equalsIgnoreCase("spade"))
                        iV.setImageResource(R.drawable.card_king_spade);
                    else if (getSuit().equalsIgnoreCase("heart"))
                        iV.setImageResource(R.drawable.card_king_heart);
                    else if (getSuit().equalsIgnoreCase("club"))
                        iV.setImageResource(R.drawable.card_king_club);
                    else if (getSuit().equalsIgnoreCase("diamond"))
                        iV.setImageResource(R.drawable.card_king_diamond);
                    break;
            }



        } else {
            // Rank and suit are not read here, so every face-down card looks the same.
            iV.setImageResource(R.drawable.card_back);
        }

    }

    /**
     * Only redraws: it does not flip isUncovered, so setUncovered must be called first for the new
     * side to show.
     */
    public void changeCoveredStatus(){
        setImageViewDrawable();
    }

    /**
     * True when the given card is exactly one rank lower and this card is face up; suits and the
     * given card's own face-up state are ignored. Example: a 7 onto a face-up 8 gives true, while
     * a 7 onto a 9 or onto a face-down 8 gives false, and an ace (1) accepts only a card of value
     * 0.
     */
    public boolean canReciveCard(Card card){

        return (card.getValue() == getValue() - 1) && isUncovered();

    }

}
