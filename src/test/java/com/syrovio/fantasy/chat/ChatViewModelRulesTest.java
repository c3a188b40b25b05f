/*
 * Robolectric tests of ChatViewModel, each on a fresh instance. They cover sendChat's pending
 * guard and its failure path, which touch sending, textLiveData and the daily count. They also
 * cover addContextMsg, which trims chatMsgs against tokenCount and notices locked messages. Tests
 * set the sending and tokenCount fields directly to reach a state instead of building it through
 * calls.
 */
package com.syrovio.fantasy.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alnoren.creator.nftartmaker.crypto.R;
import com.syrovio.database.ChatMsgEntity;
import com.syrovio.fantasy.main.chat.ChatViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat's reply request, its free-message count and the context it sends along. */
@RunWith(RobolectricTestRunner.class)
public class ChatViewModelRulesTest {

    /**
     * Only the content and the locked and preset flags vary. The other strings are empty, the flag
     * before locked is false and the last number is -1.
     */
    private static ChatMsgEntity msg(String content, boolean locked, boolean preset) {
        return new ChatMsgEntity("", "", "", content, "", false, locked, preset, -1);
    }

    @Test
    public void replyRequestFailsAtOnceAndItsErrorCannotBeKept() {
        ChatViewModel chat = new ChatViewModel();
        // The count is read first because the test checks that this send adds exactly one to it.
        int before = chat.getDailyCount();
        // the reply address is hidden (""): the request can't be built, the failure path reports "no network"
        // and keeps that note as a message through ChatMsgDB, whose hidden name stops it
        assertThrows(IllegalArgumentException.class, () -> chat.sendChat("hi", "Ava", false));
        // Idling the main looper runs the posted failure work before sending and textLiveData are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(chat.sending);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_not_connect), chat.textLiveData.getValue());
        // a free (unpaid) user's message counts against the daily allowance
        assertEquals(before + 1, chat.getDailyCount());
    }

    @Test
    public void aSecondSendWhileOneIsPendingIsIgnored() {
        ChatViewModel chat = new ChatViewModel();
        // A send is marked pending, so sendChat must return without counting the message or
        // clearing the flag.
        chat.sending = true;
        int before = chat.getDailyCount();
        chat.sendChat("hi", "Ava", false);
        assertEquals(before, chat.getDailyCount());
        assertTrue(chat.sending);
    }

    @Test
    public void contextOverTheTokenBudgetDropsAllButPresetMessages() {
        ChatViewModel chat = new ChatViewModel();
        chat.addContextMsg(msg("preset", false, true));
        chat.addContextMsg(msg("old", false, false));
        // Starting from 1999, adding the eight-character message goes over the budget. Every
        // non-preset message before it is dropped, the preset stays first and the new message
        // follows.
        chat.tokenCount = 1999;
        chat.addContextMsg(msg("12345678", false, false));
        assertEquals(2, chat.chatMsgs.size());
        assertEquals("preset", chat.chatMsgs.get(0).getMsgContent());
        assertEquals("12345678", chat.chatMsgs.get(1).getMsgContent());
    }

    @Test
    public void contextWithinTheBudgetIsKept() {
        ChatViewModel chat = new ChatViewModel();
        // One below the previous test's start, so this pair of tests pins where the budget
        // boundary lies for the same eight-character message.
        chat.tokenCount = 1998;
        chat.addContextMsg(msg("old", false, false));
        chat.addContextMsg(msg("12345678", false, false));
        assertEquals(2, chat.chatMsgs.size());
    }

    @Test
    public void aLockedMessageLocksTheChat() {
        ChatViewModel chat = new ChatViewModel();
        chat.addContextMsg(msg("a", false, false));
        assertFalse(chat.hasLockedMsg());
        // A single locked message among the context is enough for hasLockedMsg to turn true.
        chat.addContextMsg(msg("b", true, false));
        assertTrue(chat.hasLockedMsg());
    }
}
