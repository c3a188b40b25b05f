/*
 * Binds the views of the fragment_batch_new layout to typed, final fields so callers can reach
 * them without repeated lookups. A caller either calls inflate, which builds the view tree and
 * hands it to bind, or calls bind directly on a root that is already inflated. bind searches for
 * each id in a fixed order and builds the holder only when every search succeeds. The first absent
 * id ends the search and is reported by resource name in a NullPointerException. The object keeps
 * view references and no other state.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.syrovio.fantasy.main.view.FantasyTextView;
import com.syrovio.fantasy.main.view.MScrollPager;
import com.syrovio.fantasy.main.view.PrompEditText;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

/**
 * Instances come from bind, and all fields are final and set once in the constructor, so a binding
 * keeps pointing at the view tree it was built from.
 */
public final class FragmentBatchNewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the view it receives to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MScrollPager batchPager;

  @NonNull
  public final FantasyTextView batchTab1;

  @NonNull
  public final FantasyTextView batchTab2;

  @NonNull
  public final View bottomEdit;

  @NonNull
  public final ImageView btnActionDone;

  @NonNull
  public final FantasyTextView btnRandomTest;

  @NonNull
  public final FantasyTextView cancelInput;

  @NonNull
  public final FantasyTextView characterText;

  @NonNull
  public final FantasyTextView costCreditsOrigin;

  @NonNull
  public final FantasyTextView costCreditsText;

  @NonNull
  public final ImageView createArrow;

  @NonNull
  public final View createBtn;

  @NonNull
  public final ImageView icQsBatchType;

  @NonNull
  public final ConstraintLayout inputContainer;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final FantasyTextView modelDetails;

  @NonNull
  public final RecyclerView modelImageRecycler;

  @NonNull
  public final FantasyTextView modelText;

  @NonNull
  public final PrompEditText testPromptEdit;

  /**
   * Takes the views in the positional order that bind passes them. Several parameters share a
   * type, so reordering the parameters without changing the call in bind would silently swap views
   * of the same type.
   */
  public FragmentBatchNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MScrollPager batchPager, @NonNull FantasyTextView batchTab1,
      @NonNull FantasyTextView batchTab2, @NonNull View bottomEdit,
      @NonNull ImageView btnActionDone, @NonNull FantasyTextView btnRandomTest,
      @NonNull FantasyTextView cancelInput, @NonNull FantasyTextView characterText,
      @NonNull FantasyTextView costCreditsOrigin, @NonNull FantasyTextView costCreditsText,
      @NonNull ImageView createArrow, @NonNull View createBtn,
      @NonNull FantasyTextView createText, @NonNull ImageView icQsBatchType,
      @NonNull ConstraintLayout inputContainer, @NonNull LottieAnimationView loadingLottie,
      @NonNull ImageView modelArrow, @NonNull FantasyTextView modelDetails,
      @NonNull RecyclerView modelImageRecycler, @NonNull FantasyTextView modelText,
      @NonNull PrompEditText testPromptEdit) {
    this.rootView = rootView;
    this.batchPager = batchPager;
    this.batchTab1 = batchTab1;
    this.batchTab2 = batchTab2;
    this.bottomEdit = bottomEdit;
    this.btnActionDone = btnActionDone;
    this.btnRandomTest = btnRandomTest;
    this.cancelInput = cancelInput;
    this.characterText = characterText;
    this.costCreditsOrigin = costCreditsOrigin;
    this.costCreditsText = costCreditsText;
    this.createArrow = createArrow;
    this.createBtn = createBtn;
    this.icQsBatchType = icQsBatchType;
    this.inputContainer = inputContainer;
    this.loadingLottie = loadingLottie;
    this.modelDetails = modelDetails;
    this.modelImageRecycler = modelImageRecycler;
    this.modelText = modelText;
    this.testPromptEdit = testPromptEdit;
  }

  /**
   * Returns the same view bind received, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBatchNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root LayoutParams from
    // parent, while attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_batch_new, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root goes through the same searches as a view supplied from outside, so a
    // layout missing any id fails here too.
    return bind(root);
  }

  @NonNull
  public static FragmentBatchNewBinding bind(@NonNull View rootView) {
    // Assigned before each search, so after a break it holds the id of the view that was not
    // found.
    int id;
    // A labeled block gives every failed search a single exit. Each null result breaks out to the
    // error path, and only passing all checks reaches the return.
    missingId: {
      id = R.id.batch_pager;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when nothing matches. The generic result is cast to the local's type, so a view of another
      // class fails here with ClassCastException.
      MScrollPager batchPager = ViewBindings.findChildViewById(rootView, id);
      if (batchPager == null) {
        break missingId;
      }

      id = R.id.batch_tab1;
      FantasyTextView batchTab1 = ViewBindings.findChildViewById(rootView, id);
      if (batchTab1 == null) {
        break missingId;
      }

      // For example, if batch_pager and batch_tab1 are found but batch_tab2 is absent, id equals
      // R.id.batch_tab2 at the break, and that id is reported even if later ids are absent too.
      id = R.id.batch_tab2;
      FantasyTextView batchTab2 = ViewBindings.findChildViewById(rootView, id);
      if (batchTab2 == null) {
        break missingId;
      }

      id = R.id.bottom_edit;
      View bottomEdit = ViewBindings.findChildViewById(rootView, id);
      if (bottomEdit == null) {
        break missingId;
      }

      id = R.id.btn_action_done;
      ImageView btnActionDone = ViewBindings.findChildViewById(rootView, id);
      if (btnActionDone == null) {
        break missingId;
      }

      id = R.id.btn_random_test;
      FantasyTextView btnRandomTest = ViewBindings.findChildViewById(rootView, id);
      if (btnRandomTest == null) {
        break missingId;
      }

      id = R.id.cancel_input;
      FantasyTextView cancelInput = ViewBindings.findChildViewById(rootView, id);
      if (cancelInput == null) {
        break missingId;
      }

      id = R.id.character_text;
      FantasyTextView characterText = ViewBindings.findChildViewById(rootView, id);
      if (characterText == null) {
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

      id = R.id.create_text;
      FantasyTextView createText = ViewBindings.findChildViewById(rootView, id);
      if (createText == null) {
        break missingId;
      }

      id = R.id.ic_qs_batch_type;
      ImageView icQsBatchType = ViewBindings.findChildViewById(rootView, id);
      if (icQsBatchType == null) {
        break missingId;
      }

      id = R.id.input_container;
      ConstraintLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.loading_lottie;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      id = R.id.model_arrow;
      ImageView modelArrow = ViewBindings.findChildViewById(rootView, id);
      if (modelArrow == null) {
        break missingId;
      }

      id = R.id.model_details;
      FantasyTextView modelDetails = ViewBindings.findChildViewById(rootView, id);
      if (modelDetails == null) {
        break missingId;
      }

      id = R.id.model_image_recycler;
      RecyclerView modelImageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (modelImageRecycler == null) {
        break missingId;
      }

      id = R.id.model_text;
      FantasyTextView modelText = ViewBindings.findChildViewById(rootView, id);
      if (modelText == null) {
        break missingId;
      }

      id = R.id.test_prompt_edit;
      PrompEditText testPromptEdit = ViewBindings.findChildViewById(rootView, id);
      if (testPromptEdit == null) {
        break missingId;
      }

      // Reached only after every search succeeded. The cast requires the root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentBatchNewBinding((ConstraintLayout) rootView, batchPager, batchTab1,
          batchTab2, bottomEdit, btnActionDone, btnRandomTest, cancelInput, characterText,
          costCreditsOrigin, costCreditsText, createArrow, createBtn, createText, icQsBatchType,
          inputContainer, loadingLottie, modelArrow, modelDetails, modelImageRecycler, modelText,
          testPromptEdit);
    }
    // Turns the recorded id into its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the decoder's result followed by that resource name.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
