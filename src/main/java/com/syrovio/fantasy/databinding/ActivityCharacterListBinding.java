/*
 * Holds typed references to the views of the activity_character_list layout. inflate produces the
 * layout's root and passes it to bind, which resolves each child id in turn. bind then either
 * builds the binding or throws a NullPointerException naming the first id it could not find. The
 * constructor only stores the views it receives.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ActivityCharacterListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final RecyclerView characterList;

  @NonNull
  public final TextView creditsCount;

  @NonNull
  public final View statusBar;

  @NonNull
  public final View toolBar;

  /**
   * Performs no checks of its own. It relies on bind, or any other caller, to pass views that are
   * already resolved and non-null.
   */
  public ActivityCharacterListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull RecyclerView characterList,
      @NonNull FantasyTextView characterTitle, @NonNull ImageView createCredits,
      @NonNull TextView creditsCount, @NonNull View statusBar, @NonNull View toolBar) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.characterList = characterList;
    this.creditsCount = creditsCount;
    this.statusBar = statusBar;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCharacterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCharacterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_character_list, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCharacterListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // A null lookup breaks out of this block with id still set, skipping the return and reaching
    // the single throw below.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.character_list;
      RecyclerView characterList = ViewBindings.findChildViewById(rootView, id);
      if (characterList == null) {
        break missingId;
      }

      id = R.id.character_title;
      // character_title must be a FantasyTextView, because the found view is cast to the
      // variable's type.
      FantasyTextView characterTitle = ViewBindings.findChildViewById(rootView, id);
      if (characterTitle == null) {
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

      // Reached only when all seven lookups succeed. The root must itself be a ConstraintLayout,
      // or the cast throws.
      return new ActivityCharacterListBinding((ConstraintLayout) rootView, backBtn, characterList,
          characterTitle, createCredits, creditsCount, statusBar, toolBar);
    }
    // Converts the id of the failed lookup into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("", "").concat(missingId));
  }
}
