/*
 * Binds a dialog whose ConstraintLayout root must contain a close button, a content card and a
 * content text view, keeping the root, the close button and the text view as fields. bind looks up
 * the three ids in order and throws a NullPointerException naming the first one that is absent;
 * otherwise it hands all three views to the constructor.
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

public final class DialogIntroduceBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeBtn;

    @NonNull
    public final TextView dialogContent;

    /**
     * contentCard must exist for bind to succeed but is not stored, so reaching it later needs a
     * lookup from getRoot.
     */
    public DialogIntroduceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeBtn,
            @NonNull CardView contentCard, @NonNull TextView dialogContent) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.dialogContent = dialogContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogIntroduceBinding bind(@NonNull View rootView) {
        int id;
        // On a break, id names the failed lookup. If close_btn and content_card resolve but
        // dialog_content does not, the message ends with the dialog_content resource name.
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

            return new DialogIntroduceBinding((ConstraintLayout) rootView, closeBtn,
                    contentCard, dialogContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("", "")
                .concat(missingId));
    }
}
