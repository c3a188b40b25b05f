/*
 * Holds typed references to the views of the fragment_create_view layout, so callers can reach
 * them without repeated id lookups. The static inflate method expands that layout and passes its
 * root to bind. bind resolves each expected child by id in a fixed order and hands the results to
 * the constructor, which keeps them in public final fields. If any id cannot be found, bind throws
 * a NullPointerException naming the first one missing, so a layout edit that removes or renames
 * one of these ids fails at bind time rather than when the view is first used.
 */
package com.alnoren.creator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.base.TryImageView;
import com.syrovio.fantasy.main.view.PrompEditText;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

/**
 * Every field is set once in the constructor and never reassigned, so a binding always points at
 * the views of the one layout tree it was built from.
 */
public final class FragmentCreateViewBinding implements ViewBinding {
  /**
   * Top of the inflated layout; bind only accepts a root that is a ConstraintLayout, because it
   * casts the passed view to this type before construction.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TryImageView artistArrow;

  /**
   * The binding only holds this list; any adapter or layout manager has to be attached by the code
   * that uses the binding, and the same holds for the model and style lists.
   */
  @NonNull
  public final RecyclerView artistRecycler;

  @NonNull
  public final TextView artistSeeAll;

  @NonNull
  public final TextView artistText;

  /**
   * Typed only as View because bind asks for no more specific class, so any view carrying this id
   * satisfies the lookup; bottomWrapper and createBtn work the same way.
   */
  @NonNull
  public final View bottomShadow;

  @NonNull
  public final View bottomWrapper;

  @NonNull
  public final TryImageView cancelImage;

  @NonNull
  public final CardView cardSelect;

  @NonNull
  public final TextView clearText;

  @NonNull
  public final View createBtn;

  /**
   * A nested ConstraintLayout, separate from rootView; it and its children are still found,
   * because each lookup searches the whole tree below the root.
   */
  @NonNull
  public final ConstraintLayout diyBg;

  /**
   * Assigning the generic result of findChildViewById to this PrompEditText field casts it at that
   * point in bind, so a different view class under diy_text fails there with ClassCastException
   * rather than with the missing-id exception.
   */
  @NonNull
  public final PrompEditText diyText;

  @NonNull
  public final TextView expandText;

  @NonNull
  public final TextView exploreText;

  @NonNull
  public final TryImageView faceQs;

  @NonNull
  public final TryImageView faceSwitch;

  @NonNull
  public final TextView faceText;

  @NonNull
  public final TryImageView hdQs;

  @NonNull
  public final TryImageView hdSwitch;

  @NonNull
  public final TextView hdText;

  @NonNull
  public final ScrollView homeScroll;

  @NonNull
  public final ImageView iconExplore;

  @NonNull
  public final ImageView inputImageState;

  @NonNull
  public final TextView inputImageText;

  @NonNull
  public final TextView leftWord;

  @NonNull
  public final TextView modelDesc;

  @NonNull
  public final RecyclerView modelRecycler;

  @NonNull
  public final TextView modelText;

  @NonNull
  public final TryImageView optionsArrow;

  /**
   * Another nested container found by its own id; clearing or hiding it does not remove its
   * children from the binding, which keeps its own references to them.
   */
  @NonNull
  public final ConstraintLayout optionsContainer;

  @NonNull
  public final TextView optionsDesc;

  /**
   * A ConstraintLayout Group changes the visibility of the views listed in its layout definition
   * together, so setting its visibility once affects all of those views.
   */
  @NonNull
  public final Group optionsGroup;

  @NonNull
  public final TextView optionsText;

  @NonNull
  public final TextView promptDesc;

  @NonNull
  public final TextView promptText;

  @NonNull
  public final TextView proportion1;

  @NonNull
  public final TextView proportion16;

  @NonNull
  public final TextView proportion9;

  @NonNull
  public final TextView proportionsText;

  @NonNull
  public final ImageView selectImage;

  @NonNull
  public final TextView styleDesc;

