/*
 * Binds a tag item layout with a ConstraintLayout root to its test_prompt text view. bind returns
 * a holder when that child exists and otherwise throws a NullPointerException whose message ends
 * with the test_prompt resource name.
 */
package com.syrovio.fantasy.databinding;

import androidx.viewbinding.ViewBindings;

import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ItemMatrixTagBinding implements androidx.viewbinding.ViewBinding {

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.TextView testPrompt;

  public ItemMatrixTagBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull android.widget.TextView testPrompt) {
    this.rootView = rootView;
    this.testPrompt = testPrompt;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ItemMatrixTagBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A single lookup, so the only possible failure is a missing test_prompt, and id is already
    // set to it when the break happens.
    missingId: {
      id = R.id.test_prompt;
      android.widget.TextView testPrompt = ViewBindings.findChildViewById(rootView, id);
      if (testPrompt == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the child
      // lookup has succeeded.
      return new ItemMatrixTagBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          testPrompt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "")
            .concat(missingId));
  }
}
