/*
 * Binds the views of the activity_avatar_make layout to typed fields so callers can reach them
 * without their own id lookups. Callers either use one of the static inflate methods, which
 * inflate the layout and hand its root to bind, or call bind directly on a view tree that is
 * already inflated. bind looks up each child by id in a fixed order and stops at the first one
 * that is missing, throwing an exception that names it. The constructor runs only when every
 * lookup succeeds, and the object holds nothing but final view references taken from that one
 * tree.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import eightbitlab.com.blurview.BlurView;

import unnamed.StringDecoder;

public final class ActivityAvatarMakeBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it is given to ConstraintLayout, so the
   * layout's top-level element must be a ConstraintLayout or that cast throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final View bottomShadow;

  @NonNull
  public final FantasyTextView costCreditsText;

  /**
   * Typed as plain View, as are statusBar, toolBar and uploadBg, matching the type bind asks for;
   * callers that need widget methods on it would have to cast it themselves.
   */
  @NonNull
  public final View createBtn;

  @NonNull
  public final ImageView createCredits;

  @NonNull
  public final TextView creditsCount;

  @NonNull
  public final EditText emailEdit;

  @NonNull
  public final ImageView hdSwitch;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final FantasyTextView loadingText;

  @NonNull
  public final View statusBar;

  @NonNull
  public final View toolBar;

  @NonNull
  public final View uploadBg;

  @NonNull
  public final RecyclerView uploadPhotoRecycle;

  @NonNull
  public final FantasyTextView watchText;

  @NonNull
  public final ImageView workForMan;

  @NonNull
  public final ImageView workForWoman;

  /**
   * Receives the views in the same order bind looks them up. It assigns fields from the matching
   * arguments and does no lookups or null checks of its own; that checking is left to bind.
   */
  public ActivityAvatarMakeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addIcon,
      @NonNull ImageView backBtn, @NonNull BlurView blurView, @NonNull View bottomShadow,
      @NonNull FantasyTextView costCreditsText, @NonNull ImageView createArrow,
      @NonNull View createBtn, @NonNull ImageView createCredits, @NonNull FantasyTextView createText,
      @NonNull TextView creditsCount, @NonNull FantasyTextView emailDesc,
      @NonNull EditText emailEdit, @NonNull FantasyTextView emailText, @NonNull ImageView hdSwitch,
      @NonNull FantasyTextView hdTitle, @NonNull LottieAnimationView loadingLottie,
      @NonNull FantasyTextView loadingText, @NonNull ScrollView makeScroll,
      @NonNull FantasyTextView optionalText, @NonNull View statusBar, @NonNull View toolBar,
      @NonNull View uploadBg, @NonNull FantasyTextView uploadBtn, @NonNull FantasyTextView uploadCount,
      @NonNull FantasyTextView uploadDesc, @NonNull RecyclerView uploadPhotoRecycle,
      @NonNull FantasyTextView uploadText, @NonNull FantasyTextView watchText,
      @NonNull ImageView workForMan, @NonNull ImageView workForWoman, @NonNull FantasyTextView workText) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.blurView = blurView;
    this.bottomShadow = bottomShadow;
    this.costCreditsText = costCreditsText;
    this.createBtn = createBtn;
    this.createCredits = createCredits;
    this.creditsCount = creditsCount;
    this.emailEdit = emailEdit;
    this.hdSwitch = hdSwitch;
    this.loadingLottie = loadingLottie;
    this.loadingText = loadingText;
    this.statusBar = statusBar;
    this.toolBar = toolBar;
    this.uploadBg = uploadBg;
    this.uploadPhotoRecycle = uploadPhotoRecycle;
    this.watchText = watchText;
    this.workForMan = workForMan;
    this.workForWoman = workForWoman;
  }

  /**
   * Returns the same ConstraintLayout that bind was given, the view a caller attaches or sets as
   * the content of its screen.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for the no-parent case: it passes null and false, so the root is inflated without
   * layout params from a parent and is left detached.
   */
  @NonNull
  public static ActivityAvatarMakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAvatarMakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true, so inflate returns the
    // layout's own root rather than the parent; bind needs that root because it casts it to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_avatar_make, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation. The parent passed to inflate above still
      // supplies the layout params in both cases.
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing id throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAvatarMakeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out to the code after it, where id still holds the id
    // of the view that was not found. Reaching the return inside the block means every looked-up
    // view exists.
    missingId: {
      // findChildViewById searches rootView's descendants, and the first null result ends the
      // search. For example, if add_icon exists but back_btn does not, id is left at R.id.back_btn
      // and no later id is tried.
      id = R.id.add_icon;
      ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.blur_view;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.bottom_shadow;
      View bottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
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

      id = R.id.email_desc;
      FantasyTextView emailDesc = ViewBindings.findChildViewById(rootView, id);
      if (emailDesc == null) {
        break missingId;
      }

      // The generic result of findChildViewById is cast to the declared local type. A view with
      // this id that is not an EditText would fail here with ClassCastException, not with the
      // missing-id exception below.
      id = R.id.email_edit;
      EditText emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.email_text;
      FantasyTextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.hd_switch;
      ImageView hdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hdSwitch == null) {
        break missingId;
      }

      id = R.id.hd_title;
      FantasyTextView hdTitle = ViewBindings.findChildViewById(rootView, id);
      if (hdTitle == null) {
        break missingId;
      }

      id = R.id.loading_lottie;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      id = R.id.loading_text;
      FantasyTextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.make_scroll;
      ScrollView makeScroll = ViewBindings.findChildViewById(rootView, id);
      if (makeScroll == null) {
        break missingId;
      }

      id = R.id.optional_text;
      FantasyTextView optionalText = ViewBindings.findChildViewById(rootView, id);
      if (optionalText == null) {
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

      id = R.id.upload_bg;
      View uploadBg = ViewBindings.findChildViewById(rootView, id);
      if (uploadBg == null) {
        break missingId;
      }

      id = R.id.upload_btn;
      FantasyTextView uploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (uploadBtn == null) {
        break missingId;
      }

      id = R.id.upload_count;
      FantasyTextView uploadCount = ViewBindings.findChildViewById(rootView, id);
      if (uploadCount == null) {
        break missingId;
      }

      id = R.id.upload_desc;
      FantasyTextView uploadDesc = ViewBindings.findChildViewById(rootView, id);
      if (uploadDesc == null) {
        break missingId;
      }

      id = R.id.upload_photo_recycle;
      RecyclerView uploadPhotoRecycle = ViewBindings.findChildViewById(rootView, id);
      if (uploadPhotoRecycle == null) {
        break missingId;
      }

      id = R.id.upload_text;
      FantasyTextView uploadText = ViewBindings.findChildViewById(rootView, id);
      if (uploadText == null) {
        break missingId;
      }

      id = R.id.watch_text;
      FantasyTextView watchText = ViewBindings.findChildViewById(rootView, id);
      if (watchText == null) {
        break missingId;
      }

      id = R.id.work_for_man;
      ImageView workForMan = ViewBindings.findChildViewById(rootView, id);
      if (workForMan == null) {
        break missingId;
      }

      id = R.id.work_for_woman;
      ImageView workForWoman = ViewBindings.findChildViewById(rootView, id);
      if (workForWoman == null) {
        break missingId;
      }

      id = R.id.work_text;
      FantasyTextView workText = ViewBindings.findChildViewById(rootView, id);
      if (workText == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout runs only after all lookups have succeeded, so a
      // wrong root type surfaces after the id checks, not before.
      return new ActivityAvatarMakeBinding((ConstraintLayout) rootView, addIcon, backBtn, blurView,
          bottomShadow, costCreditsText, createArrow, createBtn, createCredits, createText,
          creditsCount, emailDesc, emailEdit, emailText, hdSwitch, hdTitle, loadingLottie,
          loadingText, makeScroll, optionalText, statusBar, toolBar, uploadBg, uploadBtn,
          uploadCount, uploadDesc, uploadPhotoRecycle, uploadText, watchText, workForMan,
          workForWoman, workText);
    }
    // Turns the recorded numeric id into its full resource name (package:type/entry) for the
    // message. getResourceName throws Resources.NotFoundException if the id is not a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with that resource name, so the log shows which view the layout lacks.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