  @NonNull
  public final RecyclerView styleRecycler;

  @NonNull
  public final TextView styleSeeAll;

  @NonNull
  public final TextView styleText;

  @NonNull
  public final TextView suitModelHint;

  @NonNull
  public final TextView watchText;

  public FragmentCreateViewBinding(@NonNull ConstraintLayout rootView, @NonNull TryImageView artistArrow,
      @NonNull RecyclerView artistRecycler, @NonNull TextView artistSeeAll, @NonNull TextView artistText,
      @NonNull View bottomShadow, @NonNull View bottomWrapper, @NonNull TryImageView cancelImage,
      @NonNull CardView cardSelect, @NonNull TextView clearText, @NonNull View createBtn,
      @NonNull TextView createText, @NonNull ConstraintLayout diyBg, @NonNull PrompEditText diyText,
      @NonNull TextView expandText, @NonNull TextView exploreText, @NonNull TryImageView faceQs,
      @NonNull TryImageView faceSwitch, @NonNull TextView faceText, @NonNull TryImageView hdQs,
      @NonNull TryImageView hdSwitch, @NonNull TextView hdText, @NonNull ScrollView homeScroll,
      @NonNull ImageView iconExplore, @NonNull ImageView inputImageState, @NonNull TextView inputImageText,
      @NonNull TextView leftWord, @NonNull TextView modelDesc, @NonNull ConstraintLayout modelHintContainer,
      @NonNull TextView modelHintDesc, @NonNull TextView modelHintTitle, @NonNull RecyclerView modelRecycler,
      @NonNull TextView modelText, @NonNull TryImageView optionsArrow, @NonNull ConstraintLayout optionsContainer,
      @NonNull TextView optionsDesc, @NonNull Group optionsGroup, @NonNull TextView optionsText,
      @NonNull TextView promptDesc, @NonNull TextView promptText, @NonNull TextView proportion1,
      @NonNull TextView proportion16, @NonNull TextView proportion9, @NonNull TextView proportionsText,
      @NonNull ImageView selectImage, @NonNull TryImageView styleArrow, @NonNull TextView styleDesc,
      @NonNull RecyclerView styleRecycler, @NonNull TextView styleSeeAll, @NonNull TextView styleText,
      @NonNull TextView suitModelHint, @NonNull TextView watchText) {
    // The assignments follow the parameter order. Many parameters share a type such as TextView,
    // so two views swapped in the call from bind would still compile. A new field therefore needs
    // its parameter, its assignment and its argument in bind kept in the same place.
    this.rootView = rootView;
    this.artistArrow = artistArrow;
    this.artistRecycler = artistRecycler;
    this.artistSeeAll = artistSeeAll;
    this.artistText = artistText;
    this.bottomShadow = bottomShadow;
    this.bottomWrapper = bottomWrapper;
    this.cancelImage = cancelImage;
    this.cardSelect = cardSelect;
    this.clearText = clearText;
    this.createBtn = createBtn;
    this.diyBg = diyBg;
    this.diyText = diyText;
    this.expandText = expandText;
    this.exploreText = exploreText;
    this.faceQs = faceQs;
    this.faceSwitch = faceSwitch;
    this.faceText = faceText;
    this.hdQs = hdQs;
    this.hdSwitch = hdSwitch;
    this.hdText = hdText;
    this.homeScroll = homeScroll;
    this.iconExplore = iconExplore;
    this.inputImageState = inputImageState;
    this.inputImageText = inputImageText;
    this.leftWord = leftWord;
    this.modelDesc = modelDesc;
    this.modelRecycler = modelRecycler;
    this.modelText = modelText;
    this.optionsArrow = optionsArrow;
    this.optionsContainer = optionsContainer;
    this.optionsDesc = optionsDesc;
    this.optionsGroup = optionsGroup;
    this.optionsText = optionsText;
    this.promptDesc = promptDesc;
    this.promptText = promptText;
    this.proportion1 = proportion1;
    this.proportion16 = proportion16;
    this.proportion9 = proportion9;
    this.proportionsText = proportionsText;
    this.selectImage = selectImage;
    this.styleDesc = styleDesc;
    this.styleRecycler = styleRecycler;
    this.styleSeeAll = styleSeeAll;
    this.styleText = styleText;
    this.suitModelHint = suitModelHint;
    this.watchText = watchText;
  }

