/*
 * Holds the state of one chat screen: a conversation context, persisted messages split into
 * history, context and media lists, and LiveData streams the UI observes. sendChat builds a
 * request from the history and the current context's messages; on reply it stores each matching
 * choice in the database, appends it to the context and splits its text into display items queued
 * in pendingQueue. sendPainting requests an image and queues one image item the same way. The
 * dispatcher Runnable on the main-looper handler drains that queue into displayLiveData, and the
 * shared sending flag blocks a new send until the queue drains or an error arrives.
 */
package com.syrovio.fantasy.main.chat;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syrovio.database.ChatCtxEntity;
import com.syrovio.database.ChatMsgDB;
import com.syrovio.database.ChatMsgEntity;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.main.bean.ChatSendBean;
import com.syrovio.fantasy.main.bean.ChatSendResponseBean;
import com.syrovio.fantasy.main.bean.GPTMsgChoice;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.ApiManager;
import unnamed.DateUtils;
import unnamed.AnalyticsTracker;
import unnamed.GptOptimizeApi;
import unnamed.DialogListener;
import unnamed.SpHelper;
import unnamed.StringDecoder;
import unnamed.ChatItem;
import unnamed.UserAccountManager;
import unnamed.VipUtil;

public class ChatViewModel extends ViewModel {

    /**
     * Null means no active context: getCtxId returns -1, sendChat sends none of chatMsgs, and
     * isContextEmpty returns true.
     */
    public ChatCtxEntity chatCtx = null;
    /**
     * Sent ahead of the context messages on every sendChat, whatever context id they carry.
     */
    public final List<ChatMsgEntity> historyMsgs = new ArrayList<>();
    /**
     * Context messages; addContextMsg may trim the non-preset ones when the estimated size grows
     * too large.
     */
    public final List<ChatMsgEntity> chatMsgs = new ArrayList<>();
    /**
     * Image messages, kept apart from the context so they are never sent to the chat API;
     * publishImage searches them from the end.
     */
    public final List<ChatMsgEntity> mediaMsgs = new ArrayList<>();

    /**
     * Error text for the UI, posted from the error paths of sendChat and sendPainting.
     */
    public MutableLiveData<String> textLiveData = new MutableLiveData<>();
    /**
     * Receives one queued item per dispatcher run.
     */
    public MutableLiveData<ChatItem> displayLiveData = new MutableLiveData<>();
    public MutableLiveData<ChatItem> imageLiveData = new MutableLiveData<>();

    /**
     * Total tokens reported by the last reply; replaced, not summed, and read by addContextMsg's
     * size check.
     */
    public int tokenCount = 0;
    /**
     * Set by sendChat and sendPainting and cleared by the dispatcher once the queue empties, or by
     * the error and cancel paths.
     */
    public boolean sending = false;
    /**
     * Checked by the reply callbacks, which then drop the result and reset this flag.
     */
    public boolean cancelled = false;

    public final android.os.Handler handler = new Handler(Looper.getMainLooper());
    public final List<ChatItem> pendingQueue = new ArrayList<>();
    /**
     * Wait before the next dispatcher run; sendChat and sendPainting start it with this value,
     * which is 100 ms between batches.
     */
    public long delay = 100;
    // Posts queued messages one by one, pausing between them unless both neighbours are instant
    public final Runnable dispatcher = new Runnable() {
        @Override
        public void run() {
            if (pendingQueue.size() > 0) {
                ChatItem uiChatMsg = pendingQueue.remove(0);
                displayLiveData.postValue(uiChatMsg);
                if (pendingQueue.size() > 0) {
                    // Example from delay 100: instant item, then instant, then non-instant gives a
                    // 0 ms wait, then 0 + 700 = 700 ms; two non-instant items in a row give 800,
                    // then 1500, because the wait grows until the queue drains.
                    if (uiChatMsg.isInstant() && pendingQueue.get(0).isInstant()) {
                        delay = 0;
                    } else {
                        delay += 700;
                    }
                    handler.postDelayed(this, delay);
                } else {
                    // Reset here so the next batch starts after 100 ms and a new send is allowed.
                    delay = 100;
                    sending = false;
                }
            } else {
                delay = 100;
                sending = false;
            }
        }
    };

