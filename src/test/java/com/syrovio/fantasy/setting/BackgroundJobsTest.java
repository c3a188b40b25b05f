package com.syrovio.fantasy.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.syrovio.fantasy.base.FantasyMsgService;
import com.syrovio.fantasy.base.MainApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import unnamed.AdManager;

/** What runs in the background: the messaging token service and the interstitial on resume. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    @Test
    public void messagingEventsReachFantasyMsgServiceAndANewTokenIsTaken() {
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(event, 0);
        assertEquals(1, found.size());
        assertEquals(FantasyMsgService.class.getName(), found.get(0).serviceInfo.name);

        FantasyMsgService service = Robolectric.setupService(FantasyMsgService.class);
        service.onNewToken("token-1");
    }

    @Test
    public void interstitialOnResumeTakesTheNoAdPath() {
        // what HomeNewActivity.onResume runs when MainApp.showAdOnResume is set: load, then show if ready
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AdManager ads = AdManager.getInstance();
        ads.load(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ads.showIfReady();
        // MainApp started the ad SDK, so an ad was asked for (its failure leaves the loading flag set);
        // the stand-in loads no ad: nothing shows and nothing waits to show
        assertNull(ads.interstitialAd);
        assertTrue(ads.loading);
        assertFalse(ads.showWhenReady);
    }
}
