/*
 * Robolectric tests of the chat cards dialog, which offers plans for sale or for use. Each test
 * builds a fresh dialog through showWithCards, clicks plan cells or buttons, and checks the
 * selected plan number. It also checks which of the purchase and use buttons is visible. No
 * listener is set, so only the dialog's own view state is observed.
 */
package com.syrovio.fantasy.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.syrovio.client.bean.ChatCardsResponseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import unnamed.ChatCardDialog;

/** The chat cards dialog: a plan whose card the user already holds is offered for use, the others for sale. */
@RunWith(RobolectricTestRunner.class)
public class ChatCardRulesTest {

    /**
     * Gson parses the JSON as an array of cards, copied into the ArrayList the constructor takes.
     * An empty array "[]" gives an empty list, which the close test relies on.
     */
    private static ChatCardDialog showWithCards(String cardsJson) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<ChatCardsResponseBean.ChatCardItems> cards = new ArrayList<>();
        for (ChatCardsResponseBean.ChatCardItems card : new Gson().fromJson(cardsJson, ChatCardsResponseBean.ChatCardItems[].class)) {
            cards.add(card);
        }
        // The first argument is the empty string, the character name is Ava and the chat id is c1,
        // the same in every test.
        ChatCardDialog dialog = new ChatCardDialog(host, "", "Ava", "c1", cards);
        dialog.show();
        return dialog;
    }

    /**
     * A card with status 0 and duration 10 counts as held, but the dialog opens on a different
     * plan, so purchase is shown first.
     */
    @Test
    public void heldTenMinuteCardIsOfferedForUseOnTheShortPlanOnly() {
        ChatCardDialog dialog = showWithCards("[{\"id\":\"k10\",\"status\":0,\"duration\":10}]");
        // opens on the long plan, which the user doesn't hold
        assertEquals(View.VISIBLE, dialog.binding.purchaseBtn.getVisibility());

        // The first cell selects plan 4, the one the ten-minute card fits. The use button replaces
        // purchase, and only that cell's selection marker is visible.
        dialog.binding.itemChatCard1.rootView.performClick();
        assertEquals(4, dialog.selectedPlan);
        assertEquals(View.GONE, dialog.binding.purchaseBtn.getVisibility());
        assertEquals(View.VISIBLE, dialog.binding.useBtn.getVisibility());
        assertEquals(View.VISIBLE, dialog.binding.itemChatCard1.cardSelectView.getVisibility());
        assertEquals(View.GONE, dialog.binding.itemChatCard3.cardSelectView.getVisibility());

        // The second cell selects plan 5, for which no card is held, so the buttons swap back.
        dialog.binding.itemChatCard2.rootView.performClick();
        assertEquals(5, dialog.selectedPlan);
        assertEquals(View.VISIBLE, dialog.binding.purchaseBtn.getVisibility());
        assertEquals(View.GONE, dialog.binding.useBtn.getVisibility());
    }

    @Test
    public void usingAHeldCardWithNoChatOpenKeepsTheDialog() {
        ChatCardDialog dialog = showWithCards("[{\"id\":\"k60\",\"status\":0,\"duration\":60}]");
        // Use is visible without any click, so the plan the dialog opens on matches the held
        // 60-minute card.
        assertEquals(View.VISIBLE, dialog.binding.useBtn.getVisibility());
        // the use button's text (hidden "") holds the "use" tip, so the card goes to the open chat: there is none
        dialog.binding.useBtn.performClick();
        // The dialog is still showing after the click, since there is no open chat to hand the
        // card to.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void closeButtonClosesTheDialog() {
        // No card is needed for the close button to dismiss the dialog.
        ChatCardDialog dialog = showWithCards("[]");
        assertTrue(dialog.isShowing());
        dialog.binding.closeBtn.performClick();
        assertFalse(dialog.isShowing());
    }
}
