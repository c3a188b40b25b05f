package com.syrovio.fantasy.setting;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.alnoren.creator.nftartmaker.crypto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hidden settings page: its button shows only at the top licence tier; the page shows the account as it is. */
@RunWith(RobolectricTestRunner.class)
public class GodSettingsTest {

    @Test
    public void godButtonIsHiddenForANewUser() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.god_settings_btn).getVisibility());
    }

    @Test
    public void godPageShowsAnUnpaidSignedOutAccount() {
        FantasyGodSettingsActivity god = Robolectric.buildActivity(FantasyGodSettingsActivity.class).setup().get();
        assertEquals("false", god.binding.userType.getText().toString());
        assertEquals("false", god.binding.enableSVip.getText().toString());
        assertEquals("0", god.binding.updateCredits.getText().toString());
    }
}
