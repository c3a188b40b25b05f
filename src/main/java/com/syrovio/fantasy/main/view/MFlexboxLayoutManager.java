/*
 * FlexboxLayoutManager whose vertical scrolling catches any exception thrown by the parent
 * implementation and logs it instead of letting it propagate.
 */
package com.syrovio.fantasy.main.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

public class MFlexboxLayoutManager extends FlexboxLayoutManager {

    public MFlexboxLayoutManager(Context context) {
        super(context);
    }

    public MFlexboxLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // If super throws, 0 is returned, which RecyclerView takes as no distance scrolled for
        // this dy.
        int scrollRange = 0;
        try {
            scrollRange = super.scrollVerticallyBy(dy, recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scrollRange;
    }
}
