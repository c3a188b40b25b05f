/*
 * Holds direct references to the views of the fragment_create_view layout, so callers can reach
 * them without repeated lookups. Callers get an instance from inflate, which builds the view tree
 * from the layout resource and passes its root to bind, or they call bind directly on a tree that
 * already exists. bind resolves each id in turn and stops at the first one with no matching
 * descendant, throwing with that id's resource name. Only when every lookup succeeds does it pass
 * the views to the constructor, which stores them in public final fields. The instance holds
 * nothing beyond those references, and getRoot returns the same root view that was bound.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.syrovio.fantasy.base.TryImageView;
import com.syrovio.fantasy.main.view.FantasyTextView;
import com.syrovio.fantasy.main.view.PrompEditText;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

/**
 * Implements the ViewBinding contract, whose getRoot supplies the outer view. All fields are
 * final, so an instance stays tied to the one view tree it was built from, and binding another
 * tree means calling bind or inflate again.
 */
public final class FragmentCreateViewBinding implements ViewBinding {
  /**
   * Root of the bound tree and the object getRoot returns. bind gets it by casting the view it was
   * given rather than by an id lookup, so it is the only field not found through
   * findChildViewById.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView addCount;

  @NonNull
  public final RecyclerView aspectRatioRecycler;

  /**
   * A ConstraintLayout Group has no children of its own. Visibility or elevation set on it is
   * applied to every view whose id it references, so changing it shows or hides those views
   * together.
   */
  @NonNull
  public final Group batchCreateGroup;

  @NonNull
  public final View bottomShadow;

  @NonNull
  public final View bottomWrapper;

  @NonNull
  public final TryImageView cancelImage;

  @NonNull
  public final CardView cardSelect;

  @NonNull
  public final FantasyTextView clearText;

  /**
   * Plays Lottie animations. This class only holds the reference and sets no animation or playback
   * state on it.
   */
  @NonNull
  public final LottieAnimationView clickLottie;

  @NonNull
  public final FantasyTextView costCreditsOrigin;

  @NonNull
  public final FantasyTextView costCreditsText;

  @NonNull
  public final FantasyTextView countEdit;

  /**
   * Typed as a plain View, so callers get only View methods without a cast, and bind accepts a
   * view of any class under this id.
   */
  @NonNull
  public final View createBtn;

  @NonNull
  public final FantasyTextView createText;

  @NonNull
  public final ConstraintLayout diyBg;

  @NonNull
  public final PrompEditText diyText;

  @NonNull
  public final FantasyTextView expandText;

  @NonNull
  public final ImageView exploreBanner;

  @NonNull
  public final ConstraintLayout exploreContainer;

  @NonNull
  public final FantasyTextView exploreText;

  @NonNull
  public final TryImageView faceQs;

  @NonNull
  public final TryImageView faceSwitch;

  @NonNull
  public final TryImageView hdQs;

  @NonNull
  public final TryImageView hdSwitch;

  /**
   * Like the other RecyclerView fields, this class attaches no adapter or layout manager to it;
   * the binding only exposes the reference.
   */
  @NonNull
  public final RecyclerView homeExploreRecycler;

  @NonNull
  public final FantasyTextView homeExploreText;

  @NonNull
  public final NestedScrollView homeScroll;

  @NonNull
  public final ImageView iconExplore;

  @NonNull
  public final ImageView inputImageState;

  @NonNull
  public final FantasyTextView inputImageText;

  @NonNull
  public final FantasyTextView inputNegative;

  /**
   * Declared as a framework TextView, while most text fields here use FantasyTextView, so the
   * lookup for it accepts any TextView subclass under this id.
   */
  @NonNull
  public final TextView leftWord;

  @NonNull
  public final RecyclerView modelRecycler;

  @NonNull
  public final FantasyTextView modelText;

  @NonNull
  public final ConstraintLayout negativeBg;

  @NonNull
  public final PrompEditText negativeText;

  @NonNull
  public final TryImageView optionsArrow;

  @NonNull
  public final ConstraintLayout optionsContainer;

  @NonNull
  public final FantasyTextView promptDesc;

  @NonNull
  public final FantasyTextView ratioModelHint;

  @NonNull
  public final ImageView reduceCount;

  @NonNull
  public final View seeMoreExplore;

