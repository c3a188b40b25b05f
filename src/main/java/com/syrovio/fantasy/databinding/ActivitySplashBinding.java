/*
 * Binds the activity_splash layout. inflate builds the tree, and bind checks for loading_lottie
 * and then splash_image below the root before constructing the binding. Only the root and
 * splashImage are exposed as fields, and getRoot returns the root ConstraintLayout. A missing view
 * makes bind throw a NullPointerException ending with the resource name of the first id not found.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Declared as plain View, so a view of any type carrying this id satisfies the lookup.
     */
    @NonNull
    public final View splashImage;

    public ActivitySplashBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull LottieAnimationView loadingLottie, @NonNull View splashImage) {
        this.rootLayout = rootLayout;
        this.splashImage = splashImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater apply parent's layout params,
        // while the attach is done by hand below.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // The first child view that is not found leaves the block and is reported by its id.
        int id;
        missingId: {
            // Lookup order decides which id is reported: loading_lottie is checked first, so if
            // both views are missing the message names loading_lottie.
            id = R.id.loading_lottie;
            LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
            if (loadingLottie == null) {
                break missingId;
            }

            id = R.id.splash_image;
            View splashImage = ViewBindings.findChildViewById(rootView, id);
            if (splashImage == null) {
                break missingId;
            }

            return new ActivitySplashBinding((ConstraintLayout) rootView, loadingLottie,
                    splashImage);
        }
        // getResourceName gives the package:id/name form of the id recorded just before the failed
        // lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
