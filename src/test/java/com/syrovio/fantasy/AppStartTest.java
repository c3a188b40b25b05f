/*
 * Checks app start-up under Robolectric: the running application must be MainApp, and once the
 * main looper has run, a freshly set-up LaunchFantasyActivity must have started FirstGuideActivity
 * and be finishing.
 */
package com.syrovio.fantasy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.guide.FirstGuideActivity;
import com.syrovio.fantasy.guide.LaunchFantasyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The app as it starts: MainApp, then the launcher, which routes a first run to the first guide screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherRoutesAFirstRunToTheFirstGuide() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApp);
        LaunchFantasyActivity launcher = Robolectric.buildActivity(LaunchFantasyActivity.class).setup().get();
        System.out.println("screen: " + launcher.getClass().getSimpleName());

        // idleFor moves the paused main looper's clock ahead and runs every message due within
        // five seconds, so a start that the launcher posts or delays inside that window happens
        // during the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // The shadow returns the oldest recorded start intent, or null if nothing started; in that
        // case the next line stops with a NullPointerException rather than an assertion message.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        System.out.println("screen: " + next.getComponent().getShortClassName());
        assertEquals(FirstGuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }
}
