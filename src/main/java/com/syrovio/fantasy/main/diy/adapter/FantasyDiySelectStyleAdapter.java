/*
 * Shows a removable list of chosen style items, each row showing the item's name and a remove
 * icon. Items are added one at a time through addItem and appended at the end. Tapping a row's
 * remove icon first drops that item from the list and then passes it to the registered listener.
 * Each row is bound to the item object itself, so later removals find it by equality rather than
 * by position.
 */
package com.syrovio.fantasy.main.diy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.client.bean.ExploreResponseBean;
import com.syrovio.fantasy.databinding.ItemDiySelectStyleBinding;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

public class FantasyDiySelectStyleAdapter extends RecyclerView.Adapter {

	public List<ExploreResponseBean.ExploreCharacterStyleItems> styleItems = new ArrayList<>();

	public void addItem(ExploreResponseBean.ExploreCharacterStyleItems item) {
		styleItems.add(item);
		// Appending at the end puts the new row at size minus one, e.g. the fourth item added
		// lands at index 3, so only that row is animated in.
		notifyItemInserted(styleItems.size() - 1);
	}

	/**
	 * Removal runs before the callback, so the listener already sees the list without the item.
	 */
	private void handleItemClick(ExploreResponseBean.ExploreCharacterStyleItems item, View view) {
		removeItem(item);
		if (listener != null) {
			listener.onItemSelected(item);
		}
	}

	public void removeItem(ExploreResponseBean.ExploreCharacterStyleItems item) {
		// indexOf relies on the item's equals; an item not in the list gives -1 and nothing
		// changes, and with duplicates only the first equal entry is affected.
		int index = styleItems.indexOf(item);
		if (index >= 0) {
			notifyItemRemoved(index);
			styleItems.remove(item);
		}
	}

	public OnItemClickListener listener;

	public void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return styleItems.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		ExploreResponseBean.ExploreCharacterStyleItems item = styleItems.get(position);
		// The cast is unchecked because onCreateViewHolder only ever builds DiySelectStyleHolder.
		ItemDiySelectStyleBinding binding = DiySelectStyleHolder.getBinding((DiySelectStyleHolder) holder);
		binding.typeText.setText(item.getName());
		// The handler captures the item object rather than the position, so removal still finds
		// the right entry after earlier rows have shifted.
		binding.iconRemove.setOnClickListener(v -> handleItemClick(item, v));
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diy_select_style, parent, false);
		return new DiySelectStyleHolder(view);
	}


	public interface OnItemClickListener {
		void onItemSelected(ExploreResponseBean.ExploreCharacterStyleItems item);
	}


	public static class DiySelectStyleHolder extends RecyclerView.ViewHolder {
		public ItemDiySelectStyleBinding binding;

		public DiySelectStyleHolder(@NonNull View itemView) {
			super(itemView);
			binding = ItemDiySelectStyleBinding.bind(itemView);
		}


		public static ItemDiySelectStyleBinding getBinding(DiySelectStyleHolder holder) {
			return holder.binding;
		}
	}
}
