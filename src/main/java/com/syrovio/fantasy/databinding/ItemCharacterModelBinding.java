/*
 * Binds a character-model item layout by locating eight child views under a ConstraintLayout root
 * and keeping them, with the root, in public final fields. bind checks the ids in a fixed order
 * and builds the binding only when all eight are present; otherwise it throws a
 * NullPointerException naming the first missing id. getRoot returns the root that bind received.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnoren.creator.nftartmaker.crypto.R;

import eightbitlab.com.blurview.BlurView;

import unnamed.StringDecoder;

public final class ItemCharacterModelBinding implements ViewBinding {
    public final CardView cardContainer;

    public final TextView characterName;

    public final ImageView modelImage;

    public final BlurView nsBlur;

    /**
     * A plain View, so select_bg can be any widget type and only View members are exposed.
     */
    public final View selectBg;

    public final ConstraintLayout rootView;

    public final BlurView textBlur;

    public final ImageView unlockIcon;

    /**
     * Also a plain View, accepting any widget under unlock_shadow.
     */
    public final View unlockShadow;

    /**
     * Copies each argument to its field without validation; bind is what guarantees them non-null.
     */
    public ItemCharacterModelBinding(ConstraintLayout rootView, CardView cardContainer,
            TextView characterName, ImageView modelImage, BlurView nsBlur, View selectBg,
            BlurView textBlur, ImageView unlockIcon, View unlockShadow) {
        this.rootView = rootView;
        this.cardContainer = cardContainer;
        this.characterName = characterName;
        this.modelImage = modelImage;
        this.nsBlur = nsBlur;
        this.selectBg = selectBg;
        this.textBlur = textBlur;
        this.unlockIcon = unlockIcon;
        this.unlockShadow = unlockShadow;
    }

    /**
     * Checks stop at the first failure: if select_bg and unlock_icon are both absent, the block
     * exits at select_bg, the fifth check, and unlock_icon is never looked up, so only select_bg
     * is reported.
     */
    @NonNull
    public static ItemCharacterModelBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is not found.
        int id;
        missingId: {
            id = R.id.card_container;
            CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardContainer == null) {
                break missingId;
            }

            id = R.id.character_name;
            TextView characterName = ViewBindings.findChildViewById(rootView, id);
            if (characterName == null) {
                break missingId;
            }

            id = R.id.model_image;
            ImageView modelImage = ViewBindings.findChildViewById(rootView, id);
            if (modelImage == null) {
                break missingId;
            }

            id = R.id.ns_blur;
            BlurView nsBlur = ViewBindings.findChildViewById(rootView, id);
            if (nsBlur == null) {
                break missingId;
            }

            id = R.id.select_bg;
            View selectBg = ViewBindings.findChildViewById(rootView, id);
            if (selectBg == null) {
                break missingId;
            }

            id = R.id.text_blur;
            BlurView textBlur = ViewBindings.findChildViewById(rootView, id);
            if (textBlur == null) {
                break missingId;
            }

            id = R.id.unlock_icon;
            ImageView unlockIcon = ViewBindings.findChildViewById(rootView, id);
            if (unlockIcon == null) {
                break missingId;
            }

            id = R.id.unlock_shadow;
            View unlockShadow = ViewBindings.findChildViewById(rootView, id);
            if (unlockShadow == null) {
                break missingId;
            }

            // Runs only once all eight children resolved; a root that is not a ConstraintLayout
            // throws ClassCastException here.
            return new ItemCharacterModelBinding((ConstraintLayout) rootView, cardContainer,
                    characterName, modelImage, nsBlur, selectBg, textBlur, unlockIcon,
                    unlockShadow);
        }
        // Turns the id of the failed check into its package:type/entry resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    /**
     * Returns the root fixed at construction for callers using the ViewBinding interface.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
