/*
 * Shows style cards in a RecyclerView, each a third of the screen width less padding, followed by
 * three empty filler rows. The adapter copies the given styles into its own list and binds each
 * style row with its image, blur overlay, new badge and name. It also keeps one selectedPosition.
 * A tap on a card moves that selection and rebinds the old and new rows so only one shows the
 * highlight, then reports the chosen style to the listener. View types tie the count, binding and
 * holder creation together: type 0 rows get an empty holder and type 1 rows get a style card.
 */
package com.syrovio.fantasy.main.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ItemEmptyFlowBinding;
import com.syrovio.fantasy.databinding.ItemGuideStyleBinding;
import com.syrovio.fantasy.main.bean.HomeStyleBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimensionUtils;
import unnamed.StringDecoder;

public class SheetStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds a copy of the constructor's list, so later adds or removes on the caller's list are
     * not seen here.
     */
    public List<HomeStyleBean> items = new ArrayList<>();
    public OnStyleSelectListener listener;
    /**
     * Root view margin: the full value goes left and right, half of it top and bottom.
     */
    public int itemMargin = DimensionUtils.dpToPx(4.0F);
    public int itemSpacing = DimensionUtils.dpToPx(3.0F);
    /**
     * Card cell width is the screen width minus 48 dp, split in three. For example, a 1080 px
     * screen with 144 px for 48 dp gives (1080 - 144) / 3 = 312 px.
     */
    public int itemWidth = (ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(48.0F) )/ 3;
    /**
     * -1 means no card is selected, so no row shows the highlight at start.
     */
    public int selectedPosition = -1;

    public SheetStyleAdapter(List<HomeStyleBean> itemList, OnStyleSelectListener listener) {
        this.items.addAll(itemList);
        this.listener = listener;
    }

    // Three empty rows are appended after the styles
    @Override
    public int getItemCount() {
        if (items == null){
            return 3;
        }else {
            return items.size()+3;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The last three positions are filler rows. With 5 styles the count is 8, so positions 5
        // to 7 give type 0 and positions 0 to 4 give type 1.
        return position >= getItemCount() - 3 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Filler rows get an EmptyHolder and bind nothing, which keeps items.get from being called
        // past the end of the list.
        if (holder instanceof HomeStyleHolder) {
            HomeStyleHolder homeStyleHolder = (HomeStyleHolder) holder;
            // The image URL is a decoded prefix followed by the item's url. PREFER_RGB_565 asks
            // Glide for 2 bytes per pixel instead of 4.
            Glide.with(holder.itemView).load(StringDecoder.decode("", "")+items.get(position).getUrl())
                    .format(DecodeFormat.PREFER_RGB_565)
                    .into(homeStyleHolder.binding.modelImage);

            Drawable backDrawable = homeStyleHolder.binding.getRoot().getBackground();
            // The blur overlay samples cardContainer at radius 12 and keeps updating, so it
            // follows the image as it loads.
            homeStyleHolder.binding.nsBlur.setupWith(homeStyleHolder.binding.cardContainer, MainApp.getBlurAlgorithm())
                    .setFrameClearDrawable(backDrawable)
                    .setBlurRadius(12.0F)
                    .setBlurAutoUpdate(true);

            // Each flag sets visibility in both branches because a recycled holder keeps whatever
            // its previous item set.
            if (items.get(position).isNsfw()){
                homeStyleHolder.binding.nsBlur.setVisibility(View.VISIBLE);
            }else{
                homeStyleHolder.binding.nsBlur.setVisibility(View.GONE);
            }
            if (items.get(position).isNew()){
                homeStyleHolder.binding.icNewModel.setVisibility(View.VISIBLE);
            }else{
                homeStyleHolder.binding.icNewModel.setVisibility(View.GONE);
            }
            // The else branch clears the background so a reused holder does not keep a highlight
            // from another position.
            if (position == selectedPosition) {
                homeStyleHolder.binding.selectBg.setBackground(ContextCompat.getDrawable(MainApp.getInstance().getApplicationContext(), R.drawable.main_purple_r14));
            } else {
                homeStyleHolder.binding.selectBg.setBackground(null);
            }
            homeStyleHolder.binding.modelName.setText(items.get(position).getName());
            // Root width is fixed to itemWidth so three cards fit across. The cast needs the
            // parent to be a RecyclerView.
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) homeStyleHolder.binding.getRoot().getLayoutParams();
            layoutParams.setMargins(itemMargin, itemMargin/2, itemMargin, itemMargin/2);
            layoutParams.width = itemWidth;
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            homeStyleHolder.binding.getRoot().setLayoutParams(layoutParams);
            ViewGroup.MarginLayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) homeStyleHolder.binding.cardContainer.getLayoutParams();
            // Half of itemSpacing on each side around a square of itemWidth - itemSpacing fills
            // the cell. For example, with itemSpacing 9 and itemWidth 312 the card is 303 px with
            // 4 px margins, 311 px in all, because 9/2 rounds down.
            layoutParams2.setMargins(itemSpacing/2, itemSpacing/2,
                    itemSpacing/2, itemSpacing/2);
            layoutParams2.width = itemWidth - itemSpacing;
            layoutParams2.height = itemWidth - itemSpacing;
            homeStyleHolder.binding.cardContainer.setLayoutParams(layoutParams2);
            // The handler reads the holder's position at tap time rather than the position
            // captured at bind time.
            homeStyleHolder.binding.cardContainer.setOnClickListener(view -> onItemClicked(holder,view));

        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_empty_flow, parent, false);
            return new SheetStyleAdapter.EmptyHolder(ItemEmptyFlowBinding.bind(view));
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_guide_style, parent, false);
            return new SheetStyleAdapter.HomeStyleHolder(ItemGuideStyleBinding.bind(view));
        }
    }

    public interface OnStyleSelectListener {
        void onStyleSelected(int position, HomeStyleBean item);
    }

    /**
     * A tap on the card that is already selected does nothing. Otherwise the old row is rebound to
     * drop its highlight and the new row is rebound to show it. The listener then gets the new
     * position and its item.
     */
    private void onItemClicked(RecyclerView.ViewHolder holder, View view) {
        if (holder.getBindingAdapterPosition() != selectedPosition) {
            int previousPos = selectedPosition;
            selectedPosition = holder.getBindingAdapterPosition();
            // This is skipped on the first pick, when there is no earlier row to rebind.
            if (previousPos != -1) {
                notifyItemChanged(previousPos);
            }
            notifyItemChanged(selectedPosition);
            listener.onStyleSelected(selectedPosition,items != null && selectedPosition != -1 ? items.get(selectedPosition) : null);
        }

    }


    public static class HomeStyleHolder extends RecyclerView.ViewHolder {
        public ItemGuideStyleBinding binding;

        public HomeStyleHolder(@NonNull ItemGuideStyleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }
    public static class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(@NonNull ItemEmptyFlowBinding binding) {
            super(binding.getRoot());
        }


    }

}
