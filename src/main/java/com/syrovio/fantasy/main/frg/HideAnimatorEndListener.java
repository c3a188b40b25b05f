/*
 * Listener for a CreateFragment view animation that acts only when the animation ends; start and
 * cancel do nothing, so a cancelled animation leaves the panel as it was.
 */
package com.syrovio.fantasy.main.frg;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewPropertyAnimatorListener;

public class HideAnimatorEndListener implements ViewPropertyAnimatorListener {
    public final CreateFragment fragment;

    public HideAnimatorEndListener(CreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(@NonNull View view) {

    }

    @Override
    public void onAnimationEnd(@NonNull View view) {
        // Hides the fadePanel reached through getCostBinding, then sets alpha back to 1 on the one
        // reached through getToggleBinding, so a later fade does not start already faded.
        CreateFragment.getCostBinding(fragment).fadePanel.setVisibility(View.GONE);
        CreateFragment.getToggleBinding(fragment).fadePanel.setAlpha(1f);
    }

    @Override
    public void onAnimationCancel(@NonNull View view) {

    }
}
