/*
 * Binds the views of the activity_gallery layout to typed fields. inflate creates the view tree
 * and hands its root to bind. bind resolves twelve child ids in order and throws a
 * NullPointerException naming the first one missing. Only when all of them resolve does it build
 * the binding, whose final fields then hold the views for the binding's lifetime.
 */
package com.alnoren.creator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.base.TryImageView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

/**
 * Build instances through bind or inflate. The constructor copies references without checking
 * them.
 */
public final class ActivityGalleryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TryImageView backBtn;

    @NonNull
    public final TextView delete;

    @NonNull
    public final TextView emptyExplore;

    /**
     * The binding only locates the RecyclerView. Any adapter or layout manager setup happens
     * outside this class.
     */
    @NonNull
    public final RecyclerView galleryRecycler;

    @NonNull
    public final TextView galleryTitle;

    /**
     * Typed as a plain ImageView, while backBtn uses TryImageView. If a layout change swaps either
     * class, bind throws ClassCastException, not the missing-id error.
     */
    @NonNull
    public final ImageView icDel;

    @NonNull
    public final View statusBar;

    @NonNull
    public final TextView textCancelDel;

    @NonNull
    public final View toolBar;

    /**
     * Parameters follow bind's lookup order. Because neighbouring TextView and ImageView
     * parameters share types, a mismatched call still compiles, so edits must keep both lists
     * aligned.
     */
    public ActivityGalleryBinding(@NonNull ConstraintLayout rootView, @NonNull TryImageView backBtn,
                                   @NonNull TextView delete, @NonNull TextView emptyExplore, @NonNull Group emptyGroup,
                                   @NonNull ImageView emptyPlaceHolder, @NonNull TextView emptyText,
                                   @NonNull RecyclerView galleryRecycler, @NonNull TextView galleryTitle,
                                   @NonNull ImageView icDel, @NonNull View statusBar, @NonNull TextView textCancelDel,
                                   @NonNull View toolBar) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.delete = delete;
        this.emptyExplore = emptyExplore;
        this.galleryRecycler = galleryRecycler;
        this.galleryTitle = galleryTitle;
        this.icDel = icDel;
        this.statusBar = statusBar;
        this.textCancelDel = textCancelDel;
        this.toolBar = toolBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The inflater is told not to attach, so the root gets parent's layout params without
        // being added twice. When attachToParent is true, parent must be non-null for the addView
        // below.
        View root = inflater.inflate(R.layout.activity_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGalleryBinding bind(@NonNull View rootView) {
        // Holds the id of the most recent lookup so the throw below can report which view was
        // missing.
        int id;
        missingId: {
            id = R.id.back_btn;
            TryImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.delete;
            TextView delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            id = R.id.empty_explore;
            TextView emptyExplore = ViewBindings.findChildViewById(rootView, id);
            if (emptyExplore == null) {
                break missingId;
            }

            id = R.id.empty_group;
            // Group is a View, so empty_group must exist among the descendants, or binding fails
            // here.
            Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
            if (emptyGroup == null) {
                break missingId;
            }

            id = R.id.empty_place_holder;
            ImageView emptyPlaceHolder = ViewBindings.findChildViewById(rootView, id);
            if (emptyPlaceHolder == null) {
                break missingId;
            }

            id = R.id.empty_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.gallery_recycler;
            RecyclerView galleryRecycler = ViewBindings.findChildViewById(rootView, id);
            if (galleryRecycler == null) {
                break missingId;
            }

            id = R.id.gallery_title;
            TextView galleryTitle = ViewBindings.findChildViewById(rootView, id);
            if (galleryTitle == null) {
                break missingId;
            }

            id = R.id.ic_del;
            ImageView icDel = ViewBindings.findChildViewById(rootView, id);
            if (icDel == null) {
                break missingId;
            }

            id = R.id.status_bar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.text_cancel_del;
            TextView textCancelDel = ViewBindings.findChildViewById(rootView, id);
            if (textCancelDel == null) {
                break missingId;
            }

            id = R.id.tool_bar;
            View toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            return new ActivityGalleryBinding((ConstraintLayout) rootView, backBtn, delete, emptyExplore,
                    emptyGroup, emptyPlaceHolder, emptyText, galleryRecycler, galleryTitle, icDel, statusBar,
                    textCancelDel, toolBar);
        }
        // Example: a layout lacking tool_bar passes eleven lookups and breaks at the last with id
        // set to R.id.tool_bar, so the exception message ends in id/tool_bar.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(resourceName));
    }

}