  @NonNull
  public final ImageView selectImage;

  @NonNull
  public final RecyclerView styleRecycler;

  @NonNull
  public final FantasyTextView styleSeeAll;

  @NonNull
  public final FantasyTextView styleText;

  @NonNull
  public final FantasyTextView suitModelHint;

  @NonNull
  public final ImageView switchInputState;

  @NonNull
  public final FantasyTextView watchText;

  public FragmentCreateViewBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView addCount, @NonNull RecyclerView aspectRatioRecycler,
      @NonNull Group batchCreateGroup, @NonNull FantasyTextView batchText,
      @NonNull View bottomShadow, @NonNull View bottomWrapper, @NonNull TryImageView cancelImage,
      @NonNull CardView cardSelect, @NonNull FantasyTextView clearText,
      @NonNull LottieAnimationView clickLottie, @NonNull FantasyTextView costCreditsOrigin,
      @NonNull FantasyTextView costCreditsText, @NonNull FantasyTextView countEdit,
      @NonNull TryImageView createArrow, @NonNull FantasyTextView createBatchText,
      @NonNull View createBtn, @NonNull FantasyTextView createText, @NonNull ConstraintLayout diyBg,
      @NonNull PrompEditText diyText, @NonNull FantasyTextView expandText,
      @NonNull ImageView exploreBanner, @NonNull ConstraintLayout exploreContainer,
      @NonNull FantasyTextView exploreText, @NonNull TryImageView faceQs,
      @NonNull TryImageView faceSwitch, @NonNull FantasyTextView faceText,
      @NonNull TryImageView hdQs, @NonNull TryImageView hdSwitch, @NonNull FantasyTextView hdText,
      @NonNull RecyclerView homeExploreRecycler, @NonNull FantasyTextView homeExploreText,
      @NonNull NestedScrollView homeScroll, @NonNull ImageView iconExplore,
      @NonNull ImageView inputImageState, @NonNull FantasyTextView inputImageText,
      @NonNull FantasyTextView inputNegative, @NonNull TextView leftWord,
      @NonNull FantasyTextView modelDesc, @NonNull ConstraintLayout modelHintContainer,
      @NonNull FantasyTextView modelHintDesc, @NonNull FantasyTextView modelHintTitle,
      @NonNull RecyclerView modelRecycler, @NonNull FantasyTextView modelText,
      @NonNull ConstraintLayout negativeBg, @NonNull PrompEditText negativeText,
      @NonNull TryImageView optionsArrow, @NonNull ConstraintLayout optionsContainer,
      @NonNull FantasyTextView optionsDesc, @NonNull Group optionsGroup,
      @NonNull FantasyTextView optionsText, @NonNull FantasyTextView promptDesc,
      @NonNull FantasyTextView promptText, @NonNull FantasyTextView proportionsText,
      @NonNull FantasyTextView ratioModelHint, @NonNull ImageView reduceCount,
      @NonNull TryImageView seeMoreArrow, @NonNull View seeMoreExplore,
      @NonNull FantasyTextView seeMoreText, @NonNull ImageView selectImage,
      @NonNull TryImageView styleArrow, @NonNull FantasyTextView styleDesc,
      @NonNull RecyclerView styleRecycler, @NonNull FantasyTextView styleSeeAll,
      @NonNull FantasyTextView styleText, @NonNull FantasyTextView suitModelHint,
      @NonNull ImageView switchInputState, @NonNull FantasyTextView watchText) {
    // Same reference that getRoot hands back, so the binding's root and the view passed to bind
    // are one object.
    this.rootLayout = rootLayout;
    this.addCount = addCount;
    this.aspectRatioRecycler = aspectRatioRecycler;
    this.batchCreateGroup = batchCreateGroup;
    this.bottomShadow = bottomShadow;
    this.bottomWrapper = bottomWrapper;
    this.cancelImage = cancelImage;
    this.cardSelect = cardSelect;
    this.clearText = clearText;
    this.clickLottie = clickLottie;
    this.costCreditsOrigin = costCreditsOrigin;
    this.costCreditsText = costCreditsText;
    this.countEdit = countEdit;
    this.createBtn = createBtn;
    this.createText = createText;
    this.diyBg = diyBg;
    this.diyText = diyText;
    this.expandText = expandText;
    this.exploreBanner = exploreBanner;
    this.exploreContainer = exploreContainer;
    this.exploreText = exploreText;
    this.faceQs = faceQs;
    this.faceSwitch = faceSwitch;
    this.hdQs = hdQs;
    this.hdSwitch = hdSwitch;
    this.homeExploreRecycler = homeExploreRecycler;
    this.homeExploreText = homeExploreText;
    this.homeScroll = homeScroll;
    this.iconExplore = iconExplore;
    this.inputImageState = inputImageState;
    this.inputImageText = inputImageText;
    this.inputNegative = inputNegative;
    this.leftWord = leftWord;
    this.modelRecycler = modelRecycler;
    this.modelText = modelText;
    this.negativeBg = negativeBg;
    this.negativeText = negativeText;
    this.optionsArrow = optionsArrow;
    this.optionsContainer = optionsContainer;
    this.promptDesc = promptDesc;
    this.ratioModelHint = ratioModelHint;
    this.reduceCount = reduceCount;
    this.seeMoreExplore = seeMoreExplore;
    this.selectImage = selectImage;
    this.styleRecycler = styleRecycler;
    this.styleSeeAll = styleSeeAll;
    this.styleText = styleText;
    this.suitModelHint = suitModelHint;
    this.switchInputState = switchInputState;
    this.watchText = watchText;
  }

  /**
   * Returns the stored root without any lookup, so repeated calls are cheap and always give the
   * same instance.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws a
   * NullPointerException. When it is false, a null parent is allowed, and the inflated root then
   * gets no layout params generated from a parent.
   */
  @NonNull
  public static FragmentCreateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root's layout params are generated for it, but attaching is left
    // off. With attachment on, LayoutInflater would return the parent instead of the inflated
    // root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_create_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, and bind searches only below root, so the parent's other
    // children can never be matched by these ids.
    return bind(root);
  }

  /**
   * Resolves every id below rootView in a fixed order and builds the binding. It fails with
   * NullPointerException naming the first id that has no match, and with ClassCastException if
   * rootView is not a ConstraintLayout. For example, if add_count is found but
   * aspect_ratio_recycler is not, id still holds R.id.aspect_ratio_recycler when the block is
   * left, so that name goes into the message and no later id is checked.
   */
  @NonNull
  public static FragmentCreateViewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the id of the failed lookup is still readable
    // after break leaves the block.
    int id;
    // Labeled block used as an early exit. Each failed lookup breaks out to the error path below,
    // and only a full run reaches the return inside it, so the code after the block runs only on
    // failure.
    missingId: {
      id = R.id.add_count;
      // findChildViewById searches the root's descendants rather than the root itself and returns
      // null when nothing matches. Its generic result is cast to the declared variable type, so a
      // view of an incompatible class under this id throws ClassCastException here instead of
      // giving null.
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

      // This view and several later ones are required to exist here even though no field of the
      // same name holds them. A layout that drops any of them fails this check like any other
      // missing view.
      id = R.id.batch_text;
      FantasyTextView batchText = ViewBindings.findChildViewById(rootView, id);
      if (batchText == null) {
        break missingId;
      }

      id = R.id.bottom_shadow;
      View bottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      id = R.id.bottom_wrapper;
      View bottomWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapper == null) {
        break missingId;
      }

      id = R.id.cancel_image;
      TryImageView cancelImage = ViewBindings.findChildViewById(rootView, id);
      if (cancelImage == null) {
        break missingId;
      }

      id = R.id.card_select;
      CardView cardSelect = ViewBindings.findChildViewById(rootView, id);
      if (cardSelect == null) {
        break missingId;
      }

      // Unlike the other lookups, this id comes from the Material library's R class, not the
      // app's. The view in the layout must carry that id for the lookup to succeed.
      id = com.google.android.material.R.id.clear_text;
      FantasyTextView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.click_lottie;
      LottieAnimationView clickLottie = ViewBindings.findChildViewById(rootView, id);
      if (clickLottie == null) {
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
      TryImageView createArrow = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.diy_bg;
      ConstraintLayout diyBg = ViewBindings.findChildViewById(rootView, id);
      if (diyBg == null) {
        break missingId;
      }

      // Typed as PrompEditText, as is negativeText further down. Both ids must resolve to that
      // class or a subclass, or the implicit cast throws.
      id = R.id.diy_text;
      PrompEditText diyText = ViewBindings.findChildViewById(rootView, id);
      if (diyText == null) {
        break missingId;
      }

      id = R.id.expand_text;
      FantasyTextView expandText = ViewBindings.findChildViewById(rootView, id);
      if (expandText == null) {
        break missingId;
      }

      id = R.id.explore_banner;
      ImageView exploreBanner = ViewBindings.findChildViewById(rootView, id);
      if (exploreBanner == null) {
        break missingId;
      }

      id = R.id.explore_container;
      ConstraintLayout exploreContainer = ViewBindings.findChildViewById(rootView, id);
      if (exploreContainer == null) {
        break missingId;
      }

      id = R.id.explore_text;
      FantasyTextView exploreText = ViewBindings.findChildViewById(rootView, id);
      if (exploreText == null) {
        break missingId;
      }

      id = R.id.face_qs;
      TryImageView faceQs = ViewBindings.findChildViewById(rootView, id);
      if (faceQs == null) {
        break missingId;
      }

      id = R.id.face_switch;
      TryImageView faceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (faceSwitch == null) {
        break missingId;
      }

      id = R.id.face_text;
      FantasyTextView faceText = ViewBindings.findChildViewById(rootView, id);
      if (faceText == null) {
        break missingId;
      }

      id = R.id.hd_qs;
      TryImageView hdQs = ViewBindings.findChildViewById(rootView, id);
      if (hdQs == null) {
        break missingId;
      }

      id = R.id.hd_switch;
      TryImageView hdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hdSwitch == null) {
        break missingId;
      }

      id = R.id.hd_text;
      FantasyTextView hdText = ViewBindings.findChildViewById(rootView, id);
      if (hdText == null) {
        break missingId;
      }

      id = R.id.home_explore_recycler;
      RecyclerView homeExploreRecycler = ViewBindings.findChildViewById(rootView, id);
      if (homeExploreRecycler == null) {
        break missingId;
      }

      id = R.id.home_explore_text;
      FantasyTextView homeExploreText = ViewBindings.findChildViewById(rootView, id);
      if (homeExploreText == null) {
        break missingId;
      }

      // The NestedScrollView is looked up like any other descendant. Its own children are searched
      // by the same call through the root, so nesting depth does not affect whether an id is
      // found.
      id = R.id.home_scroll;
      NestedScrollView homeScroll = ViewBindings.findChildViewById(rootView, id);
      if (homeScroll == null) {
        break missingId;
      }

      id = R.id.icon_explore;
      ImageView iconExplore = ViewBindings.findChildViewById(rootView, id);
      if (iconExplore == null) {
        break missingId;
      }

      id = R.id.input_image_state;
      ImageView inputImageState = ViewBindings.findChildViewById(rootView, id);
      if (inputImageState == null) {
        break missingId;
      }

      id = R.id.input_image_text;
      FantasyTextView inputImageText = ViewBindings.findChildViewById(rootView, id);
      if (inputImageText == null) {
        break missingId;
      }

      id = R.id.input_negative;
      FantasyTextView inputNegative = ViewBindings.findChildViewById(rootView, id);
      if (inputNegative == null) {
        break missingId;
      }

      id = R.id.left_word;
      TextView leftWord = ViewBindings.findChildViewById(rootView, id);
      if (leftWord == null) {
        break missingId;
      }

      id = R.id.model_desc;
      FantasyTextView modelDesc = ViewBindings.findChildViewById(rootView, id);
      if (modelDesc == null) {
        break missingId;
      }

      id = R.id.model_hint_container;
      ConstraintLayout modelHintContainer = ViewBindings.findChildViewById(rootView, id);
      if (modelHintContainer == null) {
        break missingId;
      }

      id = R.id.model_hint_desc;
      FantasyTextView modelHintDesc = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.negative_bg;
      ConstraintLayout negativeBg = ViewBindings.findChildViewById(rootView, id);
      if (negativeBg == null) {
        break missingId;
      }

      id = R.id.negative_text;
      PrompEditText negativeText = ViewBindings.findChildViewById(rootView, id);
      if (negativeText == null) {
        break missingId;
      }

      id = R.id.options_arrow;
      TryImageView optionsArrow = ViewBindings.findChildViewById(rootView, id);
      if (optionsArrow == null) {
        break missingId;
      }

      id = R.id.options_container;
      ConstraintLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = R.id.options_desc;
      FantasyTextView optionsDesc = ViewBindings.findChildViewById(rootView, id);
      if (optionsDesc == null) {
        break missingId;
      }

      // A second Group, separate from batchCreateGroup. It is still checked for presence, so a
      // layout without it cannot be bound.
      id = R.id.options_group;
      Group optionsGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionsGroup == null) {
        break missingId;
      }

      id = R.id.options_text;
      FantasyTextView optionsText = ViewBindings.findChildViewById(rootView, id);
      if (optionsText == null) {
        break missingId;
      }

      id = R.id.prompt_desc;
      FantasyTextView promptDesc = ViewBindings.findChildViewById(rootView, id);
      if (promptDesc == null) {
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
      FantasyTextView ratioModelHint = ViewBindings.findChildViewById(rootView, id);
      if (ratioModelHint == null) {
        break missingId;
      }

      id = R.id.reduce_count;
      ImageView reduceCount = ViewBindings.findChildViewById(rootView, id);
      if (reduceCount == null) {
        break missingId;
      }

      id = R.id.see_more_arrow;
      TryImageView seeMoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreArrow == null) {
        break missingId;
      }

      id = R.id.see_more_explore;
      View seeMoreExplore = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreExplore == null) {
        break missingId;
      }

      id = R.id.see_more_text;
      FantasyTextView seeMoreText = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreText == null) {
        break missingId;
      }

      id = R.id.select_image;
      ImageView selectImage = ViewBindings.findChildViewById(rootView, id);
      if (selectImage == null) {
        break missingId;
      }

      id = R.id.style_arrow;
      TryImageView styleArrow = ViewBindings.findChildViewById(rootView, id);
      if (styleArrow == null) {
        break missingId;
      }

      id = R.id.style_desc;
      FantasyTextView styleDesc = ViewBindings.findChildViewById(rootView, id);
      if (styleDesc == null) {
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
      FantasyTextView suitModelHint = ViewBindings.findChildViewById(rootView, id);
      if (suitModelHint == null) {
        break missingId;
      }

      id = R.id.switch_input_state;
      ImageView switchInputState = ViewBindings.findChildViewById(rootView, id);
      if (switchInputState == null) {
        break missingId;
      }

      // The last required view. Passing this check is the only way into the constructor call
      // below.
      id = R.id.watch_text;
      FantasyTextView watchText = ViewBindings.findChildViewById(rootView, id);
      if (watchText == null) {
        break missingId;
      }

      // Reached only when all lookups have succeeded. rootView is cast without a check, so a root
      // of another type throws ClassCastException here even though every child was found. The
      // arguments must follow the constructor's parameter order exactly, because many adjacent
      // parameters share a type, and a swap would compile but store the wrong view in a field.
      return new FragmentCreateViewBinding((ConstraintLayout) rootView, addCount,
          aspectRatioRecycler, batchCreateGroup, batchText, bottomShadow, bottomWrapper,
          cancelImage, cardSelect, clearText, clickLottie, costCreditsOrigin, costCreditsText,
          countEdit, createArrow, createBatchText, createBtn, createText, diyBg, diyText,
          expandText, exploreBanner, exploreContainer, exploreText, faceQs, faceSwitch, faceText,
          hdQs, hdSwitch, hdText, homeExploreRecycler, homeExploreText, homeScroll, iconExplore,
          inputImageState, inputImageText, inputNegative, leftWord, modelDesc, modelHintContainer,
          modelHintDesc, modelHintTitle, modelRecycler, modelText, negativeBg, negativeText,
          optionsArrow, optionsContainer, optionsDesc, optionsGroup, optionsText, promptDesc,
          promptText, proportionsText, ratioModelHint, reduceCount, seeMoreArrow, seeMoreExplore,
          seeMoreText, selectImage, styleArrow, styleDesc, styleRecycler, styleSeeAll, styleText,
          suitModelHint, switchInputState, watchText);
    }
    // Reached only through a break, so id names the missing view. getResourceName returns the full
    // package:type/entry form, and it throws Resources.NotFoundException instead if the id is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The decoded prefix is joined to the resource name with concat, so the exception message
    // always ends with the missing view's full id name.
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
