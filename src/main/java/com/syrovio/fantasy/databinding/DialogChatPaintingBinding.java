/*
 * Holds typed references to the views of the dialog_chat_painting layout, so callers reach them as
 * fields instead of looking ids up again. Both inflate overloads build the view tree and pass its
 * root to bind. bind resolves nine child ids in a fixed order and constructs the holder only after
 * every lookup has succeeded. The create_btn child is kept as an ItemCreditCreateBinding built
 * from the found view, not as a raw view. If any id is absent, bind throws a NullPointerException
 * naming that resource, so a layout edit that drops or renames an id fails at bind time.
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

public final class DialogChatPaintingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelPainting;

  /**
   * Holds the binding that ItemCreditCreateBinding.bind builds from the create_btn view, not the
   * view itself.
   */
  @NonNull
  public final ItemCreditCreateBinding createBtn;

  @NonNull
  public final View inputBackgroundView;

  @NonNull
  public final RecyclerView inputRecycler;

  @NonNull
  public final FantasyTextView inputTipsText;

  @NonNull
  public final RecyclerView paintingRecycler;

  @NonNull
  public final ImageView refreshBtn;

  public DialogChatPaintingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancelPainting, @NonNull ItemCreditCreateBinding createBtn,
      @NonNull FantasyTextView egText, @NonNull View inputBackgroundView,
      @NonNull RecyclerView inputRecycler, @NonNull FantasyTextView inputTipsText,
      @NonNull RecyclerView paintingRecycler, @NonNull ImageView refreshBtn,
      @NonNull FantasyTextView titleText) {
    this.rootView = rootView;
    this.cancelPainting = cancelPainting;
    this.createBtn = createBtn;
    this.inputBackgroundView = inputBackgroundView;
    this.inputRecycler = inputRecycler;
    this.inputTipsText = inputTipsText;
    this.paintingRecycler = paintingRecycler;
    this.refreshBtn = refreshBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatPaintingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatPaintingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. inflate then
    // returns the layout's own root, which bind needs; with true it would return the parent
    // instead. Attaching happens afterwards through addView.
    View root = inflater.inflate(R.layout.dialog_chat_painting, parent, false);
    // Passing true with a null parent throws on the addView call, so attaching needs a real
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatPaintingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups stop at the first absent id, so only that one is reported even when several are
    // missing; for example, a layout lacking both cancel_painting and title_text reports
    // cancel_painting.
    missingId: {
      id = R.id.cancel_painting;
      ImageView cancelPainting = ViewBindings.findChildViewById(rootView, id);
      if (cancelPainting == null) {
        break missingId;
      }

      id = R.id.create_btn;
      View createBtn = ViewBindings.findChildViewById(rootView, id);
      if (createBtn == null) {
        break missingId;
      }
      // The found view is wrapped right away; if ItemCreditCreateBinding.bind throws, the
      // remaining lookups never run.
      ItemCreditCreateBinding binding_createBtn = ItemCreditCreateBinding.bind(createBtn);

      id = R.id.eg_text;
      FantasyTextView egText = ViewBindings.findChildViewById(rootView, id);
      if (egText == null) {
        break missingId;
      }

      id = R.id.input_background_view;
      View inputBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (inputBackgroundView == null) {
        break missingId;
      }

      id = R.id.input_recycler;
      RecyclerView inputRecycler = ViewBindings.findChildViewById(rootView, id);
      if (inputRecycler == null) {
        break missingId;
      }

      id = R.id.input_tips_text;
      FantasyTextView inputTipsText = ViewBindings.findChildViewById(rootView, id);
      if (inputTipsText == null) {
        break missingId;
      }

      id = R.id.painting_recycler;
      RecyclerView paintingRecycler = ViewBindings.findChildViewById(rootView, id);
      if (paintingRecycler == null) {
        break missingId;
      }

      id = R.id.refresh_btn;
      ImageView refreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (refreshBtn == null) {
        break missingId;
      }

      id = R.id.title_text;
      FantasyTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout and is reached only after all
      // nine lookups succeed; any other root type fails here with ClassCastException.
      return new DialogChatPaintingBinding((ConstraintLayout) rootView, cancelPainting,
          binding_createBtn, egText, inputBackgroundView, inputRecycler, inputTipsText,
          paintingRecycler, refreshBtn, titleText);
    }
    // This line is reached only through a break, so id still holds the absent view's id;
    // getResourceName turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "")
        .concat(missingId));
  }
}
