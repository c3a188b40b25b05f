/*
 * Binds a list item whose root is a ConstraintLayout, finding an image view and a text view by id
 * once and holding both in final fields with the root. The bind method checks the children in a
 * fixed order, image first. So when both are absent, the exception names delete_test_prompt.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ItemTestPromptBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteTestPrompt;

  @NonNull
  public final TextView testPrompt;

  public ItemTestPromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteTestPrompt, @NonNull TextView testPrompt) {
    this.rootView = rootView;
    this.deleteTestPrompt = deleteTestPrompt;
    this.testPrompt = testPrompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestPromptBinding bind(@NonNull View rootView) {
    ImageView deleteTestPrompt = ViewBindings.findChildViewById(rootView, R.id.delete_test_prompt);
    // Null means no descendant of the root has this id. The resource name is appended to the
    // exception message, and the NullPointerException stops bind before any binding is created.
    if (deleteTestPrompt == null) {
      String missingId = rootView.getResources().getResourceName(R.id.delete_test_prompt);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    TextView testPrompt = ViewBindings.findChildViewById(rootView, R.id.test_prompt);
    // This check is reached only after the image view was found, so a failure here always names
    // test_prompt.
    if (testPrompt == null) {
      String missingId = rootView.getResources().getResourceName(R.id.test_prompt);
      throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
    }

    // The cast requires the inflated layout's root to be a ConstraintLayout, otherwise
    // ClassCastException is thrown.
    return new ItemTestPromptBinding((ConstraintLayout) rootView, deleteTestPrompt, testPrompt);
  }
}
