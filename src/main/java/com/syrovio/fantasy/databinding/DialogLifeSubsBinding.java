/*
 * Binds a ConstraintLayout dialog root that must hold ten child views: a centering View, a close
 * image, seven FantasyTextView labels and a background View. bind resolves them in the order the
 * fields are declared. It either throws on the first missing id or builds the binding, and the
 * constructor keeps every view except the life_subs_title label.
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

public final class DialogLifeSubsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View centerFlag;

    @NonNull
    public final ImageView closeLifeDialog;

    @NonNull
    public final FantasyTextView lifeSubsBtn;

    @NonNull
    public final FantasyTextView lifeSubsEnd;

    @NonNull
    public final FantasyTextView lifeSubsLimit;

    @NonNull
    public final FantasyTextView lifeSubsPrice;

    @NonNull
    public final FantasyTextView lifeSubsPriceDel;

    @NonNull
    public final FantasyTextView lifeSubsTime;

    @NonNull
    public final View subsBg;

    /**
     * lifeSubsTitle is required by bind but has no field, so anything that needs it must look up
     * R.id.life_subs_title from getRoot.
     */
    public DialogLifeSubsBinding(@NonNull ConstraintLayout rootView, @NonNull View centerFlag,
            @NonNull ImageView closeLifeDialog, @NonNull FantasyTextView lifeSubsBtn,
            @NonNull FantasyTextView lifeSubsEnd, @NonNull FantasyTextView lifeSubsLimit,
            @NonNull FantasyTextView lifeSubsPrice, @NonNull FantasyTextView lifeSubsPriceDel,
            @NonNull FantasyTextView lifeSubsTime, @NonNull FantasyTextView lifeSubsTitle,
            @NonNull View subsBg) {
        this.rootView = rootView;
        this.centerFlag = centerFlag;
        this.closeLifeDialog = closeLifeDialog;
        this.lifeSubsBtn = lifeSubsBtn;
        this.lifeSubsEnd = lifeSubsEnd;
        this.lifeSubsLimit = lifeSubsLimit;
        this.lifeSubsPrice = lifeSubsPrice;
        this.lifeSubsPriceDel = lifeSubsPriceDel;
        this.lifeSubsTime = lifeSubsTime;
        this.subsBg = subsBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup is generic and the type of its local variable decides the cast, so a life_subs_*
     * id on a view that is not a FantasyTextView fails here with ClassCastException rather than
     * later.
     */
    @NonNull
    public static DialogLifeSubsBinding bind(@NonNull View rootView) {
        int id;
        // For example, if center_flag and close_life_dialog resolve but life_subs_btn does not, id
        // is R.id.life_subs_btn at the break and the seven later lookups never run.
        missingId: {
            id = R.id.center_flag;
            View centerFlag = ViewBindings.findChildViewById(rootView, id);
            if (centerFlag == null) {
                break missingId;
            }

            id = R.id.close_life_dialog;
            ImageView closeLifeDialog = ViewBindings.findChildViewById(rootView, id);
            if (closeLifeDialog == null) {
                break missingId;
            }

            id = R.id.life_subs_btn;
            FantasyTextView lifeSubsBtn = ViewBindings.findChildViewById(rootView, id);
            if (lifeSubsBtn == null) {
                break missingId;
            }

            id = R.id.life_subs_end;
            FantasyTextView lifeSubsEnd = ViewBindings.findChildViewById(rootView, id);
            if (lifeSubsEnd == null) {
                break missingId;
            }

            id = R.id.life_subs_limit;
            FantasyTextView lifeSubsLimit = ViewBindings.findChildViewById(rootView, id);
            if (lifeSubsLimit == null) {
                break missingId;
            }

            id = R.id.life_subs_price;
            FantasyTextView lifeSubsPrice = ViewBindings.findChildViewById(rootView, id);
            if (lifeSubsPrice == null) {
                break missingId;
            }

            id = R.id.life_subs_price_del;
            FantasyTextView lifeSubsPriceDel = ViewBindings.findChildViewById(rootView, id);
            if (lifeSubsPriceDel == null) {
                break missingId;
            }

            id = R.id.life_subs_time;
            FantasyTextView lifeSubsTime = ViewBindings.findChildViewById(rootView, id);
            if (lifeSubsTime == null) {
                break missingId;
            }

            id = R.id.life_subs_title;
            FantasyTextView lifeSubsTitle = ViewBindings.findChildViewById(rootView, id);
            if (lifeSubsTitle == null) {
                break missingId;
            }

            id = R.id.subs_bg;
            View subsBg = ViewBindings.findChildViewById(rootView, id);
            if (subsBg == null) {
                break missingId;
            }

            // rootView is cast only after all ten lookups succeed, so a root of the wrong type
            // shows up as ClassCastException only when every id was found.
            return new DialogLifeSubsBinding((ConstraintLayout) rootView, centerFlag, closeLifeDialog,
                    lifeSubsBtn, lifeSubsEnd, lifeSubsLimit, lifeSubsPrice, lifeSubsPriceDel,
                    lifeSubsTime, lifeSubsTitle, subsBg);
        }
        // Builds the exception message from the decoded prefix and the resource name of the id
        // that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "")
                .concat(missingId));
    }
}
