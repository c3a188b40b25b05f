/*
 * Last guide page, which simulates a generation step. Tapping the send icon clears the text, shows
 * the sent-text view and tells GuideNewActivity to block advancing; 400 ms later it swaps in the
 * finished background image and lets the activity allow advancing again. initViews relies on
 * createContentView having run first, so that binding exists when the click listener is set.
 */
package com.syrovio.fantasy.guide.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrovio.fantasy.base.BaseVMFragment;
import com.syrovio.fantasy.databinding.FragmentGuide3Binding;
import com.syrovio.fantasy.guide.GuideNewActivity;
import com.alnoren.creator.nftartmaker.crypto.R;

public class Guide3Fragment extends BaseVMFragment<FragmentGuide3Binding> {

    private void showCompletedImage() {

        binding.bgImage.setImageResource(R.mipmap.guide_image_fifty); //模拟生图后，修改第三页背景

        ((GuideNewActivity) getActivity()).enableAdvance();

    }

    private void onSendClicked(View view) {

        binding.textView.setText("");

        binding.textSendView.setVisibility(View.VISIBLE);

        // The disable call and the delayed completion happen only when the host is
        // GuideNewActivity, so showCompletedImage runs only in that host.
        if (getActivity() != null && getActivity() instanceof GuideNewActivity) {

            ((GuideNewActivity) getActivity()).disableAdvance();

            mainHandler.postDelayed(this::showCompletedImage, 400L);

        }

    }

    public static Guide3Fragment newInstance() {

        Guide3Fragment fragment = new Guide3Fragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);

        return fragment;

    }

    @Override
    public void initViews() {

        binding.iconSend.setOnClickListener(this::onSendClicked);

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {

        binding = FragmentGuide3Binding.inflate(inflater, container, false);

        return binding.getRoot();

    }
}
