/*
 * Binds a dialog layout rooted in a ConstraintLayout and exposes typed references to its close
 * button, content text, the previewBefore and previewAfter images and their textBefore and
 * textAfter captions. bind resolves seven child ids in alphabetical order and passes every view to
 * the constructor, which stores them in final fields. If any lookup yields null, bind throws with
 * the resource name of that id. getRoot returns the root view that bind was given.
 */
package com.alnoren.creator.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.base.TryImageView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class DialogQsHintBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TryImageView closeBtn;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final TryImageView previewAfter;

  @NonNull
  public final TryImageView previewBefore;

  @NonNull
  public final TextView textAfter;

  @NonNull
  public final TextView textBefore;

  /**
   * The parameters follow bind's alphabetical lookup order. A view added to the layout must
   * therefore go into the same position both here and in the constructor call inside bind.
   */
  public DialogQsHintBinding(@NonNull ConstraintLayout rootView, @NonNull TryImageView closeBtn,
      @NonNull CardView contentCard, @NonNull TextView dialogContent,
      @NonNull TryImageView previewAfter, @NonNull TryImageView previewBefore,
      @NonNull TextView textAfter, @NonNull TextView textBefore) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.dialogContent = dialogContent;
    this.previewAfter = previewAfter;
    this.previewBefore = previewBefore;
    this.textAfter = textAfter;
    this.textBefore = textBefore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQsHintBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each lookup overwrites id before searching. On a break, the throw below reports exactly the
    // view that was missing, and none of the later lookups run.
    missingId: {
      id = R.id.close_btn;
      TryImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.preview_after;
      TryImageView previewAfter = ViewBindings.findChildViewById(rootView, id);
      if (previewAfter == null) {
        break missingId;
      }

      // Example: if close_btn through preview_after are found but preview_before is null, id
      // equals R.id.preview_before when the block exits. text_after and text_before are never
      // searched.
      id = R.id.preview_before;
      TryImageView previewBefore = ViewBindings.findChildViewById(rootView, id);
      if (previewBefore == null) {
        break missingId;
      }

      id = R.id.text_after;
      TextView textAfter = ViewBindings.findChildViewById(rootView, id);
      if (textAfter == null) {
        break missingId;
      }

      id = R.id.text_before;
      TextView textBefore = ViewBindings.findChildViewById(rootView, id);
      if (textBefore == null) {
        break missingId;
      }

      // Only reached with all seven views non-null, which is what makes the constructor's @NonNull
      // parameters hold. The root is cast, so a root of any other class throws ClassCastException.
      return new DialogQsHintBinding((ConstraintLayout) rootView, closeBtn, contentCard,
          dialogContent, previewAfter, previewBefore, textAfter, textBefore);
    }
    // Runs only after a break. The resource name of the failing id is appended to the decoded
    // prefix to form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
