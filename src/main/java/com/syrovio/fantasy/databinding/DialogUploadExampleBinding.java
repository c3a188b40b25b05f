/*
 * Binds the upload-example dialog layout to typed fields, exposing the root, two RecyclerViews and
 * one text view. Callers either call inflate, which inflates dialog_upload_example and hands the
 * result to bind, or call bind on a root they inflated themselves. bind needs all eight ids
 * present under the root. It stops at the first absent one with a NullPointerException that names
 * it.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class DialogUploadExampleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView badRecycler;

  @NonNull
  public final RecyclerView goodRecycler;

  @NonNull
  public final FantasyTextView likeText;

  public DialogUploadExampleBinding(@NonNull ConstraintLayout rootView,
      @NonNull FantasyTextView badDesc, @NonNull ImageView badExample,
      @NonNull RecyclerView badRecycler, @NonNull FantasyTextView goodDesc,
      @NonNull ImageView goodExample, @NonNull RecyclerView goodRecycler,
      @NonNull FantasyTextView likeText, @NonNull FantasyTextView uploadTitle) {
    this.rootView = rootView;
    this.badRecycler = badRecycler;
    this.goodRecycler = goodRecycler;
    this.likeText = likeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUploadExampleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment, so the root's own layout attributes get no
    // LayoutParams from a parent until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUploadExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root; attachment is
    // always false here and is done by addView below, so a null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.dialog_upload_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the view was attached, so a missing id fails after the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static DialogUploadExampleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order from bad_desc to upload_title, and id always holds the current one, so
    // a break leaves it naming the first absent view; for example, with good_desc and like_text
    // both missing, good_desc is reported.
    missingId: {
      id = R.id.bad_desc;
      FantasyTextView badDesc = (FantasyTextView) ViewBindings.findChildViewById(rootView, id);
      if (badDesc == null) {
        break missingId;
      }

      id = R.id.bad_example;
      ImageView badExample = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badExample == null) {
        break missingId;
      }

      id = R.id.bad_recycler;
      RecyclerView badRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (badRecycler == null) {
        break missingId;
      }

      id = R.id.good_desc;
      FantasyTextView goodDesc = (FantasyTextView) ViewBindings.findChildViewById(rootView, id);
      if (goodDesc == null) {
        break missingId;
      }

      id = R.id.good_example;
      ImageView goodExample = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (goodExample == null) {
        break missingId;
      }

      id = R.id.good_recycler;
      RecyclerView goodRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (goodRecycler == null) {
        break missingId;
      }

      id = R.id.like_text;
      FantasyTextView likeText = (FantasyTextView) ViewBindings.findChildViewById(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      id = R.id.upload_title;
      FantasyTextView uploadTitle = (FantasyTextView) ViewBindings.findChildViewById(rootView, id);
      if (uploadTitle == null) {
        break missingId;
      }

      // Only reached when all eight lookups found views; the root must be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new DialogUploadExampleBinding((ConstraintLayout) rootView, badDesc, badExample,
          badRecycler, goodDesc, goodExample, goodRecycler, likeText, uploadTitle);
    }
    // The numeric id is resolved to its resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
