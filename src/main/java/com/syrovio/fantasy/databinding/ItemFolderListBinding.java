/*
 * Binds a folder-list item whose root is a CardView to an add ImageView and a FantasyTextView
 * name. bind looks up the two children by id and builds the binding with the root passed twice.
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

import unnamed.StringDecoder;

public final class ItemFolderListBinding implements ViewBinding {
    @NonNull
    public final ImageView addItem;
    @NonNull
    public final FantasyTextView folderName;
    @NonNull
    public final CardView rootView;
    /**
     * rootCard refers to the same object as rootView, because bind passes the one cast root for
     * both. Changing one changes the other.
     */
    @NonNull
    public final CardView rootCard;

    public ItemFolderListBinding(@NonNull CardView rootView, @NonNull ImageView addItem, @NonNull FantasyTextView folderName, @NonNull CardView rootCard) {
        this.rootView = rootView;
        this.addItem = addItem;
        this.folderName = folderName;
        this.rootCard = rootCard;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public CardView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemFolderListBinding bind(@NonNull View rootView) {
        int i = R.id.add_item;
        ImageView addItem = (ImageView) ViewBindings.findChildViewById(rootView, R.id.add_item);
        if (addItem != null) {
            i = R.id.folder_name;
            FantasyTextView folderName = (FantasyTextView) ViewBindings.findChildViewById(rootView, R.id.folder_name);
            if (folderName != null) {
                // The root is cast once and reused for both the rootView and rootCard parameters,
                // so no id lookup is needed for the card.
                CardView rootCard = (CardView) rootView;
                return new ItemFolderListBinding(rootCard, addItem, folderName, rootCard);
            }
        }
        // This is reached if add_item or folder_name is missing, and the message names whichever
        // of them was being looked up.
        throw new NullPointerException(StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(i)));
    }
}
