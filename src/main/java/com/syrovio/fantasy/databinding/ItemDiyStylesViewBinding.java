/*
 * Binds an item view whose root is a ConstraintLayout to its six children: a card, a border view,
 * a pro badge image, an item image, a title and a BlurView. bind looks up the children one by one
 * and returns a binding only when every one is found. getRoot exposes the root so the caller can
 * attach the whole item.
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

public final class ItemDiyStylesViewBinding implements ViewBinding {
    @NonNull
    public final CardView cardView;
    @NonNull
    public final View diyStyleBorder;
    @NonNull
    public final ImageView diyStylePro;
    @NonNull
    public final ImageView itemImage;
    @NonNull
    public final TextView itemTitle;
    @NonNull
    public final BlurView proBlur;
    @NonNull
    public final ConstraintLayout rootView;

    public ItemDiyStylesViewBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView, @NonNull View diyStyleBorder, @NonNull ImageView diyStylePro, @NonNull ImageView itemImage, @NonNull TextView itemTitle, @NonNull BlurView proBlur) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.diyStyleBorder = diyStyleBorder;
        this.diyStylePro = diyStylePro;
        this.itemImage = itemImage;
        this.itemTitle = itemTitle;
        this.proBlur = proBlur;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemDiyStylesViewBinding bind(@NonNull View rootView) {
        // The lookups run in a fixed order, with i updated before each one. As a result, the
        // exception names the first id in this sequence that is absent, even if later ids are
        // missing too.
        int i = R.id.card_view;
        CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, R.id.card_view);
        if (cardView != null) {
            i = R.id.diy_style_border;
            // The border is kept as a plain View and is not cast, so its layout element can be of
            // any View type without breaking this lookup.
            View diyStyleBorder = ViewBindings.findChildViewById(rootView, R.id.diy_style_border);
            if (diyStyleBorder != null) {
                i = R.id.diy_style_pro;
                ImageView diyStylePro = (ImageView) ViewBindings.findChildViewById(rootView, R.id.diy_style_pro);
                if (diyStylePro != null) {
                    i = R.id.item_image;
                    ImageView itemImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.item_image);
                    if (itemImage != null) {
                        i = R.id.item_title;
                        TextView itemTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.item_title);
                        if (itemTitle != null) {
                            i = R.id.pro_blur;
                            BlurView proBlur = (BlurView) ViewBindings.findChildViewById(rootView, R.id.pro_blur);
                            if (proBlur != null) {
                                // Casting the root to ConstraintLayout throws ClassCastException
                                // if the layout's root element is of another type. That happens
                                // even when all six children were found.
                                return new ItemDiyStylesViewBinding((ConstraintLayout) rootView, cardView, diyStyleBorder, diyStylePro, itemImage, itemTitle, proBlur);
                            }
                        }
                    }
                }
            }
        }
        // When any child is missing, this throws a NullPointerException with the
        // StringDecoder.decode result followed by the resource name stored in i.
        throw new NullPointerException(StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(i)));
    }
}
