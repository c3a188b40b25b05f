/*
 * Binds a chat context item by resolving three children, clear_context, left_line and right_line,
 * beneath a ConstraintLayout root; bind builds the binding when all three exist and otherwise
 * throws a NullPointerException naming the first one absent.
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

public final class ItemChatMsgCtxBinding implements ViewBinding {
    public final View leftLine;

    public final ConstraintLayout rootView;

    public final View rightLine;

    /**
     * Assigns fields with no null checks, so direct callers must pass non-null views.
     */
    public ItemChatMsgCtxBinding(ConstraintLayout rootView, TextView clearContext, View leftLine,
            View rightLine) {
        this.rootView = rootView;
        this.leftLine = leftLine;
        this.rightLine = rightLine;
    }

    /**
     * clear_context is checked first, so a layout missing it reports that id even when both line
     * views are absent too.
     */
    @NonNull
    public static ItemChatMsgCtxBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is not found.
        int id;
        missingId: {
            id = R.id.clear_context;
            TextView clearContext = ViewBindings.findChildViewById(rootView, id);
            if (clearContext == null) {
                break missingId;
            }

            id = R.id.left_line;
            View leftLine = ViewBindings.findChildViewById(rootView, id);
            if (leftLine == null) {
                break missingId;
            }

            id = R.id.right_line;
            View rightLine = ViewBindings.findChildViewById(rootView, id);
            if (rightLine == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new ItemChatMsgCtxBinding((ConstraintLayout) rootView, clearContext, leftLine,
                    rightLine);
        }
        // id still holds the check that failed, expanded here to its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
