/*
 * Binds an item layout of text views, images, a plain view, a card and a progress bar to a typed
 * holder. bind looks up eleven children in a fixed order, stops at the first missing one and
 * throws a NullPointerException carrying its resource name; otherwise it builds the binding around
 * the ConstraintLayout root. Ten of these views become public final fields that callers update
 * directly; the card container must be present but is not kept.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ItemAvatarListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FantasyTextView avatarCount;

  @NonNull
  public final TextView avatarTitle;

  /**
   * Typed as a plain View, so any widget under black_shadow satisfies the lookup, and callers get
   * only generic View operations on it.
   */
  @NonNull
  public final View blackShadow;

  @NonNull
  public final FantasyTextView completeText;

  @NonNull
  public final FantasyTextView failedText;

  @NonNull
  public final FantasyTextView generateText;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView taskState;

  @NonNull
  public final FantasyTextView viewBtn;

  /**
   * Receives all eleven views in the order bind finds them; cardContainer is accepted but not
   * assigned, so it cannot be reached through the binding.
   */
  public ItemAvatarListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FantasyTextView avatarCount, @NonNull TextView avatarTitle,
      @NonNull View blackShadow, @NonNull CardView cardContainer,
      @NonNull FantasyTextView completeText, @NonNull FantasyTextView failedText,
      @NonNull FantasyTextView generateText, @NonNull ImageView previewImage,
      @NonNull ProgressBar progressBar, @NonNull ImageView taskState,
      @NonNull FantasyTextView viewBtn) {
    this.rootView = rootView;
    this.avatarCount = avatarCount;
    this.avatarTitle = avatarTitle;
    this.blackShadow = blackShadow;
    this.completeText = completeText;
    this.failedText = failedText;
    this.generateText = generateText;
    this.previewImage = previewImage;
    this.progressBar = progressBar;
    this.taskState = taskState;
    this.viewBtn = viewBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvatarListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Lookups follow the constructor's parameter order, and the first null breaks out with id
    // naming that view, so later ids are never searched. For example, if card_container is absent
    // the checks stop at the fourth step and the message names card_container, even when later ids
    // are also absent.
    missingId: {
      id = R.id.avatar_count;
      FantasyTextView avatarCount = ViewBindings.findChildViewById(rootView, id);
      if (avatarCount == null) {
        break missingId;
      }

      id = R.id.avatar_title;
      TextView avatarTitle = ViewBindings.findChildViewById(rootView, id);
      if (avatarTitle == null) {
        break missingId;
      }

      id = R.id.black_shadow;
      View blackShadow = ViewBindings.findChildViewById(rootView, id);
      if (blackShadow == null) {
        break missingId;
      }

      id = R.id.card_container;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.complete_text;
      FantasyTextView completeText = ViewBindings.findChildViewById(rootView, id);
      if (completeText == null) {
        break missingId;
      }

      id = R.id.failed_text;
      FantasyTextView failedText = ViewBindings.findChildViewById(rootView, id);
      if (failedText == null) {
        break missingId;
      }

      id = R.id.generate_text;
      FantasyTextView generateText = ViewBindings.findChildViewById(rootView, id);
      if (generateText == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.task_state;
      ImageView taskState = ViewBindings.findChildViewById(rootView, id);
      if (taskState == null) {
        break missingId;
      }

      id = R.id.view_btn;
      FantasyTextView viewBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewBtn == null) {
        break missingId;
      }

      // The root is cast, not looked up, so the item's top element must be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new ItemAvatarListBinding((ConstraintLayout) rootView, avatarCount, avatarTitle,
          blackShadow, cardContainer, completeText, failedText, generateText, previewImage,
          progressBar, taskState, viewBtn);
    }
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
