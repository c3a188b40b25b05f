package com.syrovio.fantasy.main.chat;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syrovio.database.ChatCtxEntity;
import com.syrovio.database.ChatMsgDB;
import com.syrovio.database.ChatMsgEntity;
import com.syrovio.fantasy.main.bean.ChatSendBean;
import com.syrovio.fantasy.main.bean.ChatSendResponseBean;
import com.syrovio.fantasy.main.bean.GPTMsgChoice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.ApiClient;
import unnamed.DateUtils;
import unnamed.EventLogger;
import unnamed.GptOptimizeApi;
import unnamed.ImageCallback;
import unnamed.SpUtils;
import unnamed.StringCipher;
import unnamed.UiChatMsg;
import unnamed.UserManager;
import unnamed.VipManager;

public class ChatViewModel extends ViewModel {

    public ChatCtxEntity chatCtx = null;
    public final List<ChatMsgEntity> historyMsgs = new ArrayList<>();
    public final List<ChatMsgEntity> chatMsgs = new ArrayList<>();
    public final List<ChatMsgEntity> mediaMsgs = new ArrayList<>();

    public MutableLiveData<String> textLiveData = new MutableLiveData<>();
    public MutableLiveData<UiChatMsg> displayLiveData = new MutableLiveData<>();
    public MutableLiveData<UiChatMsg> imageLiveData = new MutableLiveData<>();

    public int tokenCount = 0;
    public boolean sending = false;
    public boolean cancelled = false;

    public final android.os.Handler handler = new Handler(Looper.getMainLooper());
    public final List<UiChatMsg> pendingQueue = new ArrayList<>();
    public long delay = 100;
    // Posts queued messages one by one, pausing between them unless both neighbours are instant
    public final Runnable dispatcher = new Runnable() {
        @Override
        public void run() {
            if (pendingQueue.size() > 0) {
                UiChatMsg uiChatMsg = pendingQueue.remove(0);
                displayLiveData.postValue(uiChatMsg);
                if (pendingQueue.size() > 0) {
                    if (uiChatMsg.isInstant() && pendingQueue.get(0).isInstant()) {
                        delay = 0;
                    } else {
                        delay += 700;
                    }
                    handler.postDelayed(this, delay);
                } else {
                    delay = 100;
                    sending = false;
                }
            } else {
                delay = 100;
                sending = false;
            }
        }
    };

    public static ArrayList<String> pendingUrls = new ArrayList<>();

    public String modelFolder = "";

