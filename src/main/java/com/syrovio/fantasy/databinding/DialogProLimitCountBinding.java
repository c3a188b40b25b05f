/*
 * Binds the views of the limit-count dialog layout to typed fields. bind looks up six children in
 * order, stopping at the first absent one and throwing with its resource name. When all six exist,
 * it passes them with the root to the constructor, which keeps the root and four of the views. The
 * layout must still contain pro_desc_text and pro_limit_text, even though neither is exposed
 * afterward.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class DialogProLimitCountBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View centerFlag;

  @NonNull
  public final ImageView closeLifeDialog;

  @NonNull
  public final FantasyTextView proSubmitText;

  @NonNull
  public final View subsBg;

  /**
   * The two TextView parameters are only checked for presence by bind and are dropped here, so
   * callers cannot reach them through this binding.
   */
  public DialogProLimitCountBinding(@NonNull ConstraintLayout rootView,
      @NonNull View centerFlag, @NonNull ImageView closeLifeDialog,
      @NonNull TextView proDescText, @NonNull TextView proLimitText,
      @NonNull FantasyTextView proSubmitText, @NonNull View subsBg) {
    this.rootView = rootView;
    this.centerFlag = centerFlag;
    this.closeLifeDialog = closeLifeDialog;
    this.proSubmitText = proSubmitText;
    this.subsBg = subsBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout, because the successful path casts it; otherwise
   * ClassCastException follows after all six lookups succeed.
   */
  @NonNull
  public static DialogProLimitCountBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each break leaves id set to the lookup that failed. For example, a missing pro_limit_text
    // leaves id as R.id.pro_limit_text for the message below.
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

      id = R.id.pro_desc_text;
      TextView proDescText = ViewBindings.findChildViewById(rootView, id);
      if (proDescText == null) {
        break missingId;
      }

      id = R.id.pro_limit_text;
      TextView proLimitText = ViewBindings.findChildViewById(rootView, id);
      if (proLimitText == null) {
        break missingId;
      }

      id = R.id.pro_submit_text;
      FantasyTextView proSubmitText = ViewBindings.findChildViewById(rootView, id);
      if (proSubmitText == null) {
        break missingId;
      }

      id = R.id.subs_bg;
      View subsBg = ViewBindings.findChildViewById(rootView, id);
      if (subsBg == null) {
        break missingId;
      }

      return new DialogProLimitCountBinding((ConstraintLayout) rootView, centerFlag,
          closeLifeDialog, proDescText, proLimitText, proSubmitText, subsBg);
    }
    // Only reached by a break; the resource name turns the numeric id into a readable reference to
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
