/*
 * Binds a small inflated layout with a ConstraintLayout root that must contain views with ids
 * ic_tips and text_tips. bind checks ic_tips first and then text_tips, and throws a
 * NullPointerException naming the first one absent. Otherwise it builds a binding whose getRoot
 * returns the root layout.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ItemBatchTipsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    public ItemBatchTipsBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView icTips,
            @NonNull FantasyTextView textTips) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemBatchTipsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        missingId: {
            id = R.id.ic_tips;
            ImageView icTips = ViewBindings.findChildViewById(rootView, id);
            if (icTips == null) {
                break missingId;
            }
            id = R.id.text_tips;
            FantasyTextView textTips = ViewBindings.findChildViewById(rootView, id);
            if (textTips == null) {
                break missingId;
            }

            // The cast fails with ClassCastException when the inflated root is not a
            // ConstraintLayout.
            return new ItemBatchTipsBinding((ConstraintLayout) rootView, icTips, textTips);
        }
        // For example, with ic_tips present and text_tips absent, id still holds R.id.text_tips,
        // and its resource name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