    /**
     * Static, so shared by all instances; an url already in the list is not queried again until
     * its callback removes it.
     */
    public static ArrayList<String> pendingUrls = new ArrayList<>();

    /**
     * Taken from the most recently added message and copied into every entity this class creates.
     */
    public String modelFolder = "";

    /**
     * Expects a non-empty list, since get(0) throws on an empty one; each entity goes to mediaMsgs
     * when its content type or content prefix matches, otherwise to chatMsgs.
     */
    public void loadHistory(List<ChatMsgEntity> chatMsgEntities) {

        modelFolder = chatMsgEntities.get(0).getLoraModelFolder();
        for (ChatMsgEntity chatMsgEntity : chatMsgEntities) {
            if (chatMsgEntity.getContentType().equals(StringDecoder.decode("", "")) || chatMsgEntity.getMsgContent().startsWith(StringDecoder.decode("", ""))) {
                mediaMsgs.add(chatMsgEntity);
            } else {
                chatMsgs.add(chatMsgEntity);
            }
        }
    }

    public void addChatMsg(ChatMsgEntity chatMsgEntity) {
        modelFolder = chatMsgEntity.getLoraModelFolder();
        chatMsgs.add(chatMsgEntity);
    }

    public void addHistoryMsg(ChatMsgEntity chatMsgEntity) {
        modelFolder = chatMsgEntity.getLoraModelFolder();
        historyMsgs.add(chatMsgEntity);
    }

    /**
     * Inserts first so the entity carries its database id, then appends to chatMsgs directly,
     * skipping addContextMsg's size check.
     */
    public void addLocalMsg(String content) {
        ChatMsgEntity chatMsgEntity = new ChatMsgEntity(modelFolder, StringDecoder.decode("", ""), StringDecoder.decode("", ""), content, "", false, false, false, getCtxId());
        chatMsgEntity.setId(ChatMsgDB.getInstance().chatMsgDao().insertChatMsg(chatMsgEntity));
        chatMsgs.add(chatMsgEntity);
    }

