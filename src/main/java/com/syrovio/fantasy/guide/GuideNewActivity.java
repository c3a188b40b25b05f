package com.syrovio.fantasy.guide;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.databinding.ActivityGuideNewBinding;
import com.syrovio.fantasy.guide.adapter.GuidePagerAdapter;
import com.syrovio.fantasy.subs.FantasyProActivity;

import unnamed.AnalyticsTracker;
import unnamed.Prefs;
import unnamed.StringDecoder;

public class GuideNewActivity extends BaseVBActivity<ActivityGuideNewBinding> {

    public int currentPage = 0;
    public boolean advanceEnabled = true;

    @Override
    public View createContentView() {
        mBinding = ActivityGuideNewBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initView() {
        AnalyticsTracker.trackRetentionEvent();
        GuidePagerAdapter guidePagerAdapter = new GuidePagerAdapter(getSupportFragmentManager());
        mBinding.guidePage.setOffscreenPageLimit(2);
        mBinding.guidePage.setAdapter(guidePagerAdapter);
        mBinding.guidePage.setNestedScrollingEnabled(false);
        mBinding.guidePage.setInterceptEvent(false);

        mBinding.guidePage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPage = position;
                if (currentPage >= 2) {
                    mBinding.guidePage.setInterceptEvent(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });

        mBinding.update.setOnClickListener(this::onNextClick);
    }

    private void onNextClick(View view) {
        if (!advanceEnabled) return;

        if (currentPage >= 2) {
            Prefs.putBoolean(StringDecoder.decode("", ""), false);

            try {
                FantasyProActivity.launchWithExtras(this, FantasyProActivity.planIdMonthly, StringDecoder.decode("", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mBinding.guidePage.setCurrentItem(currentPage + 1, true);

            // Ignore further clicks until the page change has settled
            disableAdvance();
            mHandler.postDelayed(this::enableAdvance, 200);
        }
    }

    public void disableAdvance() {
        advanceEnabled = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    public void enableAdvance() {
        advanceEnabled = true;
    }
}
