/*
 * Supplies a three-page guide pager: getItem builds a fresh page fragment for each position, and
 * instantiateItem and destroyItem keep registeredFragments in step with the pages the
 * FragmentManager holds, so getRegisteredFragment can reach a live page.
 */
package com.syrovio.fantasy.guide.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.syrovio.fantasy.guide.fragment.Guide1Fragment;
import com.syrovio.fantasy.guide.fragment.Guide2Fragment;
import com.syrovio.fantasy.guide.fragment.Guide3Fragment;

public class GuidePagerAdapter extends FragmentStatePagerAdapter {

    //存储Fragment的对象在GuidePagerAdapter类中
    public SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();


    public GuidePagerAdapter(@NonNull FragmentManager fm) {

        // With this behavior only the page on screen moves to resumed, and the others stay
        // started.
        super(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        registeredFragments.remove(position);
        super.destroyItem(container, position, object);

    }

    public Fragment getRegisteredFragment(int position) {

        return registeredFragments.get(position);

    }

    @Override
    public int getCount() {

        return 3;

    }


    @NonNull
    @Override
    public Fragment getItem(int position) {

        // Any position other than 1 or 2, including 0, gets the first guide page.
        if(position==2){

            return Guide3Fragment.newInstance();

        }else if(position==1){

            return Guide2Fragment.newInstance();

        }else {

            return Guide1Fragment.newInstance();

        }

    }

}
