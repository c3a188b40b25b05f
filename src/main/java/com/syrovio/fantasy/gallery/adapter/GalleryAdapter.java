/*
 * Feeds a two-column gallery list from a list of GalleryEntry values and adds one blank 160 dp
 * view after them. It also tracks which entries are ticked for deletion while selection mode is
 * on. Callers replace content with setItems and switch modes with setSelectionMode, then read
 * getSelectedItems or call deleteSelected. The delete icon's click toggles indexes stored in
 * selectedPositions. A click on an entry's content reaches ItemClickListener only outside
 * selection mode.
 */
package com.syrovio.fantasy.gallery.adapter;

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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.DimensionUtils;
import unnamed.GalleryEntry;
import unnamed.ShadowTransform;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing data; getItemCount reports one more than its size for the trailing spacer, so index
     * items.size() is never bound to an entry.
     */
    public List<GalleryEntry> items = new ArrayList<>();
    public final ItemClickListener listener;
    public boolean selectionMode = false;
    /**
     * Indexes into items in the order they were ticked, with no duplicates because toggleSelection
     * removes an index already present instead of adding it again.
     */
    public final List<Integer> selectedPositions = new ArrayList<>();

    public GalleryAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the whole content. A null list is ignored and keeps the current items; otherwise
     * every old row is announced as removed and every new one as inserted, with no diff.
     * selectedPositions is not touched here.
     */
    public void setItems(List<GalleryEntry> list) {
        if (list == null) {
            return;
        }
        // The old size has to be read before clear(), since notifyItemRangeRemoved must report how
        // many rows disappeared.
        int size = items.size();
        this.items.clear();
        notifyItemRangeRemoved(0, size);
        this.items.addAll(list);
        notifyItemRangeInserted(0, this.items.size());
    }

    /**
     * Entering or leaving selection mode drops earlier ticks and rebinds every row so the delete
     * icons show or hide.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        selectedPositions.clear();
        notifyItemRangeChanged(0, getItemCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 comes from getItemViewType for the last position only; it gets a plain view with
        // no binding, which onBindViewHolder then skips.
        if (viewType == 0) {
            View emptyView = new View(parent.getContext());
            ViewGroup.LayoutParams emptyViewParams = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(160.0F));
            emptyView.setLayoutParams(emptyViewParams);
            return new EmptyHolder(emptyView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_image, parent, false);
        return new GalleryViewHolder(ItemGalleryImageBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int index) {
        // The spacer holder fails this check, so it is never bound and items.get is never called
        // with index items.size().
        if (viewHolder instanceof GalleryViewHolder) {
            GalleryViewHolder holder = (GalleryViewHolder) viewHolder;
            GalleryEntry galleryArt = items.get(index);
            int w = galleryArt.getWidth();
            int h = galleryArt.getHeight();
            ViewGroup.LayoutParams itemParams = holder.binding.getRoot().getLayoutParams();
            // two columns; the height follows the art's aspect ratio
            int rawItemWidth = (ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(16.0F)) / 2;
            itemParams.width = rawItemWidth;
            // Integer arithmetic truncates. At a 1080 px screen where 16 dp is 48 px, the width is
            // (1080 - 48) / 2 = 516, and a 1000 x 1500 entry gets 516 * 1500 / 1000 = 774 px. The
            // entry's width must be nonzero or this division throws.
            int itemHeight = rawItemWidth * h / w;
            // Layout params are written back only when the height differs, so a recycled view that
            // already has this height is not laid out again; the cover image is sized to match the
            // whole item.
            if (itemHeight != itemParams.height) {
                itemParams.height = itemHeight;
                holder.binding.getRoot().setLayoutParams(itemParams);
                FrameLayout.LayoutParams coverParams = (FrameLayout.LayoutParams) holder.binding.coverImage.getLayoutParams();
                coverParams.width = itemParams.width;
                coverParams.height = itemHeight;
                holder.binding.coverImage.setLayoutParams(coverParams);

            }
            holder.binding.titleText.setText(galleryArt.getTitle());
            holder.binding.descriptionText.setText(galleryArt.getDescription());
            // The root's own background is handed to the blur view as what it draws behind the
            // content layout.
            Drawable background = holder.binding.getRoot().getBackground();
            holder.binding.blurView
                    .apply(holder.binding.contentLayout, new ShadowTransform(MainApp.getInstance().getApplicationContext()))
                    .background(background)
                    .radius(8f)
                    .enabled(true);
            // Only type 0 entries load a cover and update their delete and multi icons; for other
            // types those views are left as they are.
            if (galleryArt.getType() == 0) {
                // The placeholder is set as the background, so it shows behind the image until
                // Glide fills the view; RGB_565 decoding uses half the memory per pixel of
                // ARGB_8888.
                holder.binding.coverImage.setBackgroundResource(R.mipmap.new_ui_place_holder);
                Glide.with(holder.itemView)
                        .load(galleryArt.getMediaPath())
                        .centerCrop()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .into(holder.binding.coverImage);
                if (selectionMode) {
                    holder.binding.deleteIcon.setVisibility(View.VISIBLE);
                    if (selectedPositions.contains(index)) {
                        holder.binding.deleteIcon.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(),
                                R.mipmap.ic_gallery_del_selected));
                    } else {
                        holder.binding.deleteIcon.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(),
                                R.mipmap.new_ui_ic_del_unselected));
                    }
                } else {
                    holder.binding.deleteIcon.setVisibility(View.GONE);
                }
                // A count of 0 or 1 hides the multi icon with INVISIBLE, which keeps its space in
                // the layout.
                if (galleryArt.getMediaCount() <= 1) {
                    holder.binding.multiIcon.setVisibility(View.INVISIBLE);
                } else {
                    holder.binding.multiIcon.setVisibility(View.VISIBLE);
                }
                // The lambda captures the index from this bind, so the toggled position is the one
                // the row had when it was last bound.
                holder.binding.deleteIcon.setOnClickListener(v -> {
                    this.toggleSelection(index, v);
                });
            }
            // Set for every bound entry regardless of type; handleItemClick reads the current
            // adapter position at click time instead of a captured index.
            holder.binding.contentLayout.setOnClickListener(v -> this.handleItemClick(holder, v));

        }
    }

    /**
     * Ignores clicks in selection mode and when the holder's position is out of range, such as a
     * negative value for an unbound holder; exceptions are printed rather than passed to the click
     * dispatcher.
     */
    private void handleItemClick(GalleryViewHolder holder, View view) {
        if (selectionMode) {
            return;
        }
        try {
            if (holder.getBindingAdapterPosition() < 0 || holder.getBindingAdapterPosition() >= items.size()) {
                return;
            }
            if (listener != null) {
                listener.onItemClick(holder.getBindingAdapterPosition(), items.get(holder.getBindingAdapterPosition()));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Flips one index in selectedPositions and rebinds only that row so its delete icon switches
     * image; does nothing outside selection mode.
     */
    private void toggleSelection(int index, View v) {
        if (!selectionMode) {
            return;
        }
        try {
            if (selectedPositions.contains(index)) {
                for (int i = 0; i < selectedPositions.size(); i++) {
                    // get(i) unboxes to int before comparing, and remove(i) takes the int
                    // overload, so this removes by list slot rather than by value.
                    if (selectedPositions.get(i) == index) {
                        selectedPositions.remove(i);
                        break;
                    }
                }
            } else {
                selectedPositions.add(index);
            }
            notifyItemRangeChanged(index, 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Drops every entry whose current index is in selectedPositions, then refreshes the whole list
     * and leaves selection mode with no ticks. It filters a copy so the counter i keeps matching
     * the original indexes while the iterator removes entries; for example A,B,C,D with selection
     * [3,1] leaves A,C.
     */
    public void deleteSelected(List<GalleryEntry> temps) {
        try {
            List<GalleryEntry> list = new ArrayList<>(items);
            Iterator<GalleryEntry> iterator = list.iterator();
            temps.iterator();
            int i = 0;
            while (iterator.hasNext()) {
                GalleryEntry currentItem = iterator.next();
                for (int j = 0; j < selectedPositions.size(); j++) {
                    if (i == selectedPositions.get(j)) {
                        iterator.remove();
                        break;
                    }
                }
                i++;
            }
            // selectedPositions is cleared only after the filtering loop because that loop reads
            // it.
            int itemCount = items.size();
            this.items.clear();
            notifyItemRangeRemoved(0, itemCount);
            this.items.addAll(list);
            selectionMode = false;
            selectedPositions.clear();
            notifyItemRangeInserted(0, this.items.size());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Maps each stored index back to its entry in tick order; if an index is out of range, the
     * exception is printed and the entries collected so far are returned.
     */
    public List<GalleryEntry> getSelectedItems() {
        List<GalleryEntry> list = new ArrayList<>();
        try {
            for (int i = 0; i < selectedPositions.size(); i++) {
                list.add(items.get(selectedPositions.get(i)));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    @Override
    public int getItemViewType(int position) {
        // the last position is an empty footer spacer
        if (position == this.getItemCount() - 1) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        // Always at least 1, so an empty list still shows the spacer.
        return this.items.size() + 1;
    }

    /**
     * Keeps the view binding for one entry row so onBindViewHolder reaches its views directly.
     */
    public static class GalleryViewHolder extends RecyclerView.ViewHolder {
        public ItemGalleryImageBinding binding;

        public GalleryViewHolder(@NonNull ItemGalleryImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the adapter position and the entry there, checked to lie within items before the
     * call.
     */
    public interface ItemClickListener {
        void onItemClick(int index, GalleryEntry galleryArt);
    }
}
