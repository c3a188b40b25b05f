/*
 * Binds the views of the bottom_upscale_image layout, which consists of two option rows, an ad one
 * and a pro one, plus titles, icons and a constraint Group. Both inflate overloads inflate the
 * layout and delegate to bind. bind resolves each required child by id, from cancel_report through
 * watch_text. It returns a new binding when all are present and otherwise throws with the name of
 * the first missing id. Fields are final and assigned once, so the binding always points at the
 * views found in that single pass.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class BottomUpscaleImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * ConstraintLayout Group: setting its visibility applies to every view the Group references in
   * the layout, so callers can show or hide those views together.
   */
  @NonNull
  public final Group groupAd;

  /**
   * Typed as a plain View, so only View members such as click listeners are available without a
   * cast.
   */
  @NonNull
  public final View upscaleAd;

  @NonNull
  public final View upscalePro;

  /**
   * Kept as FantasyTextView, so text can be set through this field directly.
   */
  @NonNull
  public final FantasyTextView upscaleUnlimitedText;

  /**
   * Reached from bind only after every lookup succeeded, so each argument is non-null as declared.
   */
  public BottomUpscaleImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancelReport, @NonNull Group groupAd, @NonNull ImageView icBtnPro,
      @NonNull ImageView imageUpscale, @NonNull View upscaleAd, @NonNull ImageView upscaleAdArrow,
      @NonNull FantasyTextView upscaleAdText, @NonNull FantasyTextView upscaleDesc,
      @NonNull View upscalePro, @NonNull ImageView upscaleProArrow,
      @NonNull FantasyTextView upscaleProText, @NonNull FantasyTextView upscaleTitle1,
      @NonNull FantasyTextView upscaleTitle2, @NonNull FantasyTextView upscaleUnlimitedText,
      @NonNull TextView watchText) {
    this.rootView = rootView;
    this.groupAd = groupAd;
    this.upscaleAd = upscaleAd;
    this.upscalePro = upscalePro;
    this.upscaleUnlimitedText = upscaleUnlimitedText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomUpscaleImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is added and no parent
    // params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomUpscaleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, because the view is added explicitly below
    // and bind must receive the layout root, not the parent.
    View root = inflater.inflate(R.layout.bottom_upscale_image, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomUpscaleImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.cancel_report;
      ImageView cancelReport = ViewBindings.findChildViewById(rootView, id);
      if (cancelReport == null) {
        break missingId;
      }

      // A Group is looked up like any other child; it must sit under rootView with this id, or
      // bind reports group_ad as missing.
      id = R.id.group_ad;
      Group groupAd = ViewBindings.findChildViewById(rootView, id);
      if (groupAd == null) {
        break missingId;
      }

      id = R.id.ic_btn_pro;
      ImageView icBtnPro = ViewBindings.findChildViewById(rootView, id);
      if (icBtnPro == null) {
        break missingId;
      }

      id = R.id.image_upscale;
      ImageView imageUpscale = ViewBindings.findChildViewById(rootView, id);
      if (imageUpscale == null) {
        break missingId;
      }

      id = R.id.upscale_ad;
      View upscaleAd = ViewBindings.findChildViewById(rootView, id);
      if (upscaleAd == null) {
        break missingId;
      }

      id = R.id.upscale_ad_arrow;
      ImageView upscaleAdArrow = ViewBindings.findChildViewById(rootView, id);
      if (upscaleAdArrow == null) {
        break missingId;
      }

      id = R.id.upscale_ad_text;
      FantasyTextView upscaleAdText = ViewBindings.findChildViewById(rootView, id);
      if (upscaleAdText == null) {
        break missingId;
      }

      id = R.id.upscale_desc;
      FantasyTextView upscaleDesc = ViewBindings.findChildViewById(rootView, id);
      if (upscaleDesc == null) {
        break missingId;
      }

      id = R.id.upscale_pro;
      View upscalePro = ViewBindings.findChildViewById(rootView, id);
      if (upscalePro == null) {
        break missingId;
      }

      id = R.id.upscale_pro_arrow;
      ImageView upscaleProArrow = ViewBindings.findChildViewById(rootView, id);
      if (upscaleProArrow == null) {
        break missingId;
      }

      id = R.id.upscale_pro_text;
      FantasyTextView upscaleProText = ViewBindings.findChildViewById(rootView, id);
      if (upscaleProText == null) {
        break missingId;
      }

      id = R.id.upscale_title1;
      FantasyTextView upscaleTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (upscaleTitle1 == null) {
        break missingId;
      }

      id = R.id.upscale_title2;
      FantasyTextView upscaleTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (upscaleTitle2 == null) {
        break missingId;
      }

      id = R.id.upscale_unlimited_text;
      FantasyTextView upscaleUnlimitedText = ViewBindings.findChildViewById(rootView, id);
      if (upscaleUnlimitedText == null) {
        break missingId;
      }

      // Unlike the other labels, this one is looked up as a plain TextView, so any TextView
      // subclass with this id satisfies the lookup.
      id = R.id.watch_text;
      TextView watchText = ViewBindings.findChildViewById(rootView, id);
      if (watchText == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout; any other root type throws ClassCastException here,
      // after every lookup has passed.
      return new BottomUpscaleImageBinding((ConstraintLayout) rootView, cancelReport, groupAd,
          icBtnPro, imageUpscale, upscaleAd, upscaleAdArrow, upscaleAdText, upscaleDesc, upscalePro,
          upscaleProArrow, upscaleProText, upscaleTitle1, upscaleTitle2, upscaleUnlimitedText,
          watchText);
    }
    // Converts the failing id into its full resource name so the exception message identifies
    // which child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
