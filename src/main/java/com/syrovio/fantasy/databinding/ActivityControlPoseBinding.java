/*
 * Binds the views of the activity_control_pose layout to typed, non-null fields, so callers can
 * reach them without doing their own lookups. The inflate methods build the tree from that layout
 * and hand its root to bind; bind can also be called on a tree made elsewhere. bind checks each
 * required id in a fixed order. It either returns a complete object or throws a
 * NullPointerException that names the first id it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.syrovio.fantasy.main.view.PrompEditText;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

/**
 * Follows the same rules as the binding for activity_control_net but with fewer views and no
 * slider, Group or image card. Its fields are final and are set once in the constructor.
 */
public final class ActivityControlPoseBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it was given to this type, so
   * activity_control_pose must have a ConstraintLayout at its root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView addCount;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final View bottomShadow;

  @NonNull
  public final FantasyTextView costCreditsOrigin;

  @NonNull
  public final FantasyTextView costCreditsText;

  @NonNull
  public final FantasyTextView countEdit;

  @NonNull
  public final View createBtn;

  @NonNull
  public final ImageView createCredits;

  @NonNull
  public final TextView creditsCount;

  @NonNull
  public final TextView leftWord;

  /**
   * No adapter or layout manager is set on this RecyclerView here. It shows no items until a user
   * of the binding attaches both.
   */
  @NonNull
  public final RecyclerView modelImageRecycler;

  @NonNull
  public final PrompEditText negativePromptEdit;

  @NonNull
  public final PrompEditText promptEdit;

  @NonNull
  public final ImageView reduceCount;

  @NonNull
  public final View statusBar;

  @NonNull
  public final View toolBar;

  /**
   * Argument order must match the call in bind. Adjacent parameters of the same type, such as the
   * run of FantasyTextView, would compile if swapped but would bind the wrong views.
   */
  public ActivityControlPoseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addCount, @NonNull ImageView backBtn, @NonNull View bottomShadow,
      @NonNull FantasyTextView controlTitle, @NonNull FantasyTextView costCreditsOrigin,
      @NonNull FantasyTextView costCreditsText, @NonNull FantasyTextView countEdit,
      @NonNull ImageView createArrow, @NonNull View createBtn, @NonNull ImageView createCredits,
      @NonNull FantasyTextView createText, @NonNull TextView creditsCount,
      @NonNull FantasyTextView imageCount, @NonNull FantasyTextView inputImage,
      @NonNull FantasyTextView inputNegativePrompt, @NonNull FantasyTextView inputPrompt,
      @NonNull TextView leftWord, @NonNull RecyclerView modelImageRecycler,
      @NonNull PrompEditText negativePromptEdit, @NonNull PrompEditText promptEdit,
      @NonNull ImageView reduceCount, @NonNull View statusBar, @NonNull View toolBar) {
    // Stores the views with no null checks; bind is the step that guarantees each one is present.
    this.rootView = rootView;
    this.addCount = addCount;
    this.backBtn = backBtn;
    this.bottomShadow = bottomShadow;
    this.costCreditsOrigin = costCreditsOrigin;
    this.costCreditsText = costCreditsText;
    this.countEdit = countEdit;
    this.createBtn = createBtn;
    this.createCredits = createCredits;
    this.creditsCount = creditsCount;
    this.leftWord = leftWord;
    this.modelImageRecycler = modelImageRecycler;
    this.negativePromptEdit = negativePromptEdit;
    this.promptEdit = promptEdit;
    this.reduceCount = reduceCount;
    this.statusBar = statusBar;
    this.toolBar = toolBar;
  }

  /**
   * Returns the stored root with no lookup, as the ViewBinding contract requires.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root tag produce no layout params.
   */
  @NonNull
  public static ActivityControlPoseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityControlPoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the new root rather than the parent. The parent, if
    // given, still supplies the type used for the root's layout params.
    View root = inflater.inflate(R.layout.activity_control_pose, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a lookup failure leaves the root already inside parent.
    return bind(root);
  }

  /**
   * The passed view must contain every listed id among its descendants and must itself be a
   * ConstraintLayout.
   */
  @NonNull
  public static ActivityControlPoseBinding bind(@NonNull View rootView) {
    // Records the id currently being looked up, so the error path after the block can name it.
    int id;
    // Any break leaves this block and skips the return, which sends control to the exception
    // below.
    missingId: {
      // Ids are checked in this order and the first absent one ends the search. For example, if
      // back_btn and tool_bar are both absent, only back_btn is reported.
      id = R.id.add_count;
      // A view found under this id but of another class throws ClassCastException at this
      // assignment instead of yielding null.
      ImageView addCount = ViewBindings.findChildViewById(rootView, id);
      if (addCount == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bottom_shadow;
      View bottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      id = R.id.control_title;
      FantasyTextView controlTitle = ViewBindings.findChildViewById(rootView, id);
      if (controlTitle == null) {
        break missingId;
      }

      id = R.id.cost_credits_origin;
      FantasyTextView costCreditsOrigin = ViewBindings.findChildViewById(rootView, id);
      if (costCreditsOrigin == null) {
        break missingId;
      }

      id = R.id.cost_credits_text;
      FantasyTextView costCreditsText = ViewBindings.findChildViewById(rootView, id);
      if (costCreditsText == null) {
        break missingId;
      }

      id = R.id.count_edit;
      FantasyTextView countEdit = ViewBindings.findChildViewById(rootView, id);
      if (countEdit == null) {
        break missingId;
      }

      id = R.id.create_arrow;
      ImageView createArrow = ViewBindings.findChildViewById(rootView, id);
      if (createArrow == null) {
        break missingId;
      }

      id = R.id.create_btn;
      View createBtn = ViewBindings.findChildViewById(rootView, id);
      if (createBtn == null) {
        break missingId;
      }

      id = R.id.create_credits;
      ImageView createCredits = ViewBindings.findChildViewById(rootView, id);
      if (createCredits == null) {
        break missingId;
      }

      id = R.id.create_text;
      FantasyTextView createText = ViewBindings.findChildViewById(rootView, id);
      if (createText == null) {
        break missingId;
      }

      id = R.id.credits_count;
      TextView creditsCount = ViewBindings.findChildViewById(rootView, id);
      if (creditsCount == null) {
        break missingId;
      }

      id = R.id.image_count;
      FantasyTextView imageCount = ViewBindings.findChildViewById(rootView, id);
      if (imageCount == null) {
        break missingId;
      }

      id = R.id.input_image;
      FantasyTextView inputImage = ViewBindings.findChildViewById(rootView, id);
      if (inputImage == null) {
        break missingId;
      }

      id = R.id.input_negative_prompt;
      FantasyTextView inputNegativePrompt = ViewBindings.findChildViewById(rootView, id);
      if (inputNegativePrompt == null) {
        break missingId;
      }

      id = R.id.input_prompt;
      FantasyTextView inputPrompt = ViewBindings.findChildViewById(rootView, id);
      if (inputPrompt == null) {
        break missingId;
      }

      id = R.id.left_word;
      TextView leftWord = ViewBindings.findChildViewById(rootView, id);
      if (leftWord == null) {
        break missingId;
      }

      id = R.id.model_image_recycler;
      RecyclerView modelImageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (modelImageRecycler == null) {
        break missingId;
      }

      id = R.id.negative_prompt_edit;
      PrompEditText negativePromptEdit = ViewBindings.findChildViewById(rootView, id);
      if (negativePromptEdit == null) {
        break missingId;
      }

      id = R.id.prompt_edit;
      PrompEditText promptEdit = ViewBindings.findChildViewById(rootView, id);
      if (promptEdit == null) {
        break missingId;
      }

      id = R.id.reduce_count;
      ImageView reduceCount = ViewBindings.findChildViewById(rootView, id);
      if (reduceCount == null) {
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

      // Reached only after all lookups succeeded. The cast fails if the root is not a
      // ConstraintLayout.
      return new ActivityControlPoseBinding((ConstraintLayout) rootView, addCount, backBtn,
          bottomShadow, controlTitle, costCreditsOrigin, costCreditsText, countEdit, createArrow,
          createBtn, createCredits, createText, creditsCount, imageCount, inputImage,
          inputNegativePrompt, inputPrompt, leftWord, modelImageRecycler, negativePromptEdit,
          promptEdit, reduceCount, statusBar, toolBar);
    }
    // Converts the failing id to its full package:type/entry resource name, such as one ending in
    // id/tool_bar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws with a StringDecoder prefix followed by that resource name, so the message identifies
    // the view the layout lacks.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
