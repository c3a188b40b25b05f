/*
 * Inflates and binds the fragment_batch_view layout, whose root is a ConstraintLayout. It exposes
 * eleven of its children as final fields, among them two RecyclerViews, a model selector card, and
 * several text, image and plain View children. inflate creates the tree with its parent and hands
 * the root to bind. bind resolves eighteen child ids in alphabetical order and passes all of them
 * to the constructor, or throws with the name of the first id not found. getRoot returns the root
 * that bind received.
 */
package com.alnoren.creator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.base.TryImageView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class FragmentBatchViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView batchArtRecycler;

  @NonNull
  public final View bottomShadow;

  @NonNull
  public final TextView costCreditsText;

  /**
   * Declared as plain View, so bind accepts any view class with create_btn. Callers needing more
   * than View methods must cast it themselves.
   */
  @NonNull
  public final View createBtn;

  @NonNull
  public final ImageView iconPro;

  @NonNull
  public final ImageView modelBg;

  @NonNull
  public final TextView modelEdit;

  @NonNull
  public final RecyclerView modelRecycler;

  @NonNull
  public final CardView modelSelector;

  @NonNull
  public final View selectShadow;

  @NonNull
  public final TextView watchText;

  /**
   * Receives the root and then all eighteen views in bind's lookup order. Inserting a view means
   * updating this list and the call in bind at the same position.
   */
  public FragmentBatchViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView batchArtRecycler, @NonNull View bottomShadow,
      @NonNull TextView costCreditsText, @NonNull TryImageView createArrow, @NonNull View createBtn,
      @NonNull TextView createText, @NonNull ImageView icTips, @NonNull ImageView iconPro,
      @NonNull ImageView modelBg, @NonNull TextView modelEdit,
      @NonNull RecyclerView modelRecycler, @NonNull CardView modelSelector,
      @NonNull TextView modelText, @NonNull ImageView optionsArrow,
      @NonNull ImageView proportionsUpArrow, @NonNull View selectShadow, @NonNull TextView textTips,
      @NonNull TextView watchText) {
    this.rootView = rootView;
    this.batchArtRecycler = batchArtRecycler;
    this.bottomShadow = bottomShadow;
    this.costCreditsText = costCreditsText;
    this.createBtn = createBtn;
    this.iconPro = iconPro;
    this.modelBg = modelBg;
    this.modelEdit = modelEdit;
    this.modelRecycler = modelRecycler;
    this.modelSelector = modelSelector;
    this.selectShadow = selectShadow;
    this.watchText = watchText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBatchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root, not parent, comes back for bind.
    // Passing parent still lets the root get layout params from it.
    View root = inflater.inflate(R.layout.fragment_batch_view, parent, false);
    // Attaching requires a non-null parent. addView appends the root after the parent's existing
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBatchViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // All eighteen lookups set id first. A break therefore leaves id naming the view that failed,
    // and no later id is searched.
    missingId: {
      id = R.id.batch_art_recycler;
      RecyclerView batchArtRecycler = ViewBindings.findChildViewById(rootView, id);
      if (batchArtRecycler == null) {
        break missingId;
      }

      id = R.id.bottom_shadow;
      View bottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      id = R.id.cost_credits_text;
      TextView costCreditsText = ViewBindings.findChildViewById(rootView, id);
      if (costCreditsText == null) {
        break missingId;
      }

      id = R.id.create_arrow;
      // The variable's type sets what findChildViewById returns. A view with create_arrow that is
      // not a TryImageView throws ClassCastException here instead of breaking.
      TryImageView createArrow = ViewBindings.findChildViewById(rootView, id);
      if (createArrow == null) {
        break missingId;
      }

      id = R.id.create_btn;
      View createBtn = ViewBindings.findChildViewById(rootView, id);
      if (createBtn == null) {
        break missingId;
      }

      id = R.id.create_text;
      TextView createText = ViewBindings.findChildViewById(rootView, id);
      if (createText == null) {
        break missingId;
      }

      id = R.id.ic_tips;
      ImageView icTips = ViewBindings.findChildViewById(rootView, id);
      if (icTips == null) {
        break missingId;
      }

      id = R.id.icon_pro;
      ImageView iconPro = ViewBindings.findChildViewById(rootView, id);
      if (iconPro == null) {
        break missingId;
      }

      id = R.id.model_bg;
      ImageView modelBg = ViewBindings.findChildViewById(rootView, id);
      if (modelBg == null) {
        break missingId;
      }

      id = R.id.model_edit;
      TextView modelEdit = ViewBindings.findChildViewById(rootView, id);
      if (modelEdit == null) {
        break missingId;
      }

      id = R.id.model_recycler;
      RecyclerView modelRecycler = ViewBindings.findChildViewById(rootView, id);
      if (modelRecycler == null) {
        break missingId;
      }

      id = R.id.model_selector;
      CardView modelSelector = ViewBindings.findChildViewById(rootView, id);
      if (modelSelector == null) {
        break missingId;
      }

      id = R.id.model_text;
      TextView modelText = ViewBindings.findChildViewById(rootView, id);
      if (modelText == null) {
        break missingId;
      }

      id = R.id.options_arrow;
      ImageView optionsArrow = ViewBindings.findChildViewById(rootView, id);
      if (optionsArrow == null) {
        break missingId;
      }

      // Example: if every id up to options_arrow resolves but proportions_up_arrow does not, id is
      // R.id.proportions_up_arrow at the break, and the message ends with its resource name.
      // select_shadow, text_tips and watch_text are never looked up.
      id = R.id.proportions_up_arrow;
      ImageView proportionsUpArrow = ViewBindings.findChildViewById(rootView, id);
      if (proportionsUpArrow == null) {
        break missingId;
      }

      id = R.id.select_shadow;
      View selectShadow = ViewBindings.findChildViewById(rootView, id);
      if (selectShadow == null) {
        break missingId;
      }

      id = R.id.text_tips;
      TextView textTips = ViewBindings.findChildViewById(rootView, id);
      if (textTips == null) {
        break missingId;
      }

      id = R.id.watch_text;
      TextView watchText = ViewBindings.findChildViewById(rootView, id);
      if (watchText == null) {
        break missingId;
      }

      // Reached only after all eighteen checks pass. The cast throws ClassCastException if the
      // root view is not a ConstraintLayout.
      return new FragmentBatchViewBinding((ConstraintLayout) rootView, batchArtRecycler,
          bottomShadow, costCreditsText, createArrow, createBtn, createText, icTips, iconPro,
          modelBg, modelEdit, modelRecycler, modelSelector, modelText, optionsArrow,
          proportionsUpArrow, selectShadow, textTips, watchText);
    }
    // getResourceName maps the numeric id to its full resource name, so the exception tells which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
