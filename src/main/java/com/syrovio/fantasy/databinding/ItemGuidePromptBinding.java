/*
 * Binds a guide-prompt item whose root is a FrameLayout to a single FantasyTextView holding the
 * prompt text. bind performs one lookup and either builds the binding or throws.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ItemGuidePromptBinding implements ViewBinding {
    @NonNull
    public final FantasyTextView promptText;
    @NonNull
    public final FrameLayout rootView;

    public ItemGuidePromptBinding(@NonNull FrameLayout rootView, @NonNull FantasyTextView promptText) {
        this.rootView = rootView;
        this.promptText = promptText;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemGuidePromptBinding bind(@NonNull View rootView) {
        // With only one child there is no tracking variable. The prompt_text id is used both for
        // the lookup and for the error message below.
        FantasyTextView promptText = (FantasyTextView) ViewBindings.findChildViewById(rootView, R.id.prompt_text);
        if (promptText != null) {
            // The root is cast to FrameLayout, so the layout's root element has to be a
            // FrameLayout.
            return new ItemGuidePromptBinding((FrameLayout) rootView, promptText);
        }
        // This is reached only when prompt_text is missing, and its message is the
        // StringDecoder.decode result followed by that id's resource name.
        throw new NullPointerException(StringDecoder.decode("", "").concat(rootView.getResources().getResourceName(R.id.prompt_text)));
    }
}
