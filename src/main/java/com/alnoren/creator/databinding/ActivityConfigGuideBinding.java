/*
 * Wraps the views of the activity_config_guide layout and exposes fourteen of them as final fields
 * next to the root. inflate goes through inflateAttached, which inflates, may attach, and then
 * calls bind. bind checks fifteen ids in a fixed nested order. Any absent view aborts with a
 * NullPointerException naming the id that was being looked up. The step_bar view is one of the
 * fifteen that must be present, but it is handed to the constructor without being kept in a field.
 */
package com.alnoren.creator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.syrovio.fantasy.base.TryImageView;
import com.alnoren.creator.nftartmaker.crypto.R;

import eightbitlab.com.blurview.BlurView;

import unnamed.StringDecoder;

/**
 * Every exposed view is non-null when the object comes from bind, since bind throws before
 * constructing otherwise.
 */
public final class ActivityConfigGuideBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Filled from blur_view, the first id bind checks. A layout lacking it reports blur_view even
     * if other views are also missing.
     */
    @NonNull
    public final BlurView blurView;

    @NonNull
    public final View bottomPlaceholder;

    @NonNull
    public final ScrollView configScroll;

    @NonNull
    public final TextView createButton;

    /**
     * Filled from loading_lottie, the fifth lookup in bind's order.
     */
    @NonNull
    public final LottieAnimationView lottieAnimationView;

    @NonNull
    public final RecyclerView modelRecycler;

    @NonNull
    public final TextView modelText;

    /**
     * Filled from prompt_recycler. The neighbouring promptTitle comes from prompt_text.
     */
    @NonNull
    public final RecyclerView promptList;

    @NonNull
    public final TextView promptTitle;

    /**
     * Filled from skip_text, which is looked up tenth.
     */
    @NonNull
    public final TextView skipButton;

    /**
     * Filled from status_bar and typed as a plain View, so bind applies no cast and any view class
     * under that id is accepted.
     */
    @NonNull
    public final View statusBarPlaceholder;

    /**
     * Filled from step_text. The step_bar view checked just before it has no field of its own.
     */
    @NonNull
    public final TextView progressText;

    /**
     * Filled from style_recycler. Together with styleTitle from style_text, these are the last two
     * lookups bind performs.
     */
    @NonNull
    public final RecyclerView styleList;

    @NonNull
    public final TextView styleTitle;

    /**
     * progressBar is part of the signature and must be supplied, but the body never stores it.
     * Code that needs the step_bar view has to find it again from root.
     */
    public ActivityConfigGuideBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull BlurView blurView,
            @NonNull View bottomPlaceholder,
            @NonNull ScrollView configScroll,
            @NonNull TextView createButton,
            @NonNull LottieAnimationView lottieAnimationView,
            @NonNull RecyclerView modelRecycler,
            @NonNull TextView modelText,
            @NonNull RecyclerView promptList,
            @NonNull TextView promptTitle,
            @NonNull TextView skipButton,
            @NonNull View statusBarPlaceholder,
            @NonNull TryImageView progressBar,
            @NonNull TextView progressText,
            @NonNull RecyclerView styleList,
            @NonNull TextView styleTitle) {
        this.root = rootView;
        this.blurView = blurView;
        this.bottomPlaceholder = bottomPlaceholder;
        this.configScroll = configScroll;
        this.createButton = createButton;
        this.lottieAnimationView = lottieAnimationView;
        this.modelRecycler = modelRecycler;
        this.modelText = modelText;
        this.promptList = promptList;
        this.promptTitle = promptTitle;
        this.skipButton = skipButton;
        this.statusBarPlaceholder = statusBarPlaceholder;
        this.progressText = progressText;
        this.styleList = styleList;
        this.styleTitle = styleTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityConfigGuideBinding inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Uses parent only to derive layout params. Attaching is done separately below, so the
        // value passed to bind is always the layout root.
        View rootView = inflater.inflate(R.layout.activity_config_guide, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true. The view joins the parent
            // before bind checks its children, so it stays attached even if bind throws.
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static ActivityConfigGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Suits callers that attach the root themselves. No parent contributes layout params here.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static ActivityConfigGuideBinding bind(@NonNull View rootView) {
        // Each step sets id before its lookup, and the first null drops out of all fifteen nested
        // levels with id still on that view. For example, a missing step_bar leaves id equal to
        // R.id.step_bar after eleven lookups succeeded.
        int id = R.id.blur_view;
        BlurView blurView = (BlurView) ViewBindings.findChildViewById(rootView, R.id.blur_view);
        if (blurView != null) {
            id = R.id.bottom_placeholder;
            // Lookups typed as plain View skip the cast, so for bottom_placeholder and status_bar
            // only presence is checked.
            View bottomPlaceholder = ViewBindings.findChildViewById(rootView, R.id.bottom_placeholder);
            if (bottomPlaceholder != null) {
                id = R.id.config_scroll;
                ScrollView configScroll = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.config_scroll);
                if (configScroll != null) {
                    id = R.id.create_btn;
                    TextView createButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.create_btn);
                    if (createButton != null) {
                        id = R.id.loading_lottie;
                        // The view under loading_lottie must be a LottieAnimationView or subclass.
                        // A different class fails in the cast with ClassCastException, before the
                        // null check is reached.
                        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings
                                .findChildViewById(rootView, R.id.loading_lottie);
                        if (lottieAnimationView != null) {
                            id = R.id.model_recycler;
                            RecyclerView modelRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView,
                                    R.id.model_recycler);
                            if (modelRecycler != null) {
                                id = R.id.model_text;
                                TextView modelText = (TextView) ViewBindings.findChildViewById(rootView,
                                        R.id.model_text);
                                if (modelText != null) {
                                    id = R.id.prompt_recycler;
                                    RecyclerView promptList = (RecyclerView) ViewBindings.findChildViewById(rootView,
                                            R.id.prompt_recycler);
                                    if (promptList != null) {
                                        id = R.id.prompt_text;
                                        TextView promptTitle = (TextView) ViewBindings.findChildViewById(rootView,
                                                R.id.prompt_text);
                                        if (promptTitle != null) {
                                            id = R.id.skip_text;
                                            TextView skipButton = (TextView) ViewBindings.findChildViewById(rootView,
                                                    R.id.skip_text);
                                            if (skipButton != null) {
                                                id = R.id.status_bar;
                                                View statusBarPlaceholder = ViewBindings.findChildViewById(rootView,
                                                        R.id.status_bar);
                                                if (statusBarPlaceholder != null) {
                                                    id = R.id.step_bar;
                                                    // step_bar is cast to TryImageView and null-checked,
                                                    // so its presence and type are enforced. Its value
                                                    // then goes only to the constructor argument that is
                                                    // not kept.
                                                    TryImageView progressBar = (TryImageView) ViewBindings
                                                            .findChildViewById(rootView, R.id.step_bar);
                                                    if (progressBar != null) {
                                                        id = R.id.step_text;
                                                        TextView progressText = (TextView) ViewBindings
                                                                .findChildViewById(rootView, R.id.step_text);
                                                        if (progressText != null) {
                                                            id = R.id.style_recycler;
                                                            RecyclerView styleList = (RecyclerView) ViewBindings
                                                                    .findChildViewById(rootView, R.id.style_recycler);
                                                            if (styleList != null) {
                                                                id = R.id.style_text;
                                                                TextView styleTitle = (TextView) ViewBindings
                                                                        .findChildViewById(rootView, R.id.style_text);
                                                                if (styleTitle != null) {
                                                                    // Arguments must follow the constructor order, with
                                                                    // progressBar between statusBarPlaceholder and
                                                                    // progressText. The root cast throws
                                                                    // ClassCastException if the layout's top view is not
                                                                    // a ConstraintLayout.
                                                                    return new ActivityConfigGuideBinding(
                                                                            (ConstraintLayout) rootView,
                                                                            blurView,
                                                                            bottomPlaceholder,
                                                                            configScroll,
                                                                            createButton,
                                                                            lottieAnimationView,
                                                                            modelRecycler,
                                                                            modelText,
                                                                            promptList,
                                                                            promptTitle,
                                                                            skipButton,
                                                                            statusBarPlaceholder,
                                                                            progressBar,
                                                                            progressText,
                                                                            styleList,
                                                                            styleTitle);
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
            }
        }

        // A view is missing: report it by its resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        // The message ends with the full resource name of the first missing view. For example, it
        // ends with package:id/style_text when only style_text is absent.
        throw new NullPointerException(StringDecoder.decode("").concat(resourceName));
    }
}
