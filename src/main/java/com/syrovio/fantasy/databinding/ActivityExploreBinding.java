/*
 * Binds the explore screen layout, R.layout.activity_explore, to typed references for its fifteen
 * views, with the ConstraintLayout root first. The two inflate methods build the view tree and
 * then pass its root to bind. bind looks up each child by id in a fixed order and builds the
 * binding only when every one is found. If one is missing, it throws a NullPointerException naming
 * the first missing id. The fields are final and set once in the constructor, so a binding always
 * refers to the tree it was built from.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

/**
 * A view binding class for the layout file {@code R.layout.activity_explore}.
 */
public final class ActivityExploreBinding implements ViewBinding {
  /**
   * The same object as the view given to bind, cast to ConstraintLayout, and the value getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView createCredits;

  @NonNull
  public final TextView creditsCount;

  @NonNull
  public final RecyclerView exploreRecycler;

  @NonNull
  public final FantasyTextView exploreTitle;

  @NonNull
  public final AppCompatEditText searchEdit;

  @NonNull
  public final FantasyTextView searchHint;

  @NonNull
  public final ImageView searchLoading;

  @NonNull
  public final FrameLayout searchLoadingContainer;

  @NonNull
  public final ImageView searchLogo;

  @NonNull
  public final RecyclerView searchRecycler;

  @NonNull
  public final FantasyTextView searchText;

  @NonNull
  public final View statusBar;

  @NonNull
  public final View toolBar;

  /**
   * Stores the references with no checks of its own; bind is the path that ensures none of them is
   * null before calling this.
   */
  public ActivityExploreBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView backBtn,
      @NonNull ImageView createCredits, @NonNull TextView creditsCount,
      @NonNull RecyclerView exploreRecycler, @NonNull FantasyTextView exploreTitle,
      @NonNull AppCompatEditText searchEdit, @NonNull FantasyTextView searchHint,
      @NonNull ImageView searchLoading, @NonNull FrameLayout searchLoadingContainer,
      @NonNull ImageView searchLogo, @NonNull RecyclerView searchRecycler,
      @NonNull FantasyTextView searchText, @NonNull View statusBar, @NonNull View toolBar) {
    this.rootLayout = rootLayout;
    this.backBtn = backBtn;
    this.createCredits = createCredits;
    this.creditsCount = creditsCount;
    this.exploreRecycler = exploreRecycler;
    this.exploreTitle = exploreTitle;
    this.searchEdit = searchEdit;
    this.searchHint = searchHint;
    this.searchLoading = searchLoading;
    this.searchLoadingContainer = searchLoadingContainer;
    this.searchLogo = searchLogo;
    this.searchRecycler = searchRecycler;
    this.searchText = searchText;
    this.statusBar = statusBar;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Same as inflate(inflater, null, false): the root has no parent to take layout params from and
   * is returned detached, so the caller must attach it.
   */
  @NonNull
  public static ActivityExploreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from the parent's type without adding it yet, so the root's layout_ attributes still apply.
    View root = inflater.inflate(R.layout.activity_explore, parent, false);
    // The root is added by hand so that both paths hand the same root view to bind; a true flag
    // needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root already inflated elsewhere; the root must be a ConstraintLayout that holds all
   * fourteen child ids below.
   */
  @NonNull
  public static ActivityExploreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Each step stores its id in id before the lookup, so breaking out leaves id on the view that
    // was not found; the return inside the block is reached only when every lookup succeeds.
    missingId: {
      // Checks run in this order, so the first missing id is the one reported: if back_btn is
      // found but create_credits is not, the loop stops there and id holds R.id.create_credits
      // even if later views are missing too.
      id = R.id.back_btn;
      // findChildViewById searches the views under rootView and returns null, not an exception,
      // when the id is absent.
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.create_credits;
      ImageView createCredits = ViewBindings.findChildViewById(rootView, id);
      if (createCredits == null) {
        break missingId;
      }

      id = R.id.credits_count;
      TextView creditsCount = ViewBindings.findChildViewById(rootView, id);
      if (creditsCount == null) {
        break missingId;
      }

      id = R.id.explore_recycler;
      RecyclerView exploreRecycler = ViewBindings.findChildViewById(rootView, id);
      if (exploreRecycler == null) {
        break missingId;
      }

      id = R.id.explore_title;
      FantasyTextView exploreTitle = ViewBindings.findChildViewById(rootView, id);
      if (exploreTitle == null) {
        break missingId;
      }

      id = R.id.search_edit;
      AppCompatEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.search_hint;
      FantasyTextView searchHint = ViewBindings.findChildViewById(rootView, id);
      if (searchHint == null) {
        break missingId;
      }

      id = R.id.search_loading;
      ImageView searchLoading = ViewBindings.findChildViewById(rootView, id);
      if (searchLoading == null) {
        break missingId;
      }

      id = R.id.search_loading_container;
      FrameLayout searchLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchLoadingContainer == null) {
        break missingId;
      }

      id = R.id.search_logo;
      ImageView searchLogo = ViewBindings.findChildViewById(rootView, id);
      if (searchLogo == null) {
        break missingId;
      }

      id = R.id.search_recycler;
      RecyclerView searchRecycler = ViewBindings.findChildViewById(rootView, id);
      if (searchRecycler == null) {
        break missingId;
      }

      id = R.id.search_text;
      FantasyTextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new ActivityExploreBinding((ConstraintLayout) rootView, backBtn, createCredits,
          creditsCount, exploreRecycler, exploreTitle, searchEdit, searchHint, searchLoading,
          searchLoadingContainer, searchLogo, searchRecycler, searchText, statusBar, toolBar);
    }
    // getResourceName turns the id into the form package:id/create_credits; it throws
    // Resources.NotFoundException if the id is not in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the decoded prefix with the resource name appended, so the log shows which
    // view the layout lacks.
    throw new NullPointerException(StringDecoder.decode("", "") .concat(missingId));
  }
}
