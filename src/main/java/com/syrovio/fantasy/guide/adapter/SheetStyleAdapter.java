package com.syrovio.fantasy.guide.adapter;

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
import com.syrovio.fantasy.main.bean.Template;
import com.bumptech.glide.Glide;
import com.alnoren.creator.databinding.AdapterEmptyFlowBinding;
import com.alnoren.creator.databinding.GuideStyleHolderBinding;
import com.alnoren.creator.nftartmaker.crypto.R;

import eightbitlab.com.blurview.RenderScriptBlur;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimensionUtils;
import unnamed.StringDecoder;

/**
 * Shows a grid of templates in square cards, followed by three blank trailer items that use a
 * separate view type. Item sizes come from margin, spacing and itemWidth, which are computed once
 * when the adapter is created. A click on a template card calls selectItem, which rebinds the old
 * and new rows and passes the chosen Template to the listener. Pro templates get a blur overlay
 * drawn over the card, and new ones get an icon.
 */
public class SheetStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Template> templates = new ArrayList<>();
    /**
     * Used in full on each side horizontally and halved vertically, so rows stacked vertically are
     * one margin apart.
     */
    public int margin = DimensionUtils.dpToPx(8F);
    public int spacing = DimensionUtils.dpToPx(3F);
    /**
     * Screen width is read once here, so items keep this width even if the screen width changes
     * later while this adapter is alive.
     */
    public int itemWidth = (ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(64F)) / 3;
    /**
     * Only template cards get a click listener, so any non-negative value here is a template
     * index.
     */
    public int selectedPosition = -1;

    public interface OnTemplateSelectedListener {
        void onTemplateSelected(int position, Template template);
    }

    public OnTemplateSelectedListener listener;


    public SheetStyleAdapter(@NonNull List<Template> templates, OnTemplateSelectedListener listener) {
        this.templates.addAll(templates);
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_empty_flow, parent, false);
            return new EmptyHolder(AdapterEmptyFlowBinding.bind(view));
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.guide_style_holder, parent, false);
            return new HomeStyleHolder(GuideStyleHolderBinding.bind(view));
        }
    }

    /**
     * The template passed on is null when the list is null or no position is selected. Otherwise
     * it is the template at the new selected index.
     */
    private void selectItem(RecyclerView.ViewHolder holder, View v) {
        if (holder.getBindingAdapterPosition() == selectedPosition) {
            return;
        }
        int oldPosition = selectedPosition;
        selectedPosition = holder.getBindingAdapterPosition();
        if (oldPosition != -1) {
            notifyItemChanged(oldPosition);
        }
        notifyItemChanged(selectedPosition);
        listener.onTemplateSelected(selectedPosition, templates == null || selectedPosition == -1 ? null : templates.get(selectedPosition));
    }

    // Three empty placeholder items are appended after the templates
    @Override
    public int getItemCount() {
        // With a null list the adapter still reports three items, all of them blank.
        return (templates == null ? 0 : templates.size()) + 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions before the last three are templates (type 1), and the rest are blanks (type
        // 0). For example, with 5 templates the count is 8, positions 0 to 4 are type 1, and 5 to
        // 7 are type 0.
        return position < getItemCount() - 3 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Blank trailer holders get no binding at all, so templates.get is called only for
        // positions that map to a real template.
        if (holder instanceof HomeStyleHolder) {
            HomeStyleHolder homeStyleHolder = (HomeStyleHolder) holder;
            Glide.with(holder.itemView).load(StringDecoder.decode("") + templates.get(position).getUrl()).placeholder(R.mipmap.new_ui_place_holder).into(HomeStyleHolder.getBinding(homeStyleHolder).modelImage);
            Drawable background = HomeStyleHolder.getBinding(homeStyleHolder).getRoot().getBackground();
            // The blur samples the card container, uses the root's background to clear each frame,
            // and updates on its own as the image loads. It is configured on every bind, whether
            // or not the overlay ends up visible.
            HomeStyleHolder.getBinding(homeStyleHolder).proBlur.setupWith(HomeStyleHolder.getBinding(homeStyleHolder).cardContainer, new RenderScriptBlur(MainApp.getInstance().getApplicationContext())).setFrameClearDrawable(background).setBlurRadius(12F).setBlurAutoUpdate(true);
            if (templates.get(position).isPro()) {
                HomeStyleHolder.getBinding(homeStyleHolder).proBlur.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the overlay's layout space for non-pro cards, while the
                // new-model icon below uses GONE and gives its space up.
                HomeStyleHolder.getBinding(homeStyleHolder).proBlur.setVisibility(View.INVISIBLE);
            }
            if (templates.get(position).isNew_model()) {
                HomeStyleHolder.getBinding(homeStyleHolder).newModelIcon.setVisibility(View.VISIBLE);
            } else {
                HomeStyleHolder.getBinding(homeStyleHolder).newModelIcon.setVisibility(View.GONE);
            }
            if (position == selectedPosition) {
                HomeStyleHolder.getBinding(homeStyleHolder).selectBg.setBackground(ContextCompat.getDrawable(MainApp.getInstance().getApplicationContext(), R.drawable.new_ui_guide_active_bg));
            } else {
                HomeStyleHolder.getBinding(homeStyleHolder).selectBg.setBackground(null);
            }
            HomeStyleHolder.getBinding(homeStyleHolder).modelName.setText(templates.get(position).getName());
            HomeStyleHolder.getBinding(homeStyleHolder).modelName.setTypeface(MainApp.regularTypeface);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) HomeStyleHolder.getBinding(homeStyleHolder).getRoot().getLayoutParams();
            // Each row is itemWidth wide, plus a full margin on both sides and half a margin above
            // and below.
            layoutParams.setMargins(margin, margin / 2, margin, margin / 2);
            layoutParams.width = itemWidth;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            HomeStyleHolder.getBinding(homeStyleHolder).getRoot().setLayoutParams(layoutParams);

            ConstraintLayout.LayoutParams cardParams = (ConstraintLayout.LayoutParams) HomeStyleHolder.getBinding(homeStyleHolder).cardContainer.getLayoutParams();
            // The card is square, itemWidth minus spacing on each side, with half of spacing as
            // margin all round, so card plus margins fill exactly itemWidth. For example, with
            // itemWidth 300 and spacing 8 the card is 292 with 4 on each side.
            cardParams.setMargins(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
            cardParams.width = itemWidth - spacing;
            cardParams.height = itemWidth - spacing;
            HomeStyleHolder.getBinding(homeStyleHolder).cardContainer.setLayoutParams(cardParams);
            // The holder is captured instead of the position so selectItem reads the current index
            // when the click happens.
            HomeStyleHolder.getBinding(homeStyleHolder).cardContainer.setOnClickListener(v -> selectItem(holder, v));
        }
    }

    public static class HomeStyleHolder extends RecyclerView.ViewHolder {
        public GuideStyleHolderBinding binding;

        public HomeStyleHolder(@NonNull GuideStyleHolderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static GuideStyleHolderBinding getBinding(HomeStyleHolder holder) {
            return holder.binding;
        }
    }

    /**
     * Binds nothing and has no click handling, so the three trailer items are inert blank space
     * after the grid.
     */
    public static class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(@NonNull AdapterEmptyFlowBinding binding) {
            super(binding.getRoot());
        }
    }
}
