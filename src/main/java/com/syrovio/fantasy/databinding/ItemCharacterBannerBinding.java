/*
 * Binds a character-banner item layout by pulling nine child views out of an already inflated tree
 * with a ConstraintLayout root and keeping them in public final fields. bind looks up each child
 * by its R.id in a fixed order. It then either builds the binding from all nine or throws a
 * NullPointerException naming the first id it could not find. Callers read the views straight off
 * the fields, and getRoot returns the same root that was passed to bind.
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

public final class ItemCharacterBannerBinding implements ViewBinding {
    public final ImageView bannerImage;

    public final CardView cardContainer;

    public final ImageView characterCreditsBg;

    public final ImageView creditsIcon;

    public final FantasyTextView creditsText;

    public final FantasyTextView galleryDesc;

    public final BlurView nsBlur;

    public final BlurView textBlur;

    /**
     * Same object that getRoot returns; bind sets it by casting its own argument, so it is always
     * the view that was bound.
     */
    public final ConstraintLayout rootView;

    public final ImageView viewIconNs;

    /**
     * Assigns the views as given with no null checks, so a caller that skips bind must make sure
     * every child is present itself.
     */
    public ItemCharacterBannerBinding(ConstraintLayout rootView, ImageView bannerImage,
            CardView cardContainer, ImageView characterCreditsBg, ImageView creditsIcon,
            FantasyTextView creditsText, FantasyTextView galleryDesc, BlurView nsBlur,
            BlurView textBlur, ImageView viewIconNs) {
        this.rootView = rootView;
        this.bannerImage = bannerImage;
        this.cardContainer = cardContainer;
        this.characterCreditsBg = characterCreditsBg;
        this.creditsIcon = creditsIcon;
        this.creditsText = creditsText;
        this.galleryDesc = galleryDesc;
        this.nsBlur = nsBlur;
        this.textBlur = textBlur;
        this.viewIconNs = viewIconNs;
    }

    /**
     * ViewBindings.findChildViewById returns null when rootView is not a ViewGroup or no view
     * beneath it has the id. Lookup order decides which id is reported: if both card_container and
     * ns_blur are absent, the block is left at the second check with id still holding
     * card_container, so that name appears in the exception.
     */
    @NonNull
    public static ItemCharacterBannerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is not found.
        int id;
        missingId: {
            id = R.id.banner_image;
            ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
            if (bannerImage == null) {
                break missingId;
            }

            id = R.id.card_container;
            CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardContainer == null) {
                break missingId;
            }

            id = R.id.character_credits_bg;
            ImageView characterCreditsBg = ViewBindings.findChildViewById(rootView, id);
            if (characterCreditsBg == null) {
                break missingId;
            }

            id = R.id.credits_icon;
            ImageView creditsIcon = ViewBindings.findChildViewById(rootView, id);
            if (creditsIcon == null) {
                break missingId;
            }

            id = R.id.credits_text;
            FantasyTextView creditsText = ViewBindings.findChildViewById(rootView, id);
            if (creditsText == null) {
                break missingId;
            }

            id = R.id.gallery_desc;
            FantasyTextView galleryDesc = ViewBindings.findChildViewById(rootView, id);
            if (galleryDesc == null) {
                break missingId;
            }

            id = R.id.ns_blur;
            BlurView nsBlur = ViewBindings.findChildViewById(rootView, id);
            if (nsBlur == null) {
                break missingId;
            }

            id = R.id.text_blur;
            BlurView textBlur = ViewBindings.findChildViewById(rootView, id);
            if (textBlur == null) {
                break missingId;
            }

            id = R.id.view_icon_ns;
            ImageView viewIconNs = ViewBindings.findChildViewById(rootView, id);
            if (viewIconNs == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed; the cast requires a ConstraintLayout
            // root and throws ClassCastException for any other root type.
            return new ItemCharacterBannerBinding((ConstraintLayout) rootView, bannerImage,
                    cardContainer, characterCreditsBg, creditsIcon, creditsText, galleryDesc,
                    nsBlur, textBlur, viewIconNs);
        }
        // Only reachable through a break, so id is the first lookup that came back null;
        // getResourceName turns it into the full package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    /**
     * Meets the ViewBinding contract, letting code that knows only that interface reach the item's
     * root view.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
