/*
 * Binds an item layout that has no child references, only its ConstraintLayout root. It is used
 * through bind and getRoot like the other bindings.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import unnamed.StringDecoder;

public final class ItemEmptyFlowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public ItemEmptyFlowBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemEmptyFlowBinding bind(@NonNull View rootView) {
        // Unlike the other bindings, there are no child lookups, so the only check is on the root
        // itself. A null root throws, and a root that is not a ConstraintLayout fails on the cast.
        if (rootView != null) {
            return new ItemEmptyFlowBinding((ConstraintLayout) rootView);
        }
        throw new NullPointerException(StringDecoder.decode("", ""));
    }
}
