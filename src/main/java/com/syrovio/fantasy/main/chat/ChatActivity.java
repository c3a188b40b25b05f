/*
 * Runs one character chat: initData reads the role and template from the launching intent, builds
 * the message list and listeners, gives the view model the remind and fixed-conversation entries,
 * then restores stored contexts from the chat databases or starts a new one with the role's intro.
 * User input goes through sendMessage, which applies the free-card, credit or daily-count gate,
 * shows and stores the message, and after short handler delays asks the view model to send while a
 * loading item sits at the list's tail. Replies arrive through three LiveData streams and are
 * inserted before that tail, and reply options go to a separate quick-reply list. Painting and
 * topic bottom sheets, artwork dialogs and pro or credit screens branch off this flow, and
 * pendingPro and pendingProTip carry state across a trip to the pro screen into onResume.
 */
package com.syrovio.fantasy.main.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.syrovio.client.bean.ChatCardsResponseBean;
import com.syrovio.client.bean.LoraDetailItem;
import com.syrovio.database.ChatCtxDB;
import com.syrovio.database.ChatCtxEntity;
import com.syrovio.database.ChatMsgDB;
import com.syrovio.database.ChatMsgEntity;
import com.syrovio.fantasy.base.BaseVBActivity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ActivityChatBinding;
import com.syrovio.fantasy.databinding.DialogChatPaintingBinding;
import com.syrovio.fantasy.databinding.DialogSelectTopicBinding;
import com.syrovio.fantasy.main.chat.adapter.ChatMsgAdapter;
import com.syrovio.fantasy.main.chat.adapter.ChatPaintingAdapter;
import com.syrovio.fantasy.main.chat.adapter.ChatReplyOptionAdapter;
import com.syrovio.fantasy.main.chat.adapter.ChatTopicAdapter;
import com.syrovio.fantasy.main.view.MLinearLayoutManager;
import com.syrovio.fantasy.setting.SettingActivity;
import com.syrovio.fantasy.subs.FantasyCreditActivity;
import com.syrovio.fantasy.subs.FantasyProActivity;
import com.syrovio.fantasy.subs.FantasyVisionActivity;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alnoren.creator.nftartmaker.crypto.R;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.blankj.utilcode.util.KeyboardUtils;
import unnamed.AnalyticsTracker;
import unnamed.ApiManager;
import unnamed.AppDialogs;
import unnamed.ChatCardDialog;
import unnamed.ChatItem;
import unnamed.DimensionUtils;
import unnamed.SpHelper;
import com.daimajia.androidanimations.library.attention.PulseAnimator;
import com.blankj.utilcode.util.BarUtils;
import unnamed.StringDecoder;
import unnamed.UserAccountManager;
import unnamed.VipUtil;

/**
 * Main chat screen.
 */
public class ChatActivity extends BaseVBActivity<ActivityChatBinding> {

    // Set while the chat card dialog is open; cleared when leaving the screen
    public static ChatActivity instance;

    // template ids for which the entry prompt was already shown
    public static ArrayList<String> shownRoleIds = new ArrayList<>();

    /**
     * Holds the active chat context, the sending and cancelled flags and the message history; it
     * is created in initData before any other method touches it.
     */
    private ChatViewModel viewModel;
    private ChatMsgAdapter msgAdapter;
    /**
     * Kept as a field so sends, stream chunks and history restore can scroll to the last item or
     * to an offset position.
     */
    private LinearLayoutManager msgLayoutManager;
    /**
     * Holds reply options split out of chat-only messages; clearReplies empties it after every
     * send.
     */
    private ChatReplyOptionAdapter replyAdapter;

    /**
     * Prefix joined in front of the template's avatar path for both the avatar and the chat
     * background.
     */
    private String baseUrl = "";
    /**
     * Read from the intent; its id goes to every card and painting request and its model folder
     * keys history for roles that are not chat-only.
     */
    private LoraDetailItem.LoraDetailTemp temp;
    /**
     * Read from the intent; supplies the name, topics, painting prompts, intro and remind texts,
     * and the chat-only switch that decides how history is keyed and how reply options are shown.
     */
    private LoraDetailItem.LoraDetailRole role;
    /**
     * Set from the intent; true shows the blurred backdrop and the media icon, and the media
     * dialog's positive action sets it back to false.
     */
    private boolean showBackdrop = false;
    /**
     * Joined with a space in front of the next outgoing message and emptied right after, so it
     * applies to one message only.
     */
    private String pendingPrefix = "";
    /**
     * Lets the limit notice items be added to the list only the first time the message gate blocks
     * a send on this screen.
     */
    private boolean firstLimitTip = true;

    /**
     * Card that lets sends skip every gate; getSelectedCardId passes its id only while isValid
     * holds. Set from the first valid card in loadCards or from a successful sendPrompt.
     */
    private ChatCardsResponseBean.ChatCardItems selectedCard = null;
    /**
     * Set when a pro screen opens from a locked artwork or from the first limit tip; onResume uses
     * it to unlock messages in credit mode and then clears it.
     */
    private boolean pendingPro = false;
    private boolean pendingProTip = false;  // sendCurrentInput after returning from pro
    /**
     * Set when the daily count equals the threshold exactly; the next reply shown by onNewMessage
     * then schedules the limit notice.
     */
    private boolean limitTipLater = false;
    private Dialog proDialog;
    private boolean payFlow;

    /**
     * Number of topics copied on the first sheet opening; more than six shows the refresh button.
     */
    private int topicCount = 0;
    private BottomSheetDialog topicDialog;
    private DialogSelectTopicBinding topicBinding;
    private StaggeredGridLayoutManager topicLayoutManager;
    private ChatTopicAdapter topicAdapter;
    /**
     * Copied once from the role; refresh shuffles this list in place and shows its first six.
     */
    private List<LoraDetailItem.LoraDetailRoleTopic> topics = new ArrayList<>();

    /**
     * Credits a painting request needs, also printed on the sheet's create button; sendMessage
     * checks the same amount as a literal 6.
     */
    private int creditCost = 6;
    private int paintingCount = 0;
    private BottomSheetDialog paintingDialog;
    private DialogChatPaintingBinding paintingBinding;
    private ChatPaintingAdapter paintingListAdapter;
    private List<LoraDetailItem.LoraDetailRolePainting> paintings = new ArrayList<>();
    /**
     * Holds the prompts the user picked; submitPaintingRequest turns them into prompt text and
     * each sheet opening empties it.
     */
    private ChatPaintingAdapter selectedPaintingAdapter;
    /**
     * Kept together with negativePrompt so sendSavedPrompt and a retry from onLoadingToggled both
     * resend the same painting request.
     */
    private String paintingPrompt = "";
    private String negativePrompt = "";
    private AlertDialog artworkDialog;

