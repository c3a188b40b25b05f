/*
 * Wraps the views of the activity_batch_gallery layout in one object whose final fields are set
 * once and never change. inflate delegates to inflateAttached, which inflates the layout, may add
 * it to a parent, and passes the root to bind. bind looks up nine child views by id in a fixed
 * order. It builds the binding only when every lookup succeeds. The first id that comes back empty
 * is reported through a NullPointerException carrying that view's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.base.TryImageView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

/**
 * An instance built by bind has no null field, because bind throws before it constructs anything
 * if a view is absent.
 */
public final class ActivityBatchGalleryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Filled from back_btn. bind casts the view, so a view of another type under that id raises
     * ClassCastException.
     */
    @NonNull
    public final TryImageView backButton;

    @NonNull
    public final TextView deleteButton;

    @NonNull
    public final RecyclerView galleryRecycler;

    @NonNull
    public final TextView galleryTitle;

    /**
     * Filled from ic_del, the fifth id that bind checks.
     */
    @NonNull
    public final ImageView deleteIcon;

    @NonNull
    public final TextView selectButton;

    @NonNull
    public final View statusBar;

    /**
     * Filled from text_cancel_del, which is checked eighth, just before tool_bar.
     */
    @NonNull
    public final TextView cancelDeleteText;

    @NonNull
    public final View toolBar;

    /**
     * Stores its arguments without checks. Only bind guarantees that they are non-null and come
     * from the same inflated tree.
     */
    public ActivityBatchGalleryBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TryImageView backButton,
            @NonNull TextView deleteButton,
            @NonNull RecyclerView galleryRecycler,
            @NonNull TextView galleryTitle,
            @NonNull ImageView deleteIcon,
            @NonNull TextView selectButton,
            @NonNull View statusBar,
            @NonNull TextView cancelDeleteText,
            @NonNull View toolBar) {
        this.root = rootView;
        this.backButton = backButton;
        this.deleteButton = deleteButton;
        this.galleryRecycler = galleryRecycler;
        this.galleryTitle = galleryTitle;
        this.deleteIcon = deleteIcon;
        this.selectButton = selectButton;
        this.statusBar = statusBar;
        this.cancelDeleteText = cancelDeleteText;
        this.toolBar = toolBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityBatchGalleryBinding inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root from it. Passing false
        // keeps the returned view as the layout root rather than the parent.
        View rootView = inflater.inflate(R.layout.activity_batch_gallery, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true. The view is added before
            // bind runs, so a layout missing a view is already attached when bind throws.
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static ActivityBatchGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout size attributes are not turned into layout params,
        // so whoever places the root must supply them.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static ActivityBatchGalleryBinding bind(@NonNull View rootView) {
        // id always holds the lookup in progress, so when a check fails it names that view. For
        // example, if back_btn and delete_btn exist but gallery_recycler does not, id is
        // gallery_recycler when the nesting falls through.
        int id = R.id.back_btn;
        TryImageView backButton = (TryImageView) ViewBindings.findChildViewById(rootView, R.id.back_btn);
        if (backButton != null) {
            id = R.id.delete_btn;
            TextView deleteButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.delete_btn);
            if (deleteButton != null) {
                id = R.id.gallery_recycler;
                RecyclerView galleryRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView,
                        R.id.gallery_recycler);
                if (galleryRecycler != null) {
                    id = R.id.gallery_title;
                    TextView galleryTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.gallery_title);
                    if (galleryTitle != null) {
                        id = R.id.ic_del;
                        ImageView deleteIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ic_del);
                        if (deleteIcon != null) {
                            id = R.id.select_btn;
                            TextView selectButton = (TextView) ViewBindings.findChildViewById(rootView,
                                    R.id.select_btn);
                            if (selectButton != null) {
                                id = R.id.status_bar;
                                View statusBar = ViewBindings.findChildViewById(rootView, R.id.status_bar);
                                if (statusBar != null) {
                                    id = R.id.text_cancel_del;
                                    TextView cancelDeleteText = (TextView) ViewBindings.findChildViewById(rootView,
                                            R.id.text_cancel_del);
                                    if (cancelDeleteText != null) {
                                        id = R.id.tool_bar;
                                        View toolBar = ViewBindings.findChildViewById(rootView, R.id.tool_bar);
                                        if (toolBar != null) {
                                            // The root itself is cast here. A layout whose top
                                            // view is not a ConstraintLayout throws
                                            // ClassCastException even when all nine children
                                            // exist.
                                            return new ActivityBatchGalleryBinding(
                                                    (ConstraintLayout) rootView,
                                                    backButton,
                                                    deleteButton,
                                                    galleryRecycler,
                                                    galleryTitle,
                                                    deleteIcon,
                                                    selectButton,
                                                    statusBar,
                                                    cancelDeleteText,
                                                    toolBar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // A view is missing: report it by its resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        // getResourceName gives the full package:type/entry name of the missing id, and that name
        // is appended to the decoded prefix.
        throw new NullPointerException(StringDecoder.decode("").concat(resourceName));
    }
}
