/*
 * Binds a gallery-image item whose root is a ConstraintLayout to eight children: a card container,
 * delete and multi-select icons, the image and its BlurView, a title and description, and a second
 * BlurView. bind searches the ids one by one in a fixed nested order and returns a binding only
 * when all eight are found. getRoot returns the root passed in. The binding keeps these references
 * for as long as it lives, so it should be used only with the view tree it was built from.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import eightbitlab.com.blurview.BlurView;

import unnamed.StringDecoder;

public final class ItemGalleryImageBinding implements ViewBinding {
    @NonNull
    public final CardView cardContainer;
    @NonNull
    public final ImageView galleryDel;
    @NonNull
    public final FantasyTextView galleryDesc;
    @NonNull
    public final ImageView galleryImage;
    @NonNull
    public final BlurView galleryImageBlur;
    @NonNull
    public final ImageView galleryMulti;
    @NonNull
    public final FantasyTextView galleryTitle;
    /**
     * This is a second BlurView with its own id, separate from galleryImageBlur, so code that
     * blurs one does not affect the other.
     */
    @NonNull
    public final BlurView proBlur;
    @NonNull
    public final ConstraintLayout rootView;

    public ItemGalleryImageBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardContainer, @NonNull ImageView galleryDel, @NonNull FantasyTextView galleryDesc, @NonNull ImageView galleryImage, @NonNull BlurView galleryImageBlur, @NonNull ImageView galleryMulti, @NonNull FantasyTextView galleryTitle, @NonNull BlurView proBlur) {
        this.rootView = rootView;
        this.cardContainer = cardContainer;
        this.galleryDel = galleryDel;
        this.galleryDesc = galleryDesc;
        this.galleryImage = galleryImage;
        this.galleryImageBlur = galleryImageBlur;
        this.galleryMulti = galleryMulti;
        this.galleryTitle = galleryTitle;
        this.proBlur = proBlur;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemGalleryImageBinding bind(@NonNull View rootView) {
        // The order is card_container, gallery_del, gallery_desc, gallery_image,
        // gallery_image_blur, gallery_multi, gallery_title and then pro_blur. i is updated before
        // each step, so the error always names the first missing id in this order.
        int i = R.id.card_container;
        CardView cardContainer = (CardView) ViewBindings.findChildViewById(rootView, R.id.card_container);
        if (cardContainer != null) {
            i = R.id.gallery_del;
            ImageView galleryDel = (ImageView) ViewBindings.findChildViewById(rootView, R.id.gallery_del);
            if (galleryDel != null) {
                i = R.id.gallery_desc;
                FantasyTextView galleryDesc = (FantasyTextView) ViewBindings.findChildViewById(rootView, R.id.gallery_desc);
                if (galleryDesc != null) {
                    i = R.id.gallery_image;
                    ImageView galleryImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.gallery_image);
                    if (galleryImage != null) {
                        i = R.id.gallery_image_blur;
                        BlurView galleryImageBlur = (BlurView) ViewBindings.findChildViewById(rootView, R.id.gallery_image_blur);
                        if (galleryImageBlur != null) {
                            i = R.id.gallery_multi;
                            ImageView galleryMulti = (ImageView) ViewBindings.findChildViewById(rootView, R.id.gallery_multi);
                            if (galleryMulti != null) {
                                i = R.id.gallery_title;
                                FantasyTextView galleryTitle = (FantasyTextView) ViewBindings.findChildViewById(rootView, R.id.gallery_title);
                                if (galleryTitle != null) {
                                    i = R.id.pro_blur;
                                    BlurView proBlur = (BlurView) ViewBindings.findChildViewById(rootView, R.id.pro_blur);
                                    if (proBlur != null) {
                                        // This is the only successful exit. It runs after eight
                                        // non-null checks and then casts the root to
                                        // ConstraintLayout, which throws ClassCastException for
                                        // any other root type.
                                        return new ItemGalleryImageBinding((ConstraintLayout) rootView, cardContainer, galleryDel, galleryDesc, galleryImage, galleryImageBlur, galleryMulti, galleryTitle, proBlur);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If any of the eight lookups fails, the exception carries the StringDecoder.decode result
        // followed by the resource name of the id held in i.
        throw new NullPointerException(StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(i)));
    }
}
