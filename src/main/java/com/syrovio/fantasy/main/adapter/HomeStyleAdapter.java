/*
 * Shows style cards with remote preview images and keeps at most one selected card, with -1
 * meaning none. onBindViewHolder loads the picture through Glide, sizes each card from the screen
 * width, blurs NSFW cards that are not selected, picks a badge, and frames the selected card.
 * handleClick reports a recommended card without selecting it, clears the selection when the
 * selected card is tapped again, or moves the selection, and every one of these paths calls
 * StyleSelectListener. setStyles swaps the whole list, and setSelectedPosition changes the
 * selection without calling the listener.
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
import com.syrovio.fantasy.databinding.ItemGuideStyleBinding;
import com.syrovio.fantasy.main.bean.HomeStyleBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimensionUtils;
import unnamed.StringDecoder;

public class HomeStyleAdapter extends RecyclerView.Adapter<HomeStyleAdapter.HomeStyleHolder> {

    /**
     * Owned copy of the caller's list. setStyles replaces its contents but keeps the same list
     * object.
     */
    public List<HomeStyleBean> styles = new ArrayList<>();

    /**
     * The value -1 means no card is selected.
     */
    public int selectedPosition = -1;

    public StyleSelectListener listener;

    public HomeStyleAdapter(List<HomeStyleBean> models, StyleSelectListener listener) {
        styles.addAll(models);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeStyleHolder holder, int position) {

        // Skips a position outside the list.
        if (position < 0 || position >= styles.size()){
            return;
        }
        // The image URL is a decoded prefix joined to the bean's url. PREFER_RGB_565 asks Glide
        // for 2-byte pixels instead of 4-byte ARGB_8888, halving bitmap memory.
        Glide.with(holder.itemView).load( StringDecoder.decode("", "") + styles.get(position).getUrl())
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.mipmap.new_ui_place_holder).into(HomeStyleHolder.getBinding(holder).modelImage);
        // holder.itemView is the binding root, so this is the same params object that gets its
        // margins set further down.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder
                .itemView.getLayoutParams();

        // Grow the column count until an item is no wider than 150dp
        int count = 3;
        // The gaps are (count + 1) * 10dp plus 16dp, and the starting 40dp matches count 3.
        // Example at 2 px per dp on a 2560 px screen, where the limit is 300 px: 3 columns give
        // 816 px, then 4 give 607, 5 give 481, 6 give 398, 7 give 341, and 8 give 293, so cards
        // are 293 px wide. At 3 px per dp on a 1080 px screen the first value, 304, is already
        // under 450, so three columns stay. This is recomputed on every bind.
        int wid = (ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx( 40) - DimensionUtils.dpToPx( 16))/3;
        while (wid > DimensionUtils.dpToPx(150)){
            count++;
            wid = (ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx( (count + 1) * 10)
                    - DimensionUtils.dpToPx( 16))/count;
        }
        layoutParams.width = wid;
        holder.itemView.setLayoutParams(layoutParams);

        ConstraintLayout.LayoutParams layoutParams1 =
                (ConstraintLayout.LayoutParams) HomeStyleHolder.getBinding(holder).cardContainer.getLayoutParams();
        // The card container is set 4dp narrower than its item.
        layoutParams1.width = layoutParams.width - DimensionUtils.dpToPx( 4);
        HomeStyleHolder.getBinding(holder).cardContainer.setLayoutParams(layoutParams1);
        Drawable background = HomeStyleHolder.getBinding(holder).getRoot().getBackground();

        // The blur overlay takes cardContainer as its source and uses the root's background as its
        // clear drawable, with radius 12 and auto update turned off.
        HomeStyleHolder.getBinding(holder).nsBlur.setupWith(HomeStyleHolder.getBinding(holder).cardContainer, MainApp.getBlurAlgorithm()).setFrameClearDrawable(background)
                .setBlurRadius(12.0F)
                .setBlurAutoUpdate(false);
        // NSFW previews stay blurred until they are selected; selecting one rebinds it with the
        // blur hidden.
        if (styles.get(position).isNsfw() && position != selectedPosition){
            HomeStyleHolder.getBinding(holder).nsBlur.setVisibility(View.VISIBLE);
        }else {
            HomeStyleHolder.getBinding(holder).nsBlur.setVisibility(View.GONE);
        }
        // A recommended card shows the ad badge and hides the new badge with INVISIBLE. A
        // non-recommended card shows the new badge only when isNew is true, and otherwise sets it
        // GONE.
        if (styles.get(position).isRecommend()){
            HomeStyleHolder.getBinding(holder).icNewModel.setVisibility(View.INVISIBLE);
            HomeStyleHolder.getBinding(holder).icRecAd.setVisibility(View.VISIBLE);
        }else {
            HomeStyleHolder.getBinding(holder).icRecAd.setVisibility(View.INVISIBLE);
            if (styles.get(position).isNew()){
                HomeStyleHolder.getBinding(holder).icNewModel.setVisibility(View.VISIBLE);
            }else {
                HomeStyleHolder.getBinding(holder).icNewModel.setVisibility(View.GONE);
            }
        }
        // The selected card gets the purple frame. The others have their background cleared so a
        // recycled holder loses the frame.
        if (position == selectedPosition) {
            HomeStyleHolder.getBinding(holder).selectBg.setBackground(ContextCompat.
                    getDrawable(MainApp.getInstance().getApplicationContext(),
                    R.drawable.main_purple_r14));
        }else {
            HomeStyleHolder.getBinding(holder).selectBg.setBackground(null);
        }
        HomeStyleHolder.getBinding(holder).modelName.setText(styles.get(position).getName());

        ViewGroup.MarginLayoutParams layoutParams2 = (RecyclerView.LayoutParams) HomeStyleHolder
                .getBinding(holder).getRoot().getLayoutParams();


        // Uses the same margins as the other rows: 16dp at the outer edges and 10dp between items.
        if (position == getItemCount() - 1) {
            layoutParams2.setMarginEnd(DimensionUtils.dpToPx(16));
            layoutParams2.setMarginStart(DimensionUtils.dpToPx(10));
        } else if (position == 0) {
            layoutParams2.setMarginEnd(DimensionUtils.dpToPx(0));
            layoutParams2.setMarginStart(DimensionUtils.dpToPx(16));
        } else {
            layoutParams2.setMarginEnd(DimensionUtils.dpToPx(0));
            layoutParams2.setMarginStart(DimensionUtils.dpToPx(10));
        }

        HomeStyleHolder.getBinding(holder).getRoot().setLayoutParams(layoutParams2);

        // Only the card area reacts to clicks, not the whole item.
        HomeStyleHolder.getBinding(holder).cardContainer.setOnClickListener(view -> handleClick(holder, view));
    }

    @NonNull
    @Override
    public HomeStyleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_guide_style, parent, false);
        ItemGuideStyleBinding binding = ItemGuideStyleBinding.bind(itemView);
        return new HomeStyleHolder(binding);
    }

    /**
     * Every path reads the holder's position at click time. Any exception, including one thrown by
     * the listener, is printed and dropped.
     */
    private void handleClick(HomeStyleHolder holder, View view) {

        try {
            if (holder.getBindingAdapterPosition() < 0 ||
                    holder.getBindingAdapterPosition() >= styles.size()){
                return;
            }

            // A recommended card is reported with -1 and its bean, and never becomes selected.
            if (styles.get(holder.getBindingAdapterPosition()).isRecommend()){
                listener.onStyleSelected(-1,styles.get(holder.getBindingAdapterPosition()));
                return;
            }
            // Tapping the selected card clears the selection. notifyItemChanged only schedules a
            // rebind, which runs after selectedPosition becomes -1, so the card rebinds unselected
            // and, if NSFW, blurred again. The listener then gets -1 and null.
            if (holder.getBindingAdapterPosition() == selectedPosition) {
                if (selectedPosition != -1) {
                    notifyItemChanged(selectedPosition);
                }
                selectedPosition = -1;
                listener.onStyleSelected(-1,null);
                return;
            }

            // Refreshes the old row, then the new one, so only the new row shows the frame.
            // selectedPosition passed the range guard above and so is not -1 here, which means the
            // bean is always passed.
            int lastSelect = selectedPosition;
            selectedPosition = holder.getBindingAdapterPosition();

            if (lastSelect != -1) {
                notifyItemChanged(lastSelect);
            }
            notifyItemChanged(selectedPosition);


            listener.onStyleSelected(selectedPosition,selectedPosition == -1 ?
                    null : styles.get(selectedPosition));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the selection without telling the listener; passing -1 clears it.
     */
    public void setSelectedPosition(int position) {
        if (selectedPosition == position) {
            return;
        }
        int last = selectedPosition;
        this.selectedPosition = position;
        if (last != -1) {
            notifyItemChanged(last);
        }
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }
    }

    /**
     * Removes every old row and then inserts all the new ones, so RecyclerView sees a full removal
     * followed by a full insertion. selectedPosition is kept and refers to whatever item now sits
     * at that index.
     */
    public void setStyles(List<HomeStyleBean> styles) {
        int len = this.styles.size();
        this.styles.clear();

        notifyItemRangeRemoved(0,len);

        this.styles.addAll(styles);

        notifyItemRangeInserted(0,this.styles.size());
    }

    @Override
    public int getItemCount() {
        return styles.size();
    }

    public interface StyleSelectListener {
        void onStyleSelected(int selected, HomeStyleBean bean);
    }

    public static class HomeStyleHolder extends RecyclerView.ViewHolder {
        public ItemGuideStyleBinding binding;

        public HomeStyleHolder(@NonNull ItemGuideStyleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static ItemGuideStyleBinding getBinding(HomeStyleHolder holder) {
            return holder.binding;
        }
    }
}