    // number of requests before showing paid gate warning
    private static final int PAID_GATE_THRESHOLD = 3;

    /**
     * Posts the card result to the UI thread before onCardResponse hides the loading view and
     * shows a toast.
     */
    private void onCardResult(boolean success, String msg, ChatCardsResponseBean.ChatCardItems items) {
        runOnUiThread(() -> onCardResponse(success, items, msg));
    }

    /**
     * Starts the chat request and then appends a loading item as the list's tail; replies and
     * stream chunks are inserted before that tail. sendMessage schedules this 150 ms after storing
     * the user message.
     */
    private void sendAndScroll() {
        viewModel.sendChat(getSelectedCardId(), role.getName(), role.isChatOnly());
        msgAdapter.insertMessage(ChatItem.createLoadingItem(), true);
    }

    /**
     * Scrolls to the last item only when no loading item trails the list; sendMessage runs it 50
     * ms after sendAndScroll.
     */
    private void scrollIfNotBusy() {
        if (!msgAdapter.hasTrailingLoading()) {
            msgLayoutManager.scrollToPosition(msgAdapter.getItemCount() - 1);
        }
    }

    /**
     * Loads every stored context for the current key in order and makes the last one active. With
     * none, a new context row is inserted and the intro message is shown instead of history.
     */
    private void restoreHistory() {
        List<ChatCtxEntity> ctxList = ChatCtxDB.getInstance().chatCtxDao().queryCtxByLora(getContextKey());
        if (ctxList == null || ctxList.size() == 0) {
            ChatCtxEntity newCtx = new ChatCtxEntity(getContextKey(), 0);
            long ctxId = ChatCtxDB.getInstance().chatCtxDao().insertChatCtx(newCtx);
            // The id from the insert is copied onto the entity so later messages saved with
            // viewModel.getCtxId() point at this row.
            newCtx.setId(ctxId);
            viewModel.chatCtx = newCtx;
            sendIntroMessage();
        } else {
            // The newest context is the one new messages attach to; older ones are only shown as
            // history above it.
            viewModel.chatCtx = ctxList.get(ctxList.size() - 1);

            // avoid triggering notify for each insert
            msgAdapter.setNotifyEnabled(false);
            // For chat-only roles this is cleared for each message, so after the loop it holds
            // only the options of the last stored message, and those become the quick replies.
            List<ChatItem> replyItems = new ArrayList<>();

            for (int i = 0; i < ctxList.size(); i++) {
                ChatCtxEntity ctx = ctxList.get(i);
                List<ChatMsgEntity> msgs = ChatMsgDB.getInstance().chatMsgDao().queryTargetMsgByCtx(ctx.getId(), getContextKey());
                if (msgs != null && msgs.size() > 0) {
                    // The view model receives the stored messages of every context, not only those
                    // of the active one.
                    viewModel.loadHistory(msgs);
                    for (ChatMsgEntity msg : msgs) {
                        List<ChatItem> items = ChatItem.fromEntity(msg);
                        if (role.isChatOnly()) {
                            replyItems.clear();
                            for (ChatItem item : items) {
                                if (item.isReplyOption()) {
                                    replyItems.add(item);
                                }
                            }
                            // Chat-only roles show options as buttons below the list, so they are
                            // left out of the rendered bubbles.
                            items.removeAll(replyItems);
                        }
                        msgAdapter.addMessages(items);
                    }
                    // A divider follows each context that has messages except the last; with three
                    // non-empty contexts, dividers follow the first and second. Contexts without
                    // messages add nothing.
                    if (i < ctxList.size() - 1) {
                        msgAdapter.addMessage(ChatItem.createDividerItem());
                    }
                }
            }
            if (!replyItems.isEmpty()) {
                replyAdapter.setOptions(replyItems);
                // The guide animation plays only while a stored boolean is still false;
                // clearReplies writes a stored boolean once a guide was visible.
                if (!SpHelper.getBoolean(StringDecoder.decode("", ""), false)) {
                    binding.guideReplyLottie.playAnimation();
                    binding.guideReplyLottie.setVisibility(View.VISIBLE);
                }
            }
            // Notification was paused during the bulk add; one full refresh here replaces
            // per-insert updates.
            msgAdapter.setNotifyEnabled(true);
            msgAdapter.notifyDataSetChanged();
            // When the last message is unanswered, the spacer scroll waits 100 ms because
            // scrollToLatestItem reads the recycler's height.
            if (msgAdapter.hasUnansweredTail()) {
                handler.postDelayed(() -> scrollToLatestDelayed(), 100);
            }
        }
    }

    /**
     * Hides the topic and painting buttons when the role has no entries, and the whole function
     * bar only when both are missing; null and empty lists count alike.
     */
    private void updateSectionVisibility() {
        boolean noTopics;
        if (role.getTopics() == null || role.getTopics().size() == 0) {
            binding.funcTopic.setVisibility(View.GONE);
            noTopics = true;
        } else {
            noTopics = false;
        }
        boolean noPaintings;
        if (role.getPaintingPrompts() == null || role.getPaintingPrompts().size() == 0) {
            binding.funcPainting.setVisibility(View.GONE);
            noPaintings = true;
        } else {
            noPaintings = false;
        }
        if (noTopics && noPaintings) {
            binding.chatFunc.setVisibility(View.GONE);
        }
    }

    private void setupMessageList() {
        msgLayoutManager = new LinearLayoutManager(this);
        msgLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Stacking from the end keeps a short conversation at the bottom, next to the input box.
        msgLayoutManager.setStackFromEnd(true);
        binding.messageRecycler.setLayoutManager(msgLayoutManager);

        msgAdapter = new ChatMsgAdapter();

        // limit bubble width to screen width minus padding
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // Uses the system display metrics; for example 1080 px wide at density 3.0 gives 1080 − 96
        // = 984 px as the largest bubble width.
        msgAdapter.bubbleMaxWidth = screenWidth - (int) (dm.density * 32.0F);

        binding.messageRecycler.setAdapter(msgAdapter);
        msgAdapter.setListener(new ChatMsgAdapter.Listener() {
            @Override
            public void onLoadingToggled(boolean isImage) {
                // Retry from the loading item: the view model's last message is dropped first,
                // then either the painting request with the saved prompts or the chat request is
                // sent again.
                viewModel.removeLastMsg();
                if (isImage) {
                    viewModel.sendPainting(temp.getId(), paintingPrompt, negativePrompt, role.getName());
                } else {
                    viewModel.sendChat(getSelectedCardId(), role.getName(), role.isChatOnly());
                }
            }

            @Override
            public void onMessageClick(ChatItem msg) {
                // In credit mode taps on messages do nothing; otherwise locked, artwork and
                // limit-notice items each open a different pro plan.
                if (VipUtil.isModeEnabled(VipUtil.ChatMode.CHAT)) {
                    return;
                }
                // locked items need upgrade - launch appropriate pro plan
                if (msg.isPaidItem()) {
                    FantasyProActivity.start(ChatActivity.this, FantasyProActivity.chatPlanIdC);
                } else if (msg.isArtworkItem()) {
                    FantasyProActivity.start(ChatActivity.this, FantasyProActivity.chatPlanIdD);
                } else if (msg.getText().equals(getResString(R.string.chat_limited_tips))) {
                    FantasyProActivity.start(ChatActivity.this, FantasyProActivity.chatPlanIdA);
                }
            }

            @Override
            public void onImageClick(ChatItem msg) {
                handleMessageAction(msg);
            }
        });

        // setup quick reply options
        replyAdapter = new ChatReplyOptionAdapter();
        // Tapping an option sends its text directly, without going through the input box.
        replyAdapter.setListener(new ChatReplyOptionAdapter.OptionSelectListener() {
            @Override
            public void onOptionSelected(String text) {
                sendMessage(text);
            }
        });
        binding.chatOptionRecycler.setAdapter(replyAdapter);
        MLinearLayoutManager replyLayoutMgr = new MLinearLayoutManager(this);
        binding.chatOptionRecycler.setLayoutManager(replyLayoutMgr);
    }

