/*
 * A ViewPager adapter with a fixed two pages, each a BatchItemFragment built with its page index.
 * It keeps a position-to-fragment map that instantiateItem fills and destroyItem clears.
 * getRegisteredFragment therefore returns the live page, or null for a page that is not currently
 * instantiated. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the
 * resumed state.
 */
package com.syrovio.fantasy.main.batch.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.syrovio.fantasy.main.batch.BatchItemFragment;

public class BatchPagerAdapter extends FragmentStatePagerAdapter {
    public SparseArray<BatchItemFragment> registeredFragments = new SparseArray<>();

    public BatchPagerAdapter(@NonNull FragmentManager fm) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The page is dropped before the superclass removes it, so lookups never return a fragment
        // that is being destroyed.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return BatchItemFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return 2;
    }

    public BatchItemFragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass may return a fragment restored from saved state instead of calling
        // getItem, so recording here catches both cases.
        BatchItemFragment fragment = (BatchItemFragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }
}
