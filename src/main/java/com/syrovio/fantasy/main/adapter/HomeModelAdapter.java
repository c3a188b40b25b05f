/*
 * Shows a horizontal row of home models as labels and tracks one highlighted entry. The
 * constructor copies the given list and highlights index 0. onBindViewHolder styles each label by
 * comparing its position with selectedPosition, sets edge margins, sizes the item from the screen
 * width, and wires a click to handleClick. A click always reports to ItemSelectListener. It also
 * moves the highlight unless the model matches either of two decoded values, and outer code can
 * move the highlight later through setSelectedPosition.
 */
package com.syrovio.fantasy.main.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.syrovio.fantasy.databinding.ItemHomeModelBinding;
import com.syrovio.fantasy.main.bean.EncryptHomeData;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimensionUtils;
import unnamed.StringDecoder;

public class HomeModelAdapter extends RecyclerView.Adapter<HomeModelAdapter.HomeModelHolder> {

    /**
     * Owned copy of the caller's list. addItem, getItemCount and the bind code all read this same
     * list by index.
     */
    public final List<EncryptHomeData.HomeModel> models = new ArrayList<>();
    /**
     * The value -1 means no highlight, and both handleClick and setSelectedPosition skip
     * refreshing an index of -1.
     */
    public int selectedPosition = -1;
    public ItemSelectListener listener;
 
    public HomeModelAdapter(List<EncryptHomeData.HomeModel> models, ItemSelectListener listener) {
        this.models.addAll(models);
        this.listener = listener;
        selectedPosition = 0;
    }

    /**
     * The position must be within 0 to size, as List.add requires. Rows at and after it shift down
     * by one, but selectedPosition is not shifted with them.
     */
    public void addItem(int position, EncryptHomeData.HomeModel model) {
        models.add(position, model);
        notifyItemInserted(position);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeModelHolder holder, int position) {
        // The selected label gets the solid purple background and fake bold text, and the others
        // get the light background. Both branches set text, colour and boldness so a recycled
        // holder never keeps the previous row's style.
        if (position == selectedPosition) {
            HomeModelHolder.getBinding(holder).modelName.setBackgroundResource(R.drawable.main_purple_sr12);
            HomeModelHolder.getBinding(holder).modelName.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
            HomeModelHolder.getBinding(holder).modelName.setText(models.get(position).getName());
            HomeModelHolder.getBinding(holder).modelName.getPaint().setFakeBoldText(true);
            HomeModelHolder.getBinding(holder).modelName.invalidate();
        } else {
            HomeModelHolder.getBinding(holder).modelName.setBackgroundResource(R.drawable.s_light_purple_r12);
            HomeModelHolder.getBinding(holder).modelName.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
            HomeModelHolder.getBinding(holder).modelName.setText(models.get(position).getName());
            HomeModelHolder.getBinding(holder).modelName.getPaint().setFakeBoldText(false);
            HomeModelHolder.getBinding(holder).modelName.invalidate();
        }
        // The new badge is shown only when the model name equals one decoded name; otherwise it is
        // GONE.
        HomeModelHolder.getBinding(holder).iconModelNew.setVisibility(models.get(position).getName().equals(StringDecoder.decode("", "")) ? View.VISIBLE : View.GONE);


        // The cast works because RecyclerView.LayoutParams extends MarginLayoutParams. The same
        // object is changed below and set back on the root at the end.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) HomeModelHolder
                .getBinding(holder).getRoot().getLayoutParams();

        // The last item gets 16dp at the end and 10dp at the start, the first gets 16dp at the
        // start, and the rest get 10dp at the start, so every gap between items is 10dp. The
        // last-item check comes first, so a one-item list takes the last-item margins.
        if (position == getItemCount() - 1) {
            layoutParams.setMarginEnd(DimensionUtils.dpToPx(16));
            layoutParams.setMarginStart(DimensionUtils.dpToPx(10));
        } else if (position == 0) {
            layoutParams.setMarginStart(DimensionUtils.dpToPx(16));
            layoutParams.setMarginEnd(0);
        } else {
            layoutParams.setMarginStart(DimensionUtils.dpToPx(10));
            layoutParams.setMarginEnd(0);
        }
        // With exactly three items the width leaves out 52dp, which is 16 + 10 + 10 + 16 of
        // margins, so the three fill the screen; otherwise 78dp is left out. Example at 3 px per
        // dp on a 1080 px screen: (1080 - 156) / 3 = 308 px for three items, and (1080 - 234) / 3
        // = 282 px otherwise.
        if (getItemCount() == 3){
            layoutParams.width = (ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(52))/3;
        }else {
            layoutParams.width = (ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(78))/3;
        }
        // Height follows a 122 to 62 ratio, capped at 64dp. A width of 308 px gives 308 * 62 / 122
        // = 156 px, which is under the 192 px cap at 3 px per dp.
        int height = (int) (layoutParams.width * 62/ 122.0f);
        layoutParams.height = (height > DimensionUtils.dpToPx(64) ? DimensionUtils.dpToPx(64) : height);
        HomeModelHolder.getBinding(holder).getRoot().setLayoutParams(layoutParams);
        // The lambda captures the holder, not the bound position, so handleClick reads the
        // holder's current adapter position at click time.
        HomeModelHolder.getBinding(holder).getRoot().setOnClickListener(view -> handleClick(holder, view));
    }

    @NonNull
    @Override
    public HomeModelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_model, parent, false);
        ItemHomeModelBinding binding = ItemHomeModelBinding.bind(itemView);
        return new HomeModelHolder(binding);
    }

    /**
     * A click on the already highlighted row does nothing.
     */
    private void handleClick(HomeModelHolder holder, View view) {
        if (holder.getBindingAdapterPosition() == selectedPosition) {
            return;
        }

        int current = holder.getBindingAdapterPosition();
        // For the two decoded model values the listener is only told, and the highlight stays
        // where it is. Every other model moves the highlight, refreshes the old and new rows, and
        // then notifies the listener.
        if (models.get(current).getModel().equals(StringDecoder.decode("", "")) || models.get(current).getModel().equals(StringDecoder.decode("", ""))){
            listener.onItemSelected(current, models.get(current).getName());

        } else {
            int lastSelect = selectedPosition;
            selectedPosition = current;
    
            if (lastSelect != -1) {
                notifyItemChanged(lastSelect);
            }
            notifyItemChanged(selectedPosition);
            listener.onItemSelected(selectedPosition, models.get(selectedPosition).getName());
        }
    }

    /**
     * Works like the click path but never calls the listener. Passing -1 clears the highlight, and
     * the -1 checks keep notifyItemChanged from receiving that index.
     */
    public void setSelectedPosition(int position) {
        if (selectedPosition == position) {
            return;
        }
        int last = selectedPosition;
        selectedPosition = position;
        if (last != -1) {
            notifyItemChanged(last);
        }
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public interface ItemSelectListener {
        void onItemSelected(int position, String name);
    }

    public static class HomeModelHolder extends RecyclerView.ViewHolder {
        public ItemHomeModelBinding binding;

        public HomeModelHolder(@NonNull ItemHomeModelBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Static accessor used by the bind code; it returns the holder's binding field.
         */
        public static ItemHomeModelBinding getBinding(HomeModelHolder holder) {
            return holder.binding;
        }
    }
}