    /**
     * With no image URL yet, shows a toast and asks the view model to load the image from the
     * item's text. Artwork items open the vision dialog in credit mode and the pro screen
     * otherwise; other images open the full-screen preview.
     */
    private void handleMessageAction(ChatItem item) {
        if (item.getImageUrl().isEmpty()) {
            ToastUtils.showShort(StringDecoder.decode("", ""));
            viewModel.loadImage(item.getText());
            return;
        }

        if (item.isArtworkItem()) {
            if (VipUtil.isModeEnabled(VipUtil.ChatMode.CHAT)) {
                showVisionDialog(item.getImageUrl());
            } else {
                FantasyProActivity.start(this, FantasyProActivity.chatPlanIdC);
                // Marks the trip to the pro screen so onResume can unlock messages when the user
                // returns in credit mode.
                pendingPro = true;
            }
        } else {
            // inline image - expand in scale preview
            binding.scaleImageContainer.setVisibility(View.VISIBLE);
            // Clears the previous bitmap so the last preview is not shown while Glide loads the
            // new image.
            binding.scalePreviewImage.setImageBitmap(null);
            Glide.with(this)
                    .load(item.getImageUrl())
                    .into(binding.scalePreviewImage);
        }
    }

    /**
     * Hides the card entrance, which pulses without end from initData, together with its close
     * button.
     */
    private void hideLoadingAnim() {
        binding.chatCardEntrance.clearAnimation();
        binding.chatCardEntrance.setVisibility(View.GONE);
        binding.chatCardEntranceClose.setVisibility(View.GONE);
    }

    /**
     * Fetches the template's card list; setValidCard only stores a field, so this callback touches
     * no views.
     */
    private void loadCards() {
        ApiManager.getInstance().fetchList(temp.getId(), list -> setValidCard(list));
    }

    /**
     * Adds a blank spacer item, sized once to 60% of the recycler height while spaceHeight is
     * under 10, then scrolls the last action item to the top so the coming reply has room below
     * it. For a 1500 px recycler the spacer is 900 px.
     */
    private void scrollToLatestItem() {
        if (msgAdapter.spaceHeight < 10) {
            int containerH = binding.messageRecycler.getHeight();
            msgAdapter.spaceHeight = (int) (0.6 * containerH);
        }
        msgAdapter.addEmptyMessage();
        msgLayoutManager.scrollToPositionWithOffset(msgAdapter.findLastActionIndex(), 0);
    }

    /**
     * Skips when the dialog is already showing. When an age check is needed and the NSFW setting
     * is off, opens settings with extra value 2 instead of the dialog.
     */
    private void openMediaDialog() {
        if (artworkDialog != null && artworkDialog.isShowing()) {
            // dialog already shown
            return;
        }

        if (ControlFlags.needsAgeCheck() && !ControlFlags.isNsfwEnabled()) {
            Intent intent = new Intent(this, SettingActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), 2);
            startActivityWithLog(this, intent);
            return;
        }

