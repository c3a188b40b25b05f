/*
 * First guide page with no behavior of its own. newInstance creates it with an empty argument
 * Bundle, createContentView inflates its layout into the inherited binding field and returns the
 * root view, and initViews is left empty.
 */
package com.syrovio.fantasy.guide.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrovio.fantasy.base.BaseVMFragment;
import com.syrovio.fantasy.databinding.FragmentGuide1Binding;

public class Guide1Fragment extends BaseVMFragment<FragmentGuide1Binding> {

    public static Guide1Fragment newInstance() {

        Guide1Fragment fragment = new Guide1Fragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);

        return fragment;

    }

    @Override
    public void initViews() {

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {

        binding = FragmentGuide1Binding.inflate(inflater, container, false);

        return binding.getRoot();

    }

}
