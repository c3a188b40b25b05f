/*
 * Builds a chat request from identifiers for the model, user and card, a device id read from
 * AnalyticsTracker at construction, the subscription flag, and a ChatCompletion holding a model
 * name, a 200-token limit and an ordered message list. Callers construct the bean, then append
 * system, user and assistant messages in conversation order. Each append creates a GPTMsgBean with
 * a fixed role and adds it to the end of the completion's list. The nested ChatPaintingBean
 * separately carries an image prompt request and turns itself into JSON with Gson.
 */
package com.syrovio.fantasy.main.bean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.StringDecoder;

public class ChatSendBean {


    private String id;
    private String srcId;
    private String srcType;
    private String deviceId;
    private boolean subscribed;
    private ChatCompletion completion;
    private String cardId;


    /**
     * modelId is stored as id and userId as srcId; srcType is fixed here, and the completion
     * starts with no messages.
     */
    public ChatSendBean(String modelId, String userId, String cardId, boolean subscribed) {
        this.id = modelId;
        this.srcId = userId;
        this.srcType = StringDecoder.decode("", "");
        // Read once at construction; a later change of device id needs setDeviceId.
        this.deviceId = AnalyticsTracker.getDeviceId();
        this.subscribed = subscribed;
        this.cardId = cardId;
        this.completion = new ChatCompletion();
    }


    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }


    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public void setCompletion(ChatCompletion completion) {
        this.completion = completion;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public ChatCompletion getCompletion() {
        return completion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getId() {
        return id;
    }

    public String getSrcId() {
        return srcId;
    }

    public String getSrcType() {
        return srcType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public void setSrcType(String srcType) {
        this.srcType = srcType;
    }

    /**
     * Messages are added in call order, so the list keeps the sequence the caller builds. If
     * completion or its message list has been set to null, this throws NullPointerException.
     */
    public void appendUserMsg(String msg) {
        GPTMsgBean userMsg = new GPTMsgBean();
        userMsg.setRole(StringDecoder.decode("", ""));
        userMsg.setContent(msg);
        completion.getMessages().add(userMsg);
    }

    public void appendAssistantMsg(String msg) {
        GPTMsgBean assistantMsg = new GPTMsgBean();
        assistantMsg.setRole(StringDecoder.decode("", ""));
        assistantMsg.setContent(msg);
        completion.getMessages().add(assistantMsg);
    }

    /**
     * Same as the two methods above, differing only in the role string set on the message.
     */
    public void appendSystemMsg(String msg) {
        GPTMsgBean systemMsg = new GPTMsgBean();
        systemMsg.setRole(StringDecoder.decode("", ""));
        systemMsg.setContent(msg);
        completion.getMessages().add(systemMsg);
    }


    /**
     * max_tokens defaults to 200, and messages starts empty; getMessages returns the live list
     * that the outer bean's append methods add to.
     */
    public static class ChatCompletion {
        private String model = StringDecoder.decode("", "");
        private int max_tokens = 200;
        private List<GPTMsgBean> messages = new ArrayList<>();

        public int getMax_tokens() {
            return max_tokens;
        }

        public List<GPTMsgBean> getMessages() {
            return messages;
        }

        public String getModel() {
            return model;
        }

        public void setMax_tokens(int max_tokens) {
            this.max_tokens = max_tokens;
        }

        public void setMessages(List<GPTMsgBean> messages) {
            this.messages = messages;
        }

        public void setModel(String model) {
            this.model = model;
        }
    }


    public static class ChatPaintingBean {
        private String srcId;
        private String prompt;
        private String negativePrompt;
        private String srcType;
        private String templateId;

        /**
         * srcType is fixed by the constructor, while the other four values come from the caller
         * unchanged.
         */
        public ChatPaintingBean(String srcId, String prompt, String negativePrompt, String templateId) {
            this.srcId = srcId;
            this.prompt = prompt;
            this.negativePrompt = negativePrompt;
            this.srcType = StringDecoder.decode("", "");
            this.templateId = templateId;
        }



        /**
         * Creates a new Gson on each call and serializes the fields by their names; a default Gson
         * leaves out null fields, so an unset prompt or templateId is omitted from the JSON.
         */
        public String toJson() {
            return new Gson().toJson(this);
        }



        public String getNegativePrompt() {
            return negativePrompt;
        }

        public String getPrompt() {
            return prompt;
        }

        public void setNegativePrompt(String negativePrompt) {
            this.negativePrompt = negativePrompt;
        }

        public String getSrcId() {
            return srcId;
        }

        public String getSrcType() {
            return srcType;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

        public void setSrcId(String srcId) {
            this.srcId = srcId;
        }

        public void setSrcType(String srcType) {
            this.srcType = srcType;
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }
    }
}