        artworkDialog = AppDialogs.createArtworkSeeDialog(
                this,
                getLayoutInflater(),
                getResString(R.string.server_artwork_media),
                new AppDialogs.NsfwDialogListener() {
                    @Override
                    public void onError(String msg) {
                    }

                    @Override
                    public void onRequestRejected() {
                    }

                    @Override
                    public void showLoading(boolean loading) {
                    }

                    @Override
                    public void onPositive(AlertDialog dialog) {
                        try {
                            if (artworkDialog != null) {
                                artworkDialog.dismiss();
                            }
                            // Nulled so the next tap builds a fresh dialog, since the guard above
                            // checks only whether one is showing.
                            artworkDialog = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Removes the blur and the media icon so the plain background is visible.
                        showBackdrop = false;
                        binding.chatBgBlur.setVisibility(View.GONE);
                        binding.viewIconNs.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNegative(AlertDialog dialog) {
                        try {
                            if (artworkDialog != null) artworkDialog.dismiss();
                            artworkDialog = null;
                            onDialogClosed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Positive opens the svip plan and sets payFlow; negative dismisses the dialog and notifies
     * onDialogClosed.
     */
    private void openProDialog() {
        proDialog = AppDialogs.createNsAlertDialog(this, getLayoutInflater(), new AppDialogs.DialogActionListener() {
            @Override
            public void onPositive(AlertDialog dialog) {
                payFlow = true;
                FantasyProActivity.start(ChatActivity.this, FantasyProActivity.planIdSvip);
            }

            @Override
            public void onNegative(AlertDialog dialog) {
                try {
                    proDialog.dismiss();
                    onDialogClosed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows only the first segment of the role's advances text after splitting. It is stored with
     * the active context id, added to the view model and parsed; for chat-only roles the
     * quick-reply list is emptied and refilled with the intro's options.
     */
    private void sendIntroMsg() {
        if (!TextUtils.isEmpty(role.getAdvances())) {
            if (role.getAdvances().split(StringDecoder.decode("", "")).length >= 1) {
                String intro = role.getAdvances().split(StringDecoder.decode("", ""))[0];
                ChatMsgEntity entity = new ChatMsgEntity(getContextKey(), StringDecoder.decode("", ""), StringDecoder.decode("", ""), intro, "", false, false, true, viewModel.getCtxId());
                // The id from the insert is copied back so the view model holds the stored row.
                entity.setId(ChatMsgDB.getInstance().chatMsgDao().insertChatMsg(entity));
                viewModel.addChatMsg(entity);
                List<ChatItem> introItems = ChatItem.parseItems(intro, true, false, false);
                if (role.isChatOnly()) {
                    List<ChatItem> replyItems = new ArrayList<>();
                    for (ChatItem item : introItems) {
                        if (item.isReplyOption()) {
                            replyItems.add(item);
                        }
                    }
                    introItems.removeAll(replyItems);
                    replyAdapter.clear();
                    msgAdapter.addMessages(introItems);
                    if (!replyItems.isEmpty()) {
                        replyAdapter.setOptions(replyItems);
                        if (!SpHelper.getBoolean(StringDecoder.decode("", ""), false)) {
                            binding.guideReplyLottie.playAnimation();
                            binding.guideReplyLottie.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    msgAdapter.addMessages(introItems);
                }
            }
            // Takes the second segment, stripped of a marker, as the prefix for the next message,
            // but only when pendingPrefix already has two or more characters.
            if (pendingPrefix.length() >= 2) {
                String second = role.getAdvances().split(StringDecoder.decode("", ""))[1];
                pendingPrefix = second.replace(StringDecoder.decode("", ""), "");
            }
        }
    }

    /**
     * Despite its name, shows loading, fetches the template's card list and hands it to
     * showPaintingSelectOnUi, which opens the card dialog on the UI thread.
     */
    private void loadPaintingPrompts() {
        showLoading();
        ApiManager.getInstance().fetchList(temp.getId(), data -> showPaintingSelectOnUi(data));
    }

    /**
     * Empties the quick replies; if the guide animation was visible, hides it and writes a stored
     * boolean as true.
     */
    private void clearReplies() {
        replyAdapter.clear();
        if (binding.guideReplyLottie.getVisibility() == View.VISIBLE) {
            binding.guideReplyLottie.setVisibility(View.GONE);
            binding.guideReplyLottie.clearAnimation();
            SpHelper.putBoolean(StringDecoder.decode("", ""), true);
        }
    }

    // Dialog for a locked artwork image
    private AlertDialog visionDialog = null;

    /**
     * Skips when the dialog is already showing. Positive clears the retry flag for this URL only
     * or for all items, depending on a control flag; a rejected request closes the dialog and
     * opens the vision screen.
     */
    private void showVisionDialog(String imgUrl) {
        if (visionDialog != null && visionDialog.isShowing()) {
            // dialog already open
            return;
        }

        visionDialog = AppDialogs.createArtworkSeeDialog(this, getLayoutInflater(), imgUrl, new AppDialogs.NsfwDialogListener() {
            @Override
            public void onPositive(AlertDialog dialog) {
                try {
                    if (visionDialog != null) visionDialog.dismiss();
                    onDialogClosed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (ControlFlags.isSingleRetry()) {
                    msgAdapter.clearRetryFlag(imgUrl);
                } else {
                    msgAdapter.clearAllRetryFlags();
                }
            }

            @Override
            public void onNegative(AlertDialog dialog) {
                try {
                    if (visionDialog != null) visionDialog.dismiss();
                    onDialogClosed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onRequestRejected() {
                // processing complete - close dialog and navigate
                try {
                    if (visionDialog != null) visionDialog.dismiss();
                    onDialogClosed();
                    hideLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(ChatActivity.this, FantasyVisionActivity.class);
                intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                startActivityWithLog(ChatActivity.this, intent);
            }

            @Override
            public void showLoading(boolean loading) {
                // Goes through runOnUiThread so the listener can report loading from any thread.
                runOnUiThread(() -> {
                    if (loading)
                        ChatActivity.this.showLoading(false);
                    else
                        hideLoading();
                });
            }
        });
    }

    /**
     * Needs at least one selected prompt and enough credits. It joins the names, formats each
     * non-empty prompt and negative prompt, shows and stores a user message, closes the sheet and
     * sends the painting request 150 ms later, with the scroll check at 200 ms.
     */
    private void submitPaintingRequest() {
        if (selectedPaintingAdapter.getItemCount() == 0) {
            ToastUtils.showShort(StringDecoder.decode("", ""));
            return;
        }

        // For example a balance of 5 against a cost of 6 opens the credit screen and nothing is
        // sent.
        if (UserAccountManager.getInstance().getCredits() < creditCost) {
            Intent intent = new Intent(this, FantasyCreditActivity.class);
            intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            startActivityWithLog(this, intent);
            return;
        }

        String promptNames = "";
        String promptText = "";
        String negPromptText = "";
        for (LoraDetailItem.LoraDetailRolePainting p : selectedPaintingAdapter.getPaintings()) {
            // The separator goes only between names, never before the first.
            if (!promptNames.isEmpty()) {
                promptNames += StringDecoder.decode("", "");
            }
            promptNames += p.getName();
            if (p.getPrompt() != null && !p.getPrompt().isEmpty()) {
                promptText += String.format(StringDecoder.decode("", ""), p.getPrompt());
            }
            if (p.getNegativePrompt() != null && !p.getNegativePrompt().isEmpty()) {
                negPromptText += String.format(StringDecoder.decode("", ""), p.getNegativePrompt());
            }
        }
        String msg = getString(R.string.painting_content, promptNames);
        msgAdapter.insertMessage(ChatItem.createUserItem(msg), true);
        ChatMsgEntity entity = new ChatMsgEntity(getContextKey(), StringDecoder.decode("", ""), StringDecoder.decode("", ""), msg, "", false, false, false, viewModel.getCtxId());
        entity.setId(ChatMsgDB.getInstance().chatMsgDao().insertChatMsg(entity));
        viewModel.addContextMsg(entity);
        paintingDialog.dismiss();
        // Saved in fields so sendSavedPrompt and a later retry use the same text.
        paintingPrompt = promptText;
        negativePrompt = negPromptText;
        // Resets the send icon to its inactive look because a request is about to start.
        binding.iconSendMsg.setImageResource(R.mipmap.icon_send_img);

        handler.postDelayed(() -> sendSavedPrompt(), 150);
        handler.postDelayed(() -> scrollToBottomAfterSend(), 200);
    }

    /**
     * The sheet is built once and reused; later openings only clear the selection. With more than
     * six prompts the first six are shown and refresh shuffles the whole list. Tapping a prompt
     * adds it to the selection, and removing the last selected one shows the hint again.
     */
    private void showPaintingSheet() {
        if (paintingDialog == null) {
            paintingBinding = DialogChatPaintingBinding.inflate(getLayoutInflater());
            paintingDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle);
            paintingDialog.setContentView(paintingBinding.getRoot());
            paintingDialog.setOnDismissListener(di -> onPaintingDismiss(di));
            paintingListAdapter = new ChatPaintingAdapter();
            // Copied only when the sheet is first built, so the list does not grow on later
            // openings.
            paintings.addAll(role.getPaintingPrompts());
            paintingCount = paintings.size();
            // For example 4 prompts are all shown with refresh hidden, while 10 show the first
            // six.
            if (paintingCount <= 6) {
                paintingBinding.refreshBtn.setVisibility(View.GONE);
                paintingListAdapter.setPaintings(paintings);
            } else {
                paintingListAdapter.setPaintings(paintings.subList(0, 6));
            }
            // Two horizontal rows that scroll sideways.
            StaggeredGridLayoutManager gridMgr = new StaggeredGridLayoutManager(2, LinearLayoutManager.HORIZONTAL);
            paintingBinding.paintingRecycler.setLayoutManager(gridMgr);
            paintingBinding.paintingRecycler.setAdapter(paintingListAdapter);
            paintingBinding.createBtn.costCreditsText.setText(getString(R.string.cost_credits, String.valueOf(creditCost)));
            paintingBinding.createBtn.createBtn.setOnClickListener(view -> onPaintingSubmit(view));
            paintingBinding.refreshBtn.setOnClickListener(view -> shufflePaintings(view));
            paintingBinding.cancelPainting.setOnClickListener(view -> dismissPainting(view));
            paintingListAdapter.setListener(new ChatPaintingAdapter.PaintingActionListener() {
                @Override
                public void onEdit(LoraDetailItem.LoraDetailRolePainting item) {
                    selectedPaintingAdapter.addPainting(item);
                    paintingBinding.inputTipsText.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onDelete(LoraDetailItem.LoraDetailRolePainting item) {
                }
            });
            selectedPaintingAdapter = new ChatPaintingAdapter();
            selectedPaintingAdapter.setInputMode(true);
            FlexboxLayoutManager flexLayoutMgr = new FlexboxLayoutManager(this, FlexDirection.ROW);
            paintingBinding.inputRecycler.setLayoutManager(flexLayoutMgr);
            paintingBinding.inputRecycler.setAdapter(selectedPaintingAdapter);
            selectedPaintingAdapter.setListener(new ChatPaintingAdapter.PaintingActionListener() {
                @Override
                public void onDelete(LoraDetailItem.LoraDetailRolePainting item) {
                    selectedPaintingAdapter.removePainting(item);
                    if (selectedPaintingAdapter.getItemCount() == 0) {
                        paintingBinding.inputTipsText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onEdit(LoraDetailItem.LoraDetailRolePainting item) {
                }
            });
        }
        // Each opening starts with an empty selection and a visible hint.
        selectedPaintingAdapter.clearPaintings();
        paintingBinding.inputTipsText.setVisibility(View.VISIBLE);
        paintingDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        paintingDialog.setCanceledOnTouchOutside(true);
        BottomSheetBehavior behavior = paintingDialog.getBehavior();
        // Not hideable, so dragging down does not hide it; it closes on an outside touch or the
        // cancel button.
        behavior.setHideable(false);
        paintingDialog.show();
    }

    private String getSelectedCardId() {
        if (selectedCard == null || !selectedCard.isValid()) {
            return "";
        }
        return selectedCard.getId();
    }

    /**
     * Built once like the painting sheet. Choosing a topic puts its text into the input box
     * without sending it and closes the sheet.
     */
    private void showTopicSheet() {
        if (topicDialog == null) {
            topicBinding = DialogSelectTopicBinding.inflate(getLayoutInflater());
            topicDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle);
            topicDialog.setContentView(topicBinding.getRoot());
            topicDialog.setOnDismissListener(di -> onTopicDismiss(di));
            topicAdapter = new ChatTopicAdapter();
            topicAdapter.setListener(new ChatTopicAdapter.TopicSelectListener() {
                @Override
                public void onTopicSelected(String text) {
                    AnalyticsTracker.trackTypedEventD(role.getName(), StringDecoder.decode("", ""));
                    // Setting the text triggers afterTextChanged, which turns the send icon active
                    // unless a request is running.
                    binding.messageEdit.setText(text);
                    topicDialog.dismiss();
                }
            });
            topics.addAll(role.getTopics());
            topicCount = topics.size();
            if (topicCount <= 6) {
                topicBinding.refreshButton.setVisibility(View.GONE);
                topicAdapter.setTopics(topics);
            } else {
                topicAdapter.setTopics(topics.subList(0, 6));
            }
            topicBinding.refreshButton.setOnClickListener(view -> shuffleTopics(view));
            topicLayoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.HORIZONTAL);
            topicBinding.topicRecycler.setLayoutManager(topicLayoutManager);
            topicBinding.topicRecycler.setAdapter(topicAdapter);
        }
        topicDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        topicDialog.setCanceledOnTouchOutside(true);
        topicDialog.show();
    }

    // based on chat mode
    private String getContextKey() {
        // Chat-only roles key history by role id; other roles key it by the template's model
        // folder, so those sharing a folder share history.
        if (role.isChatOnly()) {
            return role.getId();
        }
        return temp.getModelFolder();
    }

    /**
     * Formats the remaining count into the message; positive closes the dialog and requests a card
     * for the prompt through sendPrompt.
     */
    public void showLimitDialog(int remaining, String prompt) {
        String msg = String.format(StringDecoder.decode("", ""), remaining);
        AppDialogs.createUseChatCardDialog(this, getLayoutInflater(), msg, new AppDialogs.DialogActionListener() {
            @Override
            public void onPositive(AlertDialog dialog) {
                try {
                    dialog.dismiss();
                    onDialogClosed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sendPrompt(prompt);
            }

            @Override
            public void onNegative(AlertDialog dialog) {
                try {
                    dialog.dismiss();
                    onDialogClosed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Setup all listeners
    private void setupListeners() {
        KeyboardUtils.clickBlankArea2HideSoftInput();
        // Shifts the input and list with the keyboard; onDestroy unregisters this listener.
        KeyboardUtils.registerSoftInputChangedListener(this, height -> applyKeyboardShift(height));

        binding.messageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon stays inactive while a request runs, even with text in the box.
                if (TextUtils.isEmpty(s.toString()) || viewModel.sending) {
                    binding.iconSendMsg.setImageResource(R.mipmap.icon_send_img);
                } else {
                    binding.iconSendMsg.setImageResource(R.mipmap.icon_send_img_active);
                }
            }
        });

        binding.iconSendMsg.setOnClickListener(view -> onSendClick(view));
        binding.iconClean.setOnClickListener(view -> onNewChatClick(view));
        // Tapping the card entrance opens the card dialog through loadPaintingPrompts.
        binding.chatCardEntrance.setOnClickListener(view -> onRefreshPaintingClick(view));
        binding.chatCardEntranceClose.setOnClickListener(view -> onHideMediaClick(view));
        // Image items are appended normally, text chunks go before the loading tail, and displayed
        // items go before the tail or into the quick replies.
        viewModel.imageLiveData.observe(this, item -> onMessageAdded(item));
        viewModel.textLiveData.observe(this, item -> onStreamChunk(item));
        viewModel.displayLiveData.observe(this, item -> onNewMessage(item));
        binding.funcTopic.setOnClickListener(view -> onTopicClick(view));
        binding.funcPainting.setOnClickListener(view -> onPaintingClick(view));
        // Tapping the full-screen preview closes it.
        binding.scalePreviewImage.setOnClickListener(view -> onCloseCardClick(view));
        binding.viewIconNs.setOnClickListener(view -> onMediaClick(view));
    }

    /**
     * Requests a card for the prompt; the result comes back through onCardResult and
     * onCardResponse.
     */
    public void sendPrompt(String prompt) {
        showLoading();
        ApiManager.getInstance().requestCard(temp.getId(), prompt, (success, msg, data) ->
                onCardResult(success, msg, data)
        );
    }

    /**
     * Builds the remind message and up to two fixed-conversation messages for the view model's
     * history only; nothing here writes them through the message DAO or adds them to the list.
     */
    private void insertRemindMsgs() {
        // remind message
        ChatMsgEntity remindMsg = new ChatMsgEntity(getContextKey(), StringDecoder.decode("", ""), StringDecoder.decode("", ""), role.getRemind(), "", false, false, true, viewModel.getCtxId());
        viewModel.addHistoryMsg(remindMsg);

        // fixed conversation
        if (!TextUtils.isEmpty(role.getFixedConversation())) {
            String[] pairs = role.getFixedConversation().split(StringDecoder.decode("", ""));
            // Only the first two segments are used; with fewer than two, no fixed messages are
            // added.
            if (pairs.length > 1) {
                ChatMsgEntity msg1 = new ChatMsgEntity(getContextKey(), StringDecoder.decode("", ""), StringDecoder.decode("", ""), pairs[0], "", false, false, true, viewModel.getCtxId());
                viewModel.addHistoryMsg(msg1);

                ChatMsgEntity msg2 = new ChatMsgEntity(getContextKey(), StringDecoder.decode("", ""), StringDecoder.decode("", ""), pairs[1], "", false, false, true, viewModel.getCtxId());
                viewModel.addHistoryMsg(msg2);
            }
        }
    }

    /**
     * The empty string makes sendMessage read the input box.
     */
    private void sendCurrentInput() {
        sendMessage("");
    }

    private void sendSavedPrompt() {
        viewModel.sendPainting(temp.getId(), paintingPrompt, negativePrompt, role.getName());
        msgAdapter.insertMessage(ChatItem.createLoadingItem(), true);
    }

    /**
     * Steps run in order: busy check, empty check, gate, prefix, display, clearing the box and the
     * quick replies, storing, then the delayed send. Any early return leaves the typed text in the
     * box.
     */
    private void sendMessage(String predefined) {
        if (viewModel.sending) {
            ToastUtils.showLong(StringDecoder.decode("", ""));
            return;
        }

        // check input content
        if (TextUtils.isEmpty(predefined)
                && (binding.messageEdit.getText() == null || TextUtils.isEmpty(binding.messageEdit.getText().toString()))) {
            return;
        }

        // check card bucket status
        boolean useFreeCard = selectedCard != null && selectedCard.isValid();
        if (!useFreeCard) {
            if (VipUtil.isModeEnabled(VipUtil.ChatMode.CHAT)) {
                // credit mode - check balance
                if (UserAccountManager.getInstance().getCredits() < 6) {
                    Intent intent = new Intent(this, FantasyCreditActivity.class);
                    intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    startActivityWithLog(this, intent);
                    return;
                }
            } else {
                // message count limit
                if (viewModel.hasLockedMsg() || viewModel.getDailyCount() > PAID_GATE_THRESHOLD) {
                    pendingProTip = true;
                    FantasyProActivity.start(this, FantasyProActivity.chatPlanIdA);
                    if (firstLimitTip) {
                        // no card - show limit and redirect to paid
                        firstLimitTip = false;
                        // Only on the first block: a parsed limit item and a notice item are both
                        // added, and pendingPro is set.
                        msgAdapter.insertMessage((ChatItem) ChatItem.parseItems(getResString(R.string.chat_limited_tips), false, false, true).get(0), true);
                        msgAdapter.insertMessage(ChatItem.createNoticeItem(getResString(R.string.chat_limited_tips)), true);
                        pendingPro = true;
                    }
                    return;
                }
                if (viewModel.getDailyCount() == PAID_GATE_THRESHOLD) {
                    limitTipLater = true;
                    FantasyProActivity.start(this, FantasyProActivity.chatPlanIdA);
                }
            }
        }

        String content;
        if (TextUtils.isEmpty(predefined)) {
            content = binding.messageEdit.getText().toString();
        } else {
            content = predefined;
        }
        // The prefix applies to both typed and predefined text.
        if (!TextUtils.isEmpty(pendingPrefix)) {
            content = pendingPrefix + " " + content;
            pendingPrefix = "";
        }

        // add message to UI
        msgAdapter.insertMessage(ChatItem.createUserItem(content), true);
        binding.messageEdit.setText("");

        // Clear reply buttons after sending
        clearReplies();

        // save user message
        ChatMsgEntity msgEntity = new ChatMsgEntity(getContextKey(), StringDecoder.decode("", ""), StringDecoder.decode("", ""), content, "", false, false, false, viewModel.getCtxId());
        msgEntity.setId(ChatMsgDB.getInstance().chatMsgDao().insertChatMsg(msgEntity));
        viewModel.addContextMsg(msgEntity);

        // The request starts 150 ms later and the scroll check follows 50 ms after that, once the
        // loading item has been appended.
        handler.postDelayed(() -> sendAndScroll(), 150);
        handler.postDelayed(() -> scrollIfNotBusy(), 200);
    }

    /**
     * Same check as scrollIfNotBusy, used after a painting request.
     */
    private void scrollToBottomAfterSend() {
        //  scroll to position
        if (!msgAdapter.hasTrailingLoading()) {
            msgLayoutManager.scrollToPosition(msgAdapter.getItemCount() - 1);
        }
    }

    private void onRefreshPaintingClick(View view) {
        AnalyticsTracker.trackSwitchEventB(StringDecoder.decode("", ""));
        loadPaintingPrompts();
    }

    private void onHideMediaClick(View view) {
        AnalyticsTracker.trackSwitchEventB(StringDecoder.decode("", ""));
        hideLoadingAnim();
    }

    /**
     * Image items are appended at the end, not before the loading tail.
     */
    private void onMessageAdded(ChatItem item) {
        msgAdapter.insertMessage(item, true);
    }

    /**
     * Scrolls to the end and makes the send icon active again if the box has text and no request
     * is running.
     */
    private void scrollToEndUpdateSend() {
        msgLayoutManager.scrollToPosition(msgAdapter.getItemCount() - 1);
        if (binding.messageEdit.getText() != null && !TextUtils.isEmpty(binding.messageEdit.getText().toString()) && !viewModel.sending) {
            binding.iconSendMsg.setImageResource(R.mipmap.icon_send_img_active);
        }
    }

    /**
     * Each chunk becomes its own text item before the loading tail; the scroll waits 50 ms.
     */
    private void onStreamChunk(String chunk) {
        msgAdapter.insertMessageBeforeTail(ChatItem.createTextItem(chunk));
        handler.postDelayed(() -> scrollToEndUpdateSend(), 50);
    }

    // Update send icon
    private void updateSendIcon() {
        // Also scrolls to the end, the same as scrollToEndUpdateSend.
        msgLayoutManager.scrollToPosition(msgAdapter.getItemCount() - 1);
        if (binding.messageEdit.getText() != null && !TextUtils.isEmpty(binding.messageEdit.getText().toString()) && !viewModel.sending) {
            binding.iconSendMsg.setImageResource(R.mipmap.icon_send_img_active);
        }
    }

    /**
     * Adds the limit notice that onMessageClick later matches by text.
     */
    private void showLimitTip() {
        msgAdapter.insertMessage(ChatItem.createNoticeItem(getResString(R.string.chat_limited_tips)), true);
    }

    /**
     * While a loading tail exists, each reply cuts the spacer to a third and resets it below 100:
     * 900 becomes 300, then 100, then 33, which resets.
     */
    private void onNewMessage(ChatItem item) {
        if (msgAdapter.hasTrailingLoading()) {
            msgAdapter.spaceHeight = msgAdapter.spaceHeight / 3;
            if (msgAdapter.spaceHeight < 100) {
                msgAdapter.resetSpaceAndStatus();
            }
        }
        // Options go only to the quick-reply list and never into the message list.
        if (item.isReplyOption()) {
            replyAdapter.addOption(item);
            return;
        }
        msgAdapter.insertMessageBeforeTail(item);
        handler.postDelayed(() -> updateSendIcon(), 50);
        // The limit tip shows once, 800 ms after the first item displayed after a send at the
        // threshold.
        if (limitTipLater) {
            limitTipLater = false;
            handler.postDelayed(() -> showLimitTip(), 800);
        }
    }

    private void onTopicClick(View view) {
        AnalyticsTracker.trackTypedEventD(role.getName(), StringDecoder.decode("", ""));
        showTopicSheet();
    }

    /**
     * Blocked with a toast while a request runs, so a painting cannot overlap a chat reply.
     */
    private void onPaintingClick(View view) {
        if (viewModel.sending) {
            ToastUtils.showLong(StringDecoder.decode("", ""));
            return;
        }
        AnalyticsTracker.trackTypedEventC(role.getName(), StringDecoder.decode("", ""));
        showPaintingSheet();
    }

    private void onCloseCardClick(View view) {
        binding.scaleImageContainer.setVisibility(View.GONE);
    }

    /**
     * Pro users open the media dialog; others get the pro dialog.
     */
    private void onMediaClick(View view) {
        if (VipUtil.isPro()) {
            openMediaDialog();
        } else {
            openProDialog();
        }
    }

    /**
     * Skips when the activity is finishing. With the keyboard up, the input and list rise by the
     * keyboard height less 36 dp, and the toolbar moves up by 54 dp plus the nav bar height; if 36
     * dp comes to 108 px, an 800 px keyboard shifts them by −692 px.
     */
    private void applyKeyboardShift(int keyboardHeight) {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // Moving up takes 240 ms and moving back 270 ms.
        if (keyboardHeight > 0) {
            androidx.core.view.ViewCompat.animate(binding.editContainer)
                    .translationY(-keyboardHeight + DimensionUtils.dpToPx(36))
                    .setDuration(240)
                    .start();
            androidx.core.view.ViewCompat.animate(binding.messageRecycler)
                    .translationY(-keyboardHeight + DimensionUtils.dpToPx(36))
                    .setDuration(240)
                    .start();
            // Move the top bar out of view during keyboard shift
            androidx.core.view.ViewCompat.animate(binding.toolBar)
                    .translationY(-(DimensionUtils.dpToPx(54) + BarUtils.getNavBarHeight()))
                    .setDuration(240)
                    .start();
        } else {
            androidx.core.view.ViewCompat.animate(binding.editContainer)
                    .translationY(0)
                    .setDuration(270)
                    .start();
            androidx.core.view.ViewCompat.animate(binding.messageRecycler)
                    .translationY(0)
                    .setDuration(270)
                    .start();
            // Restore top bar
            androidx.core.view.ViewCompat.animate(binding.toolBar)
                    .translationY(0)
                    .setDuration(270)
                    .start();
        }
    }

    private void onSendClick(View view) {
        sendCurrentInput();
    }

    private void sendIntroMessage() {
        sendIntroMsg();
    }

    private void scrollToLatest() {
        scrollToLatestItem();
    }

    /**
     * Ignored while sending or when the context is empty. A new context row becomes active, the
     * intro follows 50 ms later and the scroll 100 ms later; earlier messages stay in the list.
     */
    private void onNewChatClick(View view) {
        if (viewModel.sending || viewModel.isContextEmpty()) {
            return;
        }
        msgAdapter.addTypingMessage();

        // create new chat session
        ChatCtxEntity newCtx = new ChatCtxEntity(getContextKey(), 0);
        long newId = ChatCtxDB.getInstance().chatCtxDao().insertChatCtx(newCtx);
        newCtx.setId(newId);
        viewModel.chatCtx = newCtx;

        // intro message + scroll to latest
        handler.postDelayed(() -> sendIntroMessage(), 50);
        handler.postDelayed(() -> scrollToLatest(), 100);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Plan B opens on the first entry for a template when credit mode is off.
     */
    private void openProActivity() {
        FantasyProActivity.start(this, FantasyProActivity.chatPlanIdB);
    }

    private void loadPaintingPromptsForPro() {
        loadPaintingPrompts();
    }

    private void scrollToLatestDelayed() {
        scrollToLatestItem();
    }

    /**
     * The first valid card wins; an empty or all-invalid list leaves selectedCard as it was.
     */
    private void setValidCard(List<ChatCardsResponseBean.ChatCardItems> cards) {
        for (ChatCardsResponseBean.ChatCardItems card : cards) {
            if (card.isValid()) {
                selectedCard = card;
                break;
            }
        }
    }

    private void showPaintingSelect(List<ChatCardsResponseBean.ChatCardItems> items) {
        hideLoading();
        // Sets the static instance before the dialog is built, and the listener gets this activity
        // for loading and result callbacks.
        instance = ChatActivity.this;
        ChatCardDialog dlg = new ChatCardDialog(ChatActivity.this, StringDecoder.decode("", ""), temp.getModelName(), temp.getId(), (ArrayList) items);
        dlg.setListener(new ChatDialogListener(instance));
        dlg.show();
    }

    // Separate method to run on UI thread
    private void showPaintingSelectOnUi(List<ChatCardsResponseBean.ChatCardItems> items) {
        runOnUiThread(() -> showPaintingSelect(items));
    }

    private void onPaintingDismiss(DialogInterface dialog) {
        onDialogClosed();
    }

    private void onPaintingSubmit(View view) {
        submitPaintingRequest();
    }

    /**
     * Reachable only when refresh is visible, that is with more than six prompts, so subList(0, 6)
     * stays in range.
     */
    private void shufflePaintings(View view) {
        Collections.shuffle(paintings);
        paintingListAdapter.setPaintings(paintings.subList(0, 6));
    }

    private void dismissPainting(View view) {
        paintingDialog.dismiss();
    }

    private void onTopicDismiss(DialogInterface dialog) {
        onDialogClosed();
    }

    /**
     * As with paintings, refresh shows only when there are more than six topics.
     */
    private void shuffleTopics(View view) {
        Collections.shuffle(topics);
        topicAdapter.setTopics(topics.subList(0, 6));
    }

    /**
     * On success the returned card becomes selectedCard, so later sends skip the gates while it
     * stays valid; the message is shown either way.
     */
    private void onCardResponse(boolean success, ChatCardsResponseBean.ChatCardItems data, String msg) {
        hideLoading();
        if (success) {
            selectedCard = data;
            AnalyticsTracker.trackTypedEventB(StringDecoder.decode("", ""), String.valueOf(data.getDuration()), temp.getModelName());
        }
        ToastUtils.showShort(msg);
    }

    @Override
    public View getTopView() {
        return binding.statusBar;
    }

    /**
     * An open preview closes first and consumes the press. While a request runs, a local text item
     * is added and the view model is marked cancelled before leaving.
     */
    @Override
    public void onBackPressed() {
        if (binding.scaleImageContainer.getVisibility() == View.VISIBLE) {
            binding.scaleImageContainer.setVisibility(View.GONE);
            return;
        }
        if (viewModel.sending) {
            msgAdapter.insertMessageBeforeTail(ChatItem.createTextItem(StringDecoder.decode("", "")));
            viewModel.cancelled = true;
            viewModel.addLocalMsg(StringDecoder.decode("", ""));
        }
        // reset panel state before leaving
        hideLoadingAnim();
        if (binding.guideReplyLottie.getVisibility() == View.VISIBLE) {
            binding.guideReplyLottie.clearAnimation();
        }
        // Clears the static reference set by showPaintingSelect.
        instance = null;
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the keyboard listener registered in setupListeners.
        KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
    }

    /**
     * In credit mode, unlocks messages and refreshes the limit tips if any were locked or a pro
     * trip was pending, and resends the blocked input when pendingProTip is set. Both flags are
     * cleared in every case, so a later resume does not repeat this.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean isCredits = VipUtil.isModeEnabled(VipUtil.ChatMode.CHAT);
        if (isCredits && (viewModel.hasLockedMsg() || pendingPro)) {
            viewModel.unlockAll();
            msgAdapter.refreshLimitedTips();
        }
        // send the message user tried before paying
        if (isCredits && pendingProTip) {
            sendCurrentInput();
        }
        pendingProTip = false;
        pendingPro = false;
    }

    @Override
    public void initData() {
        // Uses a plain new-instance factory, so the view model is built with its no-argument
        // constructor.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(ChatViewModel.class);
        baseUrl = getIntent().getStringExtra(StringDecoder.decode("", ""));
        showBackdrop = getIntent().getBooleanExtra(StringDecoder.decode("", ""), false);
        role = getIntent().getParcelableExtra(StringDecoder.decode("", ""));
        temp = getIntent().getParcelableExtra(StringDecoder.decode("", ""));
        AnalyticsTracker.trackFlagPairEvent(StringDecoder.decode("", ""), role.getName(), role.isChatOnly());
        AnalyticsTracker.trackSwitchEventB(StringDecoder.decode("", ""));

        // The alternate avatar is used only when the NSFW setting is on and the template has one.
        String avatarUrl = ControlFlags.isNsfwEnabled() && !TextUtils.isEmpty(temp.getUrlNs()) ? temp.getUrlNs() : temp.getUrl();
        // RGB_565 uses two bytes per pixel instead of four, which halves the avatar's memory.
        Glide.with(this)
                .load(baseUrl + avatarUrl)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.new_ui_place_holder)
                .format(DecodeFormat.PREFER_RGB_565)
                .into(binding.avatarImg);
        Glide.with(this)
                .load(baseUrl + avatarUrl)
                .into(binding.chatBg);
        if (showBackdrop) {
            binding.chatBgBlur.setVisibility(View.VISIBLE);
            binding.viewIconNs.setVisibility(View.VISIBLE);
            Drawable bgDrawable = binding.getRoot().getBackground();
            // Blurs chatBgLayout behind the overlay and keeps the blur updating as the background
            // changes.
            binding.chatBgBlur.setupWith(binding.chatBgLayout, MainApp.getBlurAlgorithm()).setFrameClearDrawable(bgDrawable).setBlurAutoUpdate(true);
        }
        YoYo.with(new PulseAnimator()).repeat(YoYo.INFINITE).duration(1500).playOn(binding.chatCardEntrance);

        binding.characterName.setText(role.getName());
        binding.backBtn.setOnClickListener(view -> onBackClick(view));
        setupMessageList();
        updateSectionVisibility();
        setupListeners();

        // Runs before restoreHistory, so these entries reach the view model before the stored
        // messages.
        insertRemindMsgs();

        restoreHistory();

        // shownRoleIds is static, so this runs once per template for the life of the process.
        if (!shownRoleIds.contains(temp.getId())) {
            shownRoleIds.add(temp.getId());
            if (!VipUtil.isModeEnabled(VipUtil.ChatMode.CHAT)) {
                handler.postDelayed(() -> openProActivity(), 100);
            } else {
                handler.postDelayed(() -> loadPaintingPromptsForPro(), 100);
            }
        }

        // Runs on every entry, so a valid card is picked up even when the template was seen
        // before.
        loadCards();
    }

    @Override
    public View createContentView() {
        binding = ActivityChatBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Logs a fixed line, then starts the activity; a null intent is ignored.
     */
    public static void startActivityWithLog(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

}
