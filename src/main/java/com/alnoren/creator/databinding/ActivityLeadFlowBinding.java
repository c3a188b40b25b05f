/*
 * Gives typed access to the four child views of the activity_lead_flow layout and its
 * ConstraintLayout root. Both inflate overloads build the view tree and hand it to bind, which
 * verifies every id before constructing the binding, so all fields are non-null once an instance
 * exists.
 */
package com.alnoren.creator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.StringDecoder;

public final class ActivityLeadFlowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView bottomText;

    @NonNull
    public final RecyclerView leadRecycler;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView update;

    /**
     * Stores the references as given; arguments are positional, and three of them are TextView, so
     * their order must match the field they fill.
     */
    public ActivityLeadFlowBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView bottomText, @NonNull RecyclerView leadRecycler,
            @NonNull TextView title, @NonNull TextView update) {
        this.rootView = rootView;
        this.bottomText = bottomText;
        this.leadRecycler = leadRecycler;
        this.title = title;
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
        // Attachment is done by hand after inflation, so that the inflater returns the new root
        // rather than parent. parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_lead_flow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLeadFlowBinding bind(@NonNull View rootView) {
        int id;
        // Each id is assigned before its lookup, so a break leaves the missing one in id. If
        // lead_recycler is absent, for example, bottom_text resolves, the second lookup fails, and
        // title and update are never searched.
        missingId: {
            id = R.id.bottom_text;
            TextView bottomText = ViewBindings.findChildViewById(rootView, id);
            if (bottomText == null) {
                break missingId;
            }

            id = R.id.lead_recycler;
            RecyclerView leadRecycler = ViewBindings.findChildViewById(rootView, id);
            if (leadRecycler == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.update;
            TextView update = ViewBindings.findChildViewById(rootView, id);
            if (update == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws.
            return new ActivityLeadFlowBinding((ConstraintLayout) rootView, bottomText, leadRecycler,
                    title, update);
        }
        // Builds the NullPointerException message from the decoded prefix and the resource name of
        // the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
