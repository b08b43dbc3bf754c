/*
 * Handles taps on a waste card. It deals through moveCardsDetector only when all ten H columns
 * hold at least one card; otherwise it shows a centred toast asking to fill them.
 */
package com.quavilio.spider.linstener;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.quavilio.spider.Game;
import com.quavilio.spider.R;
import com.quavilio.spider.data.Card;

import java.util.ArrayList;

/**
 * On click listener for sending cards from the waste area to the play field.
 */
public class ClickWaste implements View.OnClickListener {

    private Card card;

    public ClickWaste(Card card) {
        this.card = card;

        // Only click sound effects are turned off here; the deal branch plays slideSound itself.
        this.card.getiV().setSoundEffectsEnabled(false);
    }

    /**
     * Deals from the waste when every play column holds at least one card,
     * otherwise shows a hint toast.
     */
    @Override
    public void onClick(View view) {

        // Captured before dealing, so addCardWithSpider receives the array the card is in at the
        // moment of the click.
        final ArrayList<Card> whereIWas = card.getWhereIAmArray();

        // A single empty column out of the ten blocks the deal.
        if (Game.deck.getH1().isEmpty()
                || Game.deck.getH2().isEmpty()
                || Game.deck.getH3().isEmpty()
                || Game.deck.getH4().isEmpty()
                || Game.deck.getH5().isEmpty()
                || Game.deck.getH6().isEmpty()
                || Game.deck.getH7().isEmpty()
                || Game.deck.getH8().isEmpty()
                || Game.deck.getH9().isEmpty()
                || Game.deck.getH10().isEmpty()) {
            Toast t = Toast.makeText(Game.gameActivity.getApplicationContext(), Game.gameActivity.getResources().getString(R.string.toast_fill_placeholders), Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        } else {

            // Stores the tapped card's view position in the shared Game fields before the deal
            // runs.
            Game.startLeft = card.getiV().getLeft();
            Game.startTop = card.getiV().getTop();
            Game.slideSound.play();
            Game.moveCardsDetector.addCardWithSpider(whereIWas, card);
        }
    }
}
