/*
 * Wraps a chat item layout that has no bound children, keeping only its ConstraintLayout root.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import unnamed.StringDecoder;

public final class ItemChatMsgEmptyBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public ItemChatMsgEmptyBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * No child lookups happen; a null rootView throws a NullPointerException whose message is the
     * decoded string alone, and a non-ConstraintLayout root fails the cast with
     * ClassCastException.
     */
    @NonNull
    public static ItemChatMsgEmptyBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException(StringDecoder.decode("", ""));
        }
        return new ItemChatMsgEmptyBinding((ConstraintLayout) rootView);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
