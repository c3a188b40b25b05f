/*
 * Renders one row per style group, each with a title taken from the group's subtype and two nested
 * horizontal lists of that group's items: a two-row staggered grid and a single-row linear list.
 * Both nested lists share one FantasyDiyStyleItemAdapter, which is created the first time a holder
 * is bound. Later binds reuse that adapter and only swap in the group's items. Select and deselect
 * events from the shared item adapter are forwarded to this adapter's listener. The group's item
 * count decides which of the two nested lists is visible.
 */
package com.syrovio.fantasy.main.diy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.syrovio.client.bean.ExploreResponseBean;
import com.syrovio.fantasy.databinding.ItemDiyStylesBinding;
import com.syrovio.fantasy.main.view.MLinearLayoutManager;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.List;

public class FantasyDiyStyleAdapter extends RecyclerView.Adapter {
	/**
	 * Not copied; getItemCount reads this list directly, so it has to be set before the adapter is
	 * attached.
	 */
	public List<ExploreResponseBean.FantasyDiyStyle> styles;
	/**
	 * Passed down to the nested item adapter, which prepends it to each item's image path when
	 * loading pictures.
	 */
	public String imagePrefix;

	public FantasyDiyStyleAdapter(String imagePrefix, List<ExploreResponseBean.FantasyDiyStyle> styles) {
		this.imagePrefix = imagePrefix;
		this.styles = styles;
	}

	/**
	 * Ignores its argument and rebinds every group row; each rebind resets the nested adapter's
	 * items, which redraws the selection borders.
	 */
	public void onStyleItemChanged(ExploreResponseBean.ExploreCharacterStyleItems item) {
		notifyDataSetChanged();
	}

	public OnStyleItemListener listener;

	public void setListener(OnStyleItemListener listener) {
		this.listener = listener;
	}

	public void setStyles(List<ExploreResponseBean.FantasyDiyStyle> styles) {
		this.styles = styles;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return styles.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof DiyStyleHolder) {
			ExploreResponseBean.FantasyDiyStyle style = styles.get(position);
			ItemDiyStylesBinding binding = DiyStyleHolder.getBinding((DiyStyleHolder) holder);
			binding.stylesTitle.setText(style.getSubtype());
			// Setup runs only once per holder, so a recycled holder keeps its existing item
			// adapter instead of getting a new one on every bind.
			if (binding.stylesRecycler.getAdapter() == null || binding.stylesRecycler.getLayoutManager() == null) {
				// Two rows laid out horizontally, so items fill the grid column by column in
				// pairs.
				StaggeredGridLayoutManager stagger = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
				binding.stylesRecycler.setLayoutManager(stagger);
				FantasyDiyStyleItemAdapter itemAdapter = new FantasyDiyStyleItemAdapter();
				binding.stylesRecycler.setAdapter(itemAdapter);
				// The outer listener field is read at click time, so a listener set after binding
				// still receives the events.
				itemAdapter.setListener(new FantasyDiyStyleItemAdapter.OnStyleItemSelectListener() {
					@Override
					public void onItemDeselected(ExploreResponseBean.ExploreCharacterStyleItems item) {
						if(listener != null) {
							listener.onItemDeselected(item);
						}
					}

					@Override
					public void onItemSelected(ExploreResponseBean.ExploreCharacterStyleItems item) {
						if(listener != null) {
							listener.onItemSelected(item);
						}
					}
				}
			);
				// The linear list gets the same adapter instance as the grid, so both show the
				// same items and report through the same listener.
				LinearLayoutManager layoutManager = new MLinearLayoutManager(holder.itemView.getContext());
				layoutManager.setOrientation(RecyclerView.HORIZONTAL);
				binding.linearStylesRecycler.setLayoutManager(layoutManager);
				binding.linearStylesRecycler.setAdapter(itemAdapter);
			}

			// More than four items shows the two-row grid, e.g. five items fill three columns;
			// four or fewer use the single row. Both nested lists are then updated with the
			// group's items and the shared prefix, whichever one is visible.
			if (style.getItems().size() > 4) {
				binding.stylesRecycler.setVisibility(View.VISIBLE);
				binding.linearStylesRecycler.setVisibility(View.GONE);
			} else {
				binding.stylesRecycler.setVisibility(View.GONE);
				binding.linearStylesRecycler.setVisibility(View.VISIBLE);
			}

			((FantasyDiyStyleItemAdapter) binding.stylesRecycler.getAdapter()).updateItems(imagePrefix, style.getItems());
			((FantasyDiyStyleItemAdapter) binding.linearStylesRecycler.getAdapter()).updateItems(imagePrefix, style.getItems());
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diy_styles, parent, false);
		return new DiyStyleHolder(view);
	}

	public interface OnStyleItemListener {
	    void onItemDeselected(ExploreResponseBean.ExploreCharacterStyleItems item);

		void onItemSelected(ExploreResponseBean.ExploreCharacterStyleItems item);
	}


	public static class DiyStyleHolder extends RecyclerView.ViewHolder {
		public ItemDiyStylesBinding binding;

		public DiyStyleHolder(@NonNull View itemView) {
			super(itemView);
			binding = ItemDiyStylesBinding.bind(itemView);
		}


		public static ItemDiyStylesBinding getBinding(DiyStyleHolder holder) {
			return holder.binding;
		}

		public ItemDiyStylesBinding getBinding() {
			return binding;
		}
	}
}
