/*
 * Linear layout manager whose child layout pass catches IndexOutOfBoundsException and prints it.
 * That pass is then cut short instead of the exception crashing the app.
 */
package com.syrovio.fantasy.main.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that does not crash on the RecyclerView's inconsistency checks while the data changes.
 */
public class MLinearLayoutManager extends LinearLayoutManager {

    public MLinearLayoutManager(Context context) {
        super(context);
    }

    public MLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // After this catch the children of this pass may be partly laid out until a later
            // layout pass runs.
            e.printStackTrace();
        }
    }
}
