/*
 * Gives typed, non-null references to the views of the fragment_create_view_v3 layout, so calling
 * code does not have to look each one up itself. Callers either use inflate, which builds the
 * layout and passes the new tree to bind, or pass an already inflated tree straight to bind. bind
 * looks up each id in a fixed order and builds the binding only if every lookup succeeds. The
 * first id it cannot find ends the search and is reported by resource name in a
 * NullPointerException. The layout root must be a ConstraintLayout, because bind casts it before
 * calling the constructor, and each field is final and set once.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.syrovio.fantasy.main.view.FantasyTextView;
import com.syrovio.fantasy.main.view.PrompEditText;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

/**
 * Every public field is final and marked non-null. Callers can use them directly once a binding
 * exists, because bind calls the constructor only after each lookup has returned a view.
 */
public final class FragmentCreateViewV3Binding implements ViewBinding {
  /**
   * The root of the layout, returned by getRoot. It is the same object that was passed to bind,
   * narrowed to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView addCount;

  @NonNull
  public final RecyclerView aspectRatioRecycler;

  /**
   * A ConstraintLayout Group. Changing its visibility is passed on to each view it references, so
   * this one field shows or hides a whole set of views.
   */
  @NonNull
  public final Group batchCreateGroup;

  @NonNull
  public final ImageView cancelImage;

  @NonNull
  public final CardView cardSelect;

  @NonNull
  public final TextView clearText;

  @NonNull
  public final LottieAnimationView clickLottie;

  @NonNull
  public final TextView costCreditsOrigin;

  @NonNull
  public final TextView costCreditsText;

  @NonNull
  public final TextView countEdit;

  /**
   * Typed as a plain View, so callers get only View methods, such as click listeners and
   * visibility, unless they cast it.
   */
  @NonNull
  public final View createBtn;

  @NonNull
  public final FantasyTextView createText;

  @NonNull
  public final FantasyTextView createTextCenter;

  @NonNull
  public final TextView exploreText;

  @NonNull
  public final ImageView iconExplore;

  @NonNull
  public final ImageView inputImageText;

  @NonNull
  public final TextView leftWord;

  @NonNull
  public final RecyclerView modelRecycler;

  @NonNull
  public final PrompEditText negativeText;

  @NonNull
  public final PrompEditText promptEdit;

  @NonNull
  public final TextView ratioModelHint;

  @NonNull
  public final ImageView reduceCount;

  @NonNull
  public final ImageView selectImage;

  @NonNull
  public final RecyclerView styleRecycler;

  @NonNull
  public final FantasyTextView styleSeeAll;

  @NonNull
  public final TextView suitModelHint;

  @NonNull
  public final ImageView switchInputState;

  @NonNull
  public final TextView watchText;

