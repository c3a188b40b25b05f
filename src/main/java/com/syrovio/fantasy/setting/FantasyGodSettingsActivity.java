/*
 * Settings screen that shows four account values as plain text: signed-in state, pro type, credits
 * and whether VIP is on. createContentView assigns binding, and initData reads it, so the inflate
 * has to happen before initData runs.
 */
package com.syrovio.fantasy.setting;

import android.view.View;

import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.databinding.ActivityFantasyGodSettingsBinding;

import unnamed.UserAccountManager;
import unnamed.VipUtil;

public class FantasyGodSettingsActivity extends BaseVBActivity<ActivityFantasyGodSettingsBinding> {

    @Override
    public void initData() {
        binding.userType.setText(String.valueOf(UserAccountManager.getInstance().isSignedIn()));
        binding.subsLevel.setText(String.valueOf(VipUtil.getProType()));
        binding.updateCredits.setText(String.valueOf(UserAccountManager.getInstance().getCredits()));
        binding.enableSVip.setText(String.valueOf(VipUtil.isVip()));
    }

    @Override
    public View createContentView() {
        // Stores the binding in the inherited field that initData reads.
        binding = ActivityFantasyGodSettingsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
