/*
 * Binds a photo item whose root is a CardView to two ImageViews: the example photo and a state
 * icon. bind finds both by id and builds the binding only if both exist. getRoot returns the card
 * root.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ItemExamplePhotoBinding implements ViewBinding {
    @NonNull
    public final ImageView examplePhoto;
    @NonNull
    public final ImageView icState;
    @NonNull
    public final CardView rootView;

    public ItemExamplePhotoBinding(@NonNull CardView rootView, @NonNull ImageView examplePhoto, @NonNull ImageView icState) {
        this.rootView = rootView;
        this.examplePhoto = examplePhoto;
        this.icState = icState;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public CardView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemExamplePhotoBinding bind(@NonNull View rootView) {
        // i holds example_photo first and then ic_state. If a lookup fails, the throw names
        // whichever id was being searched at that moment.
        int i = R.id.example_photo;
        ImageView examplePhoto = (ImageView) ViewBindings.findChildViewById(rootView, R.id.example_photo);
        if (examplePhoto != null) {
            i = R.id.ic_state;
            ImageView icState = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ic_state);
            if (icState != null) {
                // This casts the root to CardView, so the layout's root element has to be a
                // CardView or a ClassCastException follows.
                return new ItemExamplePhotoBinding((CardView) rootView, examplePhoto, icState);
            }
        }
        throw new NullPointerException(StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(i)));
    }
}
