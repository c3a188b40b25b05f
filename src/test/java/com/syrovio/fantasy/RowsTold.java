package com.syrovio.fantasy;

import androidx.recyclerview.widget.RecyclerView;

/** The number of rows an adapter has told its list of, kept from its notices as RecyclerView keeps it. */
public final class RowsTold {

    private RowsTold() {
    }

    public static int[] of(RecyclerView.Adapter<?> adapter) {
        int[] told = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = adapter.getItemCount();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                told[0] -= itemCount;
            }
        });
        return told;
    }
}
