/*
 * Binds a character-list item layout: bind looks up eleven child views by id beneath a
 * ConstraintLayout root. When every lookup succeeds, it hands them with the root to the
 * constructor, which assigns views to public final fields. The first id that fails to resolve
 * stops binding and is reported in a NullPointerException built from its resource name. getRoot
 * returns the stored root.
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

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import eightbitlab.com.blurview.BlurView;

import unnamed.StringDecoder;

public final class ItemCharacterListBinding implements ViewBinding {
    public final ImageView arrowIcon;

    /**
     * Held as a plain View, so any widget type under bottom_wrapper satisfies bind, and callers
     * see only View methods unless they cast.
     */
    public final View bottomWrapper;

    public final CardView cardContainer;

    public final TextView characterDesc;

    public final TextView characterName;

    public final ImageView chatImage;

    public final ImageView modelImage;

    public final BlurView nsBlur;

    public final ConstraintLayout rootView;

    public final ImageView shadowImage;

    /**
     * Likewise a plain View, so try_btn may be any widget type in the layout.
     */
    public final View tryBtn;

    /**
     * Stores references without null checks; the non-null guarantee comes only from bind.
     */
    public ItemCharacterListBinding(ConstraintLayout rootView, ImageView arrowIcon,
            View bottomWrapper, CardView cardContainer, TextView characterDesc,
            TextView characterName, ImageView chatImage, ImageView modelImage, BlurView nsBlur,
            ImageView shadowImage, View tryBtn, FantasyTextView tryText) {
        this.rootView = rootView;
        this.arrowIcon = arrowIcon;
        this.bottomWrapper = bottomWrapper;
        this.cardContainer = cardContainer;
        this.characterDesc = characterDesc;
        this.characterName = characterName;
        this.chatImage = chatImage;
        this.modelImage = modelImage;
        this.nsBlur = nsBlur;
        this.shadowImage = shadowImage;
        this.tryBtn = tryBtn;
    }

    /**
     * If rootView is a leaf view rather than a ViewGroup, findChildViewById returns null for every
     * id, so the very first check fails and arrow_icon is the name reported; the ConstraintLayout
     * cast below is never reached in that case.
     */
    @NonNull
    public static ItemCharacterListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is not found.
        int id;
        missingId: {
            id = R.id.arrow_icon;
            ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
            if (arrowIcon == null) {
                break missingId;
            }

            id = R.id.bottom_wrapper;
            View bottomWrapper = ViewBindings.findChildViewById(rootView, id);
            if (bottomWrapper == null) {
                break missingId;
            }

            id = R.id.card_container;
            CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardContainer == null) {
                break missingId;
            }

            id = R.id.character_desc;
            TextView characterDesc = ViewBindings.findChildViewById(rootView, id);
            if (characterDesc == null) {
                break missingId;
            }

            id = R.id.character_name;
            TextView characterName = ViewBindings.findChildViewById(rootView, id);
            if (characterName == null) {
                break missingId;
            }

            id = R.id.chat_image;
            ImageView chatImage = ViewBindings.findChildViewById(rootView, id);
            if (chatImage == null) {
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

            id = R.id.shadow_image;
            ImageView shadowImage = ViewBindings.findChildViewById(rootView, id);
            if (shadowImage == null) {
                break missingId;
            }

            id = R.id.try_btn;
            View tryBtn = ViewBindings.findChildViewById(rootView, id);
            if (tryBtn == null) {
                break missingId;
            }

            // Checked like the others, so a layout without try_text fails binding just as one
            // without try_btn would.
            id = R.id.try_text;
            FantasyTextView tryText = ViewBindings.findChildViewById(rootView, id);
            if (tryText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; the cast throws ClassCastException for any
            // other layout root, after all eleven children were found.
            return new ItemCharacterListBinding((ConstraintLayout) rootView, arrowIcon,
                    bottomWrapper, cardContainer, characterDesc, characterName, chatImage,
                    modelImage, nsBlur, shadowImage, tryBtn, tryText);
        }
        // id still holds the value from the failed check, since each step assigns id before its
        // lookup; getResourceName expands it for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    /**
     * Returns the root stored at construction, as ViewBinding requires.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