  /**
   * Implements ViewBinding by returning the stored layout root, the view that callers attach or
   * use as the screen's content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false and then adds the root to parent itself only when
   * attachToParent is true. Attaching happens before bind, so if an id is missing the exception is
   * thrown with the root already inside parent.
   */
  @NonNull
  public static FragmentCreateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets the root's layout width and height attributes be resolved against
    // it even though the inflater is told not to attach.
    View root = inflater.inflate(R.layout.fragment_create_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the very view just inflated, so getRoot on the result returns that same
    // object.
    return bind(root);
  }

  /**
   * Children are looked up one at a time in declaration order. Each lookup searches the views
   * below rootView, and the first null ends the scan, so only one missing id is reported even when
   * several are absent.
   */
  @NonNull
  public static FragmentCreateViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing child view; its id is then reported below.
    int id;
    // Every path that finds all views returns from inside this block, so the code after it is
    // reached only through a break, with id still holding the lookup that failed.
    missingId: {
      // id is written before each lookup for that reason: if artist_arrow resolves but
      // artist_recycler does not, id was last set to artist_recycler, and that is the name put
      // into the exception.
      id = R.id.artist_arrow;
      TryImageView artistArrow = ViewBindings.findChildViewById(rootView, id);
      if (artistArrow == null) {
        break missingId;
      }

      id = R.id.artist_recycler;
      RecyclerView artistRecycler = ViewBindings.findChildViewById(rootView, id);
      if (artistRecycler == null) {
        break missingId;
      }

      id = R.id.artist_see_all;
      TextView artistSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (artistSeeAll == null) {
        break missingId;
      }

      id = R.id.artist_text;
      TextView artistText = ViewBindings.findChildViewById(rootView, id);
      if (artistText == null) {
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

      id = com.google.android.material.R.id.clear_text;
      TextView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.create_btn;
      View createBtn = ViewBindings.findChildViewById(rootView, id);
      if (createBtn == null) {
        break missingId;
      }

      id = R.id.create_text;
      TextView createText = ViewBindings.findChildViewById(rootView, id);
      if (createText == null) {
        break missingId;
      }

      id = R.id.diy_bg;
      ConstraintLayout diyBg = ViewBindings.findChildViewById(rootView, id);
      if (diyBg == null) {
        break missingId;
      }

      id = R.id.diy_text;
      PrompEditText diyText = ViewBindings.findChildViewById(rootView, id);
      if (diyText == null) {
        break missingId;
      }

      id = R.id.expand_text;
      TextView expandText = ViewBindings.findChildViewById(rootView, id);
      if (expandText == null) {
        break missingId;
      }

      id = R.id.explore_text;
      TextView exploreText = ViewBindings.findChildViewById(rootView, id);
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
      TextView faceText = ViewBindings.findChildViewById(rootView, id);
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
      TextView hdText = ViewBindings.findChildViewById(rootView, id);
      if (hdText == null) {
        break missingId;
      }

      id = R.id.home_scroll;
      ScrollView homeScroll = ViewBindings.findChildViewById(rootView, id);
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
      TextView inputImageText = ViewBindings.findChildViewById(rootView, id);
      if (inputImageText == null) {
        break missingId;
      }

      id = R.id.left_word;
      TextView leftWord = ViewBindings.findChildViewById(rootView, id);
      if (leftWord == null) {
        break missingId;
      }

      id = R.id.model_desc;
      TextView modelDesc = ViewBindings.findChildViewById(rootView, id);
      if (modelDesc == null) {
        break missingId;
      }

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
      TextView modelHintTitle = ViewBindings.findChildViewById(rootView, id);
      if (modelHintTitle == null) {
        break missingId;
      }

      id = R.id.model_recycler;
      RecyclerView modelRecycler = ViewBindings.findChildViewById(rootView, id);
      if (modelRecycler == null) {
        break missingId;
      }

      id = R.id.model_text;
      TextView modelText = ViewBindings.findChildViewById(rootView, id);
      if (modelText == null) {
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
      TextView optionsDesc = ViewBindings.findChildViewById(rootView, id);
      if (optionsDesc == null) {
        break missingId;
      }

      // A Group is a View subclass that stays in the hierarchy without drawing anything itself, so
      // it is found by id like any other child.
      id = R.id.options_group;
      Group optionsGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionsGroup == null) {
        break missingId;
      }

      id = R.id.options_text;
      TextView optionsText = ViewBindings.findChildViewById(rootView, id);
      if (optionsText == null) {
        break missingId;
      }

      id = R.id.prompt_desc;
      TextView promptDesc = ViewBindings.findChildViewById(rootView, id);
      if (promptDesc == null) {
        break missingId;
      }

      id = R.id.prompt_text;
      TextView promptText = ViewBindings.findChildViewById(rootView, id);
      if (promptText == null) {
        break missingId;
      }

      id = R.id.proportion_1;
      TextView proportion1 = ViewBindings.findChildViewById(rootView, id);
      if (proportion1 == null) {
        break missingId;
      }

      id = R.id.proportion_16;
      TextView proportion16 = ViewBindings.findChildViewById(rootView, id);
      if (proportion16 == null) {
        break missingId;
      }

      id = R.id.proportion_9;
      TextView proportion9 = ViewBindings.findChildViewById(rootView, id);
      if (proportion9 == null) {
        break missingId;
      }

      id = R.id.proportions_text;
      TextView proportionsText = ViewBindings.findChildViewById(rootView, id);
      if (proportionsText == null) {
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
      TextView styleDesc = ViewBindings.findChildViewById(rootView, id);
      if (styleDesc == null) {
        break missingId;
      }

      id = R.id.style_recycler;
      RecyclerView styleRecycler = ViewBindings.findChildViewById(rootView, id);
      if (styleRecycler == null) {
        break missingId;
      }

      id = R.id.style_see_all;
      TextView styleSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (styleSeeAll == null) {
        break missingId;
      }

      id = R.id.style_text;
      TextView styleText = ViewBindings.findChildViewById(rootView, id);
      if (styleText == null) {
        break missingId;
      }

      id = R.id.suit_model_hint;
      TextView suitModelHint = ViewBindings.findChildViewById(rootView, id);
      if (suitModelHint == null) {
        break missingId;
      }

      id = R.id.watch_text;
      TextView watchText = ViewBindings.findChildViewById(rootView, id);
      if (watchText == null) {
        break missingId;
      }

      // rootView is cast only here, after all lookups, so a root of the wrong class passes every
      // search and fails at this cast with ClassCastException instead of the missing-id message.
      return new FragmentCreateViewBinding((ConstraintLayout) rootView, artistArrow, artistRecycler,
          artistSeeAll, artistText, bottomShadow, bottomWrapper, cancelImage, cardSelect, clearText,
          createBtn, createText, diyBg, diyText, expandText, exploreText, faceQs, faceSwitch,
          faceText, hdQs, hdSwitch, hdText, homeScroll, iconExplore, inputImageState, inputImageText,
          leftWord, modelDesc, modelHintContainer, modelHintDesc, modelHintTitle, modelRecycler,
          modelText, optionsArrow, optionsContainer, optionsDesc, optionsGroup, optionsText,
          promptDesc, promptText, proportion1, proportion16, proportion9, proportionsText,
          selectImage, styleArrow, styleDesc, styleRecycler, styleSeeAll, styleText, suitModelHint,
          watchText);
    }
    // getResourceName turns the numeric id into its full package, type and entry name for the
    // message; for an id unknown to these resources it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended last, so the missing id appears at the end of the exception
    // message and in the stack trace.
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
