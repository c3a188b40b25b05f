/*
 * Binds the views of the activity_batch_gallery layout to typed fields, following the same pattern
 * as ActivityAvatarMakeBinding. The static inflate methods inflate the layout detached and pass
 * its root to bind. bind looks up each id in a fixed order and throws on the first one absent. The
 * constructor runs only after all lookups succeed, so a binding returned by bind holds no null
 * view.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ActivityBatchGalleryBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout, so this layout's root element must be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final FantasyTextView deleteBtn;

  @NonNull
  public final RecyclerView galleryRecycler;

  @NonNull
  public final FantasyTextView galleryTitle;

  @NonNull
  public final ImageView icDel;

  @NonNull
  public final FantasyTextView selectBtn;

  @NonNull
  public final View statusBar;

  @NonNull
  public final FantasyTextView textCancelDel;

  @NonNull
  public final View toolBar;

  /**
   * Argument order matches the order of lookups in bind. It performs no checks itself.
   */
  public ActivityBatchGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull FantasyTextView deleteBtn,
      @NonNull RecyclerView galleryRecycler, @NonNull FantasyTextView galleryTitle,
      @NonNull ImageView icDel, @NonNull FantasyTextView selectBtn, @NonNull View statusBar,
      @NonNull FantasyTextView textCancelDel, @NonNull View toolBar) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.deleteBtn = deleteBtn;
    this.galleryRecycler = galleryRecycler;
    this.galleryTitle = galleryTitle;
    this.icDel = icDel;
    this.selectBtn = selectBtn;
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
  public static ActivityBatchGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatchGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself, which bind requires,
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_batch_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatchGalleryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any null lookup jumps past the return to the throw below, with id still naming the view that
    // failed. For example, if gallery_recycler is missing, id holds R.id.gallery_recycler and
    // gallery_title onward are never looked up.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      FantasyTextView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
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

      id = R.id.select_btn;
      FantasyTextView selectBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectBtn == null) {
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

      // Reached only when all nine lookups returned views. The arguments follow the constructor's
      // parameter order.
      return new ActivityBatchGalleryBinding((ConstraintLayout) rootView, backBtn, deleteBtn,
          galleryRecycler, galleryTitle, icDel, selectBtn, statusBar, textCancelDel, toolBar);
    }
    // Converts the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the missing view's resource name.
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
