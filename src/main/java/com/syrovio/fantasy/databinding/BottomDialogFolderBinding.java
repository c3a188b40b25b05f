/*
 * Binds the views of the bottom_dialog_folder layout into one object whose fields give typed
 * access to its buttons, edit text, folder list and labels. Both inflate overloads inflate the
 * layout and pass its root to bind. bind looks up each required child by id in a fixed order, then
 * either builds the binding or throws an exception that names the first id it could not find. The
 * fields are final and set once in the constructor, so a binding always refers to the views of a
 * single inflated tree.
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
import com.syrovio.fantasy.main.view.PrompEditText;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class BottomDialogFolderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FantasyTextView cancelBtn;

  @NonNull
  public final PrompEditText folderEditText;

  @NonNull
  public final RecyclerView folderList;

  @NonNull
  public final FantasyTextView newFolderText;

  @NonNull
  public final FantasyTextView saveBtn;

  @NonNull
  public final FantasyTextView sheetText;

  @NonNull
  public final View topLine;

  /**
   * Receives views that have already been found; through bind none of them can be null, because
   * bind throws before reaching this constructor.
   */
  public BottomDialogFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FantasyTextView cancelBtn, @NonNull ImageView cancelReport,
      @NonNull PrompEditText folderEditText, @NonNull RecyclerView folderList,
      @NonNull FantasyTextView newFolderText, @NonNull FantasyTextView saveBtn,
      @NonNull FantasyTextView sheetText, @NonNull View topLine) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.folderEditText = folderEditText;
    this.folderList = folderList;
    this.newFolderText = newFolderText;
    this.saveBtn = saveBtn;
    this.sheetText = sheetText;
    this.topLine = topLine;
  }

  /**
   * Returns the ConstraintLayout at the top of the inflated layout, which is the view to attach to
   * a window or parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent layout params until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView lets the parent supply layout
    // params while bind still receives the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.bottom_dialog_folder, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogFolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup, so a break leaves id holding the lookup that failed:
      // if cancel_btn is found but cancel_report is not, id ends as R.id.cancel_report.
      id = R.id.cancel_btn;
      FantasyTextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.cancel_report;
      ImageView cancelReport = ViewBindings.findChildViewById(rootView, id);
      if (cancelReport == null) {
        break missingId;
      }

      id = R.id.folder_edit_text;
      PrompEditText folderEditText = ViewBindings.findChildViewById(rootView, id);
      if (folderEditText == null) {
        break missingId;
      }

      id = R.id.folder_list;
      RecyclerView folderList = ViewBindings.findChildViewById(rootView, id);
      if (folderList == null) {
        break missingId;
      }

      id = R.id.new_folder_text;
      FantasyTextView newFolderText = ViewBindings.findChildViewById(rootView, id);
      if (newFolderText == null) {
        break missingId;
      }

      id = R.id.save_btn;
      FantasyTextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.sheet_text;
      FantasyTextView sheetText = ViewBindings.findChildViewById(rootView, id);
      if (sheetText == null) {
        break missingId;
      }

      // This id comes from the picture library's R class, not the app's, so the child must carry
      // that library's top_line id to be found.
      id = com.luck.picture.lib.R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // rootView is cast here, so bind needs a ConstraintLayout root; a root of any other type
      // throws ClassCastException after all lookups succeed.
      return new BottomDialogFolderBinding((ConstraintLayout) rootView, cancelBtn, cancelReport,
          folderEditText, folderList, newFolderText, saveBtn, sheetText, topLine);
    }
    // Turns the failing id into its full resource name, in package:type/entry form, which ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
