/*
 * Holds the views of the fragment_mine_avatar layout as final fields, among them a RecyclerView
 * for avatar tasks, an empty-state Group and a Lottie loading animation. inflate creates the tree
 * and passes its root to bind. bind finds each required child by id in a fixed order and throws on
 * the first that is absent; on success it casts the root to ConstraintLayout and builds the
 * binding.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class FragmentMineAvatarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView avatarTaskRecycler;

  @NonNull
  public final FantasyTextView emptyExplore;

  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final LottieAnimationView loadingLottie;

  /**
   * Stores the views without checks; bind supplies only views it actually found.
   */
  public FragmentMineAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView avatarTaskRecycler, @NonNull FantasyTextView emptyExplore,
      @NonNull Group emptyGroup, @NonNull ImageView emptyPlaceHolder,
      @NonNull FantasyTextView emptyText, @NonNull LottieAnimationView loadingLottie) {
    this.rootView = rootView;
    this.avatarTaskRecycler = avatarTaskRecycler;
    this.emptyExplore = emptyExplore;
    this.emptyGroup = emptyGroup;
    this.loadingLottie = loadingLottie;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns the new root, not the parent; when attaching
    // is requested, addView does it right after, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_mine_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineAvatarBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in order, and a null result breaks out with id still set to that view's id,
    // so the error below names the first missing one. For example, loading_lottie is named when
    // only the last lookup fails.
    missingId: {
      id = R.id.avatar_task_recycler;
      RecyclerView avatarTaskRecycler = ViewBindings.findChildViewById(rootView, id);
      if (avatarTaskRecycler == null) {
        break missingId;
      }

      id = R.id.empty_explore;
      FantasyTextView emptyExplore = ViewBindings.findChildViewById(rootView, id);
      if (emptyExplore == null) {
        break missingId;
      }

      id = R.id.empty_group;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.empty_place_holder;
      ImageView emptyPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (emptyPlaceHolder == null) {
        break missingId;
      }

      id = R.id.empty_text;
      FantasyTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.loading_lottie;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      return new FragmentMineAvatarBinding((ConstraintLayout) rootView, avatarTaskRecycler,
          emptyExplore, emptyGroup, emptyPlaceHolder, emptyText, loadingLottie);
    }
    // Turns the failing id into its package:type/entry resource name and throws it, after the
    // decoded prefix, as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
