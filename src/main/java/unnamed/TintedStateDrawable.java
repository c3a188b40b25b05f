/*
 * Shows one drawable in every state and switches an SRC_ATOP color filter in the tint color on or
 * off as selection changes.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class TintedStateDrawable extends StateListDrawable {
    public int tintColor;

    public TintedStateDrawable(Drawable d, int tint) {
        tintColor = tint;
        addState(new int[]{android.R.attr.state_selected}, d);
        // An empty state set matches any state, so the same drawable shows when unselected; it is
        // listed last since the first match wins.
        addState(new int[]{}, d);
    }

    // tint the drawable only while it is selected
    @Override
    public boolean onStateChange(int[] stateSet) {
        boolean stateful = false;
        for (int state : stateSet) {
            if (state == android.R.attr.state_selected) {
                stateful = true;
            }
        }
        if (stateful) {
            super.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            super.clearColorFilter();
        }
        return super.onStateChange(stateSet);
    }

    @Override
    public boolean isStateful() {
        // Always true so that state changes reach onStateChange.
        return true;
    }
}