    public void loadHistory(List<ChatMsgEntity> chatMsgEntities) {

        modelFolder = chatMsgEntities.get(0).getLoraModelFolder();
        for (ChatMsgEntity chatMsgEntity : chatMsgEntities) {
            if (chatMsgEntity.getContentType().equals(StringCipher.decode("", "")) || chatMsgEntity.getMsgContent().startsWith(StringCipher.decode("", ""))) {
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

    public void addLocalMsg(String content) {
        ChatMsgEntity chatMsgEntity = new ChatMsgEntity(modelFolder, StringCipher.decode("", ""), StringCipher.decode("", ""), content, "", false, false, false, getCtxId());
        chatMsgEntity.setId(ChatMsgDB.getInstance().chatMsgDao().insertChatMsg(chatMsgEntity));
        chatMsgs.add(chatMsgEntity);
    }

    public void addContextMsg(ChatMsgEntity chatMsgEntity) {
        try {
            // Rough token estimate: drop non-preset messages once the context grows too large
            if ((tokenCount + chatMsgEntity.getMsgContent().length() / 4) > 2000) {
                for (final Iterator<ChatMsgEntity> iterator = chatMsgs.iterator(); iterator.hasNext(); ) {
                    final ChatMsgEntity contextMsg = iterator.next();
                    if (!contextMsg.isPreset()) {
                        iterator.remove();
                    }
                }
            }
            chatMsgs.add(chatMsgEntity);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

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

    public boolean isContextEmpty() {
        boolean result = true;
        for (ChatMsgEntity chatMsgEntity : chatMsgs) {
            if (chatCtx == null) {
                continue;
            }
            if (chatMsgEntity.getChatCtxId() == chatCtx.getId() && chatMsgEntity.getRole().equals(StringCipher.decode("", ""))) {
                result = false;
                break;
            }
        }
        return result;
    }

    public void loadImage(String url) {
        if (pendingUrls.contains(url)) return;
        pendingUrls.add(url);
        ApiClient.imageApi().loadImage(url, new ImageCallback() {
            @Override
            public void onFailure(String errMsg) {
                pendingUrls.remove(url);
            }

            @Override
            public void onProgress(String msg) {

            }

            @Override
            public void onSuccess(String localUrl, String remoteUrl, String fileName, Bitmap resource, boolean isNsfw) {
                pendingUrls.remove(localUrl);
                publishImage(isNsfw, remoteUrl, localUrl);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onStateChanged(boolean shouldStop) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    public final void publishImage(boolean isNsfw, String imgUrl, String content) {
        UiChatMsg uiChatImage = UiChatMsg.ofImage(isNsfw, isNsfw, imgUrl, content);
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

    public void removeLastMsg() {
        ChatMsgEntity chatMsgEntity = chatMsgs.get(chatMsgs.size() - 1);
        if (chatMsgEntity.getRole().equals(StringCipher.decode("", ""))) {
            ChatMsgDB.getInstance().chatMsgDao().deleteChatMsg(chatMsgEntity);
        }
    }

    public void sendChat(final String content, final String modelName, final boolean locked) {
        if (sending) return;
        sending = true;

        if (!VipManager.isUnlocked(VipManager.Feature.CHAT)) {
            incrementDailyCount();
        }
        EventLogger.logChatSend(!VipManager.isUnlocked(VipManager.Feature.CHAT), modelName, locked);
        ChatSendBean chatSendBean = new ChatSendBean(UserManager.getInstance().getUserId(), UserManager.getInstance().getToken(), content, VipManager.isUnlocked(VipManager.Feature.CHAT));
        for (ChatMsgEntity chatMsgEntity : historyMsgs) {
            if (chatMsgEntity.getRole().equals(StringCipher.decode("", ""))) {
                chatSendBean.appendSystemMsg(chatMsgEntity.getMsgContent());
            } else if (chatMsgEntity.getRole().equals(StringCipher.decode("", ""))) {
                chatSendBean.appendAssistantMsg(chatMsgEntity.getMsgContent());
            } else if (chatMsgEntity.getRole().equals(StringCipher.decode("", ""))) {
                chatSendBean.appendUserMsg(chatMsgEntity.getMsgContent());
            }
        }
        for (ChatMsgEntity chatMsgEntity : chatMsgs) {
            if (chatCtx == null) continue;
            if (chatMsgEntity.getChatCtxId() != chatCtx.getId()) continue;
            if (chatMsgEntity.getRole().equals(StringCipher.decode("", ""))) {
                chatSendBean.appendSystemMsg(chatMsgEntity.getMsgContent());
            } else if (chatMsgEntity.getRole().equals(StringCipher.decode("", ""))) {
                chatSendBean.appendAssistantMsg(chatMsgEntity.getMsgContent());
            } else if (chatMsgEntity.getRole().equals(StringCipher.decode("", ""))) {
                chatSendBean.appendUserMsg(chatMsgEntity.getMsgContent());
            }
        }

        ApiClient.gptApi().sendChat(chatSendBean, new GptOptimizeApi.ChatCallback() {
            @Override
            public void onSuccess(ChatSendResponseBean chatSendResponseBean) {
                if (cancelled) {
                    sending = false;
                    cancelled = false;
                    return;
                }
                tokenCount = chatSendResponseBean.getData().getChat().getUsage().getTotal_tokens();
                boolean nsfw = chatSendResponseBean.getData().isSexual();
                EventLogger.logChatReply(!VipManager.isUnlocked(VipManager.Feature.CHAT), nsfw);

                UserManager.getInstance().setCredit(chatSendResponseBean.getData().getCredit());
                boolean lock = !VipManager.isUnlocked(VipManager.Feature.CHAT) && (getDailyCount() > 3) && content.isEmpty();
                for (GPTMsgChoice gptMsgChoice : chatSendResponseBean.getData().getChat().getChoices()) {
                    if (gptMsgChoice.getMessage().getRole().equals(StringCipher.decode("", ""))) {
                        pendingQueue.addAll(UiChatMsg.splitText(gptMsgChoice.getMessage().getContent(), false, nsfw, lock));
                        ChatMsgEntity chatMsgEntity = new ChatMsgEntity(modelFolder, StringCipher.decode("", ""), StringCipher.decode("", ""), gptMsgChoice.getMessage().getContent(), "", nsfw, lock, false, getCtxId());
                        chatMsgEntity.setId(ChatMsgDB.getInstance().chatMsgDao().insertChatMsg(chatMsgEntity));
                        addContextMsg(chatMsgEntity);
                    }
                }
                handler.postDelayed(dispatcher, delay);
            }

            @Override
            public void onFailure(String errMsg) {
                sending = false;
                EventLogger.logChatError(!VipManager.isUnlocked(VipManager.Feature.CHAT), errMsg);

                if (cancelled) {
                    cancelled = false;
                    return;
                }
                textLiveData.postValue(errMsg);
                addLocalMsg(errMsg);
            }
        });

    }

    public void sendPainting(String width, String height, String style, String forwardTo) {
        if (sending) return;
        sending = true;

        EventLogger.logPaintEvent(forwardTo, StringCipher.decode("", ""));
        ChatSendBean.ChatPaintingBean chatPaintingBean = new ChatSendBean.ChatPaintingBean(UserManager.getInstance().getToken(), height, style, width);
        ApiClient.imageApi().paint(chatPaintingBean, new ImageCallback() {
            @Override
            public void onFailure(String errMsg) {
                sending = false;
                EventLogger.logChatError(!VipManager.isUnlocked(VipManager.Feature.CHAT), errMsg);
                if (cancelled) {
                    cancelled = false;
                    return;
                }
                textLiveData.postValue(errMsg);
                addLocalMsg(errMsg);
            }

            @Override
            public void onProgress(String msg) {
                EventLogger.logPaintEvent(forwardTo, StringCipher.decode("", ""));
            }

            @Override
            public void onSuccess(String localUrl, String remoteUrl, String fileName, Bitmap resource, boolean isNsfw) {
                if (cancelled) {
                    sending = false;
                    cancelled = false;
                    return;
                }
                UiChatMsg uiChatImage = UiChatMsg.ofImage(isNsfw, isNsfw, remoteUrl, localUrl);
                uiChatImage.setAnimated(true);
                pendingQueue.add(uiChatImage);
                ChatMsgEntity chatMsgEntity = new ChatMsgEntity(modelFolder, StringCipher.decode("", ""), StringCipher.decode("", ""), localUrl, remoteUrl, isNsfw, isNsfw, true, getCtxId());
                chatMsgEntity.setId(ChatMsgDB.getInstance().chatMsgDao().insertChatMsg(chatMsgEntity));
                mediaMsgs.add(chatMsgEntity);
                handler.postDelayed(dispatcher, delay);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onStateChanged(boolean shouldStop) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    public int getDailyCount() {
        SimpleDateFormat sdf = new SimpleDateFormat(StringCipher.decode("", ""), Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone(StringCipher.decode("", "")));

        String key = StringCipher.decode("", "") + DateUtils.format(sdf);
        return SpUtils.getInt(key, 0);
    }

    public void incrementDailyCount() {
        int currentCount = getDailyCount();

        SimpleDateFormat sdf = new SimpleDateFormat(StringCipher.decode("", ""), Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone(StringCipher.decode("", "")));

        String key = StringCipher.decode("", "") + DateUtils.format(sdf);
        SpUtils.putInt(key, currentCount + 1);
    }
}
