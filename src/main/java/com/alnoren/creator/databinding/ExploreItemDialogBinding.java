/*
 * Binds a dialog layout rooted in a ConstraintLayout and exposes, as final public fields, ten
 * children it finds by id: images, cards, text views, plain Views and a BlurView. bind resolves
 * each id in alphabetical order, stops at the first one that is not found and throws with its
 * resource name. When all ten are present, it casts the root and passes every view to the
 * constructor, which copies them into the fields. getRoot returns that same root.
 */
package com.alnoren.creator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.base.TryImageView;
import com.alnoren.creator.nftartmaker.crypto.R;

import eightbitlab.com.blurview.BlurView;

import unnamed.StringDecoder;

public final class ExploreItemDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImage;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup; only the id's
   * presence is checked.
   */
  @NonNull
  public final View blurShadow;

  @NonNull
  public final TryImageView closeBtn;

  /**
   * The lookup in bind requires the view with explore_bg_blur to be an instance of the blurview
   * library's BlurView, or assignment fails with ClassCastException.
   */
  @NonNull
  public final BlurView exploreBgBlur;

  @NonNull
  public final CardView previewCard;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final TextView promptText;

  @NonNull
  public final CardView rootCard;

  @NonNull
  public final TextView tryBtn;

  @NonNull
  public final View wrapperBg;

  /**
   * Every argument is stored unchanged, and nothing here checks for null. The non-null guarantee
   * comes from bind's checks, so direct callers must keep it themselves.
   */
  public ExploreItemDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgImage,
      @NonNull View blurShadow, @NonNull TryImageView closeBtn, @NonNull BlurView exploreBgBlur,
      @NonNull CardView previewCard, @NonNull ImageView previewImage, @NonNull TextView promptText,
      @NonNull CardView rootCard, @NonNull TextView tryBtn, @NonNull View wrapperBg) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.blurShadow = blurShadow;
    this.closeBtn = closeBtn;
    this.exploreBgBlur = exploreBgBlur;
    this.previewCard = previewCard;
    this.previewImage = previewImage;
    this.promptText = promptText;
    this.rootCard = rootCard;
    this.tryBtn = tryBtn;
    this.wrapperBg = wrapperBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreItemDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each of the ten lookups sets id first. Leaving the block by break therefore means id names
    // the lookup that failed, and the remaining ones were not attempted.
    missingId: {
      id = R.id.bg_image;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.blur_shadow;
      // Declared as View, so this lookup cannot fail on type; it breaks only when blur_shadow is
      // absent.
      View blurShadow = ViewBindings.findChildViewById(rootView, id);
      if (blurShadow == null) {
        break missingId;
      }

      id = R.id.close_btn;
      TryImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.explore_bg_blur;
      BlurView exploreBgBlur = ViewBindings.findChildViewById(rootView, id);
      if (exploreBgBlur == null) {
        break missingId;
      }

      id = R.id.preview_card;
      CardView previewCard = ViewBindings.findChildViewById(rootView, id);
      if (previewCard == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.prompt_text;
      TextView promptText = ViewBindings.findChildViewById(rootView, id);
      if (promptText == null) {
        break missingId;
      }

      // Example: if the first seven ids resolve and root_card does not, the break here skips
      // try_btn and wrapper_bg, and the message ends with the name of root_card.
      id = R.id.root_card;
      CardView rootCard = ViewBindings.findChildViewById(rootView, id);
      if (rootCard == null) {
        break missingId;
      }

      id = R.id.try_btn;
      TextView tryBtn = ViewBindings.findChildViewById(rootView, id);
      if (tryBtn == null) {
        break missingId;
      }

      id = R.id.wrapper_bg;
      View wrapperBg = ViewBindings.findChildViewById(rootView, id);
      if (wrapperBg == null) {
        break missingId;
      }

      // Reached only when all ten references are non-null. The cast to ConstraintLayout throws
      // ClassCastException if the root is another view class.
      return new ExploreItemDialogBinding((ConstraintLayout) rootView, bgImage, blurShadow,
          closeBtn, exploreBgBlur, previewCard, previewImage, promptText, rootCard, tryBtn,
          wrapperBg);
    }
    // Runs only after a break from the block. It resolves the failing id to its package:type/entry
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
