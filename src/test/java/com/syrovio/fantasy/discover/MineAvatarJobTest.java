package com.syrovio.fantasy.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.syrovio.fantasy.main.frg.AvatarMineFragment;
import com.syrovio.fantasy.setting.MineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Mine > Avatar: the tab Discover opens after an avatar task, listing my avatar tasks. */
@RunWith(RobolectricTestRunner.class)
public class MineAvatarJobTest {

    @Test
    public void mineOpensOnTheAvatarTab() {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, new Intent().putExtra("", 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, mine.binding.minePager.getCurrentItem());
        assertTrue(mine.pagerAdapter.getRegisteredFragment(2) instanceof AvatarMineFragment);
    }
}
