/*
 * Binds the activity_second_guide layout to typed view references. inflate builds the view tree
 * from the layout and passes its root to bind. bind looks up each expected child by id and calls
 * the constructor only when every lookup succeeds, storing the views in public final fields.
 * getRoot hands back the ConstraintLayout root. A missing child stops bind at the first failed
 * lookup and raises a NullPointerException carrying that id's resource name, so a partly filled
 * binding is never returned.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import eightbitlab.com.blurview.BlurView;

import unnamed.StringDecoder;

/**
 * Each instance holds views from one inflated tree rooted at rootLayout. The fields are final, so
 * every new inflation needs a new binding created through inflate or bind.
 */
public final class ActivitySecondGuideBinding implements ViewBinding {
    /**
     * Top of the tree that every other field belongs to. bind casts the given view to this type,
     * so the layout's top element must be a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Like every field here, this is non-null only because bind checks its id before construction.
     * The annotation itself enforces nothing at run time.
     */
    @NonNull
    public final BlurView blurView;

    /**
     * Typed as plain View, so callers get no widget-specific methods without a cast.
     */
    @NonNull
    public final View centerLine;

    @NonNull
    public final LottieAnimationView clickLottie;

    @NonNull
    public final FantasyTextView createBtn;

    @NonNull
    public final FantasyTextView diyText;

    @NonNull
    public final LottieAnimationView loadingLottie;

    @NonNull
    public final ConstraintLayout nsContainer;

    @NonNull
    public final ImageView nsQs;

    @NonNull
    public final ImageView nsSwitch;

    @NonNull
    public final CardView previewContainer;

    @NonNull
    public final ImageView previewImage;

    @NonNull
    public final ConstraintLayout promptContainer;

    @NonNull
    public final RecyclerView promptRecycler;

    @NonNull
    public final FantasyTextView promptText;

    @NonNull
    public final FantasyTextView skipText;

    @NonNull
    public final View statusBar;

    @NonNull
    public final ProgressBar stepBar;

    @NonNull
    public final FantasyTextView stepText;

