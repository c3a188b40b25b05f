/*
 * Binds the activity_lead_flow layout. inflate builds the tree; bind then looks up bottom_text,
 * lead_recycler, title and update in that order and creates the binding only if all four are
 * found. A missing id ends the search at that id and is thrown as a NullPointerException naming
 * it.
 */
package com.syrovio.fantasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrovio.fantasy.main.view.FantasyTextView;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ActivityLeadFlowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FantasyTextView bottomText;

  /**
   * No adapter or layout manager is set in this class, so the owning screen has to attach them
   * before any items show.
   */
  @NonNull
  public final RecyclerView leadRecycler;

  @NonNull
  public final FantasyTextView update;

  public ActivityLeadFlowBinding(@NonNull ConstraintLayout rootView,
      @NonNull FantasyTextView bottomText, @NonNull RecyclerView leadRecycler,
      @NonNull FantasyTextView title, @NonNull FantasyTextView update) {
    this.rootView = rootView;
    this.bottomText = bottomText;
    this.leadRecycler = leadRecycler;
    this.update = update;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeadFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeadFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_lead_flow, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeadFlowBinding bind(@NonNull View rootView) {
    // Each child is looked up in turn; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      id = R.id.bottom_text;
      FantasyTextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.lead_recycler;
      RecyclerView leadRecycler = ViewBindings.findChildViewById(rootView, id);
      if (leadRecycler == null) {
        break missingId;
      }

      id = R.id.title;
      FantasyTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.update;
      FantasyTextView update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivityLeadFlowBinding((ConstraintLayout) rootView, bottomText, leadRecycler,
          title, update);
    }
    // id still holds the first id not found. For example, it is R.id.title when bottom_text and
    // lead_recycler were found but title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("",
            "").concat(missingId));
  }
}
