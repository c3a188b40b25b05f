/*
 * Shows gallery groups in a RecyclerView as image cards, each sized to its item's aspect ratio,
 * followed by one fixed-height blank footer. A delete-selection mode is kept in selectionMode and
 * selectedPositions. While the mode is on, tapping a card's delete icon toggles that card's
 * adapter position in the list, and card taps are not passed to the listener. The host reads
 * getSelectedItems, deletes the data itself, then calls deleteSelected, which drops those rows,
 * animates the removals and leaves selection mode. Positions in selectedPositions are indexes into
 * items, so they are only valid until items changes.
 */
package com.syrovio.fantasy.history;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ItemGalleryImageBinding;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.DimensionUtils;
import unnamed.GalleryTaskItem;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ItemClickListener listener;
    /**
     * Backing list; getItemCount adds one for the footer, so adapter position items.size() is
     * never an index into it.
     */
    public List<GalleryTaskItem> items = new ArrayList<>();
    public boolean selectionMode = false;
    /**
     * Adapter positions of selected cards, in tap order, with no duplicates because
     * toggleSelection removes a present position instead of adding it again.
     */
    public final List<Integer> selectedPositions = new ArrayList<>();


    /**
     * Adds the position if absent and removes it if present, then rebinds just that row so its
     * delete icon swaps between the selected and unselected images; does nothing outside selection
     * mode.
     */
    private void toggleSelection(int position, View v) {
        if (selectionMode) {
            try {
                boolean notSelected = false;
                if (selectedPositions.contains(position)) {
                    notSelected = false;
                } else {
                    notSelected = true;
                }

                if (notSelected) {
                    selectedPositions.add(position);
                } else {
                    // Searches by value and removes by index, because remove(int) on a
                    // List<Integer> would treat position as an index rather than as the element to
                    // remove.
                    for (int i = 0; i < selectedPositions.size(); ++i) {
                        if (selectedPositions.get(i) == position) {
                            selectedPositions.remove(i);
                            break;
                        }
                    }

                }

                notifyItemRangeChanged(position, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Reads the holder's current binding position at click time; the bounds check rejects
     * NO_POSITION (-1) and the footer position, and taps are ignored while selecting.
     */
    private void onItemClicked(GalleryViewHolder holder, View v) {
        if (selectionMode) return;
        try {
            if (holder.getBindingAdapterPosition() >= 0
                    && holder.getBindingAdapterPosition() < items.size()) {
                if (listener != null) {
                    listener.onItemClick(holder.getBindingAdapterPosition(), items.get(holder.getBindingAdapterPosition()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One extra row for the footer spacer, so an empty list still reports a count of 1.
     */
    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    // The last position is an empty footer spacer (type 0)
    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? 0 : 1;
    }

    public static class GalleryViewHolder extends RecyclerView.ViewHolder {
        public ItemGalleryImageBinding binding;

        public GalleryViewHolder(@NonNull ItemGalleryImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static ItemGalleryImageBinding getBinding(GalleryViewHolder holder) {
            return holder.binding;
        }
    }

    /**
     * Holder for the footer, a plain View with no content, created in onCreateViewHolder.
     */
    public static class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Entering or leaving selection mode always starts with no selection, and every row, footer
     * included, is rebound so delete icons and blur overlays switch visibility.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        selectedPositions.clear();
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Walks items with an index i and removes every entry whose index is in selectedPositions. For
     * example, with selections 1 and 3 among five items, index 1 is reported to notifyItemRemoved
     * as 1, then index 3 is reported as 2.
     */
    public void deleteSelected() {
        try {
            int i = 0;
            int removed = 0;
            Iterator<GalleryTaskItem> it = items.iterator();
            while (it.hasNext()) {
                GalleryTaskItem item = it.next();
                for (int j = 0; j < selectedPositions.size(); ++j) {
                    if (i == selectedPositions.get(j)) {
                        it.remove();
                        // earlier removals shift the remaining items to the left
                        notifyItemRemoved(i - removed);
                        removed++;
                        break;
                    }
                }
                ++i;
            }
            // Selection ends after deletion and all rows are rebound, because the old selected
            // indexes no longer match the shortened list.
            selectionMode = false;
            selectedPositions.clear();
            notifyItemRangeChanged(0, getItemCount());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the stored positions to items in tap order, so it must run before deleteSelected or
     * setSelectionMode clear them. A position outside items throws; the exception is printed and
     * the items gathered before it are still returned.
     */
    public List<GalleryTaskItem> getSelectedItems() {
        List<GalleryTaskItem> selected = new ArrayList<>();
        try {
            for (int i = 0; i < selectedPositions.size(); ++i) {
                selected.add(items.get(selectedPositions.get(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return selected;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public interface ItemClickListener {
        void onItemClick(int position, GalleryTaskItem taskItem);
    }


    public GalleryAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list is ignored; otherwise all old rows are reported removed and all new rows
     * inserted, and the footer keeps its place after them.
     */
    public void setItems(List<GalleryTaskItem> newItems) {
        if (newItems == null) {
            return;
        }
        int removeCount = items.size();
        items.clear();
        notifyItemRangeRemoved(0, removeCount);
        items.addAll(newItems);
        notifyItemRangeInserted(0, items.size());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GalleryViewHolder) {
            GalleryViewHolder itemHolder = (GalleryViewHolder) holder;
            GalleryTaskItem item = items.get(position);

            int width = item.getWidth();
            int height = item.getHeight();

            ViewGroup.LayoutParams lp = GalleryViewHolder.getBinding(itemHolder).getRoot().getLayoutParams();
            // Card width is half of the screen width minus 16dp, one of two columns; height keeps
            // the item's aspect ratio with integer division, so a 1024x1536 item on a 500px card
            // gets 750px.
            lp.width = (ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(16.0F)) / 2;
            int newHeight = lp.width * height / width;

            // Layout params are only reassigned when the height changes, so a recycled holder
            // rebound to an item of the same ratio does not request another layout.
            if (newHeight != lp.height) {
                lp.height = newHeight;
                GalleryViewHolder.getBinding(itemHolder).getRoot().setLayoutParams(lp);

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) GalleryViewHolder.getBinding(itemHolder).galleryImage.getLayoutParams();

                layoutParams.width = lp.width;
                layoutParams.height = newHeight;
                GalleryViewHolder.getBinding(itemHolder).galleryImage.setLayoutParams(layoutParams);
            }

            GalleryViewHolder.getBinding(itemHolder).galleryTitle.setText(item.getModelName());
            GalleryViewHolder.getBinding(itemHolder).galleryDesc.setText(item.getPrompt());

            Drawable background = GalleryViewHolder.getBinding(itemHolder).getRoot().getBackground();

            // The card's blur view samples cardContainer and clears each frame with the root's
            // background.
            GalleryViewHolder.getBinding(itemHolder).proBlur.setupWith(GalleryViewHolder.getBinding(itemHolder).cardContainer, MainApp.getBlurAlgorithm()).setFrameClearDrawable(background).setBlurRadius(8.0F).setBlurAutoUpdate(true);

            // Only kind 0 items get their image, blur overlay, delete icon and multi badge set
            // here; for other kinds those views keep whatever an earlier bind left.
            if (item.getKind() == 0) {
                GalleryViewHolder.getBinding(itemHolder).galleryImage.setBackgroundResource(R.mipmap.new_ui_place_holder);

                Glide.with(itemHolder.itemView).load(item.getMediaPath()).centerCrop().format(DecodeFormat.PREFER_RGB_565).into(GalleryViewHolder.getBinding(itemHolder).galleryImage);

                // The image is covered only when both the global NSFW filter flag and the item's
                // own flag are set.
                if (ControlFlags.isNsfwFilterEnabled() && item.isNsfw()) {
                    GalleryViewHolder.getBinding(itemHolder).galleryImageBlur.setupWith(GalleryViewHolder.getBinding(itemHolder).cardContainer, MainApp.getBlurAlgorithm()).setFrameClearDrawable(background).setBlurRadius(8.0F).setBlurAutoUpdate(true);
                    GalleryViewHolder.getBinding(itemHolder).galleryImageBlur.setVisibility(View.VISIBLE);
                } else {
                    GalleryViewHolder.getBinding(itemHolder).galleryImageBlur.setVisibility(View.INVISIBLE);
                }

                if (selectionMode) {
                    GalleryViewHolder.getBinding(itemHolder).galleryDel.setVisibility(View.VISIBLE);
                    GalleryViewHolder.getBinding(itemHolder).proBlur.setVisibility(View.GONE);

                    if (selectedPositions.contains(position)) {
                        GalleryViewHolder.getBinding(itemHolder).galleryDel.setImageDrawable(ContextCompat.getDrawable(itemHolder.itemView.getContext(), R.mipmap.ic_gallery_del_selected));
                    } else {
                        GalleryViewHolder.getBinding(itemHolder).galleryDel.setImageDrawable(ContextCompat.getDrawable(itemHolder.itemView.getContext(), R.mipmap.new_ui_ic_del_unselected));
                    }
                } else {
                    GalleryViewHolder.getBinding(itemHolder).galleryDel.setVisibility(View.GONE);
                    GalleryViewHolder.getBinding(itemHolder).proBlur.setVisibility(View.VISIBLE);
                }

                // The multi badge shows only when the group's art count is above one.
                if (item.getArtCount() <= 1) {
                    GalleryViewHolder.getBinding(itemHolder).galleryMulti.setVisibility(View.INVISIBLE);
                } else {
                    GalleryViewHolder.getBinding(itemHolder).galleryMulti.setVisibility(View.VISIBLE);
                }

                // The listener keeps the position from this bind and hands it to toggleSelection
                // as is.
                GalleryViewHolder.getBinding(itemHolder).galleryDel.setOnClickListener(v -> {
                    toggleSelection(position, v);
                });
            }

            GalleryViewHolder.getBinding(itemHolder).cardContainer.setOnClickListener(v -> {
                onItemClicked(itemHolder, v);
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType 0 is the footer: a blank full-width 160dp view that leaves space below the last
        // cards.
        if (viewType == 0) {
            View itemView = new View(parent.getContext());
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(160.0F)));
            return new EmptyHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_image, parent, false);

            ItemGalleryImageBinding binding = ItemGalleryImageBinding.bind(itemView);
            return new GalleryViewHolder(binding);
        }
    }
}
