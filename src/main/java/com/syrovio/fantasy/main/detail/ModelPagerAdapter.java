/*
 * Supplies one ModelItemFragment per batch model to a view pager, passing only the position; each
 * fragment builds its model list itself. Live fragments are tracked by position from
 * instantiateItem until destroyItem, so callers can reach the current page through
 * getRegisteredFragment.
 */
package com.syrovio.fantasy.main.detail;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.syrovio.fantasy.main.bean.BatchModelBean;

import java.util.List;

public class ModelPagerAdapter extends FragmentStatePagerAdapter {
    public SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();
    public List<BatchModelBean> batchModelBeanList;

    public ModelPagerAdapter(@NonNull FragmentManager fm, List<BatchModelBean> list) {
        // Only the current page is moved to resumed; neighbouring pages stay at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.batchModelBeanList = list;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removed before the superclass destroys the page, so the registry never holds a destroyed
        // fragment.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return batchModelBeanList.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return ModelItemFragment.newInstance(position);
    }

    public Fragment getRegisteredFragment(int position) {
        // Returns null for a position whose page is not currently instantiated.
        return registeredFragments.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }
}
