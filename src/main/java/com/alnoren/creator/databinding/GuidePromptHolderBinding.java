/*
 * Wraps the single prompt_text label of a guide prompt item whose root is a FrameLayout, so
 * callers set its text through a typed field. bind performs one lookup and throws with the
 * resource name when the label is absent.
 */
package com.alnoren.creator.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class GuidePromptHolderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView promptText;

  public GuidePromptHolderBinding(@NonNull FrameLayout rootView, @NonNull TextView promptText) {
    this.rootView = rootView;
    this.promptText = promptText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidePromptHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.prompt_text;
      TextView promptText = ViewBindings.findChildViewById(rootView, id);
      if (promptText == null) {
        break missingId;
      }

      // The cast requires the item layout's root to be a FrameLayout; otherwise it throws
      // ClassCastException.
      return new GuidePromptHolderBinding((FrameLayout) rootView, promptText);
    }
    // prompt_text is the only lookup that can fail here, so id always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
