/*
 * Displays style items as image cards, each with a name, a picture loaded by Glide from
 * imagePrefix plus the item's image path, a pro badge and a selection border. The adapter keeps no
 * selection of its own; it reads and writes selection through StyleState's static methods. Tapping
 * a card toggles that item in StyleState, tells the listener which way it went and redraws only
 * that card. updateItems has to be called before the list is shown, because items starts out null.
 */
package com.syrovio.fantasy.main.diy.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.client.bean.ExploreResponseBean;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ItemDiyStylesViewBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.List;

import unnamed.StyleState;

public class FantasyDiyStyleItemAdapter extends RecyclerView.Adapter {

	public List<ExploreResponseBean.ExploreCharacterStyleItems> items;
	public String imagePrefix;

	/**
	 * Replaces the list reference wholesale and rebinds every card.
	 */
	public void updateItems(String imagePrefix, List<ExploreResponseBean.ExploreCharacterStyleItems> items) {
		this.imagePrefix = imagePrefix;
		this.items = items;
		notifyDataSetChanged();
	}

	private void onItemClicked(int position, View view) {
		toggleSelection(position);
	}

	public final void toggleSelection(int position) {
		ExploreResponseBean.ExploreCharacterStyleItems item = items.get(position);
		// If StyleState reports the item as selected it is removed, otherwise it is added; the
		// matching listener callback fires only after StyleState has been updated.
		if(StyleState.isSelected(item)) {
			StyleState.remove(item);
			if (listener != null) {
				listener.onItemDeselected(item);
			}
		}
		else {
			StyleState.add(item);
			if (listener != null) {
				listener.onItemSelected(item);
			}
		}
		// Rebinding just this position recomputes its border from StyleState.
		notifyItemChanged(position);
	}

	public OnStyleItemSelectListener listener;

	public void setListener(OnStyleItemSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		ExploreResponseBean.ExploreCharacterStyleItems item = items.get(position);
		if (holder instanceof DiyStyleItemHolder) {
			ItemDiyStylesViewBinding binding = DiyStyleItemHolder.getBinding((DiyStyleItemHolder) holder);
			binding.itemTitle.setText(item.getName());
			// RGB_565 decoding uses half the memory per pixel of ARGB_8888 and drops alpha; the
			// placeholder shows until the picture arrives.
			Glide.with(holder.itemView).load(imagePrefix + item.getImage())
					.format(DecodeFormat.PREFER_RGB_565)
					.placeholder(R.mipmap.new_ui_place_holder)
					.into(binding.itemImage);
			// Both visibilities are set on every bind, because recycled holders keep whatever a
			// previous item left.
			binding.diyStyleBorder.setVisibility(StyleState.isSelected(item) ? View.VISIBLE : View.GONE);
			binding.diyStylePro.setVisibility(item.isPro() ? View.VISIBLE : View.GONE);
			// The click captures the bind-time position, and toggleSelection looks the item up by
			// that position.
			binding.cardView.setOnClickListener(v -> onItemClicked(position, v));
			// For nsfw items, a blur over the card is set up with radius 4 and auto-update, using
			// the image's background as the frame clear drawable. Otherwise the blur is hidden, so
			// a reused card does not keep a previous item's blur.
			if(item.isNsfw()) {
				Drawable background = binding.itemImage.getBackground();
				binding.proBlur.setupWith(binding.cardView, MainApp.getBlurAlgorithm()).setFrameClearDrawable(background)
						.setBlurRadius(4f)
						.setBlurAutoUpdate(true);
				binding.proBlur.setVisibility(View.VISIBLE);
			}
			else {
				binding.proBlur.setVisibility(View.GONE);
			}
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diy_styles_view, parent, false);
		return new DiyStyleItemHolder(view);
	}

	public interface OnStyleItemSelectListener {
		void onItemDeselected(ExploreResponseBean.ExploreCharacterStyleItems item);

		void onItemSelected(ExploreResponseBean.ExploreCharacterStyleItems item);
	}


	public static class DiyStyleItemHolder extends RecyclerView.ViewHolder {
		public ItemDiyStylesViewBinding binding;

		public DiyStyleItemHolder(@NonNull View itemView) {
			super(itemView);
			binding = ItemDiyStylesViewBinding.bind(itemView);
		}


		public static ItemDiyStylesViewBinding getBinding(DiyStyleItemHolder holder) {
			return holder.binding;
		}

		public ItemDiyStylesViewBinding getBinding() {
			return binding;
		}
	}
}
