/*
 * Binds a gallery-folder item whose root is a CardView to six children: a background view, an
 * inner card, a folder name, a thumbnail, a BlurView over the thumbnail and an add-new icon. bind
 * walks through the ids in a nested chain and builds the binding only when every child is found.
 * Otherwise it throws, naming the missing id. getRoot returns the outer card.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import eightbitlab.com.blurview.BlurView;

import unnamed.StringDecoder;

public final class ItemGalleryFolderBinding implements ViewBinding {
    @NonNull
    public final View cardBg;
    /**
     * The inner card is looked up by id among the root's children, so it is separate from the root
     * card, even though both are CardViews.
     */
    @NonNull
    public final CardView cardContainer;
    @NonNull
    public final FantasyTextView folderName;
    @NonNull
    public final ImageView folderThumb;
    @NonNull
    public final BlurView folderThumbBlur;
    @NonNull
    public final ImageView icAddNew;
    @NonNull
    public final CardView rootView;

    public ItemGalleryFolderBinding(@NonNull CardView rootView, @NonNull View cardBg, @NonNull CardView cardContainer, @NonNull FantasyTextView folderName, @NonNull ImageView folderThumb, @NonNull BlurView folderThumbBlur, @NonNull ImageView icAddNew) {
        this.rootView = rootView;
        this.cardBg = cardBg;
        this.cardContainer = cardContainer;
        this.folderName = folderName;
        this.folderThumb = folderThumb;
        this.folderThumbBlur = folderThumbBlur;
        this.icAddNew = icAddNew;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public CardView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemGalleryFolderBinding bind(@NonNull View rootView) {
        // The six lookups nest, so a missing id stops the chain at once. For example, if
        // folder_thumb is absent, the later ids are never searched and i stays at folder_thumb.
        int i = R.id.card_bg;
        View cardBg = ViewBindings.findChildViewById(rootView, R.id.card_bg);
        if (cardBg != null) {
            i = R.id.card_container;
            CardView cardContainer = (CardView) ViewBindings.findChildViewById(rootView, R.id.card_container);
            if (cardContainer != null) {
                i = R.id.folder_name;
                FantasyTextView folderName = (FantasyTextView) ViewBindings.findChildViewById(rootView, R.id.folder_name);
                if (folderName != null) {
                    i = R.id.folder_thumb;
                    ImageView folderThumb = (ImageView) ViewBindings.findChildViewById(rootView, R.id.folder_thumb);
                    if (folderThumb != null) {
                        i = R.id.folder_thumb_blur;
                        BlurView folderThumbBlur = (BlurView) ViewBindings.findChildViewById(rootView, R.id.folder_thumb_blur);
                        if (folderThumbBlur != null) {
                            i = R.id.ic_add_new;
                            ImageView icAddNew = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ic_add_new);
                            if (icAddNew != null) {
                                // The root is cast to CardView here, after all six children are
                                // confirmed non-null.
                                return new ItemGalleryFolderBinding((CardView) rootView, cardBg, cardContainer, folderName, folderThumb, folderThumbBlur, icAddNew);
                            }
                        }
                    }
                }
            }
        }
        // The exception message is the StringDecoder.decode result with the resource name of the
        // id in i appended.
        throw new NullPointerException(StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(i)));
    }
}
