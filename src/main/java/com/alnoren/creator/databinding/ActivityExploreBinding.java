/*
 * Wraps the views of the activity_explore layout: a toolbar area, an explore list, and a search
 * section with its input, hint, icon, loading indicator and result list. inflate forwards to
 * inflateAttached, which inflates the layout, may add it to a parent, and calls bind. bind
 * resolves thirteen ids in sequence and constructs the binding only if all are found. Otherwise it
 * throws a NullPointerException whose message ends with the resource name of the first missing
 * view.
 */
package com.alnoren.creator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.base.TryImageView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

/**
 * All fourteen fields, root included, are final and non-null once bind returns.
 */
public final class ActivityExploreBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Filled from back_btn. bind searches only under the root it receives, so the same id in other
     * layouts does not interfere.
     */
    @NonNull
    public final TryImageView backButton;

    @NonNull
    public final RecyclerView exploreRecycler;

    @NonNull
    public final TextView exploreTitle;

    /**
     * Filled from search_container. The lookup walks every descendant of root, so views nested
     * inside this container are still found by their own ids.
     */
    @NonNull
    public final ConstraintLayout searchContainer;

    /**
     * Filled from search_edit. The view must be an AppCompatEditText or subclass, or the cast in
     * bind throws ClassCastException.
     */
    @NonNull
    public final AppCompatEditText searchInput;

    @NonNull
    public final TextView searchHint;

    /**
     * Filled from search_loading. Its holder, search_loading_container, is a separate view that
     * must also be present.
     */
    @NonNull
    public final ImageView gifLoading;

    @NonNull
    public final FrameLayout gifLoadingContainer;

    /**
     * Filled from search_logo, the ninth id in bind's order.
     */
    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final RecyclerView searchRecycler;

    @NonNull
    public final TextView searchText;

    /**
     * Filled from status_bar as a plain View, so no type check is applied to it.
     */
    @NonNull
    public final View statusBarPlaceholder;

    @NonNull
    public final View toolBar;

    /**
     * Assigns all fourteen arguments without validation. Only bind ensures they are non-null and
     * belong to one tree.
     */
    public ActivityExploreBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TryImageView backButton,
            @NonNull RecyclerView exploreRecycler,
            @NonNull TextView exploreTitle,
            @NonNull ConstraintLayout searchContainer,
            @NonNull AppCompatEditText searchInput,
            @NonNull TextView searchHint,
            @NonNull ImageView gifLoading,
            @NonNull FrameLayout gifLoadingContainer,
            @NonNull ImageView searchIcon,
            @NonNull RecyclerView searchRecycler,
            @NonNull TextView searchText,
            @NonNull View statusBarPlaceholder,
            @NonNull View toolBar) {
        this.root = rootView;
        this.backButton = backButton;
        this.exploreRecycler = exploreRecycler;
        this.exploreTitle = exploreTitle;
        this.searchContainer = searchContainer;
        this.searchInput = searchInput;
        this.searchHint = searchHint;
        this.gifLoading = gifLoading;
        this.gifLoadingContainer = gifLoadingContainer;
        this.searchIcon = searchIcon;
        this.searchRecycler = searchRecycler;
        this.searchText = searchText;
        this.statusBarPlaceholder = statusBarPlaceholder;
        this.toolBar = toolBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityExploreBinding inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given to the inflater only for layout params. attachToRoot stays false so
        // the returned view is the layout root itself.
        View rootView = inflater.inflate(R.layout.activity_explore, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails here. Any attach happens before bind,
            // so a missing child is reported after the view is already in the parent.
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static ActivityExploreBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's layout size attributes stay unresolved until something
        // places it.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static ActivityExploreBinding bind(@NonNull View rootView) {
        // id moves to each id just before its lookup, and a null result exits all nested checks.
        // For example, if search_hint is absent, the five earlier lookups succeed and id ends as
        // R.id.search_hint.
        int id = R.id.back_btn;
        TryImageView backButton = (TryImageView) ViewBindings.findChildViewById(rootView, R.id.back_btn);
        if (backButton != null) {
            id = R.id.explore_recycler;
            RecyclerView exploreRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView,
                    R.id.explore_recycler);
            if (exploreRecycler != null) {
                id = R.id.explore_title;
                TextView exploreTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.explore_title);
                if (exploreTitle != null) {
                    id = R.id.search_container;
                    ConstraintLayout searchContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
                            R.id.search_container);
                    if (searchContainer != null) {
                        id = R.id.search_edit;
                        AppCompatEditText searchInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView,
                                R.id.search_edit);
                        if (searchInput != null) {
                            id = R.id.search_hint;
                            TextView searchHint = (TextView) ViewBindings.findChildViewById(rootView,
                                    R.id.search_hint);
                            if (searchHint != null) {
                                id = R.id.search_loading;
                                ImageView gifLoading = (ImageView) ViewBindings.findChildViewById(rootView,
                                        R.id.search_loading);
                                if (gifLoading != null) {
                                    id = R.id.search_loading_container;
                                    // search_loading_container must hold a FrameLayout or subclass
                                    // for this cast to succeed.
                                    FrameLayout gifLoadingContainer = (FrameLayout) ViewBindings
                                            .findChildViewById(rootView, R.id.search_loading_container);
                                    if (gifLoadingContainer != null) {
                                        id = R.id.search_logo;
                                        ImageView searchIcon = (ImageView) ViewBindings.findChildViewById(rootView,
                                                R.id.search_logo);
                                        if (searchIcon != null) {
                                            id = R.id.search_recycler;
                                            RecyclerView searchRecycler = (RecyclerView) ViewBindings
                                                    .findChildViewById(rootView, R.id.search_recycler);
                                            if (searchRecycler != null) {
                                                id = R.id.search_text;
                                                TextView searchText = (TextView) ViewBindings
                                                        .findChildViewById(rootView, R.id.search_text);
                                                if (searchText != null) {
                                                    id = R.id.status_bar;
                                                    View statusBarPlaceholder = ViewBindings
                                                            .findChildViewById(rootView, R.id.status_bar);
                                                    if (statusBarPlaceholder != null) {
                                                        id = R.id.tool_bar;
                                                        View toolBar = ViewBindings.findChildViewById(rootView,
                                                                R.id.tool_bar);
                                                        if (toolBar != null) {
                                                            // The root is cast to ConstraintLayout here, so a
                                                            // layout with a different top view throws
                                                            // ClassCastException even after every child was
                                                            // found.
                                                            return new ActivityExploreBinding(
                                                                    (ConstraintLayout) rootView,
                                                                    backButton,
                                                                    exploreRecycler,
                                                                    exploreTitle,
                                                                    searchContainer,
                                                                    searchInput,
                                                                    searchHint,
                                                                    gifLoading,
                                                                    gifLoadingContainer,
                                                                    searchIcon,
                                                                    searchRecycler,
                                                                    searchText,
                                                                    statusBarPlaceholder,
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
                    }
                }
            }
        }

        // A view is missing: report it by its resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        // getResourceName turns the stored id into its package:type/entry form, and that form is
        // appended to the decoded prefix.
        throw new NullPointerException(StringDecoder.decode("").concat(resourceName));
    }
}
