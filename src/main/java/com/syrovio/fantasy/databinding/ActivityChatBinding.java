/*
 * Gives the chat screen's layout typed, ready-to-use view references. The inflate methods build
 * the view tree from the layout resource and hand the new root to bind. bind looks up each
 * required child by id and passes them all to the constructor, which keeps them in final fields
 * alongside the root returned by getRoot. The lookups run in a fixed order and stop at the first
 * id that is not found, so a binding either has every view or is never created.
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
import com.syrovio.fantasy.main.view.HackyViewGroup;
import com.syrovio.fantasy.main.view.PrompEditText;
import com.github.chrisbanes.photoview.PhotoView;
import com.alnoren.creator.nftartmaker.crypto.R;

import eightbitlab.com.blurview.BlurView;

import unnamed.StringDecoder;

/**
 * Each field is set once in the constructor and never reassigned, so callers can hold these
 * references for the life of the view tree without repeating any id lookup.
 */
public final class ActivityChatBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts the view it receives to this type, so the layout's root
   * element must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View avatarBg;

  @NonNull
  public final ImageView avatarImg;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final FantasyTextView characterName;

  @NonNull
  public final ImageView chatBg;

  @NonNull
  public final BlurView chatBgBlur;

  @NonNull
  public final ConstraintLayout chatBgLayout;

  @NonNull
  public final ImageView chatCardEntrance;

  @NonNull
  public final ImageView chatCardEntranceClose;

  @NonNull
  public final ConstraintLayout chatFunc;

  @NonNull
  public final RecyclerView chatOptionRecycler;

  @NonNull
  public final ConstraintLayout editContainer;

  @NonNull
  public final View flagLine;

  @NonNull
  public final View flagLine2;

  @NonNull
  public final FantasyTextView funcPainting;

  @NonNull
  public final FantasyTextView funcTopic;

  @NonNull
  public final LottieAnimationView guideReplyLottie;

  @NonNull
  public final ImageView iconClean;

  @NonNull
  public final ImageView iconSendMsg;

  @NonNull
  public final PrompEditText messageEdit;

  @NonNull
  public final RecyclerView messageRecycler;

  @NonNull
  public final View onlineView;

  @NonNull
  public final HackyViewGroup scaleImageContainer;

  @NonNull
  public final PhotoView scalePreviewImage;

  @NonNull
  public final View statusBar;

  @NonNull
  public final ConstraintLayout toolBar;

  @NonNull
  public final ConstraintLayout viewIconNs;

  /**
   * Stores the references as given, without checking them; the NonNull annotations are not
   * enforced at runtime, so bind is the place that guarantees every argument was found.
   */
  public ActivityChatBinding(@NonNull ConstraintLayout rootView, @NonNull View avatarBg,
      @NonNull ImageView avatarImg, @NonNull ImageView backBtn,
      @NonNull FantasyTextView characterName, @NonNull ImageView chatBg,
      @NonNull BlurView chatBgBlur, @NonNull ConstraintLayout chatBgLayout,
      @NonNull ImageView chatCardEntrance, @NonNull ImageView chatCardEntranceClose,
      @NonNull ConstraintLayout chatFunc, @NonNull RecyclerView chatOptionRecycler,
      @NonNull ConstraintLayout editContainer, @NonNull View flagLine, @NonNull View flagLine2,
      @NonNull FantasyTextView funcPainting, @NonNull FantasyTextView funcTopic,
      @NonNull LottieAnimationView guideReplyLottie, @NonNull ImageView iconClean,
      @NonNull ImageView iconSendMsg, @NonNull PrompEditText messageEdit,
      @NonNull RecyclerView messageRecycler, @NonNull View onlineView,
      @NonNull HackyViewGroup scaleImageContainer, @NonNull PhotoView scalePreviewImage,
      @NonNull View statusBar, @NonNull ConstraintLayout toolBar,
      @NonNull ConstraintLayout viewIconNs) {
    this.rootView = rootView;
    this.avatarBg = avatarBg;
    this.avatarImg = avatarImg;
    this.backBtn = backBtn;
    this.characterName = characterName;
    this.chatBg = chatBg;
    this.chatBgBlur = chatBgBlur;
    this.chatBgLayout = chatBgLayout;
    this.chatCardEntrance = chatCardEntrance;
    this.chatCardEntranceClose = chatCardEntranceClose;
    this.chatFunc = chatFunc;
    this.chatOptionRecycler = chatOptionRecycler;
    this.editContainer = editContainer;
    this.flagLine = flagLine;
    this.flagLine2 = flagLine2;
    this.funcPainting = funcPainting;
    this.funcTopic = funcTopic;
    this.guideReplyLottie = guideReplyLottie;
    this.iconClean = iconClean;
    this.iconSendMsg = iconSendMsg;
    this.messageEdit = messageEdit;
    this.messageRecycler = messageRecycler;
    this.onlineView = onlineView;
    this.scaleImageContainer = scaleImageContainer;
    this.scalePreviewImage = scalePreviewImage;
    this.statusBar = statusBar;
    this.toolBar = toolBar;
    this.viewIconNs = viewIconNs;
  }

  /**
   * Returns the same instance on every call, the view passed into bind, which is what a caller
   * sets as the content view or adds to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and stays
    // detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attaching is requested, so the parent
    // can still supply layout params while the view is added separately just below; with
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookup and validation are shared with callers that already hold an inflated view, so both
    // paths fail the same way when the layout lacks an id.
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still holds the id that was not found
    // and can be named in the error.
    int id;
    // Labelled block used as an early exit: any break skips the constructor call and falls through
    // to the throw below, and reaching the return means all 27 lookups succeeded.
    missingId: {
      id = R.id.avatar_bg;
      // findChildViewById searches the descendants of rootView for the id, and the target type is
      // inferred from the local variable, so a view of another class under this id would fail with
      // a ClassCastException here rather than returning null.
      View avatarBg = ViewBindings.findChildViewById(rootView, id);
      if (avatarBg == null) {
        break missingId;
      }

      // The order of these steps decides which id is reported when several are missing; for
      // example, if avatar_bg is found but avatar_img and back_btn are both absent, id still
      // equals R.id.avatar_img at the break, and only that name appears in the message.
      id = R.id.avatar_img;
      ImageView avatarImg = ViewBindings.findChildViewById(rootView, id);
      if (avatarImg == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.character_name;
      FantasyTextView characterName = ViewBindings.findChildViewById(rootView, id);
      if (characterName == null) {
        break missingId;
      }

      id = R.id.chat_bg;
      ImageView chatBg = ViewBindings.findChildViewById(rootView, id);
      if (chatBg == null) {
        break missingId;
      }

      id = R.id.chat_bg_blur;
      BlurView chatBgBlur = ViewBindings.findChildViewById(rootView, id);
      if (chatBgBlur == null) {
        break missingId;
      }

      id = R.id.chat_bg_layout;
      ConstraintLayout chatBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatBgLayout == null) {
        break missingId;
      }

      id = R.id.chat_card_entrance;
      ImageView chatCardEntrance = ViewBindings.findChildViewById(rootView, id);
      if (chatCardEntrance == null) {
        break missingId;
      }

      id = R.id.chat_card_entrance_close;
      ImageView chatCardEntranceClose = ViewBindings.findChildViewById(rootView, id);
      if (chatCardEntranceClose == null) {
        break missingId;
      }

      id = R.id.chat_func;
      ConstraintLayout chatFunc = ViewBindings.findChildViewById(rootView, id);
      if (chatFunc == null) {
        break missingId;
      }

      id = R.id.chat_option_recycler;
      RecyclerView chatOptionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (chatOptionRecycler == null) {
        break missingId;
      }

      id = R.id.edit_container;
      ConstraintLayout editContainer = ViewBindings.findChildViewById(rootView, id);
      if (editContainer == null) {
        break missingId;
      }

      id = R.id.flag_line;
      View flagLine = ViewBindings.findChildViewById(rootView, id);
      if (flagLine == null) {
        break missingId;
      }

      // Looked up under flag_line_2 but stored as flagLine2, so a search by field name will not
      // match the id in the layout.
      id = R.id.flag_line_2;
      View flagLine2 = ViewBindings.findChildViewById(rootView, id);
      if (flagLine2 == null) {
        break missingId;
      }

      id = R.id.func_painting;
      FantasyTextView funcPainting = ViewBindings.findChildViewById(rootView, id);
      if (funcPainting == null) {
        break missingId;
      }

      id = R.id.func_topic;
      FantasyTextView funcTopic = ViewBindings.findChildViewById(rootView, id);
      if (funcTopic == null) {
        break missingId;
      }

      id = R.id.guide_reply_lottie;
      LottieAnimationView guideReplyLottie = ViewBindings.findChildViewById(rootView, id);
      if (guideReplyLottie == null) {
        break missingId;
      }

      id = R.id.icon_clean;
      ImageView iconClean = ViewBindings.findChildViewById(rootView, id);
      if (iconClean == null) {
        break missingId;
      }

      id = R.id.icon_send_msg;
      ImageView iconSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (iconSendMsg == null) {
        break missingId;
      }

      id = R.id.message_edit;
      PrompEditText messageEdit = ViewBindings.findChildViewById(rootView, id);
      if (messageEdit == null) {
        break missingId;
      }

      id = R.id.message_recycler;
      RecyclerView messageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (messageRecycler == null) {
        break missingId;
      }

      id = R.id.online_view;
      View onlineView = ViewBindings.findChildViewById(rootView, id);
      if (onlineView == null) {
        break missingId;
      }

      id = R.id.scale_image_container;
      HackyViewGroup scaleImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (scaleImageContainer == null) {
        break missingId;
      }

      id = R.id.scale_preview_image;
      PhotoView scalePreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (scalePreviewImage == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Last lookup in the chain; a view added to the layout gets a field only once it gets a step
      // like this, a constructor parameter and a field assignment, kept in the same order as the
      // others.
      id = R.id.view_icon_ns;
      ConstraintLayout viewIconNs = ViewBindings.findChildViewById(rootView, id);
      if (viewIconNs == null) {
        break missingId;
      }

      // The unchecked cast is where a root of another type fails, and argument order must match
      // the constructor's parameter list because several parameters share a type.
      return new ActivityChatBinding((ConstraintLayout) rootView, avatarBg, avatarImg, backBtn,
          characterName, chatBg, chatBgBlur, chatBgLayout, chatCardEntrance, chatCardEntranceClose,
          chatFunc, chatOptionRecycler, editContainer, flagLine, flagLine2, funcPainting, funcTopic,
          guideReplyLottie, iconClean, iconSendMsg, messageEdit, messageRecycler, onlineView,
          scaleImageContainer, scalePreviewImage, statusBar, toolBar, viewIconNs);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, so the error
    // points at the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the decoded prefix followed by the resource name; the exception is thrown
    // from bind, so both inflate methods propagate it to their callers unchanged.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
