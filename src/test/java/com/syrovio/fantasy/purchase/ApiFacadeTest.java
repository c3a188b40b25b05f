/*
 * Calls ApiManager facade methods with callbacks that each append a tagged line to a shared list,
 * idles the main looper for one second, then compares the whole list. Because the list is compared
 * in order, the test also requires the callbacks to arrive in the same order as the calls. None of
 * the requests succeeds here. The generation calls report the failure string each client uses, and
 * the explore, avatar, card and verify calls return null, -1, an empty list or false.
 */
package com.syrovio.fantasy.purchase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alnoren.creator.nftartmaker.crypto.R;
import com.syrovio.client.bean.BatchRequest;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.main.bean.BatchArtBean;
import com.syrovio.fantasy.main.bean.OptimizeGPTBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiManager;
import unnamed.ArtworkBatchClient;
import unnamed.ArtworkTaskClient;
import unnamed.GptOptimizeApi;

/** Each ApiManager facade call reaches its client; with the server address hidden the request ends in a failure callback. */
@RunWith(RobolectricTestRunner.class)
public class ApiFacadeTest {

    /**
     * Collects callback results; JUnit makes a new instance for each test, so the list starts
     * empty every time.
     */
    private final List<String> results = new ArrayList<>();

    private void settle() {
        // One second of main-looper clock lets callbacks that are posted back to the main thread
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void generationRequestsEndInTheirErrorCallbacks() {
        ApiManager.getInstance().enhance("path", false, new ArtworkTaskClient.BitmapCallback() {
            @Override public void onSuccess(String url, android.graphics.Bitmap bmp) { results.add("enhance ok"); }
            @Override public void onError(String msg) { results.add("enhance " + msg); }
        });
        ApiManager.getInstance().startBatch(BatchRequest.buildBatchRequest("model", "", List.of(new BatchArtBean())), new ArtworkBatchClient.SubmitCallback() {
            @Override public void onSuccess(String taskId) { results.add("batch ok"); }
            @Override public void onError(String errorMsg) { results.add("batch " + errorMsg); }
        });
        ApiManager.getInstance().queryTaskResult("task", new ArtworkBatchClient.QueryCallback() {
            @Override public void onSuccess(String resultData) { results.add("query ok"); }
            @Override public void onError(String errorMsg) { results.add("query " + errorMsg); }
        });
        ApiManager.getInstance().optimize(new OptimizeGPTBean(), new GptOptimizeApi.OptimizeCallback() {
            @Override public void onError(String message) { results.add("optimize " + message); }
            @Override public void onSuccess(String content) { results.add("optimize ok"); }
        });
        settle();
        // The query failure reports artwork_creating1, unlike enhance and batch, which report
        // network_not_connect, and optimize, which reports optimize_failed.
        assertEquals(List.of(
                "enhance " + MainApp.getResString(R.string.network_not_connect),
                "batch " + MainApp.getResString(R.string.network_not_connect),
                "query " + MainApp.getResString(R.string.artwork_creating1),
                "optimize " + MainApp.getResString(R.string.optimize_failed)), results);
    }

    @Test
    public void exploreAvatarAndChatRequestsEndInTheirFailureResults() {
        ApiManager.getInstance().getLoraDetail("lora", data -> results.add("lora " + data));
        ApiManager.getInstance().likeExplore("id", true, status -> results.add("like " + status));
        ApiManager.getInstance().requestAvatarItem("id", bean -> results.add("avatar " + bean));
        ApiManager.getInstance().fetchList("role", cards -> results.add("cards " + cards));
        ApiManager.getInstance().requestCard("role", "card", (ok, msg, card) -> results.add("use " + ok));
        ApiManager.getInstance().verifyPurchase("t", "p", "pay", "r", "type", (ok, credits, id) -> results.add("buy " + ok));
        settle();
        // String forms of the failure results: a null bean prints as null, an empty card list as
        // [], the like status is -1, and both boolean callbacks give false.
        assertEquals(List.of("lora null", "like -1", "avatar null", "cards []", "use false", "buy false"), results);
    }
}
