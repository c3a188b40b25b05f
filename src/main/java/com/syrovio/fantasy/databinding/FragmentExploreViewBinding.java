/*
 * Gives typed, non-null references to the views of the fragment_explore_view layout. It follows
 * the same flow as the other bindings: inflate builds the tree and hands it to bind. bind looks up
 * the five views in order, and a missing one ends with a NullPointerException that names its id.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class FragmentExploreViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView exploreRecycler;

  @NonNull
  public final TextView featureTab;

  @NonNull
  public final LottieAnimationView loadingLottie;

  @NonNull
  public final TextView newTab;

  @NonNull
  public final TextView trendingTab;

  /**
   * Argument order must match the call in bind. Three of the parameters are TextViews, so a swap
   * would compile but mix up the tabs.
   */
  public FragmentExploreViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView exploreRecycler, @NonNull TextView featureTab,
      @NonNull LottieAnimationView loadingLottie, @NonNull TextView newTab,
      @NonNull TextView trendingTab) {
    this.rootView = rootView;
    this.exploreRecycler = exploreRecycler;
    this.featureTab = featureTab;
    this.loadingLottie = loadingLottie;
    this.newTab = newTab;
    this.trendingTab = trendingTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreViewBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params come from parent while bind
    // still receives the new root.
    View root = layoutInflater.inflate(R.layout.fragment_explore_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups stop at the first id not found, and that id is the one later reported.
      id = R.id.explore_recycler;
      RecyclerView exploreRecycler = ViewBindings.findChildViewById(rootView, id);
      if (exploreRecycler == null) {
        break missingId;
      }

      id = R.id.feature_tab;
      TextView featureTab = ViewBindings.findChildViewById(rootView, id);
      if (featureTab == null) {
        break missingId;
      }

      id = R.id.loading_lottie;
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      id = R.id.new_tab;
      TextView newTab = ViewBindings.findChildViewById(rootView, id);
      if (newTab == null) {
        break missingId;
      }

      id = R.id.trending_tab;
      TextView trendingTab = ViewBindings.findChildViewById(rootView, id);
      if (trendingTab == null) {
        break missingId;
      }

      // Runs only if all five views exist. The cast fails with ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new FragmentExploreViewBinding((ConstraintLayout) rootView, exploreRecycler,
          featureTab, loadingLottie, newTab, trendingTab);
    }
    // Resolves the failing id to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
