/*
 * Second onboarding screen: a pager of guide pages moved by one button. Each tap moves one page
 * forward and locks the button for 200 ms. A tap on page index 2 or later instead writes a
 * preference flag as false and opens FantasyProActivity with planIdMonthly. currentPage follows
 * onPageScrolled, and the pager's event interception turns on at index 2 and stays on.
 */
package com.syrovio.fantasy.guide;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.databinding.ActivityGuideNewBinding;
import com.syrovio.fantasy.guide.adapter.GuidePagerAdapter;
import com.syrovio.fantasy.subs.FantasyProActivity;

import unnamed.AnalyticsTracker;
import unnamed.SpHelper;
import unnamed.StringDecoder;

public class GuideNewActivity extends BaseVBActivity<ActivityGuideNewBinding> {

    public int currentPage = 0;
    public boolean advanceEnabled = true;

    @Override
    public View createContentView() {
        binding = ActivityGuideNewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        AnalyticsTracker.trackRetentionEvent();
        GuidePagerAdapter guidePagerAdapter = new GuidePagerAdapter(getSupportFragmentManager());
        // Keeps up to two pages on each side of the current one alive.
        binding.guidePage.setOffscreenPageLimit(2);
        binding.guidePage.setAdapter(guidePagerAdapter);
        binding.guidePage.setNestedScrollingEnabled(false);
        binding.guidePage.setInterceptEvent(false);

        binding.guidePage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPage = position;
                if (currentPage >= 2) {
                    binding.guidePage.setInterceptEvent(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });

        binding.update.setOnClickListener(this::onNextClick);
    }

    private void onNextClick(View view) {
        // Taps that arrive while the 200 ms lock is on are dropped.
        if (!advanceEnabled) return;

        if (currentPage >= 2) {
            SpHelper.putBoolean(StringDecoder.decode("", ""), false);

            try {
                FantasyProActivity.startWithImage(this, FantasyProActivity.planIdMonthly, StringDecoder.decode("", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            binding.guidePage.setCurrentItem(currentPage + 1, true);

            // Ignore further clicks until the page change has settled
            disableAdvance();
            handler.postDelayed(this::enableAdvance, 200);
        }
    }

    /**
     * removeCallbacksAndMessages(null) clears everything still pending on handler before the new
     * unlock is posted.
     */
    public void disableAdvance() {
        advanceEnabled = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void enableAdvance() {
        advanceEnabled = true;
    }
}
