/*
 * Holds typed references to the avatar screen's views, built by looking up each required child by
 * ID under one root. inflate creates the view tree from R.layout.fragment_avatar and passes it to
 * bind. bind checks every required child in a fixed order and either builds the binding or throws
 * on the first ID it cannot find. The fields are final and set once in the constructor, so a
 * binding always reflects the tree it was created from.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

public final class FragmentAvatarBinding implements ViewBinding {
  /**
   * This is the layout's top view, returned by getRoot. bind casts the view it receives to
   * ConstraintLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bottomShadow;

  @NonNull
  public final ImageView chooseMan;

  @NonNull
  public final ImageView chooseWoman;

  /**
   * createBtn is typed as a plain View, so callers can only use View-level methods on it, such as
   * click listeners.
   */
  @NonNull
  public final View createBtn;

  /**
   * Both recyclers get their layout manager and adapter from outside; the binding only exposes
   * them.
   */
  @NonNull
  public final RecyclerView manStyleRecycler;

  @NonNull
  public final RecyclerView womanStyleRecycler;

  /**
   * bind calls this only after every lookup has succeeded, so each argument is non-null there.
   */
  public FragmentAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomShadow, @NonNull CardView cardContainer, @NonNull ImageView chooseMan,
      @NonNull ImageView chooseWoman, @NonNull FantasyTextView costCreditsText,
      @NonNull View createBtn, @NonNull RecyclerView manStyleRecycler,
      @NonNull FantasyTextView manTitle, @NonNull ImageView topBanner,
      @NonNull RecyclerView womanStyleRecycler, @NonNull FantasyTextView womanTitle) {
    this.rootView = rootView;
    this.bottomShadow = bottomShadow;
    this.chooseMan = chooseMan;
    this.chooseWoman = chooseWoman;
    this.createBtn = createBtn;
    this.manStyleRecycler = manStyleRecycler;
    this.womanStyleRecycler = womanStyleRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false so the returned view is the layout's own
    // root rather than the parent. Attaching is then done explicitly, so bind still receives that
    // root.
    View root = inflater.inflate(R.layout.fragment_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvatarBinding bind(@NonNull View rootView) {
    // id is declared outside the block so that, after a break, it still holds the ID whose lookup
    // just failed.
    int id;
    // Each step sets id before its lookup, and the first null result breaks out, skipping the
    // remaining lookups and the constructor. Example: if choose_man is absent, id is
    // R.id.choose_man at the break, even though bottom_shadow and card_container were found.
    missingId: {
      id = R.id.bottom_shadow;
      View bottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      id = R.id.card_container;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.choose_man;
      ImageView chooseMan = ViewBindings.findChildViewById(rootView, id);
      if (chooseMan == null) {
        break missingId;
      }

      id = R.id.choose_woman;
      ImageView chooseWoman = ViewBindings.findChildViewById(rootView, id);
      if (chooseWoman == null) {
        break missingId;
      }

      id = R.id.cost_credits_text;
      FantasyTextView costCreditsText = ViewBindings.findChildViewById(rootView, id);
      if (costCreditsText == null) {
        break missingId;
      }

      id = R.id.create_btn;
      View createBtn = ViewBindings.findChildViewById(rootView, id);
      if (createBtn == null) {
        break missingId;
      }

      id = R.id.man_style_recycler;
      RecyclerView manStyleRecycler = ViewBindings.findChildViewById(rootView, id);
      if (manStyleRecycler == null) {
        break missingId;
      }

      id = R.id.man_title;
      FantasyTextView manTitle = ViewBindings.findChildViewById(rootView, id);
      if (manTitle == null) {
        break missingId;
      }

      id = R.id.top_banner;
      ImageView topBanner = ViewBindings.findChildViewById(rootView, id);
      if (topBanner == null) {
        break missingId;
      }

      id = R.id.woman_style_recycler;
      RecyclerView womanStyleRecycler = ViewBindings.findChildViewById(rootView, id);
      if (womanStyleRecycler == null) {
        break missingId;
      }

      id = R.id.woman_title;
      FantasyTextView womanTitle = ViewBindings.findChildViewById(rootView, id);
      if (womanTitle == null) {
        break missingId;
      }

      // This is reached only when all eleven lookups returned non-null views.
      return new FragmentAvatarBinding((ConstraintLayout) rootView, bottomShadow, cardContainer,
          chooseMan, chooseWoman, costCreditsText, createBtn, manStyleRecycler, manTitle, topBanner,
          womanStyleRecycler, womanTitle);
    }
    // The failing ID is turned into its full resource name for the message. A NullPointerException
    // is thrown instead of returning a binding that holds a null view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
