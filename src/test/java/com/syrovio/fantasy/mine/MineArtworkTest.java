package com.syrovio.fantasy.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.syrovio.fantasy.main.frg.ArtworkFragment;
import com.syrovio.fantasy.setting.MineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.ImageShareHelper;

@RunWith(RobolectricTestRunner.class)
public class MineArtworkTest {

    @Test
    public void mineOpensOnArtwork() {
        Bitmap bitmap = Bitmap.createBitmap(64, 96, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Uri uri = ImageShareHelper.saveBitmapToGallery("art.png", bitmap, RuntimeEnvironment.getApplication());
        System.out.println("saved: " + uri);

        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Fragment f = mine.pagerAdapter.getRegisteredFragment(0);
        System.out.println("fragment: " + f);
        assertTrue(f instanceof ArtworkFragment);
    }
}
