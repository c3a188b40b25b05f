/*
 * Supplies the five home tabs to a ViewPager as fragments and keeps a map from tab position to the
 * fragment currently attached. FragmentStatePagerAdapter calls getItem only when it has no saved
 * fragment for a position, so instantiateItem records whatever fragment the superclass returns.
 * destroyItem drops the entry before the superclass removes the fragment. getRegisteredFragment
 * gives callers the live fragment for a tab, or null when that tab is not attached.
 */
package com.syrovio.fantasy.main.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.syrovio.fantasy.main.batch.BatchFragment;
import com.syrovio.fantasy.main.frg.CharacterFragment;
import com.syrovio.fantasy.main.frg.CreateFragment;
import com.syrovio.fantasy.main.frg.DiscoverFragment;
import com.syrovio.fantasy.main.frg.ExploreFragment;

public class HomePagerAdapter extends FragmentStatePagerAdapter {
    public SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public HomePagerAdapter(@NonNull FragmentManager fm) {
        // With this behaviour only the visible page reaches RESUMED, and the other pages are
        // capped at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 4 map to Create, Character, Explore, Batch and Discover. Any other value
        // also gives Create.
        return position == 4? DiscoverFragment.newInstance()
                : position == 3 ?  BatchFragment.newInstance() :
                position == 2 ? ExploreFragment.newInstance() :
                position == 1 ?  CharacterFragment.newInstance() :
                        CreateFragment.newInstance();
    }

    @Override
    public int getCount() {
        // This count must match the positions handled in getItem.
        return 5;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass may hand back a restored fragment instead of calling getItem, so the map
        // stores the returned object.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container,position,object);
    }

    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }
}
