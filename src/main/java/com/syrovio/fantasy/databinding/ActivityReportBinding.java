/*
 * Binds the activity_report layout, which has four text rows paired with four icons plus
 * navigation views, to typed references. Inflation goes through inflate, which always hands the
 * inflated root to bind. bind looks up each required child by id, stops at the first one absent,
 * and otherwise builds the instance through the constructor, which only stores the references. A
 * layout that lacks an id fails immediately with an exception naming it, so later field access
 * never meets a null.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ActivityReportBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The ids reason1 to reason4 and reason_icon1 to reason_icon4 are bound to fields spelled out as
   * One to Four, so searching for a field by its id needs that mapping.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView mineSetting;

  /**
   * Each reasonN text has a matching reasonIconN image, and the two are kept in separate fields
   * with nothing in this class linking them.
   */
  @NonNull
  public final TextView reasonOne;

  @NonNull
  public final TextView reasonTwo;

  @NonNull
  public final TextView reasonThree;

  @NonNull
  public final TextView reasonFour;

  @NonNull
  public final ImageView reasonIconOne;

  @NonNull
  public final ImageView reasonIconTwo;

  @NonNull
  public final ImageView reasonIconThree;

  @NonNull
  public final ImageView reasonIconFour;

  @NonNull
  public final View statusBar;

  @NonNull
  public final View toolBar;

  /**
   * tryButton is bound as a TextView, so click handling uses the plain View listener API.
   */
  @NonNull
  public final TextView tryButton;

  /**
   * Arguments are positional and must follow bind's order exactly. A swap among the same-typed
   * reason or icon parameters would compile and bind the wrong row.
   */
  public ActivityReportBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView mineSetting, @NonNull TextView reasonOne, @NonNull TextView reasonTwo,
      @NonNull TextView reasonThree, @NonNull TextView reasonFour, @NonNull ImageView reasonIconOne,
      @NonNull ImageView reasonIconTwo, @NonNull ImageView reasonIconThree,
      @NonNull ImageView reasonIconFour, @NonNull FantasyTextView reasonTitle,
      @NonNull FantasyTextView settingTitle, @NonNull View statusBar, @NonNull View toolBar,
      @NonNull TextView tryButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.mineSetting = mineSetting;
    this.reasonOne = reasonOne;
    this.reasonTwo = reasonTwo;
    this.reasonThree = reasonThree;
    this.reasonFour = reasonFour;
    this.reasonIconOne = reasonIconOne;
    this.reasonIconTwo = reasonIconTwo;
    this.reasonIconThree = reasonIconThree;
    this.reasonIconFour = reasonIconFour;
    this.statusBar = statusBar;
    this.toolBar = toolBar;
    this.tryButton = tryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This returns the root passed to bind, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout attributes are not turned into layout params and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so LayoutInflater returns the layout root, which bind must
    // receive instead of the parent.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent would throw here, since addView is called without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any view holding the full set of ids can be bound. The first id missing in this lookup order
   * is the only one reported.
   */
  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    // Every view is required; the first one not found is reported by its resource name.
    int id;
    // A break from this block skips the return, and id then holds the id that was not found. For
    // example, if reason1 and reason2 are present but reason3 is absent, id equals R.id.reason3
    // below.
    missingId: {
      id = R.id.back_btn;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.mine_setting;
      ImageView mineSetting = ViewBindings.findChildViewById(rootView, id);
      if (mineSetting == null) {
        break missingId;
      }

      id = R.id.reason1;
      // The generic lookup casts to TextView at this assignment, so a view of another class with
      // this id throws ClassCastException.
      TextView reasonOne = ViewBindings.findChildViewById(rootView, id);
      if (reasonOne == null) {
        break missingId;
      }

      id = R.id.reason2;
      TextView reasonTwo = ViewBindings.findChildViewById(rootView, id);
      if (reasonTwo == null) {
        break missingId;
      }

      id = R.id.reason3;
      TextView reasonThree = ViewBindings.findChildViewById(rootView, id);
      if (reasonThree == null) {
        break missingId;
      }

      id = R.id.reason4;
      TextView reasonFour = ViewBindings.findChildViewById(rootView, id);
      if (reasonFour == null) {
        break missingId;
      }

      id = R.id.reason_icon1;
      ImageView reasonIconOne = ViewBindings.findChildViewById(rootView, id);
      if (reasonIconOne == null) {
        break missingId;
      }

      id = R.id.reason_icon2;
      ImageView reasonIconTwo = ViewBindings.findChildViewById(rootView, id);
      if (reasonIconTwo == null) {
        break missingId;
      }

      id = R.id.reason_icon3;
      ImageView reasonIconThree = ViewBindings.findChildViewById(rootView, id);
      if (reasonIconThree == null) {
        break missingId;
      }

      id = R.id.reason_icon4;
      ImageView reasonIconFour = ViewBindings.findChildViewById(rootView, id);
      if (reasonIconFour == null) {
        break missingId;
      }

      id = R.id.reason_title;
      FantasyTextView reasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (reasonTitle == null) {
        break missingId;
      }

      id = R.id.setting_title;
      FantasyTextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.try_btn;
      TextView tryButton = ViewBindings.findChildViewById(rootView, id);
      if (tryButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast fails even after every child lookup
      // passed.
      return new ActivityReportBinding((ConstraintLayout) rootView, backButton, mineSetting,
          reasonOne, reasonTwo, reasonThree, reasonFour, reasonIconOne, reasonIconTwo,
          reasonIconThree, reasonIconFour, reasonTitle, settingTitle, statusBar, toolBar, tryButton);
    }
    // This line is reached only through a break. getResourceName converts the int id into its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The decoded prefix is joined with that name and thrown as a NullPointerException.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
