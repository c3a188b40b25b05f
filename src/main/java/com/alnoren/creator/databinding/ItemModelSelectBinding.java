/*
 * Binds a model selection row rooted in a ConstraintLayout and exposes an icon_pro ImageView and a
 * model_name TextView. bind resolves icon_pro before model_name, so when both are absent the
 * reported id is icon_pro. It returns a binding only when both lookups succeed.
 */
package com.alnoren.creator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ItemModelSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView iconPro;

  @NonNull
  public final TextView modelName;

  public ItemModelSelectBinding(@NonNull ConstraintLayout root, @NonNull ImageView iconPro,
      @NonNull TextView modelName) {
    this.root = root;
    this.iconPro = iconPro;
    this.modelName = modelName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * id tracks the lookup in progress, so a break leaves it at the first id whose view is missing
   * under rootView.
   */
  @NonNull
  public static ItemModelSelectBinding bind(@NonNull View rootView) {
    // Leaves the block at the first child view that is missing.
    int id;
    missingId: {
      id = R.id.icon_pro;
      ImageView iconPro = ViewBindings.findChildViewById(rootView, id);
      if (iconPro == null) {
        break missingId;
      }

      id = R.id.model_name;
      TextView modelName = ViewBindings.findChildViewById(rootView, id);
      if (modelName == null) {
        break missingId;
      }

      // The root view is cast rather than searched, so rootView must be the ConstraintLayout
      // itself.
      return new ItemModelSelectBinding((ConstraintLayout) rootView, iconPro, modelName);
    }
    // Builds the exception text from the decoded prefix and the resource name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
