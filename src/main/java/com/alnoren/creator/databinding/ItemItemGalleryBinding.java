/*
 * Binds a gallery preview layout whose root is a CardView holding a preview ImageView and a
 * preview shadow View. bind finds preview_image and then preview_shadow under the given root. It
 * constructs the binding only if both exist, and it casts the root itself to CardView.
 */
package com.alnoren.creator.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ItemItemGalleryBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final View previewShadow;

  public ItemItemGalleryBinding(@NonNull CardView root, @NonNull ImageView previewImage,
      @NonNull View previewShadow) {
    this.root = root;
    this.previewImage = previewImage;
    this.previewShadow = previewShadow;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  /**
   * If preview_image is missing, preview_shadow is never searched and the exception names
   * preview_image. If only preview_shadow is missing, the exception names that id instead.
   */
  @NonNull
  public static ItemItemGalleryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first child view that is missing.
    int id;
    missingId: {
      id = R.id.preview_image;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.preview_shadow;
      View previewShadow = ViewBindings.findChildViewById(rootView, id);
      if (previewShadow == null) {
        break missingId;
      }

      // A root that is not a CardView fails this cast even when both children were found.
      return new ItemItemGalleryBinding((CardView) rootView, previewImage, previewShadow);
    }
    // The message is the decoded prefix joined with the full resource name of whichever id stopped
    // the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
