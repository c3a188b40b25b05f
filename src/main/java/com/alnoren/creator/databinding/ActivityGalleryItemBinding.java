/*
 * Binds the eight child views of the activity_gallery_item layout, plus its ConstraintLayout root,
 * to final fields. Callers either inflate through one of the inflate overloads or bind an existing
 * view. bind checks the ids from back_btn to tool_bar in order and throws a NullPointerException
 * naming the first one absent, so every binding it returns has every field set.
 */
package com.alnoren.creator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.base.TryImageView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ActivityGalleryItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TryImageView backBtn;

    /**
     * The CardView is looked up by id like its siblings, so it need not be a direct child of the
     * root.
     */
    @NonNull
    public final CardView cardContainer;

    @NonNull
    public final TextView nameTitle;

    /**
     * Declared as TryImageView like backBtn, so a view of another class under preview_image makes
     * bind throw ClassCastException.
     */
    @NonNull
    public final TryImageView previewImage;

    @NonNull
    public final TextView shareBtn;

    @NonNull
    public final View statusBar;

    @NonNull
    public final TextView templateName;

    @NonNull
    public final View toolBar;

    /**
     * Every argument is stored. Views must be passed in bind's lookup order, since the compiler
     * cannot tell the TextView and View parameters apart.
     */
    public ActivityGalleryItemBinding(@NonNull ConstraintLayout rootView, @NonNull TryImageView backBtn,
                                       @NonNull CardView cardContainer, @NonNull TextView nameTitle,
                                       @NonNull TryImageView previewImage, @NonNull TextView shareBtn,
                                       @NonNull View statusBar, @NonNull TextView templateName, @NonNull View toolBar) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.cardContainer = cardContainer;
        this.nameTitle = nameTitle;
        this.previewImage = previewImage;
        this.shareBtn = shareBtn;
        this.statusBar = statusBar;
        this.templateName = templateName;
        this.toolBar = toolBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGalleryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Passing parent with attach set to false gives the root layout params from parent. The
        // addView below attaches it only when requested, and then needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_gallery_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGalleryItemBinding bind(@NonNull View rootView) {
        int id;
        // The first missing id breaks out of this block to the throw. If share_btn were absent, id
        // would hold R.id.share_btn and status_bar onward would not be searched.
        missingId: {
            id = R.id.back_btn;
            TryImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.card_container;
            CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardContainer == null) {
                break missingId;
            }

            id = R.id.name_title;
            TextView nameTitle = ViewBindings.findChildViewById(rootView, id);
            if (nameTitle == null) {
                break missingId;
            }

            id = R.id.preview_image;
            TryImageView previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }

            id = R.id.share_btn;
            TextView shareBtn = ViewBindings.findChildViewById(rootView, id);
            if (shareBtn == null) {
                break missingId;
            }

            id = R.id.status_bar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.template_name;
            TextView templateName = ViewBindings.findChildViewById(rootView, id);
            if (templateName == null) {
                break missingId;
            }

            id = R.id.tool_bar;
            View toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            // The cast requires the bound view to be a ConstraintLayout, and it runs only after
            // all eight lookups have succeeded.
            return new ActivityGalleryItemBinding((ConstraintLayout) rootView, backBtn, cardContainer, nameTitle,
                    previewImage, shareBtn, statusBar, templateName, toolBar);
        }
        // getResourceName converts the id to its package:id/name form for the exception message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(resourceName));
    }

}
