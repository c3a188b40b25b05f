/*
 * Shows a list of folder names followed by one extra add tile, and sends taps back through
 * OnFolderClickListener. Callers fill it through updateFolders, which replaces the whole list and
 * records which name to highlight. onBindViewHolder compares each name with that selection to
 * choose the background. Both kinds of tap use the same callback: a folder passes its name, while
 * the add tile passes a literal empty name.
 */
package com.syrovio.fantasy.gallery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.fantasy.databinding.ItemFolderListBinding;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

public class FolderListAdapter extends RecyclerView.Adapter<FolderListAdapter.FolderListHolder> {
    /**
     * Backing list. Its size plus one is the item count, because the position just past the last
     * folder is the add tile. updateFolders refills it in place rather than replacing it.
     */
    public List<String> folders = new ArrayList<>();
    public OnFolderClickListener listener;

    /**
     * Compared with equals against each folder during binding. A null value, or a name not in the
     * list, leaves every folder in the unselected style.
     */
    public String selectedFolder;

    public FolderListAdapter(OnFolderClickListener listener) {
        this.listener = listener;
    }

    private void onAddClick(View view) {
        listener.onFolderClick("");
    }

    /**
     * Reads the holder's position at tap time rather than the position it was bound with. It drops
     * -1 (no position) and anything past the last folder.
     */
    private void onFolderClick(FolderListHolder holder, View view) {
        int position = holder.getBindingAdapterPosition();
        if (position >= 0 && position < folders.size()) {
            listener.onFolderClick(folders.get(position));
        }
    }

    @NonNull
    @Override
    public FolderListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder_list, parent, false);
        return new FolderListHolder(ItemFolderListBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(@NonNull FolderListHolder holder, int position) {
        // The extra last item is the add button
        if (position >= folders.size()) {
            // Each branch sets elevation, both visibilities and the click listener, because a
            // recycled holder can switch between the add tile and a folder row.
            holder.binding.rootCard.setCardElevation(4.0F);
            holder.binding.folderName.setVisibility(View.GONE);
            holder.binding.addItem.setVisibility(View.VISIBLE);
            holder.binding.rootCard.setOnClickListener(this::onAddClick);
        } else {
            holder.binding.rootCard.setCardElevation(0);
            holder.binding.addItem.setVisibility(View.GONE);
            holder.binding.folderName.setVisibility(View.VISIBLE);
            holder.binding.folderName.setText(folders.get(position));
            // Calling equals on the folder string means a null selectedFolder simply fails to
            // match instead of throwing.
            if (folders.get(position).equals(selectedFolder)) {
                holder.binding.folderName.setBackgroundResource(R.drawable.main_purple_sr10);
            } else {
                holder.binding.folderName.setBackgroundResource(R.drawable.s_light_purple_r8);
            }
            holder.binding.rootCard.setOnClickListener(view -> onFolderClick(holder, view));
        }

    }

    @Override
    public int getItemCount() {
        // With three folders this returns 4: positions 0 to 2 are folders and 3 is the add tile.
        // If the public list is set to null, the count is 1, so the add tile still shows.
        return folders != null ? folders.size() + 1 : 1;
    }

    /**
     * Clears the list and reports the old rows removed, then copies in the new names and reports 0
     * to size as changed. The add tile's row is not in either range. The caller's list is copied
     * with addAll, so the adapter does not keep it.
     */
    public void updateFolders(String selectFolderName, List<String> folders) {
        int count = this.folders.size();
        this.folders.clear();
        notifyItemRangeRemoved(0, count);

        this.folders.addAll(folders);
        selectedFolder = selectFolderName;
        notifyItemRangeChanged(0, this.folders.size());
    }

    public interface OnFolderClickListener {
        void onFolderClick(String folderName);
    }

    public static class FolderListHolder extends RecyclerView.ViewHolder {
        public ItemFolderListBinding binding;

        public FolderListHolder(@NonNull ItemFolderListBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }
}