    public void addContextMsg(ChatMsgEntity chatMsgEntity) {
        try {
            // Rough token estimate: drop non-preset messages once the context grows too large
            if ((tokenCount + chatMsgEntity.getMsgContent().length() / 4) > 2000) {
                // An explicit Iterator lets entries be removed during traversal without a
                // ConcurrentModificationException.
                for (final Iterator<ChatMsgEntity> iterator = chatMsgs.iterator(); iterator.hasNext(); ) {
                    final ChatMsgEntity contextMsg = iterator.next();
                    if (!contextMsg.isPreset()) {
                        iterator.remove();
                    }
                }
            }
            // Added after trimming, so the new message survives it.
            chatMsgs.add(chatMsgEntity);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks only at chatMsgs; a message counts when it is locked or has its ns flag set.
     */
    public boolean hasLockedMsg() {
        boolean result = false;
        for (ChatMsgEntity chatMsgEntity : chatMsgs) {
            if (chatMsgEntity.isLocked() || chatMsgEntity.isNs()) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Clears only the locked flag and persists each changed entity; messages with ns set still
     * make hasLockedMsg return true.
     */
    public void unlockAll() {
        for (ChatMsgEntity chatMsgEntity : chatMsgs) {
            if (chatMsgEntity.isLocked()) {
                chatMsgEntity.setLocked(false);
                ChatMsgDB.getInstance().chatMsgDao().updateChatMsg(chatMsgEntity);
            }
        }
    }

    public long getCtxId() {
        return chatCtx == null ? -1 : chatCtx.getId();
    }

    /**
     * Returns false once any message of the current context has a role equal to the decoded
     * constant; with no context it stays true.
     */
    public boolean isContextEmpty() {
        boolean result = true;
        for (ChatMsgEntity chatMsgEntity : chatMsgs) {
            if (chatCtx == null) {
                continue;
            }
            if (chatMsgEntity.getChatCtxId() == chatCtx.getId() && chatMsgEntity.getRole().equals(StringDecoder.decode("", ""))) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Duplicate requests for an url still pending return at once; the error callback releases the
     * url and the success callback hands the image to publishImage.
     */
    public void loadImage(String url) {
        if (pendingUrls.contains(url)) return;
        pendingUrls.add(url);
        DialogListener queryListener = new DialogListener() {
            @Override
            public void setTitle(String errMsg) {
                pendingUrls.remove(url);
            }

            @Override
            public void setMessage(String msg) {

            }

            @Override
            public void showDialog(String localUrl, String remoteUrl, String fileName, Bitmap resource, boolean isNsfw) {
                pendingUrls.remove(localUrl);
                publishImage(isNsfw, remoteUrl, localUrl);
            }

            @Override
            public void show() {

            }

            @Override
            public void setCancelable(boolean shouldStop) {

            }

            @Override
            public void dismiss() {

            }
        };
        // An IllegalArgumentException from the client is treated as no network and sent through
        // the same error callback, so the url is released.
        try {
            ApiManager.getClient().startStableQuery(url, queryListener);
        } catch (IllegalArgumentException e) {
            queryListener.setTitle(MainApp.getResString(R.string.network_not_connect));
        }
    }

    /**
     * Posts a non-animated image item, unlike sendPainting's animated one; only the newest media
     * message whose content equals the given content is updated, with locked set to the nsfw flag,
     * then persisted, and the item is posted even when none matches.
     */
    public final void publishImage(boolean isNsfw, String imgUrl, String content) {
        ChatItem uiChatImage = ChatItem.ofImage(isNsfw, isNsfw, imgUrl, content);
        uiChatImage.setAnimated(false);
        for (int i = mediaMsgs.size() - 1; i >= 0; i--) {
            ChatMsgEntity chatMsgEntity = mediaMsgs.get(i);
            if (chatMsgEntity.getMsgContent().equals(content)) {
                chatMsgEntity.setImgUrl(imgUrl);
                chatMsgEntity.setNs(isNsfw);
                chatMsgEntity.setLocked(isNsfw);
                chatMsgEntity.setPreset(false);
                ChatMsgDB.getInstance().chatMsgDao().updateChatMsg(chatMsgEntity);
                break;
            }
        }
        imageLiveData.postValue(uiChatImage);
    }

    /**
     * Expects chatMsgs to be non-empty; the matching last message is deleted from the database but
     * stays in chatMsgs.
     */
    public void removeLastMsg() {
        ChatMsgEntity chatMsgEntity = chatMsgs.get(chatMsgs.size() - 1);
        if (chatMsgEntity.getRole().equals(StringDecoder.decode("", ""))) {
            ChatMsgDB.getInstance().chatMsgDao().deleteChatMsg(chatMsgEntity);
        }
    }

    /**
     * Non-VIP users have the daily count raised before the request, so the lock check in onSuccess
     * sees this send already counted.
     */
    public void sendChat(final String content, final String modelName, final boolean locked) {
        if (sending) return;
        sending = true;

        if (!VipUtil.isModeEnabled(VipUtil.ChatMode.CHAT)) {
            incrementDailyCount();
        }
        AnalyticsTracker.logChatSend(!VipUtil.isModeEnabled(VipUtil.ChatMode.CHAT), modelName, locked);
        ChatSendBean chatSendBean = new ChatSendBean(UserAccountManager.getInstance().getLocalUserId(), UserAccountManager.getInstance().getIdToken(), content, VipUtil.isModeEnabled(VipUtil.ChatMode.CHAT));
        // History goes first, then the current context's messages, each in list order; a role
        // matching none of the three constants is skipped.
        for (ChatMsgEntity chatMsgEntity : historyMsgs) {
            if (chatMsgEntity.getRole().equals(StringDecoder.decode("", ""))) {
                chatSendBean.appendSystemMsg(chatMsgEntity.getMsgContent());
            } else if (chatMsgEntity.getRole().equals(StringDecoder.decode("", ""))) {
                chatSendBean.appendAssistantMsg(chatMsgEntity.getMsgContent());
            } else if (chatMsgEntity.getRole().equals(StringDecoder.decode("", ""))) {
                chatSendBean.appendUserMsg(chatMsgEntity.getMsgContent());
            }
        }
        for (ChatMsgEntity chatMsgEntity : chatMsgs) {
            if (chatCtx == null) continue;
            if (chatMsgEntity.getChatCtxId() != chatCtx.getId()) continue;
            if (chatMsgEntity.getRole().equals(StringDecoder.decode("", ""))) {
                chatSendBean.appendSystemMsg(chatMsgEntity.getMsgContent());
            } else if (chatMsgEntity.getRole().equals(StringDecoder.decode("", ""))) {
                chatSendBean.appendAssistantMsg(chatMsgEntity.getMsgContent());
            } else if (chatMsgEntity.getRole().equals(StringDecoder.decode("", ""))) {
                chatSendBean.appendUserMsg(chatMsgEntity.getMsgContent());
            }
        }

        GptOptimizeApi.ChatCallback chatCallback = new GptOptimizeApi.ChatCallback() {
            @Override
            public void onSuccess(ChatSendResponseBean chatSendResponseBean) {
                // A cancelled reply is discarded whole: nothing is stored, queued or displayed.
                if (cancelled) {
                    sending = false;
                    cancelled = false;
                    return;
                }
                tokenCount = chatSendResponseBean.getData().getChat().getUsage().getTotal_tokens();
                boolean nsfw = chatSendResponseBean.getData().isSexual();
                AnalyticsTracker.logChatReply(!VipUtil.isModeEnabled(VipUtil.ChatMode.CHAT), nsfw);

                UserAccountManager.getInstance().updateCredits(chatSendResponseBean.getData().getCredit());
                // Example: a non-VIP user on the fourth send of the day has a count of 4, which is
                // above 3, so with empty content each reply item and stored message is locked.
                boolean lock = !VipUtil.isModeEnabled(VipUtil.ChatMode.CHAT) && (getDailyCount() > 3) && content.isEmpty();
                for (GPTMsgChoice gptMsgChoice : chatSendResponseBean.getData().getChat().getChoices()) {
                    if (gptMsgChoice.getMessage().getRole().equals(StringDecoder.decode("", ""))) {
                        // Items are queued with the lock flag, then the reply is persisted and
                        // passed through addContextMsg, which may trim older context.
                        pendingQueue.addAll(ChatItem.parseItems(gptMsgChoice.getMessage().getContent(), false, nsfw, lock));
                        ChatMsgEntity chatMsgEntity = new ChatMsgEntity(modelFolder, StringDecoder.decode("", ""), StringDecoder.decode("", ""), gptMsgChoice.getMessage().getContent(), "", nsfw, lock, false, getCtxId());
                        chatMsgEntity.setId(ChatMsgDB.getInstance().chatMsgDao().insertChatMsg(chatMsgEntity));
                        addContextMsg(chatMsgEntity);
                    }
                }
                // Started once after all choices are queued; if none matched, the dispatcher finds
                // the queue empty and clears sending.
                handler.postDelayed(dispatcher, delay);
            }

            @Override
            public void onError(String errMsg) {
                // Cleared before the cancel check so a new send is allowed in both cases; an error
                // not caused by cancelling is shown and also stored as a local message.
                sending = false;
                AnalyticsTracker.logChatError(!VipUtil.isModeEnabled(VipUtil.ChatMode.CHAT), errMsg);

                if (cancelled) {
                    cancelled = false;
                    return;
                }
                textLiveData.postValue(errMsg);
                addLocalMsg(errMsg);
            }
        };
        try {
            // An IllegalArgumentException is reported through onError at once, so sending is
            // released.
            ApiManager.getGptApi().chat(chatSendBean, chatCallback);
        } catch (IllegalArgumentException e) {
            chatCallback.onError(MainApp.getResString(R.string.network_not_connect));
        }

    }

    /**
     * Shares the sending guard and cancel flag with sendChat but leaves the daily count unchanged.
     */
    public void sendPainting(String templateId, String prompt, String negativePrompt, String roleName) {
        if (sending) return;
        sending = true;

        AnalyticsTracker.logPaintEvent(roleName, StringDecoder.decode("", ""));
        ChatSendBean.ChatPaintingBean chatPaintingBean = new ChatSendBean.ChatPaintingBean(UserAccountManager.getInstance().getIdToken(), prompt, negativePrompt, templateId);
        DialogListener paintListener = new DialogListener() {
            @Override
            public void setTitle(String errMsg) {
                // The error path: it releases sending and, unless the user cancelled, shows and
                // stores the message like sendChat's onError.
                sending = false;
                AnalyticsTracker.logChatError(!VipUtil.isModeEnabled(VipUtil.ChatMode.CHAT), errMsg);
                if (cancelled) {
                    cancelled = false;
                    return;
                }
                textLiveData.postValue(errMsg);
                addLocalMsg(errMsg);
            }

            @Override
            public void setMessage(String msg) {
                // Progress updates are only logged.
                AnalyticsTracker.logPaintEvent(roleName, StringDecoder.decode("", ""));
            }

            @Override
            public void showDialog(String localUrl, String remoteUrl, String fileName, Bitmap resource, boolean isNsfw) {
                // A cancelled painting result is dropped without being stored or shown.
                if (cancelled) {
                    sending = false;
                    cancelled = false;
                    return;
                }
                ChatItem uiChatImage = ChatItem.ofImage(isNsfw, isNsfw, remoteUrl, localUrl);
                uiChatImage.setAnimated(true);
                pendingQueue.add(uiChatImage);
                // Stored in mediaMsgs, not chatMsgs, so the image never enters the chat context or
                // its size check; content is the local url, which publishImage matches later.
                ChatMsgEntity chatMsgEntity = new ChatMsgEntity(modelFolder, StringDecoder.decode("", ""), StringDecoder.decode("", ""), localUrl, remoteUrl, isNsfw, isNsfw, true, getCtxId());
                chatMsgEntity.setId(ChatMsgDB.getInstance().chatMsgDao().insertChatMsg(chatMsgEntity));
                mediaMsgs.add(chatMsgEntity);
                handler.postDelayed(dispatcher, delay);
            }

            @Override
            public void show() {

            }

            @Override
            public void setCancelable(boolean shouldStop) {

            }

            @Override
            public void dismiss() {

            }
        };
        try {
            ApiManager.getClient().submitChatPainting(chatPaintingBean, paintListener);
        } catch (IllegalArgumentException e) {
            paintListener.setTitle(MainApp.getResString(R.string.network_not_connect));
        }
    }

    public int getDailyCount() {
        // The key is a decoded prefix plus today's date formatted in a fixed time zone, so each
        // day reads a fresh counter that defaults to 0.
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("", "")));

        String key = StringDecoder.decode("", "") + DateUtils.formatDate(sdf);
        return SpHelper.getInt(key, 0);
    }

    /**
     * Builds the same key as getDailyCount and writes the previous value plus one.
     */
    public void incrementDailyCount() {
        int currentCount = getDailyCount();

        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("", "")));

        String key = StringDecoder.decode("", "") + DateUtils.formatDate(sdf);
        SpHelper.putInt(key, currentCount + 1);
    }
}
