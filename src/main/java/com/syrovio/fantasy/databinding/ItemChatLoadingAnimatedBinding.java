/*
 * Holds the root ConstraintLayout of a loading item in a public, non-final field, which getRoot
 * returns exactly as last assigned.
 */
package com.syrovio.fantasy.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemChatLoadingAnimatedBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout root;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
