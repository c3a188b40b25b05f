/*
 * Binds the activity_splash layout, whose only required child is iv_splash. inflate and
 * inflateAndAttach build the view tree and pass its root to bind. bind either throws a
 * NullPointerException naming iv_splash when that view is absent, or wraps the root
 * ConstraintLayout.
 */
package com.alnoren.creator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.base.TryImageView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * ivSplash is checked by bind before this runs, but only the root is kept.
   */
  public ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull TryImageView ivSplash) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup attachToParent, boolean needToAttach) {
    View rootView = inflater.inflate(R.layout.activity_splash, attachToParent, false);
    // attachToParent must be non-null whenever needToAttach is true.
    if (needToAttach) {
      attachToParent.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // This is the single lookup, so the throw below can only ever report iv_splash.
      id = R.id.iv_splash;
      TryImageView ivSplash = ViewBindings.findChildViewById(rootView, id);
      if (ivSplash == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new ActivitySplashBinding((ConstraintLayout) rootView, ivSplash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
