/*
 * Gives typed access to the views of the activity_optimize layout: the back button, credit cost
 * text, create button and its centred label, download and share buttons, two PrompEditText fields,
 * status bar and tool bar. An inflate overload builds the view tree and passes its root to bind,
 * or bind runs on a tree the caller already holds. bind checks thirteen ids beneath the root one
 * after another, and the first one absent stops the binding with a NullPointerException that names
 * it. Instances made by bind hold only views those lookups returned, so no field is null.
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
import com.syrovio.fantasy.main.view.PrompEditText;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ActivityOptimizeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final FantasyTextView costCredits;

  /**
   * Typed as a plain View, so only View methods are available through this field.
   */
  @NonNull
  public final View createBtn;

  @NonNull
  public final FantasyTextView createTextCenter;

  @NonNull
  public final FantasyTextView downloadBtn;

  @NonNull
  public final FantasyTextView optimizeText;

  /**
   * promptEdit and resultEdit share the PrompEditText type and differ only by the id each was
   * found under.
   */
  @NonNull
  public final PrompEditText promptEdit;

  @NonNull
  public final PrompEditText resultEdit;

  @NonNull
  public final FantasyTextView shareBtn;

  @NonNull
  public final View statusBar;

  @NonNull
  public final View toolBar;

  public ActivityOptimizeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull FantasyTextView costCredits, @NonNull View createBtn,
      @NonNull FantasyTextView createTextCenter, @NonNull FantasyTextView downloadBtn,
      @NonNull FantasyTextView inputText, @NonNull FantasyTextView optimizeText,
      @NonNull PrompEditText promptEdit, @NonNull PrompEditText resultEdit,
      @NonNull FantasyTextView settingTitle, @NonNull FantasyTextView shareBtn,
      @NonNull View statusBar, @NonNull View toolBar) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.costCredits = costCredits;
    this.createBtn = createBtn;
    this.createTextCenter = createTextCenter;
    this.downloadBtn = downloadBtn;
    this.optimizeText = optimizeText;
    this.promptEdit = promptEdit;
    this.resultEdit = resultEdit;
    this.shareBtn = shareBtn;
    this.statusBar = statusBar;
    this.toolBar = toolBar;
  }

  /**
   * Satisfies ViewBinding by returning the layout root that bind received and cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOptimizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOptimizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; attaching happens only through the explicit
    // addView below.
    View root = inflater.inflate(R.layout.activity_optimize, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflated root goes through the same lookups as a caller-supplied one, so a layout
    // missing an id fails here too.
    return bind(root);
  }

  @NonNull
  public static ActivityOptimizeBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.back_btn;
      // Each lookup first stores its id in id, so a break always leaves the id that failed.
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.cost_credits;
      FantasyTextView costCredits = ViewBindings.findChildViewById(rootView, id);
      if (costCredits == null) {
        break missingId;
      }

      id = R.id.create_btn;
      View createBtn = ViewBindings.findChildViewById(rootView, id);
      if (createBtn == null) {
        break missingId;
      }

      id = R.id.create_text_center;
      FantasyTextView createTextCenter = ViewBindings.findChildViewById(rootView, id);
      if (createTextCenter == null) {
        break missingId;
      }

      id = R.id.download_btn;
      FantasyTextView downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.input_text;
      FantasyTextView inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.optimize_text;
      FantasyTextView optimizeText = ViewBindings.findChildViewById(rootView, id);
      if (optimizeText == null) {
        break missingId;
      }

      id = R.id.prompt_edit;
      PrompEditText promptEdit = ViewBindings.findChildViewById(rootView, id);
      if (promptEdit == null) {
        break missingId;
      }

      id = R.id.result_edit;
      PrompEditText resultEdit = ViewBindings.findChildViewById(rootView, id);
      if (resultEdit == null) {
        break missingId;
      }

      id = R.id.setting_title;
      FantasyTextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.share_btn;
      FantasyTextView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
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

      // Reached only once all thirteen lookups have returned views; the root must itself be a
      // ConstraintLayout or this cast throws ClassCastException.
      return new ActivityOptimizeBinding((ConstraintLayout) rootView, backBtn, costCredits,
          createBtn, createTextCenter, downloadBtn, inputText, optimizeText, promptEdit, resultEdit,
          settingTitle, shareBtn, statusBar, toolBar);
    }
    // Only the first missing child is reported; with create_btn and share_btn both absent, id is
    // R.id.create_btn because that lookup runs earlier.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the decoded prefix followed by the full resource name returned above.
    throw new NullPointerException(StringDecoder.decode("", "")
            .concat(missingId));
  }
}
