/*
 * Inflates or wraps the dialog_image_rec layout and exposes its close button, title, preview image
 * and submit button alongside the ConstraintLayout root. Both inflate overloads end in bind, which
 * checks five ids in order and throws a NullPointerException naming the first absent one; a root
 * that is not a ConstraintLayout fails at the cast instead.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class DialogImageRecBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeBtn;

    @NonNull
    public final FantasyTextView dialogTitle;

    @NonNull
    public final ImageView previewImage;

    @NonNull
    public final FantasyTextView submitBtn;

    /**
     * Accepts contentCard and topBgView so bind can pass everything it verified, but keeps only
     * the root and four child views, so the card must be looked up again from getRoot if needed.
     */
    public DialogImageRecBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeBtn,
            @NonNull CardView contentCard, @NonNull FantasyTextView dialogTitle,
            @NonNull ImageView previewImage, @NonNull ConstraintLayout topBgView,
            @NonNull FantasyTextView submitBtn) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.dialogTitle = dialogTitle;
        this.previewImage = previewImage;
        this.submitBtn = submitBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the layout params of the XML root are not
     * resolved against any parent.
     */
    @NonNull
    public static DialogImageRecBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogImageRecBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so the returned View is the layout root itself and not
        // parent. When attachment is requested, addView does it next, which requires parent to be
        // non-null.
        View root = inflater.inflate(R.layout.dialog_image_rec, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogImageRecBinding bind(@NonNull View rootView) {
        int id;
        // On a break, id holds the lookup that failed; for example, a present close_btn and an
        // absent content_card leave id at R.id.content_card.
        missingId: {
            id = R.id.close_btn;
            ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = R.id.content_card;
            CardView contentCard = ViewBindings.findChildViewById(rootView, id);
            if (contentCard == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            FantasyTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.preview_image;
            ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }

            // topBgView is not looked up: it is the root view cast to ConstraintLayout, so it is
            // always the same object as rootView and can never trigger the missing-id path.
            ConstraintLayout topBgView = (ConstraintLayout) rootView;

            id = R.id.submit_btn;
            FantasyTextView submitBtn = ViewBindings.findChildViewById(rootView, id);
            if (submitBtn == null) {
                break missingId;
            }

            return new DialogImageRecBinding((ConstraintLayout) rootView, closeBtn, contentCard,
                    dialogTitle, previewImage, topBgView, submitBtn);
        }
        // Turns the failing id into its resource name and appends it to the decoded prefix to form
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "")
                .concat(missingId));
    }
}
