/*
 * Gives typed access to the views of the fragment_guide3 layout: a background image, a send icon
 * and two text views. inflate builds the layout and passes the new tree to bind. bind looks up
 * five ids in a fixed order and builds the binding only if all are found; otherwise it throws a
 * NullPointerException that names the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class FragmentGuide3Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView iconSend;

  @NonNull
  public final TextView textSendView;

  @NonNull
  public final TextView textView;

  /**
   * Argument order must match bind's call. textSendView and textView are both TextViews, so
   * swapping them would compile but bind the wrong view to each field.
   */
  public FragmentGuide3Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgImage,
      @NonNull ImageView iconSend, @NonNull TextView textSendView, @NonNull TextView textView,
      @NonNull FantasyTextView title) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.iconSend = iconSend;
    this.textSendView = textSendView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuide3Binding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without being attached to. This keeps the returned view the
    // layout root that bind expects, and parent must be non-null if attachToParent is true.
    View root = layoutInflater.inflate(R.layout.fragment_guide3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuide3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first miss. For example, if both icon_send and title are absent, only
      // icon_send is reported.
      id = R.id.bg_image;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.icon_send;
      ImageView iconSend = ViewBindings.findChildViewById(rootView, id);
      if (iconSend == null) {
        break missingId;
      }

      id = R.id.text_send_view;
      TextView textSendView = ViewBindings.findChildViewById(rootView, id);
      if (textSendView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // This lookup is the last check, so a layout missing only title still fails here.
      id = R.id.title;
      FantasyTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached once all five lookups succeed. The root cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentGuide3Binding((ConstraintLayout) rootView, bgImage, iconSend, textSendView,
          textView, title);
    }
    // id still holds the id that failed, which is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
