/*
 * Binds the dialog_control_rec layout to a typed holder. inflate builds the view tree and hands it
 * to bind, which looks up five child views by id and throws a NullPointerException naming the
 * first one that is absent. The card, title and preview image must be present but are not stored,
 * so only the root, close button and submit button are exposed.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class DialogControlRecBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final FantasyTextView submitBtn;

  public DialogControlRecBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeBtn,
      @NonNull CardView contentCard, @NonNull FantasyTextView dialogTitle,
      @NonNull ImageView previewVideo, @NonNull ConstraintLayout root,
      @NonNull FantasyTextView submitBtn) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogControlRecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogControlRecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so the returned root is the
    // layout's own top view and not the parent; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_control_rec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogControlRecBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labelled block to the error path with id still holding
    // the missing resource; reaching the return means all five views exist.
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

      id = R.id.dialog_title;
      FantasyTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.preview_video;
      ImageView previewVideo = ViewBindings.findChildViewById(rootView, id);
      if (previewVideo == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so bind expects a layout whose top element is a
      // ConstraintLayout, or the cast throws ClassCastException; it is the same object as the
      // first constructor argument.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.submit_btn;
      FantasyTextView submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      return new DialogControlRecBinding((ConstraintLayout) rootView, closeBtn, contentCard,
          dialogTitle, previewVideo, root, submitBtn);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which is
    // appended to the decoded prefix to form the exception message.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
