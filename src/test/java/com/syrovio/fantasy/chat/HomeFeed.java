package com.syrovio.fantasy.chat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.syrovio.client.bean.ExploreResponseBean;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.tool.control.ControlFlags;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** Starts Home as the app routes to it, and hands the feed in the way the server's answer would arrive (it can't here). */
final class HomeFeed {

    /** One character (its type is the hidden "" the code matches characters by) and one prompt item. */
    static final String FEED = "{\"domain\":\"d/\",\"items\":["
            + "{\"id\":\"c1\",\"type\":\"\",\"modelName\":\"Ava\",\"url\":\"a.png\",\"costCredits\":6,\"buyId\":11},"
            + "{\"id\":\"p1\",\"type\":\"prompt\",\"modelName\":\"m\",\"prompt\":\"a cat\",\"url\":\"p.png\","
            + "\"costCredits\":10,\"buyId\":12,\"width\":512,\"height\":512,\"step\":20}]}";

    private HomeFeed() {
    }

    static HomeNewActivity startHome() {
        // Create's icon runs an endless scale animation: frames then only run as the test moves the clock
        ShadowChoreographer.setPaused(true);
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        idle(1);
        return home;
    }

    static void postFeed() {
        ControlFlags.getExploreData().postValue(new Gson().fromJson(FEED, ExploreResponseBean.ExploreData.class));
        idle(1);
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
