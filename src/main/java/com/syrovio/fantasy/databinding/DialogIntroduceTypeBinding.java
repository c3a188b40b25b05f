/*
 * Checks that a ConstraintLayout dialog root holds seven child views: a close button, a content
 * card, four text views and an example image. Only the root and the close button are kept as
 * fields. bind runs the lookups in a fixed order and throws on the first missing id, so every
 * binding it returns came from a layout that had all seven views.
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

import unnamed.StringDecoder;

public final class DialogIntroduceTypeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeBtn;

    /**
     * Only rootView and closeBtn are assigned. To change the text views or img_example, a caller
     * must find them again from getRoot.
     */
    public DialogIntroduceTypeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView closeBtn, @NonNull CardView contentCard,
            @NonNull TextView dialogContent, @NonNull TextView dialogContent2,
            @NonNull TextView dialogContentDesc, @NonNull TextView dialogContentPrompts,
            @NonNull ImageView imgExample) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Checks run in this order: close_btn, content_card, dialog_content, dialog_content2,
     * dialog_content_desc, dialog_content_prompts, img_example. If dialog_content2 and img_example
     * are both absent, only dialog_content2 is reported, because the first break ends the block.
     */
    @NonNull
    public static DialogIntroduceTypeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.close_btn;
            ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = R.id.content_card;
            CardView contentCard = ViewBindings.findChildViewById(rootView, id);
            if (contentCard == null) {
                break missingId;
            }

            id = R.id.dialog_content;
            TextView dialogContent = ViewBindings.findChildViewById(rootView, id);
            if (dialogContent == null) {
                break missingId;
            }

            id = R.id.dialog_content2;
            TextView dialogContent2 = ViewBindings.findChildViewById(rootView, id);
            if (dialogContent2 == null) {
                break missingId;
            }

            id = R.id.dialog_content_desc;
            TextView dialogContentDesc = ViewBindings.findChildViewById(rootView, id);
            if (dialogContentDesc == null) {
                break missingId;
            }

            id = R.id.dialog_content_prompts;
            TextView dialogContentPrompts = ViewBindings.findChildViewById(rootView, id);
            if (dialogContentPrompts == null) {
                break missingId;
            }

            id = R.id.img_example;
            ImageView imgExample = ViewBindings.findChildViewById(rootView, id);
            if (imgExample == null) {
                break missingId;
            }

            return new DialogIntroduceTypeBinding((ConstraintLayout) rootView, closeBtn, contentCard,
                    dialogContent, dialogContent2, dialogContentDesc, dialogContentPrompts,
                    imgExample);
        }
        // The cast of rootView is skipped on this path, so a root that is not a ConstraintLayout
        // and also lacks an id fails with NullPointerException rather than ClassCastException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "")
                .concat(missingId));
    }
}
