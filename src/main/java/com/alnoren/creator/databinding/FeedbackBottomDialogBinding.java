/*
 * Inflates or binds the feedback_bottom_dialog layout and exposes its ConstraintLayout root plus
 * the feedText and likeText views. Both inflate overloads create the view tree and hand its root
 * to bind. bind resolves five child ids in order and throws with the name of the first one that is
 * absent. The one-argument inflate builds a tree with no parent at all.
 */
package com.alnoren.creator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.base.TryImageView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class FeedbackBottomDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView feedText;

  @NonNull
  public final TextView likeText;

  public FeedbackBottomDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TryImageView cancelReport, @NonNull TextView feedText, @NonNull TextView likeText,
      @NonNull TextView sheetDesc, @NonNull TextView sheetText) {
    this.rootView = rootView;
    this.feedText = feedText;
    this.likeText = likeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach. The root's layout_ attributes are therefore not turned into
    // layout params, and the view is not added to any group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, which is
    // the view bind needs to cast. parent is still passed so the root gets layout params generated
    // by it.
    View root = inflater.inflate(R.layout.feedback_bottom_dialog, parent, false);
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true. addView appends the root after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackBottomDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was not
    // found, and no later id is searched.
    missingId: {
      id = R.id.cancel_report;
      TryImageView cancelReport = ViewBindings.findChildViewById(rootView, id);
      if (cancelReport == null) {
        break missingId;
      }

      id = R.id.feed_text;
      TextView feedText = ViewBindings.findChildViewById(rootView, id);
      if (feedText == null) {
        break missingId;
      }

      id = R.id.like_text;
      TextView likeText = ViewBindings.findChildViewById(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      id = R.id.sheet_desc;
      TextView sheetDesc = ViewBindings.findChildViewById(rootView, id);
      if (sheetDesc == null) {
        break missingId;
      }

      // Example: if cancel_report through sheet_desc resolve but sheet_text does not, this check
      // breaks with id equal to R.id.sheet_text, and the message ends with its resource name.
      id = R.id.sheet_text;
      TextView sheetText = ViewBindings.findChildViewById(rootView, id);
      if (sheetText == null) {
        break missingId;
      }

      // Reached only after all five lookups pass. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FeedbackBottomDialogBinding((ConstraintLayout) rootView, cancelReport, feedText,
          likeText, sheetDesc, sheetText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
