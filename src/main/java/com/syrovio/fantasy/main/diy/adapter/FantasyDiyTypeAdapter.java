/*
 * Shows a list of type labels, each with an icon, and highlights the row at selectedPosition. A
 * tap on a label moves the highlight through setSelectedPosition, which refreshes only the old and
 * the new row. The tapped position is then reported to the listener. Each icon is chosen by
 * matching the label text in getIconForType and is loaded with Glide.
 */
package com.syrovio.fantasy.main.diy.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.fantasy.databinding.ItemDiyTypeBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecoder;

public class FantasyDiyTypeAdapter extends RecyclerView.Adapter {
	public List<String> types = new ArrayList<>();
	/**
	 * Starts at 0, so the first type is highlighted before any tap; the value is not checked
	 * against the size of types.
	 */
	public int selectedPosition = 0;


	// 根据类型获取图标资源
	public final Integer getIconForType(String type) {
		Integer resId = R.mipmap.icon_diy_type_attire;
		// The label is lowercased and trimmed first, so case and surrounding spaces don't matter.
		// The first two checks are prefix matches and the rest are exact matches; the first check
		// that matches wins, and a label that matches none keeps the attire icon.
		String typeName = type.toLowerCase().trim();

		if (typeName.startsWith(StringDecoder.decode("",""))) resId = R.mipmap.icon_diy_type_specialclothing;
		else if (typeName.startsWith(StringDecoder.decode("",""))) resId = R.mipmap.icon_diy_type_swimsuitsandbodysuits;
		else if (typeName.equals(StringDecoder.decode("",""))) resId = R.mipmap.icon_diy_type_photography;
		else if (typeName.equals(StringDecoder.decode("",""))) resId = R.mipmap.icon_diy_type_body;
		else if (typeName.equals(StringDecoder.decode("",""))) resId = R.mipmap.icon_diy_type_face;
		else if (typeName.equals(StringDecoder.decode("",""))) resId = R.mipmap.icon_diy_type_background;

		return resId;
	}

	/**
	 * Keeps the caller's list itself in place of the empty default list.
	 */
	public FantasyDiyTypeAdapter(List<String> types) {
		this.types = types;
	}

	public OnTypeSelectListener listener;

	public void setListener(OnTypeSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Choosing the current position again does nothing. Otherwise only the old and new rows are
	 * rebound, e.g. moving from 2 to 5 refreshes rows 2 and 5.
	 */
	public void setSelectedPosition(int position) {
		if(selectedPosition != position) {
			int lastPosition = selectedPosition;
			selectedPosition = position;
			notifyItemChanged(lastPosition);
			notifyItemChanged(selectedPosition);
		}
	}

	@Override
	public int getItemCount() {
		return types.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		String type = types.get(position);
		if (holder instanceof DiyTypeHolder) {
			ItemDiyTypeBinding binding = DiyTypeHolder.getBinding((DiyTypeHolder) holder);
			binding.typeText.setText(type);

			// The selected row hides the normal border, shows the alternate one and bolds its
			// text; every other row gets the reverse, which also resets recycled holders.
			if (position == selectedPosition) {
				binding.diyTypeBorder.setVisibility(View.GONE);
				binding.diyTypeBorderS.setVisibility(View.VISIBLE);
				binding.typeText.setTypeface(Typeface.DEFAULT_BOLD);
			}
			else {
				binding.diyTypeBorder.setVisibility(View.VISIBLE);
				binding.diyTypeBorderS.setVisibility(View.GONE);
				binding.typeText.setTypeface(Typeface.DEFAULT);
			}
			// 设置类型图标
			Integer iconRes = getIconForType(type);
			Glide.with(holder.itemView).load(iconRes).format(DecodeFormat.PREFER_RGB_565).into(binding.typeIcon);
			// Only the text view takes the click, not the whole row.
			binding.typeText.setOnClickListener(v -> onTypeClicked(position, v));
		}
	}

	/**
	 * The highlight moves before the listener runs, so the listener sees selectedPosition already
	 * updated. The listener is still called when the tapped type was already selected.
	 */
	private void onTypeClicked(int position, View v) {
		setSelectedPosition(position);
		if(listener != null) {
			listener.onTypeSelected(position);
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diy_type, parent, false);
		return new DiyTypeHolder(view);
	}

	public interface OnTypeSelectListener {
		void onTypeSelected(int position);
	}


	public static class DiyTypeHolder extends RecyclerView.ViewHolder {
		public ItemDiyTypeBinding binding;

		public DiyTypeHolder(@NonNull View itemView) {
			super(itemView);
			binding = ItemDiyTypeBinding.bind(itemView);
		}


		public static ItemDiyTypeBinding getBinding(DiyTypeHolder holder) {
			return holder.binding;
		}

		public ItemDiyTypeBinding getBinding() {
			return binding;
		}
	}
}
