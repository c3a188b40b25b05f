/*
 * Exposes a ConstraintLayout root through the ViewBinding interface. Nothing here sets rootLayout,
 * so callers must assign it before calling getRoot.
 */
package com.syrovio.fantasy.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class BottomDialogCreateBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout rootLayout;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
