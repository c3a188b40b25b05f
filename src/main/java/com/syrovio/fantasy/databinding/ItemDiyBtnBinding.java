/*
 * Binds a row made of a ConstraintLayout root holding an ImageView, diy_btn, and a
 * LottieAnimationView, diy_lottie. bind finds them in that order and passes them to the
 * constructor.
 */
package com.syrovio.fantasy.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ItemDiyBtnBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView diyBtn;

  @NonNull
  public final LottieAnimationView diyLottie;

  public ItemDiyBtnBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView diyBtn,
      @NonNull LottieAnimationView diyLottie) {
    this.rootView = rootView;
    this.diyBtn = diyBtn;
    this.diyLottie = diyLottie;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiyBtnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.diy_btn;
      ImageView diyBtn = ViewBindings.findChildViewById(rootView, id);
      if (diyBtn == null) {
        break missingId;
      }

      id = R.id.diy_lottie;
      // Reached only when diy_btn exists. A view under diy_lottie that is not a
      // LottieAnimationView fails this assignment with ClassCastException rather than failing the
      // null check.
      LottieAnimationView diyLottie = ViewBindings.findChildViewById(rootView, id);
      if (diyLottie == null) {
        break missingId;
      }

      return new ItemDiyBtnBinding((ConstraintLayout) rootView, diyBtn, diyLottie);
    }
    // getResourceName maps the failing id back to a name such as package:id/diy_lottie for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
