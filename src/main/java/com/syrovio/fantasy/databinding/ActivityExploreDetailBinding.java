/*
 * Binds the explore detail layout, R.layout.activity_explore_detail, to typed references for its
 * root and fourteen child views. inflate builds the view tree, optionally adds it to a parent, and
 * then calls bind on the root. bind checks the children one by one in a fixed order and creates
 * the binding only if all are present. Otherwise it reports the first absent id through a
 * NullPointerException. Each field is final and assigned once, so the binding stays tied to one
 * view tree.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

/**
 * A view binding class for the layout file {@code R.layout.activity_explore_detail}.
 */
public final class ActivityExploreDetailBinding implements ViewBinding {
  /**
   * Holds the view passed to bind after the cast, and is what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final TextView createText;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final TextView likeNum;

  @NonNull
  public final TextView modelName;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final TextView promptDetailText;

  @NonNull
  public final ImageView promptImage;

  @NonNull
  public final TextView promptText;

  @NonNull
  public final ImageView reportBtn;

  @NonNull
  public final View statusBar;

  @NonNull
  public final View toolBar;

  @NonNull
  public final TextView tryBtn;

  /**
   * Assigns each argument to its field without null checks; callers outside bind must supply views
   * from the same tree themselves.
   */
  public ActivityExploreDetailBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView backBtn, @NonNull CardView cardContainer, @NonNull TextView createText,
      @NonNull ImageView likeIcon, @NonNull TextView likeNum, @NonNull TextView modelName,
      @NonNull ImageView previewImage, @NonNull TextView promptDetailText,
      @NonNull ImageView promptImage, @NonNull TextView promptText, @NonNull ImageView reportBtn,
      @NonNull View statusBar, @NonNull View toolBar, @NonNull TextView tryBtn) {
    this.rootLayout = rootLayout;
    this.backBtn = backBtn;
    this.cardContainer = cardContainer;
    this.createText = createText;
    this.likeIcon = likeIcon;
    this.likeNum = likeNum;
    this.modelName = modelName;
    this.previewImage = previewImage;
    this.promptDetailText = promptDetailText;
    this.promptImage = promptImage;
    this.promptText = promptText;
    this.reportBtn = reportBtn;
    this.statusBar = statusBar;
    this.toolBar = toolBar;
    this.tryBtn = tryBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Delegates with a null parent and false, so the root is created without parent layout params
   * and is not attached anywhere.
   */
  @NonNull
  public static ActivityExploreDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExploreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params for the root;
    // attaching is left to the next step.
    View root = inflater.inflate(R.layout.activity_explore_detail, parent, false);
    // When the flag is true the parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works for a root from inflate or from anywhere else, as long as it is a ConstraintLayout that
   * contains all fourteen ids below.
   */
  @NonNull
  public static ActivityExploreDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // A failed lookup breaks out with id still set to the id just tried, which skips the
    // constructor call and falls through to the exception.
    missingId: {
      // The order fixes which id is reported: with card_container and try_btn both absent, the
      // block stops at card_container and that name is the one in the message.
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.card_container;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.create_text;
      TextView createText = ViewBindings.findChildViewById(rootView, id);
      if (createText == null) {
        break missingId;
      }

      id = R.id.like_icon;
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.like_num;
      TextView likeNum = ViewBindings.findChildViewById(rootView, id);
      if (likeNum == null) {
        break missingId;
      }

      id = R.id.model_name;
      TextView modelName = ViewBindings.findChildViewById(rootView, id);
      if (modelName == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.prompt_detail_text;
      TextView promptDetailText = ViewBindings.findChildViewById(rootView, id);
      if (promptDetailText == null) {
        break missingId;
      }

      id = R.id.prompt_image;
      ImageView promptImage = ViewBindings.findChildViewById(rootView, id);
      if (promptImage == null) {
        break missingId;
      }

      id = R.id.prompt_text;
      TextView promptText = ViewBindings.findChildViewById(rootView, id);
      if (promptText == null) {
        break missingId;
      }

      id = R.id.report_btn;
      ImageView reportBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportBtn == null) {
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
      TextView tryBtn = ViewBindings.findChildViewById(rootView, id);
      if (tryBtn == null) {
        break missingId;
      }

      // A root of any other class fails here with ClassCastException rather than with the
      // missing-view message.
      return new ActivityExploreDetailBinding((ConstraintLayout) rootView, backBtn, cardContainer,
          createText, likeIcon, likeNum, modelName, previewImage, promptDetailText, promptImage,
          promptText, reportBtn, statusBar, toolBar, tryBtn);
    }
    // Converts the failing id to its full resource name in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Puts that name after the decoded prefix so the exception says which view was missing.
    throw new NullPointerException(StringDecoder.decode("", "") .concat(missingId));
  }
}
