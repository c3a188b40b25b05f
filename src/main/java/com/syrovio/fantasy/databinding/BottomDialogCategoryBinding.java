/*
 * Binds the bottom_dialog_category layout, exposing its root and three FantasyTextView children as
 * final fields. inflate creates the tree from the layout, optionally adds it to a parent, and
 * hands it to bind. bind finds four child ids in a fixed order and builds the binding only if all
 * are present. The first missing id ends the lookups and is reported through a
 * NullPointerException carrying its resource name.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class BottomDialogCategoryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FantasyTextView cancelText;

    @NonNull
    public final FantasyTextView confirmDesc;

    @NonNull
    public final FantasyTextView confirmText;

    /**
     * Arguments come in bind's lookup order. The three FantasyTextView parameters sit next to each
     * other, so swapping two of them still compiles but binds the wrong views.
     */
    public BottomDialogCategoryBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ImageView cancelReport, @NonNull FantasyTextView cancelText,
            @NonNull FantasyTextView confirmDesc, @NonNull FantasyTextView confirmText) {
        this.rootLayout = rootLayout;
        this.cancelText = cancelText;
        this.confirmDesc = confirmDesc;
        this.confirmText = confirmText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static BottomDialogCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomDialogCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used here only for layout params. attachToRoot stays false, so the returned
        // view is the dialog root and not parent.
        View root = inflater.inflate(R.layout.bottom_dialog_category, parent, false);
        if (attachToParent) {
            // Requires a non-null parent. With attachToParent true and parent null, this throws
            // NullPointerException before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomDialogCategoryBinding bind(@NonNull View rootView) {
        // The first child view that is not found leaves the block and is reported by its id.
        int id;
        // id always holds the id of the lookup in progress, so after a break it identifies the
        // missing child. cancel_report is checked first.
        missingId: {
            id = R.id.cancel_report;
            ImageView cancelReport = ViewBindings.findChildViewById(rootView, id);
            if (cancelReport == null) {
                break missingId;
            }

            id = R.id.cancel_text;
            FantasyTextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.confirm_desc;
            FantasyTextView confirmDesc = ViewBindings.findChildViewById(rootView, id);
            if (confirmDesc == null) {
                break missingId;
            }

            id = R.id.confirm_text;
            FantasyTextView confirmText = ViewBindings.findChildViewById(rootView, id);
            if (confirmText == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the layout's root is not a
            // ConstraintLayout.
            return new BottomDialogCategoryBinding((ConstraintLayout) rootView, cancelReport,
                    cancelText, confirmDesc, confirmText);
        }
        // Converts the recorded id to its package:id/name form for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