  /**
   * Takes one argument for each view that bind looks up, in the same order bind passes them. Many
   * neighbouring parameters share a type, such as TextView or ImageView, so a swapped pair would
   * still compile and silently wire the wrong view to a field; keep this list and bind's call in
   * step.
   */
  public FragmentCreateViewV3Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView addCount,
      @NonNull RecyclerView aspectRatioRecycler, @NonNull Group batchCreateGroup,
      @NonNull FantasyTextView batchText, @NonNull ImageView cancelImage,
      @NonNull CardView cardSelect, @NonNull TextView clearText,
      @NonNull LottieAnimationView clickLottie, @NonNull TextView costCreditsOrigin,
      @NonNull TextView costCreditsText, @NonNull TextView countEdit, @NonNull ImageView createArrow,
      @NonNull FantasyTextView createBatchText, @NonNull View createBtn,
      @NonNull FantasyTextView createText, @NonNull FantasyTextView createTextCenter,
      @NonNull TextView exploreText, @NonNull ImageView iconExplore,
      @NonNull ImageView inputImageText, @NonNull TextView leftWord,
      @NonNull ConstraintLayout modelHintContainer, @NonNull TextView modelHintDesc,
      @NonNull FantasyTextView modelHintTitle, @NonNull RecyclerView modelRecycler,
      @NonNull FantasyTextView modelText, @NonNull PrompEditText negativeText,
      @NonNull PrompEditText promptEdit, @NonNull FantasyTextView promptText,
      @NonNull FantasyTextView proportionsText, @NonNull TextView ratioModelHint,
      @NonNull ImageView reduceCount, @NonNull ImageView selectImage,
      @NonNull ImageView styleArrow, @NonNull RecyclerView styleRecycler,
      @NonNull FantasyTextView styleSeeAll, @NonNull FantasyTextView styleText,
      @NonNull TextView suitModelHint, @NonNull ImageView switchInputState,
      @NonNull TextView watchText) {
    // No null checks are made here. The non-null contract rests on bind, which leaves for its
    // exception path before this constructor is reached if any lookup returns null.
    this.rootView = rootView;
    this.addCount = addCount;
    this.aspectRatioRecycler = aspectRatioRecycler;
    this.batchCreateGroup = batchCreateGroup;
    this.cancelImage = cancelImage;
    this.cardSelect = cardSelect;
    this.clearText = clearText;
    this.clickLottie = clickLottie;
    this.costCreditsOrigin = costCreditsOrigin;
    this.costCreditsText = costCreditsText;
    this.countEdit = countEdit;
    this.createBtn = createBtn;
    this.createText = createText;
    this.createTextCenter = createTextCenter;
    this.exploreText = exploreText;
    this.iconExplore = iconExplore;
    this.inputImageText = inputImageText;
    this.leftWord = leftWord;
    this.modelRecycler = modelRecycler;
    this.negativeText = negativeText;
    this.promptEdit = promptEdit;
    this.ratioModelHint = ratioModelHint;
    this.reduceCount = reduceCount;
    this.selectImage = selectImage;
    this.styleRecycler = styleRecycler;
    this.styleSeeAll = styleSeeAll;
    this.suitModelHint = suitModelHint;
    this.switchInputState = switchInputState;
    this.watchText = watchText;
  }

  /**
   * Satisfies ViewBinding by returning the root that bind received. The return type is narrowed to
   * ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates fragment_create_view_v3 and binds it in one call. When attachToParent is true, parent
   * must be non-null, because it is then used to add the new root.
   */
  @NonNull
  public static FragmentCreateViewV3Binding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from parent
    // but leaves attaching to the next step. That way the inflated root itself reaches bind; with
    // attachToRoot true, inflate would return parent instead.
    View root = layoutInflater.inflate(R.layout.fragment_create_view_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view shows up here as bind's NullPointerException, and by then the root may
    // already have been added to parent.
    return bind(root);
  }

  /**
   * Finds each expected view below rootView by id and wraps them in a new binding. Every failed
   * lookup breaks out of the labelled block to one shared error path, with id still holding the id
   * that failed.
   */
  @NonNull
  public static FragmentCreateViewV3Binding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still holds the last id tried, which
    // is the one whose lookup returned null.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. For example, if both cancel_image
      // and watch_text are absent, the search stops at cancel_image and only that name appears in
      // the exception.
      id = R.id.add_count;
      ImageView addCount = ViewBindings.findChildViewById(rootView, id);
      if (addCount == null) {
        break missingId;
      }

      id = R.id.aspect_ratio_recycler;
      RecyclerView aspectRatioRecycler = ViewBindings.findChildViewById(rootView, id);
      if (aspectRatioRecycler == null) {
        break missingId;
      }

      id = R.id.batch_create_group;
      Group batchCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (batchCreateGroup == null) {
        break missingId;
      }

      id = R.id.batch_text;
      FantasyTextView batchText = ViewBindings.findChildViewById(rootView, id);
      if (batchText == null) {
        break missingId;
      }

      id = R.id.cancel_image;
      ImageView cancelImage = ViewBindings.findChildViewById(rootView, id);
      if (cancelImage == null) {
        break missingId;
      }

      id = R.id.card_select;
      CardView cardSelect = ViewBindings.findChildViewById(rootView, id);
      if (cardSelect == null) {
        break missingId;
      }

      // Unlike the other lookups, this id comes from the Material components R class rather than
      // the app's R class. It matches only a view that carries that library id.
      id = com.google.android.material.R.id.clear_text;
      TextView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.click_lottie;
      LottieAnimationView clickLottie = ViewBindings.findChildViewById(rootView, id);
      if (clickLottie == null) {
        break missingId;
      }

      id = R.id.cost_credits_origin;
      TextView costCreditsOrigin = ViewBindings.findChildViewById(rootView, id);
      if (costCreditsOrigin == null) {
        break missingId;
      }

      id = R.id.cost_credits_text;
      TextView costCreditsText = ViewBindings.findChildViewById(rootView, id);
      if (costCreditsText == null) {
        break missingId;
      }

      id = R.id.count_edit;
      TextView countEdit = ViewBindings.findChildViewById(rootView, id);
      if (countEdit == null) {
        break missingId;
      }

      id = R.id.create_arrow;
      ImageView createArrow = ViewBindings.findChildViewById(rootView, id);
      if (createArrow == null) {
        break missingId;
      }

      id = R.id.create_batch_text;
      FantasyTextView createBatchText = ViewBindings.findChildViewById(rootView, id);
      if (createBatchText == null) {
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

      id = R.id.create_text_center;
      FantasyTextView createTextCenter = ViewBindings.findChildViewById(rootView, id);
      if (createTextCenter == null) {
        break missingId;
      }

      id = R.id.explore_text;
      TextView exploreText = ViewBindings.findChildViewById(rootView, id);
      if (exploreText == null) {
        break missingId;
      }

      id = R.id.icon_explore;
      ImageView iconExplore = ViewBindings.findChildViewById(rootView, id);
      if (iconExplore == null) {
        break missingId;
      }

      id = R.id.input_image_text;
      ImageView inputImageText = ViewBindings.findChildViewById(rootView, id);
      if (inputImageText == null) {
        break missingId;
      }

      id = R.id.left_word;
      TextView leftWord = ViewBindings.findChildViewById(rootView, id);
      if (leftWord == null) {
        break missingId;
      }

      // A container nested in the root. findChildViewById looks through the subtree below
      // rootView, so views at any depth are found, not only direct children.
      id = R.id.model_hint_container;
      ConstraintLayout modelHintContainer = ViewBindings.findChildViewById(rootView, id);
      if (modelHintContainer == null) {
        break missingId;
      }

      id = R.id.model_hint_desc;
      TextView modelHintDesc = ViewBindings.findChildViewById(rootView, id);
      if (modelHintDesc == null) {
        break missingId;
      }

      id = R.id.model_hint_title;
      FantasyTextView modelHintTitle = ViewBindings.findChildViewById(rootView, id);
      if (modelHintTitle == null) {
        break missingId;
      }

      id = R.id.model_recycler;
      RecyclerView modelRecycler = ViewBindings.findChildViewById(rootView, id);
      if (modelRecycler == null) {
        break missingId;
      }

      id = R.id.model_text;
      FantasyTextView modelText = ViewBindings.findChildViewById(rootView, id);
      if (modelText == null) {
        break missingId;
      }

      id = R.id.negative_text;
      PrompEditText negativeText = ViewBindings.findChildViewById(rootView, id);
      if (negativeText == null) {
        break missingId;
      }

      id = R.id.prompt_edit;
      PrompEditText promptEdit = ViewBindings.findChildViewById(rootView, id);
      if (promptEdit == null) {
        break missingId;
      }

      id = R.id.prompt_text;
      FantasyTextView promptText = ViewBindings.findChildViewById(rootView, id);
      if (promptText == null) {
        break missingId;
      }

      id = R.id.proportions_text;
      FantasyTextView proportionsText = ViewBindings.findChildViewById(rootView, id);
      if (proportionsText == null) {
        break missingId;
      }

      id = R.id.ratio_model_hint;
      TextView ratioModelHint = ViewBindings.findChildViewById(rootView, id);
      if (ratioModelHint == null) {
        break missingId;
      }

      id = R.id.reduce_count;
      ImageView reduceCount = ViewBindings.findChildViewById(rootView, id);
      if (reduceCount == null) {
        break missingId;
      }

      id = R.id.select_image;
      ImageView selectImage = ViewBindings.findChildViewById(rootView, id);
      if (selectImage == null) {
        break missingId;
      }

      id = R.id.style_arrow;
      ImageView styleArrow = ViewBindings.findChildViewById(rootView, id);
      if (styleArrow == null) {
        break missingId;
      }

      id = R.id.style_recycler;
      RecyclerView styleRecycler = ViewBindings.findChildViewById(rootView, id);
      if (styleRecycler == null) {
        break missingId;
      }

      id = R.id.style_see_all;
      FantasyTextView styleSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (styleSeeAll == null) {
        break missingId;
      }

      id = R.id.style_text;
      FantasyTextView styleText = ViewBindings.findChildViewById(rootView, id);
      if (styleText == null) {
        break missingId;
      }

      id = R.id.suit_model_hint;
      TextView suitModelHint = ViewBindings.findChildViewById(rootView, id);
      if (suitModelHint == null) {
        break missingId;
      }

      id = R.id.switch_input_state;
      ImageView switchInputState = ViewBindings.findChildViewById(rootView, id);
      if (switchInputState == null) {
        break missingId;
      }

      id = R.id.watch_text;
      TextView watchText = ViewBindings.findChildViewById(rootView, id);
      if (watchText == null) {
        break missingId;
      }

      // Reached only when all the lookups above have succeeded. The cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout, and that can happen only after every id
      // was found.
      return new FragmentCreateViewV3Binding((ConstraintLayout) rootView, addCount,
          aspectRatioRecycler, batchCreateGroup, batchText, cancelImage, cardSelect, clearText,
          clickLottie, costCreditsOrigin, costCreditsText, countEdit, createArrow, createBatchText,
          createBtn, createText, createTextCenter, exploreText, iconExplore, inputImageText,
          leftWord, modelHintContainer, modelHintDesc, modelHintTitle, modelRecycler, modelText,
          negativeText, promptEdit, promptText, proportionsText, ratioModelHint, reduceCount,
          selectImage, styleArrow, styleRecycler, styleSeeAll, styleText, suitModelHint,
          switchInputState, watchText);
    }
    // Turns the failing int id into its resource name for the message. getResourceName throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the name of the missing view's id, so the failure points to the view
    // that the layout lacks rather than to a null argument.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
