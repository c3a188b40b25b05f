/*
 * Binds a chat image-message item, locating six child views beneath a ConstraintLayout root: a
 * card, the main image, a blur view, a pro image and text, and a refresh image. bind requires all
 * six before calling the constructor, which stores them and the root in public final fields read
 * directly by callers. A missing child aborts binding with a NullPointerException that names the
 * first absent id.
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

public final class ItemChatMsgImageBinding implements ViewBinding {
    public final CardView cardView;

    public final ImageView imageView;

    public final BlurView proBlur;

    public final ImageView proImage;

    public final FantasyTextView proText;

    public final ImageView refreshImage;

    public final ConstraintLayout rootView;

    /**
     * Stores every argument in its field without checks; bind guarantees non-null values.
     */
    public ItemChatMsgImageBinding(ConstraintLayout rootView, CardView cardView,
            ImageView imageView, BlurView proBlur, ImageView proImage, FantasyTextView proText,
            ImageView refreshImage) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.imageView = imageView;
        this.proBlur = proBlur;
        this.proImage = proImage;
        this.proText = proText;
        this.refreshImage = refreshImage;
    }

    /**
     * pro_blur, pro_image and pro_text are the third to fifth checks, so a layout lacking that
     * whole group reports pro_blur, while one lacking only refresh_image passes five lookups
     * before failing.
     */
    @NonNull
    public static ItemChatMsgImageBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is not found.
        int id;
        missingId: {
            id = R.id.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.pro_blur;
            BlurView proBlur = ViewBindings.findChildViewById(rootView, id);
            if (proBlur == null) {
                break missingId;
            }

            id = R.id.pro_image;
            ImageView proImage = ViewBindings.findChildViewById(rootView, id);
            if (proImage == null) {
                break missingId;
            }

            id = R.id.pro_text;
            FantasyTextView proText = ViewBindings.findChildViewById(rootView, id);
            if (proText == null) {
                break missingId;
            }

            id = R.id.refresh_image;
            ImageView refreshImage = ViewBindings.findChildViewById(rootView, id);
            if (refreshImage == null) {
                break missingId;
            }

            // Reached after all six lookups succeed; a root other than ConstraintLayout throws
            // ClassCastException.
            return new ItemChatMsgImageBinding((ConstraintLayout) rootView, cardView, imageView,
                    proBlur, proImage, proText, refreshImage);
        }
        // Expands the failed check's id into its package:type/entry resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    /**
     * Returns the root stored at construction.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
