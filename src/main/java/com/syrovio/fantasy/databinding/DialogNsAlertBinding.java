/*
 * Wraps the inflated alert layout so callers reach its views through typed fields instead of
 * repeated lookups. The static bind method looks up nine child views by resource id in a fixed
 * order. Only if every one is found does it call the constructor, which keeps the root and five of
 * those views as final fields. If the layout lacks any of the nine ids, bind throws and names the
 * first id that failed, so the ids here must stay in step with the layout file.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class DialogNsAlertBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ageCheckBox;

  @NonNull
  public final FantasyTextView dialogContent;

  @NonNull
  public final FantasyTextView leftButton;

  @NonNull
  public final ImageView purposeCheckBox;

  @NonNull
  public final FantasyTextView rightButton;

  /**
   * Receives the root and all nine looked-up views, but ageText, cardContainer, closeBtn and
   * purposeText are not stored. Their only role is as a requirement that bind found them.
   */
  public DialogNsAlertBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ageCheckBox,
      @NonNull FantasyTextView ageText, @NonNull CardView cardContainer,
      @NonNull ImageView closeBtn, @NonNull FantasyTextView dialogContent,
      @NonNull FantasyTextView leftButton, @NonNull ImageView purposeCheckBox,
      @NonNull FantasyTextView purposeText, @NonNull FantasyTextView rightButton) {
    this.rootView = rootView;
    this.ageCheckBox = ageCheckBox;
    this.dialogContent = dialogContent;
    this.leftButton = leftButton;
    this.purposeCheckBox = purposeCheckBox;
    this.rightButton = rightButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The passed view must be the layout's root ConstraintLayout. A root of any other type passes
   * every child lookup and then makes the cast in the return step throw ClassCastException.
   */
  @NonNull
  public static DialogNsAlertBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the failing resource id. For example, if age_text is absent, id equals R.id.age_text
    // when control leaves the block.
    missingId: {
      id = R.id.age_check_box;
      ImageView ageCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ageCheckBox == null) {
        break missingId;
      }

      id = R.id.age_text;
      FantasyTextView ageText = ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.card_container;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      FantasyTextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.left_btn;
      FantasyTextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.purpose_check_box;
      ImageView purposeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (purposeCheckBox == null) {
        break missingId;
      }

      id = R.id.purpose_text;
      FantasyTextView purposeText = ViewBindings.findChildViewById(rootView, id);
      if (purposeText == null) {
        break missingId;
      }

      id = R.id.right_btn;
      FantasyTextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      return new DialogNsAlertBinding((ConstraintLayout) rootView, ageCheckBox, ageText,
          cardContainer, closeBtn, dialogContent, leftButton, purposeCheckBox, purposeText,
          rightButton);
    }
    // Reached only through a break; the numeric id becomes its full resource name so the message
    // points at the exact view missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message is the result of StringDecoder.decode with the resource name appended.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
