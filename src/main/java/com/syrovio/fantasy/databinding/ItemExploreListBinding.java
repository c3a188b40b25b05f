/*
 * Binds an explore-list item whose root is a ConstraintLayout to a MaterialCardView container, two
 * ImageViews and a BlurView. bind resolves the four children by id in sequence and builds the
 * binding only when all are present. Otherwise it throws with the name of the first missing id.
 * getRoot returns the root given to bind.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.alnoren.creator.nftartmaker.crypto.R;

import eightbitlab.com.blurview.BlurView;

import unnamed.StringDecoder;

public final class ItemExploreListBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView cardContainer;
    @NonNull
    public final ImageView exploreIcon;
    @NonNull
    public final ImageView galleryImage;
    /**
     * The BlurView comes from the eightbitlab blurview library. Here it is only held as a
     * reference, and any blur setup happens elsewhere.
     */
    @NonNull
    public final BlurView nsBlur;
    @NonNull
    public final ConstraintLayout rootView;

    public ItemExploreListBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView cardContainer, @NonNull ImageView exploreIcon, @NonNull ImageView galleryImage, @NonNull BlurView nsBlur) {
        this.rootView = rootView;
        this.cardContainer = cardContainer;
        this.exploreIcon = exploreIcon;
        this.galleryImage = galleryImage;
        this.nsBlur = nsBlur;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemExploreListBinding bind(@NonNull View rootView) {
        // The lookup order here is card_container, explore_icon, gallery_image and then ns_blur. i
        // changes before each lookup, so the error reports the earliest missing one in that order.
        int i = R.id.card_container;
        MaterialCardView cardContainer = (MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.card_container);
        if (cardContainer != null) {
            i = R.id.explore_icon;
            ImageView exploreIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.explore_icon);
            if (exploreIcon != null) {
                i = R.id.gallery_image;
                ImageView galleryImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.gallery_image);
                if (galleryImage != null) {
                    i = R.id.ns_blur;
                    BlurView nsBlur = (BlurView) ViewBindings.findChildViewById(rootView, R.id.ns_blur);
                    if (nsBlur != null) {
                        // The root is cast to ConstraintLayout only after every child has been
                        // found.
                        return new ItemExploreListBinding((ConstraintLayout) rootView, cardContainer, exploreIcon, galleryImage, nsBlur);
                    }
                }
            }
        }
        // The exception is built from StringDecoder.decode followed by the resource name of i, and
        // it is reached only when a lookup returned null.
        throw new NullPointerException(StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(i)));
    }
}
