/*
 * Wraps one inflated activity_fantasy_diy_create layout and holds typed references to its child
 * views, so callers do not have to call findViewById again and again. A caller gets an instance
 * from either inflate overload, which inflates the layout and hands its root to bind, or calls
 * bind directly on a view that already carries this layout. bind looks up each expected child id
 * in a fixed order and throws NullPointerException naming the first id it cannot find, so bind
 * returns an instance only when every lookup succeeded. The view under diy_create_guide_type is
 * wrapped in its own ItemDiyTypeBinding instead of being kept as a plain view. Every field is
 * final and is set once in the constructor.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.syrovio.fantasy.main.view.FantasyTextView;
import com.syrovio.fantasy.main.view.PrompEditText;
import com.google.android.material.appbar.AppBarLayout;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ActivityFantasyDiyCreateBinding implements ViewBinding {
  /**
   * Root of the layout and the value getRoot returns; bind fills it by casting the view it was
   * given, so that view must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FantasyTextView adCreateText;

  @NonNull
  public final TextView adWatchText;

  @NonNull
  public final ImageView backBtn;

  /**
   * Typed only as View, so a caller that needs a more specific widget type must cast it.
   */
  @NonNull
  public final View createBtn;

  @NonNull
  public final FantasyTextView createText;

  @NonNull
  public final AppBarLayout diyAppBarLayout;

  @NonNull
  public final CoordinatorLayout diyCoordinatorLayout;

  @NonNull
  public final ConstraintLayout diyCreateGuide;

  @NonNull
  public final View diyCreateGuideBg;

  @NonNull
  public final ImageView diyCreateGuideIcon;

  @NonNull
  public final CardView diyCreateGuideIconCard;

  /**
   * Not a plain view: bind wraps the view found at diy_create_guide_type in ItemDiyTypeBinding, so
   * that layout's children are reached through this nested binding.
   */
  @NonNull
  public final ItemDiyTypeBinding diyCreateGuideType;

  /**
   * bind only finds these animation views; nothing here loads, starts or configures an animation.
   */
  @NonNull
  public final LottieAnimationView diyGuideClickLottieCreate;

  @NonNull
  public final LottieAnimationView diyGuideClickLottieStyle;

  @NonNull
  public final LottieAnimationView diyGuideClickLottieType;

  @NonNull
  public final NestedScrollView diyNestedScrollView;

  @NonNull
  public final ConstraintLayout diyPromptPop;

  @NonNull
  public final View diyPromptPopBg;

  @NonNull
  public final PrompEditText diyPromptPopEdit;

  @NonNull
  public final TextView diyPromptPopLeftWord;

  @NonNull
  public final RecyclerView diyPromptPopStyleRecycler;

  @NonNull
  public final FantasyTextView diyProportionsEdit;

  @NonNull
  public final FantasyTextView firstProportions;

  @NonNull
  public final FantasyTextView inputPrompt;

  /**
   * Like the other RecyclerView fields, this gets no adapter or layout manager here, and the
   * caller must attach both before any items appear.
   */
  @NonNull
  public final RecyclerView promptStyleRecycler;

  @NonNull
  public final RecyclerView promptTypeRecycler;

  @NonNull
  public final FantasyTextView proportions2;

  @NonNull
  public final FantasyTextView proportions3;

  @NonNull
  public final FantasyTextView proportions4;

  @NonNull
  public final FantasyTextView proportions5;

  @NonNull
  public final CardView proportionsSelector;

  @NonNull
  public final RecyclerView selectPromptRecycler;

  /**
   * statusBar and toolBar are typed as plain View, so any widget class with these ids passes
   * bind's check.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final View toolBar;

  public ActivityFantasyDiyCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull FantasyTextView adCreateText, @NonNull TextView adWatchText,
      @NonNull FantasyTextView aspectRatioTitle, @NonNull ImageView backBtn,
      @NonNull FantasyTextView characterTitle, @NonNull ImageView createArrow,
      @NonNull View createBtn, @NonNull ConstraintLayout createBtnLayout,
      @NonNull FantasyTextView createText, @NonNull AppBarLayout diyAppBarLayout,
      @NonNull ConstraintLayout diyAspectRatio, @NonNull CoordinatorLayout diyCoordinatorLayout,
      @NonNull ConstraintLayout diyCreateGuide, @NonNull View diyCreateGuideBg,
      @NonNull ImageView diyCreateGuideIcon, @NonNull CardView diyCreateGuideIconCard,
      @NonNull ItemDiyTypeBinding diyCreateGuideType,
      @NonNull LottieAnimationView diyGuideClickLottieCreate,
      @NonNull LottieAnimationView diyGuideClickLottieStyle,
      @NonNull LottieAnimationView diyGuideClickLottieType,
      @NonNull NestedScrollView diyNestedScrollView, @NonNull ConstraintLayout diyPromptPop,
      @NonNull View diyPromptPopBg, @NonNull PrompEditText diyPromptPopEdit,
      @NonNull TextView diyPromptPopLeftWord, @NonNull RecyclerView diyPromptPopStyleRecycler,
      @NonNull FantasyTextView diyPromptPopTitle, @NonNull FantasyTextView diyProportionsEdit,
      @NonNull FantasyTextView firstProportions, @NonNull FantasyTextView inputPrompt,
      @NonNull FantasyTextView inputPromptTitle, @NonNull RecyclerView promptStyleRecycler,
      @NonNull RecyclerView promptTypeRecycler, @NonNull FantasyTextView proportions2,
      @NonNull FantasyTextView proportions3, @NonNull FantasyTextView proportions4,
      @NonNull FantasyTextView proportions5, @NonNull ImageView proportionsArrow,
      @NonNull CardView proportionsSelector, @NonNull ImageView proportionsUpArrow,
      @NonNull RecyclerView selectPromptRecycler, @NonNull View statusBar, @NonNull View toolBar) {
    this.rootView = rootView;
    this.adCreateText = adCreateText;
    this.adWatchText = adWatchText;
    this.backBtn = backBtn;
    this.createBtn = createBtn;
    this.createText = createText;
    this.diyAppBarLayout = diyAppBarLayout;
    this.diyCoordinatorLayout = diyCoordinatorLayout;
    this.diyCreateGuide = diyCreateGuide;
    this.diyCreateGuideBg = diyCreateGuideBg;
    this.diyCreateGuideIcon = diyCreateGuideIcon;
    this.diyCreateGuideIconCard = diyCreateGuideIconCard;
    this.diyCreateGuideType = diyCreateGuideType;
    this.diyGuideClickLottieCreate = diyGuideClickLottieCreate;
    this.diyGuideClickLottieStyle = diyGuideClickLottieStyle;
    this.diyGuideClickLottieType = diyGuideClickLottieType;
    this.diyNestedScrollView = diyNestedScrollView;
    this.diyPromptPop = diyPromptPop;
    this.diyPromptPopBg = diyPromptPopBg;
    this.diyPromptPopEdit = diyPromptPopEdit;
    this.diyPromptPopLeftWord = diyPromptPopLeftWord;
    this.diyPromptPopStyleRecycler = diyPromptPopStyleRecycler;
    this.diyProportionsEdit = diyProportionsEdit;
    this.firstProportions = firstProportions;
    this.inputPrompt = inputPrompt;
    this.promptStyleRecycler = promptStyleRecycler;
    this.promptTypeRecycler = promptTypeRecycler;
    this.proportions2 = proportions2;
    this.proportions3 = proportions3;
    this.proportions4 = proportions4;
    this.proportions5 = proportions5;
    this.proportionsSelector = proportionsSelector;
    this.selectPromptRecycler = selectPromptRecycler;
    this.statusBar = statusBar;
    this.toolBar = toolBar;
  }

  /**
   * Returns the object stored at construction, typed as ConstraintLayout rather than the plain
   * View that ViewBinding declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root gets no layout params from a parent and is attached
   * nowhere.
   */
  @NonNull
  public static ActivityFantasyDiyCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFantasyDiyCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the call returns the layout's own
    // root rather than the parent; a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_fantasy_diy_create, parent, false);
    // Attaching is done by hand afterwards, so parent must be non-null whenever attachToParent is
    // true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if an id is missing the exception is thrown while the view
    // stays added to parent.
    return bind(root);
  }

  /**
   * Needs a ConstraintLayout root that contains every id below; a missing id ends in
   * NullPointerException and a root of the wrong type ends in ClassCastException.
   */
  @NonNull
  public static ActivityFantasyDiyCreateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out to the code after it and skips the return, so the
    // throw below runs while id still holds the id that failed.
    missingId: {
      id = R.id.ad_create_text;
      // findChildViewById searches the views beneath rootView and returns null when nothing
      // matches; the generic result is cast to the declared type, so a view with the right id but
      // a different class fails here with ClassCastException.
      FantasyTextView adCreateText = ViewBindings.findChildViewById(rootView, id);
      if (adCreateText == null) {
        break missingId;
      }

      id = R.id.ad_watch_text;
      TextView adWatchText = ViewBindings.findChildViewById(rootView, id);
      if (adWatchText == null) {
        break missingId;
      }

      // Each id checked here is required; removing aspect_ratio_title from the layout makes bind
      // throw.
      id = R.id.aspect_ratio_title;
      FantasyTextView aspectRatioTitle = ViewBindings.findChildViewById(rootView, id);
      if (aspectRatioTitle == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.character_title;
      FantasyTextView characterTitle = ViewBindings.findChildViewById(rootView, id);
      if (characterTitle == null) {
        break missingId;
      }

      id = R.id.create_arrow;
      ImageView createArrow = ViewBindings.findChildViewById(rootView, id);
      if (createArrow == null) {
        break missingId;
      }

      id = R.id.create_btn;
      // Looked up as plain View, so any widget class under create_btn satisfies the check.
      View createBtn = ViewBindings.findChildViewById(rootView, id);
      if (createBtn == null) {
        break missingId;
      }

      id = R.id.create_btn_layout;
      ConstraintLayout createBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (createBtnLayout == null) {
        break missingId;
      }

      id = R.id.create_text;
      FantasyTextView createText = ViewBindings.findChildViewById(rootView, id);
      if (createText == null) {
        break missingId;
      }

      id = R.id.diy_app_bar_layout;
      AppBarLayout diyAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (diyAppBarLayout == null) {
        break missingId;
      }

      id = R.id.diy_aspect_ratio;
      ConstraintLayout diyAspectRatio = ViewBindings.findChildViewById(rootView, id);
      if (diyAspectRatio == null) {
        break missingId;
      }

      id = R.id.diy_coordinator_layout;
      CoordinatorLayout diyCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (diyCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.diy_create_guide;
      ConstraintLayout diyCreateGuide = ViewBindings.findChildViewById(rootView, id);
      if (diyCreateGuide == null) {
        break missingId;
      }

      id = R.id.diy_create_guide_bg;
      View diyCreateGuideBg = ViewBindings.findChildViewById(rootView, id);
      if (diyCreateGuideBg == null) {
        break missingId;
      }

      id = R.id.diy_create_guide_icon;
      ImageView diyCreateGuideIcon = ViewBindings.findChildViewById(rootView, id);
      if (diyCreateGuideIcon == null) {
        break missingId;
      }

      id = R.id.diy_create_guide_icon_card;
      CardView diyCreateGuideIconCard = ViewBindings.findChildViewById(rootView, id);
      if (diyCreateGuideIconCard == null) {
        break missingId;
      }

      id = R.id.diy_create_guide_type;
      // Found as a plain View first, so that its own null check reports this id before anything is
      // wrapped.
      View diyCreateGuideType = ViewBindings.findChildViewById(rootView, id);
      if (diyCreateGuideType == null) {
        break missingId;
      }
      // Any exception thrown by ItemDiyTypeBinding.bind propagates out of this method unchanged,
      // and the lookups after this point then never run.
      ItemDiyTypeBinding binddiyCreateGuideType = ItemDiyTypeBinding.bind(diyCreateGuideType);

      id = R.id.diy_guide_click_lottie_create;
      LottieAnimationView diyGuideClickLottieCreate = ViewBindings.findChildViewById(rootView, id);
      if (diyGuideClickLottieCreate == null) {
        break missingId;
      }

      id = R.id.diy_guide_click_lottie_style;
      LottieAnimationView diyGuideClickLottieStyle = ViewBindings.findChildViewById(rootView, id);
      if (diyGuideClickLottieStyle == null) {
        break missingId;
      }

      id = R.id.diy_guide_click_lottie_type;
      LottieAnimationView diyGuideClickLottieType = ViewBindings.findChildViewById(rootView, id);
      if (diyGuideClickLottieType == null) {
        break missingId;
      }

      id = R.id.diy_nested_scroll_view;
      NestedScrollView diyNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (diyNestedScrollView == null) {
        break missingId;
      }

      id = R.id.diy_prompt_pop;
      ConstraintLayout diyPromptPop = ViewBindings.findChildViewById(rootView, id);
      if (diyPromptPop == null) {
        break missingId;
      }

      id = R.id.diy_prompt_pop_bg;
      View diyPromptPopBg = ViewBindings.findChildViewById(rootView, id);
      if (diyPromptPopBg == null) {
        break missingId;
      }

      id = R.id.diy_prompt_pop_edit;
      PrompEditText diyPromptPopEdit = ViewBindings.findChildViewById(rootView, id);
      if (diyPromptPopEdit == null) {
        break missingId;
      }

      id = R.id.diy_prompt_pop_left_word;
      TextView diyPromptPopLeftWord = ViewBindings.findChildViewById(rootView, id);
      if (diyPromptPopLeftWord == null) {
        break missingId;
      }

      id = R.id.diy_prompt_pop_style_recycler;
      RecyclerView diyPromptPopStyleRecycler = ViewBindings.findChildViewById(rootView, id);
      if (diyPromptPopStyleRecycler == null) {
        break missingId;
      }

      id = R.id.diy_prompt_pop_title;
      FantasyTextView diyPromptPopTitle = ViewBindings.findChildViewById(rootView, id);
      if (diyPromptPopTitle == null) {
        break missingId;
      }

      id = R.id.diy_proportions_edit;
      FantasyTextView diyProportionsEdit = ViewBindings.findChildViewById(rootView, id);
      if (diyProportionsEdit == null) {
        break missingId;
      }

      id = R.id.first_proportions;
      FantasyTextView firstProportions = ViewBindings.findChildViewById(rootView, id);
      if (firstProportions == null) {
        break missingId;
      }

      id = R.id.input_prompt;
      FantasyTextView inputPrompt = ViewBindings.findChildViewById(rootView, id);
      if (inputPrompt == null) {
        break missingId;
      }

      id = R.id.input_prompt_title;
      FantasyTextView inputPromptTitle = ViewBindings.findChildViewById(rootView, id);
      if (inputPromptTitle == null) {
        break missingId;
      }

      id = R.id.prompt_style_recycler;
      RecyclerView promptStyleRecycler = ViewBindings.findChildViewById(rootView, id);
      if (promptStyleRecycler == null) {
        break missingId;
      }

      id = R.id.prompt_type_recycler;
      RecyclerView promptTypeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (promptTypeRecycler == null) {
        break missingId;
      }

      // proportions2 to proportions5 are four separate required lookups, and the first one missing
      // stops the rest.
      id = R.id.proportions2;
      FantasyTextView proportions2 = ViewBindings.findChildViewById(rootView, id);
      if (proportions2 == null) {
        break missingId;
      }

      id = R.id.proportions3;
      FantasyTextView proportions3 = ViewBindings.findChildViewById(rootView, id);
      if (proportions3 == null) {
        break missingId;
      }

      id = R.id.proportions4;
      FantasyTextView proportions4 = ViewBindings.findChildViewById(rootView, id);
      if (proportions4 == null) {
        break missingId;
      }

      id = R.id.proportions5;
      FantasyTextView proportions5 = ViewBindings.findChildViewById(rootView, id);
      if (proportions5 == null) {
        break missingId;
      }

      id = R.id.proportions_arrow;
      ImageView proportionsArrow = ViewBindings.findChildViewById(rootView, id);
      if (proportionsArrow == null) {
        break missingId;
      }

      id = R.id.proportions_selector;
      CardView proportionsSelector = ViewBindings.findChildViewById(rootView, id);
      if (proportionsSelector == null) {
        break missingId;
      }

      id = R.id.proportions_up_arrow;
      ImageView proportionsUpArrow = ViewBindings.findChildViewById(rootView, id);
      if (proportionsUpArrow == null) {
        break missingId;
      }

      id = R.id.select_prompt_recycler;
      RecyclerView selectPromptRecycler = ViewBindings.findChildViewById(rootView, id);
      if (selectPromptRecycler == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // Last lookup; passing it means every id was found.
      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes only here, after every lookup, so a wrong root type is
      // reported only when all children exist; the argument order follows the constructor's
      // parameter list exactly.
      return new ActivityFantasyDiyCreateBinding((ConstraintLayout) rootView, adCreateText,
          adWatchText, aspectRatioTitle, backBtn, characterTitle, createArrow, createBtn,
          createBtnLayout, createText, diyAppBarLayout, diyAspectRatio, diyCoordinatorLayout,
          diyCreateGuide, diyCreateGuideBg, diyCreateGuideIcon, diyCreateGuideIconCard,
          binddiyCreateGuideType, diyGuideClickLottieCreate, diyGuideClickLottieStyle,
          diyGuideClickLottieType, diyNestedScrollView, diyPromptPop, diyPromptPopBg,
          diyPromptPopEdit, diyPromptPopLeftWord, diyPromptPopStyleRecycler, diyPromptPopTitle,
          diyProportionsEdit, firstProportions, inputPrompt, inputPromptTitle,
          promptStyleRecycler, promptTypeRecycler, proportions2, proportions3, proportions4,
          proportions5, proportionsArrow, proportionsSelector, proportionsUpArrow,
          selectPromptRecycler, statusBar, toolBar);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null;
    // getResourceName turns it into the full package:type/entry name, so a missing back_btn gives
    // a name ending in id/back_btn.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended to the string from StringDecoder.decode; because it throws
    // rather than returning null, bind never hands a caller a partly bound object.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
