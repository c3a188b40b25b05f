/*
 * Wraps an item view whose root is a ConstraintLayout and collects two border views, a type icon
 * and a FantasyTextView label. bind must receive the inflated root, and it fails fast if any of
 * the four children cannot be found by id. getRoot returns the root that was passed in.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ItemDiyTypeBinding implements ViewBinding {
    @NonNull
    public final View diyTypeBorder;
    /**
     * This is a second, separate border view with its own id, distinct from diyTypeBorder. Both
     * are held as plain Views.
     */
    @NonNull
    public final View diyTypeBorderS;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView typeIcon;
    @NonNull
    public final FantasyTextView typeText;

    public ItemDiyTypeBinding(@NonNull ConstraintLayout rootView, @NonNull View diyTypeBorder, @NonNull View diyTypeBorderS, @NonNull ImageView typeIcon, @NonNull FantasyTextView typeText) {
        this.rootView = rootView;
        this.diyTypeBorder = diyTypeBorder;
        this.diyTypeBorderS = diyTypeBorderS;
        this.typeIcon = typeIcon;
        this.typeText = typeText;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemDiyTypeBinding bind(@NonNull View rootView) {
        // The four lookups are nested, so each later lookup runs only if the earlier ones
        // succeeded, and i tracks the id currently being searched for.
        int i = R.id.diy_type_border;
        View diyTypeBorder = ViewBindings.findChildViewById(rootView, R.id.diy_type_border);
        if (diyTypeBorder != null) {
            i = R.id.diy_type_border_s;
            View diyTypeBorderS = ViewBindings.findChildViewById(rootView, R.id.diy_type_border_s);
            if (diyTypeBorderS != null) {
                i = R.id.type_icon;
                ImageView typeIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.type_icon);
                if (typeIcon != null) {
                    i = R.id.type_text;
                    FantasyTextView typeText = (FantasyTextView) ViewBindings.findChildViewById(rootView, R.id.type_text);
                    if (typeText != null) {
                        // Only this path returns. Each argument is non-null here, which matches
                        // the NonNull contract on the fields.
                        return new ItemDiyTypeBinding((ConstraintLayout) rootView, diyTypeBorder, diyTypeBorderS, typeIcon, typeText);
                    }
                }
            }
        }
        // Any failed lookup ends here, and the exception message carries the resource name of the
        // id held in i at the moment of failure.
        throw new NullPointerException(StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(i)));
    }
}
