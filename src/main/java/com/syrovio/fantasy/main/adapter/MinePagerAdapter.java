/*
 * Supplies three tabs to a ViewPager as fragments and records which fragment is attached at each
 * tab. instantiateItem stores the fragment that the state adapter returns, which may be a restored
 * one rather than a new one from getItem. destroyItem removes the entry again, so
 * getRegisteredFragment gives the live fragment or null.
 */
package com.syrovio.fantasy.main.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.syrovio.fantasy.main.frg.ArtworkFragment;
import com.syrovio.fantasy.main.frg.AvatarMineFragment;
import com.syrovio.fantasy.main.frg.BatchMineFragment;

public class MinePagerAdapter extends FragmentStatePagerAdapter {

    public SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public MinePagerAdapter(@NonNull FragmentManager fm) {
        // Only the visible tab reaches RESUMED; the other tabs are capped at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Position 0 gives Artwork, 1 gives BatchMine and 2 gives AvatarMine; any other value also
        // gives Artwork.
        return position == 2? AvatarMineFragment.newInstance()
                : position == 1 ? BatchMineFragment.newInstance() :
                ArtworkFragment.newInstance();
    }

    @Override
    public int getCount() {
        // This count must match the positions handled in getItem.
        return 3;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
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
