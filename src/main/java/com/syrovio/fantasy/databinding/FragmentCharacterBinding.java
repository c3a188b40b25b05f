/*
 * Binds the fragment_character layout's list and loading animation to final fields. inflate
 * creates the tree and delegates to bind. bind searches for the list first and the animation
 * second, stops at the first absent id, and reports that id by resource name in a
 * NullPointerException.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class FragmentCharacterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView characterList;

  @NonNull
  public final LottieAnimationView loadingLottie;

  public FragmentCharacterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView characterList, @NonNull LottieAnimationView loadingLottie) {
    this.rootView = rootView;
    this.characterList = characterList;
    this.loadingLottie = loadingLottie;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCharacterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout parameters. Attaching happens below when requested,
    // and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_character, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCharacterBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives each failed search a shared exit, and id keeps the last id searched.
    // If character_list is absent, loading_lottie is never searched and character_list is the id
    // reported.
    missingId: {
      id = R.id.character_list;
      RecyclerView characterList = ViewBindings.findChildViewById(rootView, id);
      if (characterList == null) {
        break missingId;
      }

      id = R.id.loading_lottie;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentCharacterBinding((ConstraintLayout) rootView, characterList,
          loadingLottie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
