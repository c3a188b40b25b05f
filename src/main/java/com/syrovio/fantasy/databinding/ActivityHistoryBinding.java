/*
 * Binds the activity_history layout to typed view references. inflate inflates the layout and
 * passes the root to bind, which looks up twelve child ids in order and throws a
 * NullPointerException naming the first one missing. When all twelve are found, bind calls the
 * constructor with the root cast to ConstraintLayout and the twelve views. The binding exposes the
 * root and nine child views as final fields and is not changed after construction.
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

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final FantasyTextView delete;

  @NonNull
  public final FantasyTextView emptyExplore;

  /**
   * Toggling this Group's visibility shows or hides all the views it references in the layout at
   * once.
   */
  @NonNull
  public final Group emptyGroup;

  /**
   * Only the reference is held. No adapter or layout manager is set here, so the list is empty
   * until the caller provides them.
   */
  @NonNull
  public final RecyclerView galleryRecycler;

  @NonNull
  public final ImageView icDel;

  @NonNull
  public final View statusBar;

  @NonNull
  public final FantasyTextView textCancelDel;

  @NonNull
  public final View toolBar;

  public ActivityHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull FantasyTextView delete, @NonNull FantasyTextView emptyExplore,
      @NonNull Group emptyGroup, @NonNull ImageView emptyPlaceHolder,
      @NonNull FantasyTextView emptyText, @NonNull RecyclerView galleryRecycler,
      @NonNull FantasyTextView galleryTitle, @NonNull ImageView icDel, @NonNull View statusBar,
      @NonNull FantasyTextView textCancelDel, @NonNull View toolBar) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.delete = delete;
    this.emptyExplore = emptyExplore;
    this.emptyGroup = emptyGroup;
    this.galleryRecycler = galleryRecycler;
    this.icDel = icDel;
    this.statusBar = statusBar;
    this.textCancelDel = textCancelDel;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root itself, with LayoutParams taken
    // from parent when it is non-null. A true attachToParent with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws with the root already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id tracks the lookup in progress. For example, with back_btn, delete and empty_explore
    // present but empty_group missing, the break leaves id as R.id.empty_group, and the remaining
    // eight ids are not searched.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.delete;
      FantasyTextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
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

      // empty_place_holder, empty_text and gallery_title are required here like the rest, so a
      // layout without any of them makes bind throw.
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

      id = R.id.gallery_recycler;
      RecyclerView galleryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (galleryRecycler == null) {
        break missingId;
      }

      id = R.id.gallery_title;
      FantasyTextView galleryTitle = ViewBindings.findChildViewById(rootView, id);
      if (galleryTitle == null) {
        break missingId;
      }

      id = R.id.ic_del;
      ImageView icDel = ViewBindings.findChildViewById(rootView, id);
      if (icDel == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.text_cancel_del;
      FantasyTextView textCancelDel = ViewBindings.findChildViewById(rootView, id);
      if (textCancelDel == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast here, so a root that is not a
      // ConstraintLayout fails with ClassCastException only after all the children were found.
      return new ActivityHistoryBinding((ConstraintLayout) rootView, backBtn, delete, emptyExplore,
          emptyGroup, emptyPlaceHolder, emptyText, galleryRecycler, galleryTitle, icDel, statusBar,
          textCancelDel, toolBar);
    }
    // getResourceName returns the package:type/entry form of the failed id, for example a name
    // ending in id/empty_group.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message is the StringDecoder.decode result followed by that resource name, and
    // no partial binding is ever returned.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
