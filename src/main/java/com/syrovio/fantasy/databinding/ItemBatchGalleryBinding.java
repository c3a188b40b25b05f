/*
 * Binds a gallery item layout whose root is a ConstraintLayout, exposing a card container, two
 * images, two text views and two BlurView children as final fields. bind resolves seven ids in a
 * fixed order and constructs the binding only when all of them resolve. Otherwise it throws a
 * NullPointerException carrying the missing id's resource name.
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

public final class ItemBatchGalleryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final CardView cardContainer;
    @NonNull
    public final ImageView galleryDelete;
    @NonNull
    public final FantasyTextView galleryDesc;
    @NonNull
    public final ImageView galleryImage;
    @NonNull
    public final FantasyTextView galleryTitle;
    @NonNull
    public final BlurView nsBlur;
    @NonNull
    public final BlurView proBlur;

    /**
     * The parameter galleryDel is stored in the field galleryDelete, and bind finds it under
     * R.id.gallery_del. Renaming one of these does not rename the others.
     */
    public ItemBatchGalleryBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardContainer, @NonNull ImageView galleryDel, @NonNull FantasyTextView galleryDesc, @NonNull ImageView galleryImage, @NonNull FantasyTextView galleryTitle, @NonNull BlurView nsBlur, @NonNull BlurView proBlur) {
        this.rootView = rootView;
        this.cardContainer = cardContainer;
        this.galleryDelete = galleryDel;
        this.galleryDesc = galleryDesc;
        this.galleryImage = galleryImage;
        this.galleryTitle = galleryTitle;
        this.nsBlur = nsBlur;
        this.proBlur = proBlur;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemBatchGalleryBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so after a failed check it names the
        // missing view for the message below.
        int id = R.id.card_container;
        CardView cardContainer = (CardView)ViewBindings.findChildViewById(rootView, id);
        if (cardContainer != null) {
            id = R.id.gallery_del;
            ImageView galleryDel = (ImageView)ViewBindings.findChildViewById(rootView, id);
            if (galleryDel != null) {
                id = R.id.gallery_desc;
                FantasyTextView galleryDesc = (FantasyTextView)ViewBindings.findChildViewById(rootView, id);
                if (galleryDesc != null) {
                    id = R.id.gallery_image;
                    ImageView galleryImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
                    if (galleryImage != null) {
                        id = R.id.gallery_title;
                        FantasyTextView galleryTitle = (FantasyTextView)ViewBindings.findChildViewById(rootView, id);
                        if (galleryTitle != null) {
                            id = R.id.ns_blur;
                            // nsBlur and proBlur are both cast to BlurView from the blurview
                            // library. A different view class under ns_blur or pro_blur throws
                            // ClassCastException rather than the missing-view error.
                            BlurView nsBlur = (BlurView)ViewBindings.findChildViewById(rootView, id);
                            if (nsBlur != null) {
                                id = R.id.pro_blur;
                                BlurView proBlur = (BlurView)ViewBindings.findChildViewById(rootView, id);
                                if (proBlur != null) {
                                    // The root is cast to ConstraintLayout only after all seven
                                    // child lookups succeed.
                                    return new ItemBatchGalleryBinding((ConstraintLayout)rootView, cardContainer, galleryDel, galleryDesc, galleryImage, galleryTitle, nsBlur, proBlur);
                                }
                            }
                        }
                    }
                }
            }
        }

        // For example, if pro_blur is absent, id is still R.id.pro_blur here, and the message ends
        // with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }
}
