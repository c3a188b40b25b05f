/*
 * Drives a RecyclerView chat list from one mutable list of ChatItem entries, where list positions
 * are adapter positions. Mutators append or insert items and, unless notifyEnabled is off, send
 * matching insert or change notifications so the view stays in step with the list. getItemViewType
 * maps each item's role, kind and speaker to a type number from 0 to 8, onCreateViewHolder
 * inflates a layout per type, and onBindViewHolder fills it, picking the shown text from the
 * limited and failed flags and the VIP chat mode. Several methods shift indexes by one when the
 * last item is the trailing row that hasTrailingLoading detects, so new content lands above it,
 * and clicks reach the host through the Listener set by setListener.
 */
package com.syrovio.fantasy.main.chat.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ItemChatMsgActionBinding;
import com.syrovio.fantasy.databinding.ItemChatMsgCtxBinding;
import com.syrovio.fantasy.databinding.ItemChatMsgEmptyBinding;
import com.syrovio.fantasy.databinding.ItemChatMsgImageBinding;
import com.syrovio.fantasy.databinding.ItemChatMsgLoadingBinding;
import com.syrovio.fantasy.databinding.ItemChatMsgMentalBinding;
import com.syrovio.fantasy.databinding.ItemChatMsgReceiveBinding;
import com.syrovio.fantasy.databinding.ItemChatMsgSendBinding;
import com.syrovio.fantasy.databinding.ItemChatMsgSpaceBinding;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatItem;
import unnamed.StringDecoder;
import unnamed.VipUtil;

