/*
 * Binds the dialog_select_gender layout so callers can reach four of its ImageViews through
 * fields. The inflate overloads expand that layout and pass its root to bind. bind looks up six
 * views by id in order and throws with the name of the first missing one. Only when all six are
 * found does the constructor run, keeping the root and the four ImageViews.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class DialogSelectGenderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView femaleSelected;

  @NonNull
  public final ImageView genderSelectFemale;

  @NonNull
  public final ImageView genderSelectMale;

  @NonNull
  public final ImageView maleSelected;

  /**
   * cancelReport and sheetText are taken here only because bind requires them. They are not
   * stored, so nothing outside this class can reach them through the binding.
   */
  public DialogSelectGenderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancelReport, @NonNull ImageView femaleSelected,
      @NonNull ImageView genderSelectFemale, @NonNull ImageView genderSelectMale,
      @NonNull ImageView maleSelected, @NonNull FantasyTextView sheetText) {
    this.rootView = rootView;
    this.femaleSelected = femaleSelected;
    this.genderSelectFemale = genderSelectFemale;
    this.genderSelectMale = genderSelectMale;
    this.maleSelected = maleSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and no attach.
   */
  @NonNull
  public static DialogSelectGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind expects, not the
    // parent. Attaching is a separate addView step that runs only when requested.
    View root = inflater.inflate(R.layout.dialog_select_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectGenderBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The order of lookups decides which id is reported when several are missing. With both
    // female_selected and sheet_text absent, only female_selected is named, because the search
    // ends at the first failure.
    missingId: {
      id = R.id.cancel_report;
      ImageView cancelReport = ViewBindings.findChildViewById(rootView, id);
      if (cancelReport == null) {
        break missingId;
      }

      id = R.id.female_selected;
      ImageView femaleSelected = ViewBindings.findChildViewById(rootView, id);
      if (femaleSelected == null) {
        break missingId;
      }

      id = R.id.gender_select_female;
      ImageView genderSelectFemale = ViewBindings.findChildViewById(rootView, id);
      if (genderSelectFemale == null) {
        break missingId;
      }

      id = R.id.gender_select_male;
      ImageView genderSelectMale = ViewBindings.findChildViewById(rootView, id);
      if (genderSelectMale == null) {
        break missingId;
      }

      id = R.id.male_selected;
      ImageView maleSelected = ViewBindings.findChildViewById(rootView, id);
      if (maleSelected == null) {
        break missingId;
      }

      id = R.id.sheet_text;
      FantasyTextView sheetText = ViewBindings.findChildViewById(rootView, id);
      if (sheetText == null) {
        break missingId;
      }

      return new DialogSelectGenderBinding((ConstraintLayout) rootView, cancelReport,
          femaleSelected, genderSelectFemale, genderSelectMale, maleSelected, sheetText);
    }
    // The id left by the failed lookup becomes its full resource name, which ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