    /**
     * Parameters follow the order of the lookups in bind. Many neighbours share the
     * FantasyTextView type, so a swapped argument still compiles but binds the wrong view; keep
     * the order when adding a view. Arguments are stored without checks, so direct callers must
     * supply non-null views themselves.
     */
    public ActivitySecondGuideBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull BlurView blurView, @NonNull View centerLine,
            @NonNull LottieAnimationView clickLottie, @NonNull FantasyTextView createBtn,
            @NonNull FantasyTextView diyText, @NonNull TextView enablingText,
            @NonNull LottieAnimationView loadingLottie, @NonNull ConstraintLayout nsContainer,
            @NonNull ImageView nsQs, @NonNull ImageView nsSwitch,
            @NonNull CardView previewContainer, @NonNull ImageView previewImage,
            @NonNull ConstraintLayout promptContainer, @NonNull FantasyTextView promptContent,
            @NonNull RecyclerView promptRecycler, @NonNull FantasyTextView promptText,
            @NonNull TextView showNsContent, @NonNull FantasyTextView skipText,
            @NonNull View statusBar, @NonNull ProgressBar stepBar,
            @NonNull FantasyTextView stepText, @NonNull ImageView warningIcon) {
        this.rootLayout = rootLayout;
        this.blurView = blurView;
        this.centerLine = centerLine;
        this.clickLottie = clickLottie;
        this.createBtn = createBtn;
        this.diyText = diyText;
        this.loadingLottie = loadingLottie;
        this.nsContainer = nsContainer;
        this.nsQs = nsQs;
        this.nsSwitch = nsSwitch;
        this.previewContainer = previewContainer;
        this.previewImage = previewImage;
        this.promptContainer = promptContainer;
        this.promptRecycler = promptRecycler;
        this.promptText = promptText;
        this.skipText = skipText;
        this.statusBar = statusBar;
        this.stepBar = stepBar;
        this.stepText = stepText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the view that was passed to bind as rootView.
        return rootLayout;
    }

    /**
     * Passes no parent, so the root gets no layout params from a parent and is not attached
     * anywhere; the caller decides where it goes.
     */
    @NonNull
    public static ActivitySecondGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With true and a null parent,
     * parent.addView throws NullPointerException.
     */
    @NonNull
    public static ActivitySecondGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching. The inflater still builds layout params
        // from parent, the attach happens explicitly below, and the returned view is the layout
        // root rather than parent.
        View root = inflater.inflate(R.layout.activity_second_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if an id is missing the exception is thrown while root is
        // already inside parent.
        return bind(root);
    }

    /**
     * Works on any view whose tree holds these ids, not only one made by inflate.
     */
    @NonNull
    public static ActivitySecondGuideBinding bind(@NonNull View rootView) {
        // The first child view that is not found leaves the block and is reported by its id.
        int id;
        // Each step writes its id into id before searching, so after a break the variable names
        // exactly the view that failed. Checks run in a fixed order: with both center_line and
        // step_bar missing, only center_line is reported.
        missingId: {
            id = R.id.blur_view;
            // findChildViewById searches below rootView and returns null instead of throwing when
            // the id is absent, which the null checks rely on.
            BlurView blurView = ViewBindings.findChildViewById(rootView, id);
            if (blurView == null) {
                break missingId;
            }

            id = R.id.center_line;
            View centerLine = ViewBindings.findChildViewById(rootView, id);
            if (centerLine == null) {
                break missingId;
            }

            id = R.id.click_lottie;
            LottieAnimationView clickLottie = ViewBindings.findChildViewById(rootView, id);
            if (clickLottie == null) {
                break missingId;
            }

            id = R.id.create_btn;
            FantasyTextView createBtn = ViewBindings.findChildViewById(rootView, id);
            if (createBtn == null) {
                break missingId;
            }

            id = R.id.diy_text;
            FantasyTextView diyText = ViewBindings.findChildViewById(rootView, id);
            if (diyText == null) {
                break missingId;
            }

            id = R.id.enabling_text;
            TextView enablingText = ViewBindings.findChildViewById(rootView, id);
            if (enablingText == null) {
                break missingId;
            }

            id = R.id.loading_lottie;
            LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
            if (loadingLottie == null) {
                break missingId;
            }

            id = R.id.ns_container;
            ConstraintLayout nsContainer = ViewBindings.findChildViewById(rootView, id);
            if (nsContainer == null) {
                break missingId;
            }

            id = R.id.ns_qs;
            ImageView nsQs = ViewBindings.findChildViewById(rootView, id);
            if (nsQs == null) {
                break missingId;
            }

            id = R.id.ns_switch;
            ImageView nsSwitch = ViewBindings.findChildViewById(rootView, id);
            if (nsSwitch == null) {
                break missingId;
            }

            id = R.id.preview_container;
            CardView previewContainer = ViewBindings.findChildViewById(rootView, id);
            if (previewContainer == null) {
                break missingId;
            }

            id = R.id.preview_image;
            ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }

            id = R.id.prompt_container;
            ConstraintLayout promptContainer = ViewBindings.findChildViewById(rootView, id);
            if (promptContainer == null) {
                break missingId;
            }

            id = R.id.prompt_content;
            FantasyTextView promptContent = ViewBindings.findChildViewById(rootView, id);
            if (promptContent == null) {
                break missingId;
            }

            id = R.id.prompt_recycler;
            RecyclerView promptRecycler = ViewBindings.findChildViewById(rootView, id);
            if (promptRecycler == null) {
                break missingId;
            }

            id = R.id.prompt_text;
            FantasyTextView promptText = ViewBindings.findChildViewById(rootView, id);
            if (promptText == null) {
                break missingId;
            }

            id = R.id.show_ns_content;
            TextView showNsContent = ViewBindings.findChildViewById(rootView, id);
            if (showNsContent == null) {
                break missingId;
            }

            id = R.id.skip_text;
            FantasyTextView skipText = ViewBindings.findChildViewById(rootView, id);
            if (skipText == null) {
                break missingId;
            }

            id = R.id.status_bar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.step_bar;
            ProgressBar stepBar = ViewBindings.findChildViewById(rootView, id);
            if (stepBar == null) {
                break missingId;
            }

            id = R.id.step_text;
            FantasyTextView stepText = ViewBindings.findChildViewById(rootView, id);
            if (stepText == null) {
                break missingId;
            }

            id = R.id.warning_icon;
            ImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
            if (warningIcon == null) {
                break missingId;
            }

            // Reached only when all lookups returned non-null. The cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new ActivitySecondGuideBinding((ConstraintLayout) rootView, blurView, centerLine,
                    clickLottie, createBtn, diyText, enablingText, loadingLottie, nsContainer, nsQs,
                    nsSwitch, previewContainer, previewImage, promptContainer, promptContent,
                    promptRecycler, promptText, showNsContent, skipText, statusBar, stepBar,
                    stepText, warningIcon);
        }
        // Runs only after a break. getResourceName turns the numeric id into its full name in
        // package:type/entry form, for example one ending in id/step_text when step_text was the
        // first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is StringDecoder.decode's result with that resource name appended at the
        // end.
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
