/*
 * Binds the activity_guide_new layout. inflate inflates the layout and hands the root to bind,
 * which looks up the MScrollPager with id guide_page and then the FantasyTextView with id update.
 * If both exist, it returns a binding holding them and the root cast to ConstraintLayout.
 * Otherwise it throws a NullPointerException ending with the resource name of the first missing
 * id.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.syrovio.fantasy.main.view.MScrollPager;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ActivityGuideNewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MScrollPager guidePage;

  @NonNull
  public final FantasyTextView update;

  public ActivityGuideNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MScrollPager guidePage, @NonNull FantasyTextView update) {
    this.rootView = rootView;
    this.guidePage = guidePage;
    this.update = update;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root itself, and parent only
    // supplies LayoutParams. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_guide_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideNewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // If guide_page is missing, update is never looked up, and the error names guide_page.
    missingId: {
      id = R.id.guide_page;
      MScrollPager guidePage = ViewBindings.findChildViewById(rootView, id);
      if (guidePage == null) {
        break missingId;
      }

      id = R.id.update;
      FantasyTextView update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      return new ActivityGuideNewBinding((ConstraintLayout) rootView, guidePage, update);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
