/*
 * Binds a chat action-message item whose ConstraintLayout root holds a single required TextView,
 * exposed as actionMessage.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ItemChatMsgActionBinding implements ViewBinding {
    public final TextView actionMessage;

    public final ConstraintLayout rootView;

    public ItemChatMsgActionBinding(ConstraintLayout rootView, TextView actionMessage) {
        this.rootView = rootView;
        this.actionMessage = actionMessage;
    }

    /**
     * With only one child to find, the check is inline rather than in a labeled block; a null
     * lookup, including when rootView is not a ViewGroup, throws a NullPointerException carrying
     * the action_message resource name.
     */
    @NonNull
    public static ItemChatMsgActionBinding bind(@NonNull View rootView) {
        int id = R.id.action_message;
        TextView actionMessage = ViewBindings.findChildViewById(rootView, id);
        if (actionMessage == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
        }

        // The cast assumes the root is a ConstraintLayout and throws ClassCastException otherwise.
        return new ItemChatMsgActionBinding((ConstraintLayout) rootView, actionMessage);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
