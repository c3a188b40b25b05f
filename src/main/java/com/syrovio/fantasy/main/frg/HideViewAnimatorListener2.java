/*
 * Completes the fade-out of the sheet tip in CreateFragment. When the animation ends, the tip view
 * is set to GONE and its alpha is put back to 1, so it shows fully opaque the next time it is made
 * visible.
 */
package com.syrovio.fantasy.main.frg;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.syrovio.fantasy.databinding.FragmentCreateViewV3Binding;

public class HideViewAnimatorListener2 implements ViewPropertyAnimatorListener {
    public final CreateFragment fragment;

    public HideViewAnimatorListener2(CreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(@NonNull View view) {
    }

    @Override
    public void onAnimationEnd(@NonNull View view) {
        ((FragmentCreateViewV3Binding) CreateFragment.getSheetBinding(this.fragment)).sheetTipView.setVisibility(View.GONE);
        ((FragmentCreateViewV3Binding) CreateFragment.getStyleBinding(this.fragment)).sheetTipView.setAlpha(1.0f);
    }

    @Override
    public void onAnimationCancel(@NonNull View view) {
    }
}
