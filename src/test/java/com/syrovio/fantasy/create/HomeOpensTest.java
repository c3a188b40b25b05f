package com.syrovio.fantasy.create;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.main.frg.CreateFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeOpensTest {

    @Test
    public void homeOpensOnCreate() {
        ShadowChoreographer.setPaused(true);
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        System.out.println("setup done");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("idle done");
        assertTrue(home.pagerAdapter.getRegisteredFragment(0) instanceof CreateFragment);
    }
}
