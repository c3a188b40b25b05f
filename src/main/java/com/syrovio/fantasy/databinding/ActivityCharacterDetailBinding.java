/*
 * Binds the views of the activity_character_detail layout to typed final fields so callers can
 * reach them without repeated id lookups. The inflate overloads inflate that layout and pass its
 * root to bind, which looks up each required child by id in a fixed order inside a labelled block.
 * If every lookup succeeds, bind casts the root to ConstraintLayout and hands the views to the
 * constructor. The first null lookup instead breaks out of the block and ends in a
 * NullPointerException whose message carries the missing id's resource name. The binding holds no
 * state beyond these view references.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.zhpan.bannerview.BannerViewPager;

import unnamed.StringDecoder;

public final class ActivityCharacterDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns. bind fills it by casting the view
   * it was given, so the layout's top-level element must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutMeText;

  @NonNull
  public final TextView aboutText;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final View bottomWrapper;

  @NonNull
  public final View centerLine;

  @NonNull
  public final ImageView characterChat;

  /**
   * Carousel view from the bannerview library. bind requires the view under character_img_banner
   * to be a BannerViewPager or a subclass of it.
   */
  @NonNull
  public final BannerViewPager characterImgBanner;

  @NonNull
  public final ImageView characterImgView;

  @NonNull
  public final ImageView characterLike;

  @NonNull
  public final TextView characterName;

  @NonNull
  public final TextView characterShort;

  /**
   * App-specific text view type. The matching lookup in bind assigns into a FantasyTextView
   * variable, so a plain TextView at character_title would fail with a ClassCastException.
   */
  @NonNull
  public final FantasyTextView characterTitle;

  @NonNull
  public final View chatBtn;

  @NonNull
  public final ImageView chatFreeIcon;

  @NonNull
  public final View chatFullBtn;

  @NonNull
  public final ImageView chatFullIcon;

  @NonNull
  public final FantasyTextView chatFullText;

  @NonNull
  public final View createBtn;

  @NonNull
  public final TextView creditsCount;

  @NonNull
  public final RecyclerView interestRecycler;

  @NonNull
  public final TextView interestText;

  @NonNull
  public final View statusBar;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final View toolBar;

  @NonNull
  public final TextView yearOldText;

  @NonNull
  public final TextView yearOldValue;

  public ActivityCharacterDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aboutMeText, @NonNull TextView aboutText, @NonNull ImageView backBtn,
      @NonNull View bottomWrapper, @NonNull View centerLine, @NonNull ImageView characterChat,
      @NonNull BannerViewPager characterImgBanner, @NonNull ImageView characterImgView,
      @NonNull ImageView characterLike, @NonNull TextView characterName,
      @NonNull TextView characterShort, @NonNull FantasyTextView characterTitle,
      @NonNull View chatBtn, @NonNull ImageView chatFreeIcon, @NonNull View chatFullBtn,
      @NonNull ImageView chatFullIcon, @NonNull FantasyTextView chatFullText,
      @NonNull ImageView chatIcon, @NonNull FantasyTextView chatText,
      @NonNull FantasyTextView chooseText, @NonNull View createBtn, @NonNull ImageView createCredits,
      @NonNull TextView creditsCount, @NonNull RecyclerView interestRecycler,
      @NonNull TextView interestText, @NonNull ScrollView mainScroll, @NonNull View statusBar,
      @NonNull ImageView titleIcon, @NonNull View toolBar, @NonNull TextView yearOldText,
      @NonNull TextView yearOldValue) {
    this.rootView = rootView;
    this.aboutMeText = aboutMeText;
    this.aboutText = aboutText;
    this.backBtn = backBtn;
    this.bottomWrapper = bottomWrapper;
    this.centerLine = centerLine;
    this.characterChat = characterChat;
    this.characterImgBanner = characterImgBanner;
    this.characterImgView = characterImgView;
    this.characterLike = characterLike;
    this.characterName = characterName;
    this.characterShort = characterShort;
    this.characterTitle = characterTitle;
    this.chatBtn = chatBtn;
    this.chatFreeIcon = chatFreeIcon;
    this.chatFullBtn = chatFullBtn;
    this.chatFullIcon = chatFullIcon;
    this.chatFullText = chatFullText;
    this.createBtn = createBtn;
    this.creditsCount = creditsCount;
    this.interestRecycler = interestRecycler;
    this.interestText = interestText;
    this.statusBar = statusBar;
    this.titleIcon = titleIcon;
    this.toolBar = toolBar;
    this.yearOldText = yearOldText;
    this.yearOldValue = yearOldValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCharacterDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout parameters declared on the XML root are not applied
    // and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCharacterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build LayoutParams from the
    // parent without adding the view. The explicit addView below does the attaching only when it
    // is asked for.
    View root = inflater.inflate(R.layout.activity_character_detail, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCharacterDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // Breaking out of this labelled block skips the return at its end and lands on the throw after
    // it, so every failed lookup shares one exit path with id already set.
    missingId: {
      id = R.id.about_me_text;
      // findChildViewById returns null when no view with this id is found. The generic result is
      // cast to the variable's type, so a view of an unrelated class at this id throws
      // ClassCastException instead of the NullPointerException at the end.
      TextView aboutMeText = ViewBindings.findChildViewById(rootView, id);
      if (aboutMeText == null) {
        break missingId;
      }

      id = R.id.about_text;
      TextView aboutText = ViewBindings.findChildViewById(rootView, id);
      if (aboutText == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bottom_wrapper;
      View bottomWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapper == null) {
        break missingId;
      }

      id = R.id.center_line;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.character_chat;
      ImageView characterChat = ViewBindings.findChildViewById(rootView, id);
      if (characterChat == null) {
        break missingId;
      }

      id = R.id.character_img_banner;
      // The generic lookup takes its type from the target variable, so this step requires a
      // BannerViewPager specifically.
      BannerViewPager characterImgBanner = ViewBindings.findChildViewById(rootView, id);
      if (characterImgBanner == null) {
        break missingId;
      }

      id = R.id.character_img_view;
      ImageView characterImgView = ViewBindings.findChildViewById(rootView, id);
      if (characterImgView == null) {
        break missingId;
      }

      id = R.id.character_like;
      ImageView characterLike = ViewBindings.findChildViewById(rootView, id);
      if (characterLike == null) {
        break missingId;
      }

      id = R.id.character_name;
      TextView characterName = ViewBindings.findChildViewById(rootView, id);
      if (characterName == null) {
        break missingId;
      }

      id = R.id.character_short;
      TextView characterShort = ViewBindings.findChildViewById(rootView, id);
      if (characterShort == null) {
        break missingId;
      }

      id = R.id.character_title;
      FantasyTextView characterTitle = ViewBindings.findChildViewById(rootView, id);
      if (characterTitle == null) {
        break missingId;
      }

      id = R.id.chat_btn;
      View chatBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatBtn == null) {
        break missingId;
      }

      id = R.id.chat_free_icon;
      ImageView chatFreeIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatFreeIcon == null) {
        break missingId;
      }

      id = R.id.chat_full_btn;
      View chatFullBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatFullBtn == null) {
        break missingId;
      }

      id = R.id.chat_full_icon;
      ImageView chatFullIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatFullIcon == null) {
        break missingId;
      }

      id = R.id.chat_full_text;
      FantasyTextView chatFullText = ViewBindings.findChildViewById(rootView, id);
      if (chatFullText == null) {
        break missingId;
      }

      id = R.id.chat_icon;
      // This lookup and the ones that follow are just as mandatory as those for stored fields: a
      // layout without chat_icon makes bind throw even though every earlier view was found.
      ImageView chatIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatIcon == null) {
        break missingId;
      }

      id = R.id.chat_text;
      FantasyTextView chatText = ViewBindings.findChildViewById(rootView, id);
      if (chatText == null) {
        break missingId;
      }

      id = R.id.choose_text;
      FantasyTextView chooseText = ViewBindings.findChildViewById(rootView, id);
      if (chooseText == null) {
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

      id = R.id.credits_count;
      TextView creditsCount = ViewBindings.findChildViewById(rootView, id);
      if (creditsCount == null) {
        break missingId;
      }

      id = R.id.interest_recycler;
      RecyclerView interestRecycler = ViewBindings.findChildViewById(rootView, id);
      if (interestRecycler == null) {
        break missingId;
      }

      id = R.id.interest_text;
      TextView interestText = ViewBindings.findChildViewById(rootView, id);
      if (interestText == null) {
        break missingId;
      }

      id = R.id.main_scroll;
      // main_scroll must be a ScrollView or a subclass of it. A different widget at this id fails
      // the implicit cast.
      ScrollView mainScroll = ViewBindings.findChildViewById(rootView, id);
      if (mainScroll == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.title_icon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.year_old_text;
      TextView yearOldText = ViewBindings.findChildViewById(rootView, id);
      if (yearOldText == null) {
        break missingId;
      }

      id = R.id.year_old_value;
      TextView yearOldValue = ViewBindings.findChildViewById(rootView, id);
      if (yearOldValue == null) {
        break missingId;
      }

      // Reached only when every lookup found its view, so all constructor arguments are non-null.
      // The root cast runs last, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all child lookups have passed.
      return new ActivityCharacterDetailBinding((ConstraintLayout) rootView, aboutMeText, aboutText,
          backBtn, bottomWrapper, centerLine, characterChat, characterImgBanner, characterImgView,
          characterLike, characterName, characterShort, characterTitle, chatBtn, chatFreeIcon,
          chatFullBtn, chatFullIcon, chatFullText, chatIcon, chatText, chooseText, createBtn,
          createCredits, creditsCount, interestRecycler, interestText, mainScroll, statusBar,
          titleIcon, toolBar, yearOldText, yearOldValue);
    }
    // id still holds the resource id of the lookup that failed. getResourceName turns it into the
    // full package:type/entry form, for example a name ending in :id/back_btn when back_btn is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended to the StringDecoder result to form the message, so a layout
    // that does not match this binding fails as soon as bind runs.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
