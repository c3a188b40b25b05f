/*
 * Binds the avatar fragment layout, whose root is a ScrollView, to typed fields for four banner
 * cards, the image inside each, and four text views. inflate inflates fragment_avatar_view_v3 and
 * passes the root to bind, and bind can also be called on a root inflated elsewhere. bind looks up
 * twelve ids in a fixed order. It either returns a binding holding all of them or throws a
 * NullPointerException naming the first id it could not find. There is no single-argument inflate,
 * so callers must always supply a parent and an attach flag.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class FragmentAvatarViewV3Binding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final CardView bannerAvatar;

  @NonNull
  public final ImageView bannerAvatarImage;

  @NonNull
  public final CardView bannerCharacter;

  @NonNull
  public final ImageView bannerCharacterImage;

  @NonNull
  public final CardView bannerControl;

  @NonNull
  public final ImageView bannerControlImage;

  @NonNull
  public final CardView bannerControlPose;

  @NonNull
  public final ImageView bannerPoseImage;

  @NonNull
  public final FantasyTextView tryAvatar;

  @NonNull
  public final FantasyTextView tryCharacter;

  @NonNull
  public final FantasyTextView tryControl;

  @NonNull
  public final FantasyTextView tryPose;

  /**
   * Assigns every argument to its same-named field unchecked; bind passes only views it has
   * already verified as non-null under one root.
   */
  public FragmentAvatarViewV3Binding(@NonNull ScrollView rootView,
      @NonNull CardView bannerAvatar, @NonNull ImageView bannerAvatarImage,
      @NonNull CardView bannerCharacter, @NonNull ImageView bannerCharacterImage,
      @NonNull CardView bannerControl, @NonNull ImageView bannerControlImage,
      @NonNull CardView bannerControlPose, @NonNull ImageView bannerPoseImage,
      @NonNull FantasyTextView tryAvatar, @NonNull FantasyTextView tryCharacter,
      @NonNull FantasyTextView tryControl, @NonNull FantasyTextView tryPose) {
    this.rootView = rootView;
    this.bannerAvatar = bannerAvatar;
    this.bannerAvatarImage = bannerAvatarImage;
    this.bannerCharacter = bannerCharacter;
    this.bannerCharacterImage = bannerCharacterImage;
    this.bannerControl = bannerControl;
    this.bannerControlImage = bannerControlImage;
    this.bannerControlPose = bannerControlPose;
    this.bannerPoseImage = bannerPoseImage;
    this.tryAvatar = tryAvatar;
    this.tryCharacter = tryCharacter;
    this.tryControl = tryControl;
    this.tryPose = tryPose;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvatarViewV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call; the parent only supplies LayoutParams for the
    // ScrollView root, and attaching is done by addView below, which throws when parent is null
    // and attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_avatar_view_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing id throws even though the root is already
    // inside the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentAvatarViewV3Binding bind(@NonNull View rootView) {
    // Declared before the block so the code after it can still see which lookup broke out.
    int id;
    // The lookups check each banner card and then its image, then the four try text views; the
    // first null stops the block, so if both banner_control and try_pose are missing,
    // banner_control is reported.
    missingId: {
      id = R.id.banner_avatar;
      CardView bannerAvatar = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (bannerAvatar == null) {
        break missingId;
      }

      id = R.id.banner_avatar_image;
      ImageView bannerAvatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bannerAvatarImage == null) {
        break missingId;
      }

      id = R.id.banner_character;
      CardView bannerCharacter = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (bannerCharacter == null) {
        break missingId;
      }

      id = R.id.banner_character_image;
      ImageView bannerCharacterImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bannerCharacterImage == null) {
        break missingId;
      }

      id = R.id.banner_control;
      CardView bannerControl = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (bannerControl == null) {
        break missingId;
      }

      id = R.id.banner_control_image;
      ImageView bannerControlImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bannerControlImage == null) {
        break missingId;
      }

      id = R.id.banner_control_pose;
      CardView bannerControlPose = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (bannerControlPose == null) {
        break missingId;
      }

      id = R.id.banner_pose_image;
      ImageView bannerPoseImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bannerPoseImage == null) {
        break missingId;
      }

      id = R.id.try_avatar;
      FantasyTextView tryAvatar = (FantasyTextView) ViewBindings.findChildViewById(rootView, id);
      if (tryAvatar == null) {
        break missingId;
      }

      id = R.id.try_character;
      FantasyTextView tryCharacter = (FantasyTextView) ViewBindings.findChildViewById(rootView, id);
      if (tryCharacter == null) {
        break missingId;
      }

      id = R.id.try_control;
      FantasyTextView tryControl = (FantasyTextView) ViewBindings.findChildViewById(rootView, id);
      if (tryControl == null) {
        break missingId;
      }

      id = R.id.try_pose;
      FantasyTextView tryPose = (FantasyTextView) ViewBindings.findChildViewById(rootView, id);
      if (tryPose == null) {
        break missingId;
      }

      // Every lookup succeeded; the root is cast to ScrollView, which throws ClassCastException if
      // the layout's top view is of another type.
      return new FragmentAvatarViewV3Binding((ScrollView) rootView, bannerAvatar, bannerAvatarImage,
          bannerCharacter, bannerCharacterImage, bannerControl, bannerControlImage,
          bannerControlPose, bannerPoseImage, tryAvatar, tryCharacter, tryControl, tryPose);
    }
    // Converts the failed numeric id into its resource name, so the thrown message identifies the
    // missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