public class ChatMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list read by every adapter method; code that edits it directly, bypassing the
     * methods here, must send its own RecyclerView notifications.
     */
    public final List<ChatItem> messages = new ArrayList<>();
    /**
     * Height in pixels given to each spacer row's layout params when it is bound;
     * resetSpaceAndStatus puts it back to 1.
     */
    public int spaceHeight = 1;
    /**
     * Read only when an action holder is created, so a later change affects only holders inflated
     * afterwards.
     */
    public int bubbleMaxWidth = 0;

    /**
     * When false, addMessage, addMessages, addEmptyMessage, addTypingMessage, refreshLastStatus,
     * insertMessageBeforeTail and the flag-clearing methods still change the list but skip
     * notifications, leaving the caller to refresh the view; insertMessage with atEnd true,
     * resetSpaceAndStatus and updateLastMessage notify regardless.
     */
    public boolean notifyEnabled = true;
    public Listener listener;
    /**
     * Callbacks for the host; the private click handlers call them only when a listener is set.
     */
    public interface Listener {
        void onMessageClick(ChatItem msg);
        void onImageClick(ChatItem msg);
        void onLoadingToggled(boolean isLoading);
    }

    public void addMessage(ChatItem msg) {
        messages.add(msg);

        if (!notifyEnabled) return;

        // The item was already added, so getItemCount() - 1 is its own index.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Returns true only when the list holds at least three items and the last one matches a
     * decoded role and kind pair; with two or fewer items it returns false even if the last item
     * matches.
     */
    public boolean hasTrailingLoading() {
        int lastIndex = messages.size() - 1;

        if (lastIndex < 2) {
            return false;
        }

        ChatItem msg = messages.get(lastIndex);
        return msg.getRole().equals(StringDecoder.decode("", ""))
                && msg.getKind().equals(StringDecoder.decode("", ""));
    }

    /**
     * With atEnd false this just appends through addMessage; with atEnd true it places the item
     * above a trailing row and notifies even when notifyEnabled is false.
     */
    public void insertMessage(ChatItem msg, boolean atEnd) {
        if (!atEnd) {
            addMessage(msg);
            return;
        }

        int insertIndex = messages.size();

        if (hasTrailingLoading()) {
            // Example: five items with a trailing row gives insertIndex 4, so the new item takes
            // index 4 and the trailing row moves to 5.
            insertIndex -= 1;
            messages.add(insertIndex, msg);
            notifyItemInserted(insertIndex);
        } else {
            messages.add(msg);
            notifyItemInserted(insertIndex);
        }
    }

    public void addMessages(List<ChatItem> list) {
        // Captured before addAll so the inserted range starts at the first new item, e.g. three
        // existing plus two new notifies range (3, 2); an empty list notifies a zero-length range.
        final int start = messages.size();
        messages.addAll(list);

        if (!notifyEnabled) return;

        notifyItemRangeInserted(start, list.size());
    }

    public void addEmptyMessage() {
        messages.add(ChatItem.createEmpty());

        if (!notifyEnabled) return;

        notifyItemInserted(getItemCount() - 1);
    }

    public void addTypingMessage() {
        messages.add(ChatItem.createTyping());

        if (!notifyEnabled) return;

        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Works on the last item, or the one before it when a trailing row exists; the list must not
     * be empty, since get(-1) throws. If that item matches the decoded role and kind, its kind is
     * switched and its subtext cleared.
     */
    public final void refreshLastStatus() {
        boolean hasLoading = hasTrailingLoading();
        int lastIndex = messages.size() - 1;
        lastIndex -= hasLoading ? 1 : 0;

        ChatItem lastItem = messages.get(lastIndex);

        if (lastItem.getRole().equals(StringDecoder.decode("", "")) && lastItem.getKind().equals(StringDecoder.decode("", ""))) {
            lastItem.setKind(StringDecoder.decode("", ""));
            lastItem.setSubtext("");
        }

        if (!notifyEnabled) return;

        // Same index as lastIndex, e.g. six items with a trailing row gives 6 - 1 - 1 = 4.
        notifyItemRangeChanged(getItemCount() - 1 - (hasLoading ? 1 : 0), 1);
    }

    // Inserts above the trailing loading row, if there is one.
    public void insertMessageBeforeTail(ChatItem bubble) {
        // The tail is the last item above any trailing row; the list must not be empty. If the
        // tail matches the decoded role and kind, its text is replaced before the bubble goes in
        // directly after it.
        boolean hasLoading = hasTrailingLoading();
        int tailIndex = messages.size() - 1 - (hasLoading ? 1 : 0);

        ChatItem tail = messages.get(tailIndex);

        boolean isActionRow = tail.getRole().equals(StringDecoder.decode("", ""))
                && tail.getKind().equals(StringDecoder.decode("", ""));

        if (isActionRow) {
            tail.setText(StringDecoder.decode("", ""));
        }

        // Inserting at size minus one when a trailing row exists keeps that row last.
        messages.add(messages.size() - (hasLoading ? 1 : 0), bubble);

        if (!notifyEnabled) return;

        // Counts are read after the insert, so count - 1 - offset is the bubble's index. Example:
        // four items with a trailing row at 3 gives a bubble at 3, count 5, an insert at 3, and a
        // change range from 2 of length 3 covering tail, bubble and trailing row; without a
        // trailing row the range is the tail and the bubble.
        if (isActionRow) {
            notifyItemRangeInserted(getItemCount() - 1 - (hasLoading ? 1 : 0), 1);
            notifyItemRangeChanged(getItemCount() - 2 - (hasLoading ? 1 : 0), 2 + (hasLoading ? 1 : 0));
        } else {
            notifyItemRangeInserted(getItemCount() - 1 - (hasLoading ? 1 : 0), 1);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        ChatItem msg = messages.get(position);

        if (msg.getRole().equals(StringDecoder.decode("", ""))) {
            if (msg.getKind().equals(StringDecoder.decode("", ""))) {
                return 2;
            } else if (msg.getKind().equals(StringDecoder.decode("", ""))) {
                return 3;
            } else if (msg.getSpeaker().equals(StringDecoder.decode("", ""))) {
                return 8;
            } else {
                return 4;
            }
        } else if (msg.getRole().equals(StringDecoder.decode("", ""))) {
            return 5;
        } else if (msg.getRole().equals(StringDecoder.decode("", ""))) {
            if (msg.getKind().equals(StringDecoder.decode("", ""))
                    || msg.getKind().equals(StringDecoder.decode("", ""))) {
                return 6;
            } else if (msg.getKind().equals(StringDecoder.decode("", ""))) {
                return 7;
            } else {
                return 1;
            }
        }

        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type picks a layout and holder; 0 and any unmatched value fall through to the empty
        // layout. Inflating with attachToRoot false lets RecyclerView attach the view itself while
        // still using the parent's layout params.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_msg_ctx, parent, false);
            return new ChatMsgCtxHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_msg_action, parent, false);
            return new ChatMsgActionHolder(view, bubbleMaxWidth);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_msg_mental, parent, false);
            return new ChatMsgMentalHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_msg_receive, parent, false);
            return new ChatMsgReceiveHolder(view);
        } else if (viewType == 8) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_msg_image, parent, false);
            return new ChatMsgImageHolder(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_msg_send, parent, false);
            return new ChatMsgSendHolder(view);
        } else if (viewType == 6) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_msg_loading, parent, false);
            return new ChatMsgLoadingHolder(view);
        } else if (viewType == 7) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_msg_space, parent, false);
            return new ChatMsgSpaceHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_msg_empty, parent, false);
            return new ChatMsgEmptyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ChatItem msg = messages.get(position);

        // Dispatches on the holder class made in onCreateViewHolder; the context holder has
        // nothing to bind.
        if (holder instanceof ChatMsgCtxHolder) {
        } else if (holder instanceof ChatMsgActionHolder) {
            // Limited takes precedence over failed: a limited item shows its text only while VIP
            // chat mode is on, otherwise a decoded placeholder, and a failed item shows another
            // placeholder. The mental and receive branches repeat this rule.
            if (msg.isLimited()) {
                if (VipUtil.isModeEnabled(VipUtil.ChatMode.CHAT)) {
                    ((ChatMsgActionHolder) holder).getBinding().actionMessage.setText(msg.getText());
                } else {
                    ((ChatMsgActionHolder) holder).getBinding().actionMessage.setText(StringDecoder.decode("", ""));
                }
            } else if (msg.isFailed()) {
                ((ChatMsgActionHolder) holder).getBinding().actionMessage.setText(StringDecoder.decode("", ""));
            } else {
                ((ChatMsgActionHolder) holder).getBinding().actionMessage.setText(msg.getText());
            }

            ((ChatMsgActionHolder) holder).getBinding().actionMessage.setOnClickListener(view -> {
                // The lambda captures the item from this bind; rebinding the holder sets a new
                // listener, so a click reports the item bound last.
                onActionClick(msg, view);
            });
        } else if (holder instanceof ChatMsgMentalHolder) {
            if (msg.isLimited()) {
                if (VipUtil.isModeEnabled(VipUtil.ChatMode.CHAT)) {
                    ((ChatMsgMentalHolder) holder).getBinding().textReceiveView.setText(msg.getText());
                } else {
                    ((ChatMsgMentalHolder) holder).getBinding().textReceiveView.setText(StringDecoder.decode("", ""));
                }
            } else if (msg.isFailed()) {
                ((ChatMsgMentalHolder) holder).getBinding().textReceiveView.setText(StringDecoder.decode("", ""));
            } else {
                ((ChatMsgMentalHolder) holder).getBinding().textReceiveView.setText(msg.getText());
            }

            ((ChatMsgMentalHolder) holder).getBinding().textReceiveView.setOnClickListener(view -> {
                onMentalClick(msg, view);
            });
        } else if (holder instanceof ChatMsgReceiveHolder) {
            if (msg.isLimited()) {
                if (VipUtil.isModeEnabled(VipUtil.ChatMode.CHAT)) {
                    ((ChatMsgReceiveHolder) holder).getBinding().textReceiveView.setText(msg.getText());
                } else {
                    ((ChatMsgReceiveHolder) holder).getBinding().textReceiveView.setText(StringDecoder.decode("", ""));
                }
            } else if (msg.isFailed()) {
                ((ChatMsgReceiveHolder) holder).getBinding().textReceiveView.setText(StringDecoder.decode("", ""));
            } else {
                ((ChatMsgReceiveHolder) holder).getBinding().textReceiveView.setText(msg.getText());
            }

            ((ChatMsgReceiveHolder) holder).getBinding().textReceiveView.setOnClickListener(view -> {
                onReceiveClick(msg, view);
            });
        } else if (holder instanceof ChatMsgImageHolder) {
            // Glide ties the request to the ImageView, so a recycled holder's earlier load is
            // replaced and the placeholder shows until the new image arrives.
            Glide.with(holder.itemView)
                    .load(msg.getImageUrl())
                    .placeholder(R.mipmap.new_ui_place_holder)
                    .into(((ChatMsgImageHolder) holder).getBinding().imageView);

            // The refresh button is shown only for an item with an empty image URL that is not
            // hidden; the click handlers hide it again.
            if (msg.getImageUrl().isEmpty() && !msg.isHidden()) {
                ((ChatMsgImageHolder) holder).getBinding().refreshImage.setVisibility(View.VISIBLE);
            }

            ((ChatMsgImageHolder) holder).getBinding().imageView.setOnClickListener(view -> {
                onImageClick(msg, holder, view);
            });

            ((ChatMsgImageHolder) holder).getBinding().refreshImage.setOnClickListener(view -> {
                onImageRefreshClick(holder, msg, view);
            });

            // The root background is passed as the frame-clear drawable so the blur over the card
            // has a backdrop to draw on.
            final Drawable background = ((ChatMsgImageHolder) holder).getBinding().getRoot().getBackground();

            ((ChatMsgImageHolder) holder).getBinding().proBlur
                    .setupWith(((ChatMsgImageHolder) holder).getBinding().cardView, MainApp.getBlurAlgorithm())
                    .setFrameClearDrawable(background)
                    .setBlurRadius(8f)
                    .setOverlayColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.preview_shadow))
                    .setBlurAutoUpdate(true);

            ((ChatMsgImageHolder) holder).getBinding().imageView.setVisibility(View.VISIBLE);

            // For a failed image the blur overlay shows, and its image and text stay hidden while
            // VIP chat mode is on. The image view is made visible first on every bind, so a
            // recycled holder hidden by the blocked-image flag is restored for the next item.
            if (msg.isFailed()) {
                ((ChatMsgImageHolder) holder).getBinding().proBlur.setVisibility(View.VISIBLE);

                if (VipUtil.isModeEnabled(VipUtil.ChatMode.CHAT)) {
                    ((ChatMsgImageHolder) holder).getBinding().proImage.setVisibility(View.GONE);
                    ((ChatMsgImageHolder) holder).getBinding().proText.setVisibility(View.GONE);
                } else {
                    ((ChatMsgImageHolder) holder).getBinding().proImage.setVisibility(View.VISIBLE);
                    ((ChatMsgImageHolder) holder).getBinding().proText.setVisibility(View.VISIBLE);
                }

                if (ControlFlags.isImageBlocked()) {
                    ((ChatMsgImageHolder) holder).getBinding().imageView.setVisibility(View.GONE);
                }
            } else {
                ((ChatMsgImageHolder) holder).getBinding().proBlur.setVisibility(View.GONE);
            }
        } else if (holder instanceof ChatMsgSendHolder) {
            ((ChatMsgSendHolder) holder).getBinding().textSendView.setText(msg.getText());
        } else if (holder instanceof ChatMsgLoadingHolder) {
            // A loading row whose kind matches the decoded constant runs its animation with the
            // retry icon hidden; any other kind stops the animation and shows the icon with a
            // click handler.
            if (msg.getKind().equals(StringDecoder.decode("", ""))) {
                ((ChatMsgLoadingHolder) holder).getBinding().textReceiveView.setText(msg.getText());
                ((ChatMsgLoadingHolder) holder).getBinding().iconRefreshMessage.setVisibility(View.GONE);
                ((ChatMsgLoadingHolder) holder).getBinding().chatLoading.start();
            } else {
                ((ChatMsgLoadingHolder) holder).getBinding().chatLoading.stop();
                ((ChatMsgLoadingHolder) holder).getBinding().textReceiveView.setText(msg.getText());
                ((ChatMsgLoadingHolder) holder).getBinding().iconRefreshMessage.setVisibility(View.VISIBLE);
                ((ChatMsgLoadingHolder) holder).getBinding().iconRefreshMessage.setOnClickListener(view -> {
                    // position is the bind-time index passed on to findPreviousBubbleType.
                    onLoadingClick(position, view);
                });
            }
        } else if (holder instanceof ChatMsgSpaceHolder) {
            // Setting the params again is what makes the view lay out with the new spaceHeight.
            final View v = ((ChatMsgSpaceHolder) holder).getBinding().spaceView;
            final ViewGroup.LayoutParams params = v.getLayoutParams();
            params.height = spaceHeight;
            v.setLayoutParams(params);
        }
    }

    private void onMentalClick(ChatItem msg, View view) {
        if (listener != null) {
            // Clicks are forwarded only for failed items or limited items while VIP chat mode is
            // off; other clicks do nothing.
            if (msg.isFailed() || (msg.isLimited() && !VipUtil.isModeEnabled(VipUtil.ChatMode.CHAT))) {
                listener.onMessageClick(msg);
            }
        }
    }

    private void onReceiveClick(ChatItem msg, View view) {
        if (listener != null) {
            if (msg.isFailed() || (msg.isLimited() && !VipUtil.isModeEnabled(VipUtil.ChatMode.CHAT))) {
                listener.onMessageClick(msg);
            }
        }
    }

    private void onActionClick(ChatItem msg, View view) {
        if (listener != null) {
            // Same condition as the other text bubbles, plus items whose text equals the
            // limited-tips string resource.
            if ((msg.isFailed() || (msg.isLimited() && !VipUtil.isModeEnabled(VipUtil.ChatMode.CHAT)))
                    || msg.getText().equals(MainApp.getResString(R.string.chat_limited_tips))) {
                listener.onMessageClick(msg);
            }
        }
    }

    private void onImageClick(ChatItem msg, RecyclerView.ViewHolder holder, View view) {
        // With no listener the refresh button is left as it is; otherwise the click is forwarded
        // and the button hidden.
        if (listener == null) return;

        listener.onImageClick(msg);

        (((ChatMsgImageHolder) holder)).getBinding().refreshImage.setVisibility(View.GONE);
    }

    private void onImageRefreshClick(RecyclerView.ViewHolder holder, ChatItem msg, View view) {
        ((ChatMsgImageHolder) holder).getBinding().refreshImage.setVisibility(View.GONE);

        if (listener == null) return;

        listener.onImageClick(msg);

        (((ChatMsgImageHolder) holder)).getBinding().refreshImage.setVisibility(View.GONE);
    }

    /**
     * Tells the host whether the nearest earlier bubble counts as an image (type 8), then
     * refreshes the last row through refreshLastStatus; without a listener nothing happens.
     */
    private void onLoadingClick(int position, View view) {
        if (listener != null) {
            final int type = findPreviousBubbleType(position);
            listener.onLoadingToggled(type == 8);

            refreshLastStatus();
        }
    }

    /**
     * Walks back from position - 1 to the first item with the decoded role and returns 8 when its
     * text starts with a decoded prefix, else 4. With no such item, or at position 0, it returns
     * 4. This test uses the text prefix, while getItemViewType uses the speaker.
     */
    public final int findPreviousBubbleType(int position) {
        for (int i = position - 1; i >= 0; i--) {
            final ChatItem msg = messages.get(i);
            if (msg.getRole().equals(StringDecoder.decode("", ""))) {
                return (msg.getText().startsWith(StringDecoder.decode("", ""))) ? 8 : 4;
            }
        }
        return 4;
    }

    /**
     * Returns the index of the last item whose kind matches the decoded constant; with no match it
     * returns size - 1, which is -1 for an empty list.
     */
    public int findLastActionIndex() {
        int actionIndex = messages.size() - 1;

        for (int i = messages.size() - 1; i >= 0; i--) {
            final ChatItem msg = messages.get(i);
            if (msg.getKind().equals(StringDecoder.decode("", ""))) {
                actionIndex = i;
                break;
            }
        }

        return actionIndex;
    }

    public static class ChatMsgCtxHolder extends RecyclerView.ViewHolder {
        public ChatMsgCtxHolder(@NonNull View itemView) {
            super(itemView);
            // The binding result is dropped; this holder keeps no view references.
            ItemChatMsgCtxBinding.bind(itemView);
        }
    }

    public static class ChatMsgActionHolder extends RecyclerView.ViewHolder {
        public ItemChatMsgActionBinding binding;

        public ChatMsgActionHolder(@NonNull View itemView, int bubbleMaxWidth) {
            super(itemView);
            binding = ItemChatMsgActionBinding.bind(itemView);
            // The width is fixed here for the holder's lifetime; onBindViewHolder does not set it
            // again.
            binding.actionMessage.setMaxWidth(bubbleMaxWidth);
        }

        public ItemChatMsgActionBinding getBinding() {
            return binding;
        }
    }

    public static class ChatMsgMentalHolder extends RecyclerView.ViewHolder {
        public ItemChatMsgMentalBinding binding;

        public ChatMsgMentalHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemChatMsgMentalBinding.bind(itemView);
            // Caps bubble width at 70% of screen width, truncated to int, e.g. 1080 pixels gives
            // 756.
            binding.textReceiveView.setMaxWidth((int) (ScreenUtils.getScreenWidth() * 0.7));
        }

        public ItemChatMsgMentalBinding getBinding() {
            return binding;
        }
    }

    public static class ChatMsgReceiveHolder extends RecyclerView.ViewHolder {
        public ItemChatMsgReceiveBinding binding;

        public ChatMsgReceiveHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemChatMsgReceiveBinding.bind(itemView);
            binding.textReceiveView.setMaxWidth((int) (ScreenUtils.getScreenWidth() * 0.7));
        }

        public ItemChatMsgReceiveBinding getBinding() {
            return binding;
        }
    }

    public static class ChatMsgImageHolder extends RecyclerView.ViewHolder {
        public ItemChatMsgImageBinding binding;

        public ChatMsgImageHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemChatMsgImageBinding.bind(itemView);
        }

        public ItemChatMsgImageBinding getBinding() {
            return binding;
        }
    }

    public static class ChatMsgSendHolder extends RecyclerView.ViewHolder {
        public ItemChatMsgSendBinding binding;

        public ChatMsgSendHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemChatMsgSendBinding.bind(itemView);
            binding.textSendView.setMaxWidth((int) (ScreenUtils.getScreenWidth() * 0.7));
        }

        public ItemChatMsgSendBinding getBinding() {
            return binding;
        }
    }

    public static class ChatMsgLoadingHolder extends RecyclerView.ViewHolder {
        public ItemChatMsgLoadingBinding binding;

        public ChatMsgLoadingHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemChatMsgLoadingBinding.bind(itemView);
        }

        public ItemChatMsgLoadingBinding getBinding() {
            return binding;
        }
    }

    public static class ChatMsgSpaceHolder extends RecyclerView.ViewHolder {
        public ItemChatMsgSpaceBinding binding;

        public ChatMsgSpaceHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemChatMsgSpaceBinding.bind(itemView);
        }

        public ItemChatMsgSpaceBinding getBinding() {
            return binding;
        }
    }

    public static class ChatMsgEmptyHolder extends RecyclerView.ViewHolder {
        public ChatMsgEmptyHolder(@NonNull View itemView) {
            super(itemView);
            // As with the context holder, the binding is not kept.
            ItemChatMsgEmptyBinding.bind(itemView);
        }
    }

    /**
     * Spacer rows are not notified here, so the reset height appears only when they are next
     * bound. The last item's text is then replaced only when there are at least three items and
     * the last matches the decoded role and kind, and that change is notified even when
     * notifyEnabled is false.
     */
    public void resetSpaceAndStatus() {
        spaceHeight = 1;

        int lastIndex = messages.size() - 1;

        if (lastIndex < 2) return;

        ChatItem lastItem = messages.get(lastIndex);

        if (lastItem.getRole().equals(StringDecoder.decode("", "")) && lastItem.getKind().equals(StringDecoder.decode("", ""))) {
            lastItem.setText(StringDecoder.decode("", ""));
            notifyItemChanged(lastIndex);
        }
    }

    /**
     * Copies only the limited, failed, image URL and hidden fields onto the existing last item,
     * keeping its text, role and kind. The change is notified even when notifyEnabled is false.
     */
    public void updateLastMessage(ChatItem upstream) {
        int lastIndex = messages.size() - 1;

        if (lastIndex >= 0) {
            ChatItem lastItem = messages.get(lastIndex);
            lastItem.setLimited(upstream.isLimited());
            lastItem.setFailed(upstream.isFailed());
            lastItem.setImageUrl(upstream.getImageUrl());
            lastItem.setHidden(upstream.isHidden());
        }

        notifyItemChanged(lastIndex);
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    /**
     * Walks back from the end down to index 1, so index 0 is never checked, and clears the failed
     * flag on the first failed item with the decoded speaker whose image URL equals randId, then
     * stops. A randId that matches no item changes nothing.
     */
    public void clearRetryFlag(String randId) {
        for (int i = messages.size() - 1; i > 0; i--) {
            final ChatItem msg = messages.get(i);

            if (msg.getSpeaker().equals(StringDecoder.decode("", ""))) {
                if (msg.isFailed()) {
                    if (msg.getImageUrl().equals(randId)) {
                        msg.setFailed(false);

                        if (notifyEnabled) {
                            notifyItemChanged(i);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Unlike clearRetryFlag, clears every failed item with the decoded speaker, notifying each one
     * when notifications are on.
     */
    public void clearAllRetryFlags() {
        for (int i = 0; i < messages.size(); i++) {
            final ChatItem msg = messages.get(i);

            if (msg.getSpeaker().equals(StringDecoder.decode("", ""))) {
                if (msg.isFailed()) {
                    msg.setFailed(false);

                    if (notifyEnabled) {
                        notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Applies three separate checks to each item, so one index can be notified up to three times.
     * Limited items are notified so their next bind reads the current VIP chat mode. Failed flags
     * are cleared only for items whose speaker does not match the decoded constant.
     */
    public void refreshLimitedTips() {
        ChatItem msg;

        for (int i = 0; i < messages.size(); i++) {
            msg = messages.get(i);

            if (msg.getText().equals(MainApp.getResString(R.string.chat_limited_tips))) {
                msg.setText(StringDecoder.decode("", ""));

                if (notifyEnabled) {
                    notifyItemChanged(i);
                }
            }

            if (!msg.getSpeaker().equals(StringDecoder.decode("", "")) && msg.isFailed()) {
                msg.setFailed(false);

                if (notifyEnabled) {
                    notifyItemChanged(i);
                }
            }

            if (msg.isLimited()) {
                if (notifyEnabled) {
                    notifyItemChanged(i);
                }
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Scans back from the end and stops as soon as an action index above 0 is recorded;
     * lastHeardIndex ends as the lowest role-matching index after that action. It returns true
     * only when such an action exists at index 1 or more and no later item has the role. Example:
     * role at 1 and action at 2 gives 2 > 0, true; adding a role item at 3 gives 2 > 3, false.
     */
    public boolean hasUnansweredTail() {
        final int size = messages.size();
        int lastActionIndex = 0;
        int lastHeardIndex = 0;

        for (int i = size - 1; i >= 0; i--) {
            final ChatItem msg = messages.get(i);

            if (msg.getKind().equals(StringDecoder.decode("", ""))) {
                lastActionIndex = i;
            } else if (msg.getRole().equals(StringDecoder.decode("", ""))) {
                lastHeardIndex = i;
            }

            if (lastActionIndex > 0 && lastActionIndex > 0) {
                break;
            }
        }

        return lastActionIndex > lastHeardIndex;
    }
}
