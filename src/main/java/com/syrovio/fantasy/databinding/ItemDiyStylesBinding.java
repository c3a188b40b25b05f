/*
 * Holds typed references into an inflated item view whose root is a ConstraintLayout: two
 * RecyclerViews and a FantasyTextView. A caller passes the already-inflated root to bind. bind
 * finds each child by id in a fixed order and builds the binding, and getRoot returns that same
 * root. All fields are final and set once, so a binding stays tied to the one view tree it was
 * built from.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ItemDiyStylesBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView stylesRecycler;
    @NonNull
    public final FantasyTextView stylesTitle;
    @NonNull
    public final RecyclerView linearStylesRecycler;

    /**
     * The parameters come in a different order from the field declarations. The linear recycler is
     * second and the plain styles recycler is third, and bind passes its arguments in this order.
     */
    public ItemDiyStylesBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView linearStylesRecycler, @NonNull RecyclerView stylesRecycler, @NonNull FantasyTextView stylesTitle) {
        this.rootView = rootView;
        this.stylesRecycler = stylesRecycler;
        this.stylesTitle = stylesTitle;
        this.linearStylesRecycler = linearStylesRecycler;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemDiyStylesBinding bind(@NonNull View rootView) {
        // i is set to each id just before that id is looked up. If a lookup returns null, the
        // throw below reports that id's resource name.
        int i = R.id.linear_styles_recycler;
        RecyclerView linearStylesRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.linear_styles_recycler);
        if (linearStylesRecycler != null) {
            i = R.id.styles_recycler;
            RecyclerView stylesRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.styles_recycler);
            if (stylesRecycler != null) {
                i = R.id.styles_title;
                FantasyTextView stylesTitle = (FantasyTextView) ViewBindings.findChildViewById(rootView, R.id.styles_title);
                if (stylesTitle != null) {
                    return new ItemDiyStylesBinding((ConstraintLayout) rootView, linearStylesRecycler, stylesRecycler, stylesTitle);
                }
            }
        }
        // Reached when any lookup returns null. Its message is the result of StringDecoder.decode
        // with the resource name of the missing id appended. For example, if the styles recycler
        // is missing, the message names styles_recycler.
        throw new NullPointerException(StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(i)));
    }
}
