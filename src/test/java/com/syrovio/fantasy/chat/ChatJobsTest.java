package com.syrovio.fantasy.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alnoren.creator.nftartmaker.crypto.R;
import com.google.gson.Gson;
import com.syrovio.client.bean.LoraDetailItem;
import com.syrovio.database.ChatCtxDB;
import com.syrovio.database.ChatMsgDB;
import com.syrovio.fantasy.RowsTold;
import com.syrovio.fantasy.main.chat.ChatActivity;
import com.syrovio.fantasy.main.chat.adapter.ChatMsgAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.ChatCardDialog;
import unnamed.ChatItem;
import unnamed.VipUtil;

/**
 * The chat screen, where it keeps its messages, and the chat cards dialog. The character detail closes
 * before its chat button can be used (CharacterJobsTest), so these start from the pieces the chat rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    @Test
    public void chatScreenGetsNoCharacterFromTheDetailsIntent() {
        // the detail's chat intent, as it builds it: domain, role, template and nsfw flag, each under the hidden key ""
        Intent chat = new Intent();
        chat.putExtra("", "d/");
        chat.putExtra("", new Gson().fromJson("{\"name\":\"Ava\"}", LoraDetailItem.LoraDetailRole.class));
        chat.putExtra("", new Gson().fromJson("{\"id\":\"c1\"}", LoraDetailItem.LoraDetailTemp.class));
        chat.putExtra("", false);
        chat.setClassName("com.alnoren.creator.nftartmaker.crypto", ChatActivity.class.getName());
        ShadowChoreographer.setPaused(true);
        // only the flag is left: no role, and the screen stops on its name
        assertThrows(NullPointerException.class, () -> Robolectric.buildActivity(ChatActivity.class, chat).setup());
    }

    @Test
    public void chatHistoryDatabasesStopAtTheirHiddenNames() {
        // messages are kept through ChatMsgDB's Dao and chats through ChatCtxDB's: both are named by a hidden "" string
        assertThrows(IllegalArgumentException.class, ChatMsgDB::getInstance);
        assertThrows(IllegalArgumentException.class, ChatCtxDB::getInstance);
    }

    @Test
    public void chatCardsDialogOpensAndItsPurchaseStaysUnpaid() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> results = new ArrayList<>();
        ChatCardDialog dialog = new ChatCardDialog(host, "", "Ava", "c1", new ArrayList<>());
        dialog.setListener(new ChatCardDialog.Listener() {
            @Override
            public void onResult(String status, int code) {
                results.add(status);
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onComplete() {
            }
        });
        dialog.show();
        assertTrue(dialog.isShowing());
        // no card bought yet: the longest plan is picked and offered for sale
        assertEquals(6, dialog.selectedPlan);
        assertEquals(View.VISIBLE, dialog.binding.purchaseBtn.getVisibility());
        assertEquals(View.GONE, dialog.binding.useBtn.getVisibility());

        dialog.binding.itemChatCard1.rootView.performClick();
        assertEquals(4, dialog.selectedPlan);
        dialog.binding.purchaseBtn.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // billing answers unpaid: the dialog hears a failed purchase (no card), and stays open
        assertEquals(1, results.size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.purchase_failed), results.get(0));
        assertTrue(dialog.isShowing());
        assertFalse(VipUtil.isVip());
    }

    @Test
    public void aReplyAddedAfterAnActionRowIsToldAsInserted() {
        ChatMsgAdapter adapter = new ChatMsgAdapter();
        adapter.addMessage(ChatItem.createNoticeItem("*waves*"));
        int[] rows = RowsTold.of(adapter);
        // as a streamed reply chunk does (ChatActivity): the tail is the action row, the bubble goes after it
        adapter.insertMessageBeforeTail(ChatItem.createTextItem("hello"));
        assertEquals(2, adapter.getItemCount());
        assertEquals(adapter.getItemCount(), rows[0]);
    }
}
