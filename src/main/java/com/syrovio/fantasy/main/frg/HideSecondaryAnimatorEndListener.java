/*
 * Listener for a CreateFragment view animation that acts only when the animation ends; start and
 * cancel do nothing, so a cancelled animation leaves the secondary panel as it was.
 */
package com.syrovio.fantasy.main.frg;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewPropertyAnimatorListener;

public class HideSecondaryAnimatorEndListener implements ViewPropertyAnimatorListener {
    public final CreateFragment fragment;

    public HideSecondaryAnimatorEndListener(CreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(@NonNull View view) {

    }

    @Override
    public void onAnimationEnd(@NonNull View view) {
        // Hides the secondaryFadePanel reached through getStatusBinding, then restores alpha 1 on
        // the one reached through getStyleBinding, so a later fade does not start already faded.
        CreateFragment.getStatusBinding(fragment).secondaryFadePanel.setVisibility(View.GONE);
        CreateFragment.getStyleBinding(fragment).secondaryFadePanel.setAlpha(1f);
    }

    @Override
    public void onAnimationCancel(@NonNull View view) {

    }
}
