/*
 * Binds a chat-card item layout by finding seven child views beneath a ConstraintLayout root, two
 * of them ApexNewUltraItalicView instances. bind requires all seven ids to resolve before calling
 * the constructor, which assigns views and the root to public final fields that callers read
 * directly. The first id that fails to resolve is reported through a NullPointerException built
 * from its resource name.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.ApexNewUltraItalicView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ItemChatCardBinding implements ViewBinding {
    public final ImageView background;

    public final ImageView cardBorder;

    public final ApexNewUltraItalicView cardMin;

    public final ApexNewUltraItalicView cardMinTitle;

    public final ImageView cardSelectView;

    public final ConstraintLayout rootView;

    /**
     * Assigns fields with no null checks, relying on bind for that guarantee.
     */
    public ItemChatCardBinding(ConstraintLayout rootView, ImageView background, ImageView cardBorder,
            ApexNewUltraItalicView cardMin, ApexNewUltraItalicView cardMinTitle,
            ImageView cardSelectView, TextView cardSubtitle, TextView cardTitle) {
        this.rootView = rootView;
        this.background = background;
        this.cardBorder = cardBorder;
        this.cardMin = cardMin;
        this.cardMinTitle = cardMinTitle;
        this.cardSelectView = cardSelectView;
    }

    /**
     * card_subtitle and card_title are the last two checks, so a layout lacking only those still
     * runs the five earlier lookups and then reports card_subtitle; any earlier missing view would
     * be reported instead.
     */
    @NonNull
    public static ItemChatCardBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is not found.
        int id;
        missingId: {
            id = R.id.background;
            ImageView background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.card_border;
            ImageView cardBorder = ViewBindings.findChildViewById(rootView, id);
            if (cardBorder == null) {
                break missingId;
            }

            id = R.id.card_min;
            ApexNewUltraItalicView cardMin = ViewBindings.findChildViewById(rootView, id);
            if (cardMin == null) {
                break missingId;
            }

            id = R.id.card_min_title;
            ApexNewUltraItalicView cardMinTitle = ViewBindings.findChildViewById(rootView, id);
            if (cardMinTitle == null) {
                break missingId;
            }

            id = R.id.card_select_view;
            ImageView cardSelectView = ViewBindings.findChildViewById(rootView, id);
            if (cardSelectView == null) {
                break missingId;
            }

            id = R.id.card_subtitle;
            TextView cardSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (cardSubtitle == null) {
                break missingId;
            }

            id = R.id.card_title;
            TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
            if (cardTitle == null) {
                break missingId;
            }

            // Only reached after all seven lookups; the cast throws ClassCastException when the
            // root is not a ConstraintLayout.
            return new ItemChatCardBinding((ConstraintLayout) rootView, background, cardBorder,
                    cardMin, cardMinTitle, cardSelectView, cardSubtitle, cardTitle);
        }
        // id holds the failed lookup's value, which getResourceName expands to a
        // package:type/entry name appended to the decoded prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    /**
     * Returns the root stored by the constructor.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
