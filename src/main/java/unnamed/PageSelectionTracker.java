/*
 * Turns page-scroll callbacks into per-page events for a PageChangeListener. onPageScrolled works
 * out which page moves out and which moves in and reports their offsets; at scroll state 0 it
 * settles every page instead. selectPage records the new and previous positions, sends deselect
 * for the new page and sends select for each other page not yet flagged. selectedItems and
 * positionOffsets remember what was last stored for each index, so repeat events can be skipped,
 * and setCount clears both. Every listener call is skipped when no listener is set.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

public class PageSelectionTracker
{
    public static interface PageChangeListener
    {

        /**
         * @param position position
         * @param totalItems total items count
         */
        public abstract void onItemSelected(int position, int totalItems);

        /**
         * @param position position
         * @param totalItems total items count
         */
        public abstract void onItemDeselected(int position, int totalItems);

        /**
         * Called with the offset of a page that is scrolled in.
         */
        public abstract void onIncomingOffset(int position, int totalItems, float deltaFraction, boolean isForward);
        /**
         * Called with the offset of a page that is scrolled out.
         */
        public abstract void onOutgoingOffset(int position, int totalItems, float deltaFraction,boolean isForward);
    }

    public int scrollState;
    public int selectedPosition;
    public int previousPosition;
    public float lastPosition;
    public boolean isDragging;
    public PageChangeListener listener;
    public int count;
    /**
     * Index to flag: true after select, false after deselect; missing indexes read as false.
     */
    public SparseBooleanArray selectedItems = new SparseBooleanArray();
    /**
     * Last offset stored for each index: 1 - delta for incoming pages and delta for outgoing ones;
     * missing indexes read as 0.
     */
    public SparseArray<Float> positionOffsets = new SparseArray<Float>();


    public final void select(int pos) {
        if (listener != null) {
            listener.onItemSelected(pos, count);
        }
        selectedItems.put(pos, true);
    }

    /**
     * Acts only while dragging, for the selected page, in scroll state 1 or when forced; otherwise
     * the call does nothing.
     */
    public final void setIncomingOffset(int pos, float delta, boolean isForward, boolean force) {
        if ((isDragging || (pos == selectedPosition) || (scrollState == 1) || force)) {
            if(listener!=null){
                listener.onIncomingOffset(pos, count, delta, isForward);
            }
            positionOffsets.put(pos, 1f - delta);
        }
    }

    /**
     * Ignored unless one of these holds: dragging, pos is the previous page, scroll state is 1,
     * pos neighbours the selected page with a stored offset other than exactly 1, or force is set.
     */
    public final void setOutgoingOffset(int pos, float delta, boolean isForward, boolean force) {
        if (!isDragging &&
                pos != previousPosition &&
                scrollState != 1 &&
                !((pos == selectedPosition - 1 || pos == selectedPosition + 1) &&
                        !positionOffsets.get(pos, 0f).equals(1f)) &&
                !force) {
            return;
        }

        if(listener!=null){
            listener.onOutgoingOffset(pos, count, delta, isForward);
        }
        positionOffsets.put(pos, delta);
    }

    public final void deselect(int pos){
        if(listener!=null){
            listener.onItemDeselected(pos, count);
        }
        selectedItems.put(pos, false);
    }

    public int getCurrentPosition(){
        return selectedPosition;
    }

    public int getScrollState() {
        return scrollState;
    }

    public int getCount() {
        return count;
    }

    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Example: position 2 with offset 0.25 gives 2.25, which after 2.0 counts as forward, so
        // page 2 goes out and page 3 comes in with delta 0.25. Going back from 2.0 to 1.75
        // (position 1, offset 0.75) makes page 2 outgoing and page 1 incoming, both with 1 - 0.75
        // = 0.25.
        float percent = position + positionOffset;
        final boolean forward = lastPosition <= percent;
        if (scrollState != 0) {
            //No need to update in this case
            if (percent == lastPosition) {
                return;
            }
            // A zero offset while moving forward means percent has reached the whole number
            // position, so the page left behind is position - 1; in every other case the neighbour
            // is position + 1.
            int adjPosition =  positionOffset == 0.0f && forward ? position - 1 : position + 1;
            boolean doAdjusting = !(positionOffset == 0.0f && forward);
            // Each page other than the two in motion whose stored offset is not 1 is forced fully
            // outgoing.
            for (int i = 0; i < count; ++i) {
                if (i != position && i != adjPosition && !positionOffsets.get(i, 0f).equals(1f)) {
                    setOutgoingOffset(i, 1f, forward, true);
                }
            }

            if(doAdjusting){
                if(forward){
                    setOutgoingOffset(position, positionOffset, true, false);
                    setIncomingOffset(adjPosition, positionOffset, true, false);
                }else{
                    final float adjDelta = 1f - positionOffset;
                    setOutgoingOffset(adjPosition, adjDelta, false, false);
                    setIncomingOffset(position, adjDelta, false, false);
                }

            }else {
                final float adjDelta = 1f - positionOffset;
                setOutgoingOffset(adjPosition, adjDelta, true, false);
                setIncomingOffset(position, adjDelta, true, false);
            }
        }
        else {
            // Scroll state 0: each page but the selected one is flagged through select and forced
            // to outgoing 1, and the selected page is forced to incoming 1 (stored as 0) and then
            // deselected.
            for(int i = 0; i < count; ++i) {
                if (i != selectedPosition) {

                    if(!selectedItems.get(i)){
                        select(i);
                    }

                    if (!positionOffsets.get(i, 0f).equals(1f)) {
                        setOutgoingOffset(i,  1f, false, true);
                    }

                }
            }
            float adjDelta =  1f;
            setIncomingOffset(selectedPosition, adjDelta, false, true);
            deselect(selectedPosition);

        }
        // Saved after the work above so the next call compares against it; the early return skips
        // this only when the value is already equal.
        lastPosition = percent;
    }


    /**
     * Pages already flagged get no repeated select event.
     */
    public void selectPage(int position){
        previousPosition = selectedPosition;
        selectedPosition = position;

        deselect(selectedPosition);
        for(int i = 0; i < count; ++i) {
            if (i != selectedPosition && !selectedItems.get(i)) {
                select(i);
            }
        }
    }

    public void setListener(PageChangeListener listener) {
        this.listener = listener;
    }

    public void setDragging(boolean isDragging) {
        this.isDragging = isDragging;
    }

    /**
     * Indexes from the old page count no longer apply, so both per-page maps are cleared.
     */
    public void setCount(int count) {
        this.count = count;
        selectedItems.clear();
        positionOffsets.clear();
    }
}
