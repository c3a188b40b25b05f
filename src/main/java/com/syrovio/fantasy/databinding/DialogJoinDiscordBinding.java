/*
 * Validates a ConstraintLayout dialog root containing seven child views and exposes three of them
 * alongside the root: the close image, a plain View named mainView and the submit text view. bind
 * looks up close_dialog, dialog_content, dialog_title, main_view, submit_btn, top_bg and
 * top_bg_view in that order. It throws on the first one that is absent, naming it by resource
 * name, and otherwise builds the binding.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class DialogJoinDiscordBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeDialog;

    @NonNull
    public final View mainView;

    @NonNull
    public final TextView submitBtn;

    /**
     * Stores closeDialog, mainView and submitBtn only. The title, the content text and both top
     * images are passed in but not kept, so callers must find them again through getRoot.
     */
    public DialogJoinDiscordBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeDialog,
            @NonNull TextView dialogContent, @NonNull TextView dialogTitle, @NonNull View mainView,
            @NonNull TextView submitBtn, @NonNull ImageView topBg, @NonNull ImageView topBgView) {
        this.rootView = rootView;
        this.closeDialog = closeDialog;
        this.mainView = mainView;
        this.submitBtn = submitBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogJoinDiscordBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.close_dialog;
            ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
            if (closeDialog == null) {
                break missingId;
            }

            id = R.id.dialog_content;
            TextView dialogContent = ViewBindings.findChildViewById(rootView, id);
            if (dialogContent == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.main_view;
            // main_view is typed as plain View, so any view class satisfies it, while the other
            // lookups throw ClassCastException when the found view is not an ImageView or TextView
            // as declared.
            View mainView = ViewBindings.findChildViewById(rootView, id);
            if (mainView == null) {
                break missingId;
            }

            id = R.id.submit_btn;
            TextView submitBtn = ViewBindings.findChildViewById(rootView, id);
            if (submitBtn == null) {
                break missingId;
            }

            id = R.id.top_bg;
            ImageView topBg = ViewBindings.findChildViewById(rootView, id);
            if (topBg == null) {
                break missingId;
            }

            id = R.id.top_bg_view;
            ImageView topBgView = ViewBindings.findChildViewById(rootView, id);
            if (topBgView == null) {
                break missingId;
            }

            return new DialogJoinDiscordBinding((ConstraintLayout) rootView, closeDialog,
                    dialogContent, dialogTitle, mainView, submitBtn, topBg, topBgView);
        }
        // Resolves the failing id to its resource name and appends it to the decoded prefix as the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "")
                .concat(missingId));
    }
}
