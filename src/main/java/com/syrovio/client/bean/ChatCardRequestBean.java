/*
 * Carries the fields of a chat-card request, plus a nested UseChatCard that pairs a template id
 * with a card id. The three-argument constructor fills only the template id, pay type and source
 * id, blanking the payment fields to empty strings and money to 0. The six-argument constructor
 * takes the payment details, fills source and version from decoded constants, and derives money
 * from the product id. Both constructors set srcType from a decoded constant, and the setters can
 * overwrite any field afterwards.
 */
package com.syrovio.client.bean;

import unnamed.PlanIdProvider;
import unnamed.StringDecoder;

public class ChatCardRequestBean {

    private String templateId;
    private String payType;
    private String payId;
    private String receipt;
    private String productId;
    private String source;
    private String version;
    private String srcId;
    private String srcType;
    private int money;

    /**
     * After this constructor the payment, product, source and version fields hold empty strings
     * rather than null, and money is 0.
     */
    public ChatCardRequestBean(String templateId, String payType, String srcId) {
        this.templateId = templateId;
        this.payType = payType;
        this.payId = "";
        this.receipt = "";
        this.productId = "";
        this.source = "";
        this.version = "";
        this.money = 0;
        this.srcId = srcId;
        this.srcType = StringDecoder.decode("", "");
    }
    /**
     * Takes productId first and payType last, an argument order that differs from the other
     * constructor. Money is not passed in; it is chosen below from the product id.
     */
    public ChatCardRequestBean(String productId, String srcId, String templateId, String payId, String receipt, String payType) {
        this.payType = payType;
        this.payId = payId;
        this.receipt = receipt;
        this.productId = productId;
        this.source = StringDecoder.decode("", "");
        this.version = StringDecoder.decode("", "");
        this.templateId = templateId;
        this.srcId = srcId;
        this.srcType = StringDecoder.decode("", "");
        // A short-plan id gives 199, a medium-plan id gives 399, and any other id, including one
        // that neither check recognizes, gives 699. The short check runs first, so an id that
        // matched both checks would get 199.
        if (PlanIdProvider.isShortPlan(productId)) {
            this.money = 199;
        } else if (PlanIdProvider.isMediumPlan(productId)) {
            this.money = 399;
        } else {
            this.money = 699;
        }
    }

    public int getMoney() {
        return money;
    }

    public String getPayId() {
        return payId;
    }

    public String getPayType() {
        return payType;
    }

    public String getProductId() {
        return productId;
    }

    public String getReceipt() {
        return receipt;
    }

    public String getSource() {
        return source;
    }

    public String getSrcId() {
        return srcId;
    }

    public String getSrcType() {
        return srcType;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getVersion() {
        return version;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public void setSrcType(String srcType) {
        this.srcType = srcType;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setVersion(String version) {
        this.version = version;
    }


    /**
     * The constructor takes the template id first and the card id second, the reverse of the field
     * declaration order, so swapped arguments would compile but store the ids in the wrong fields.
     */
    public static class UseChatCard {

        private String cardId;
        private String templateId;

        public UseChatCard(String templateId, String cardId) {
            this.templateId = templateId;
            this.cardId = cardId;
        }

        public String getCardId() {
            return cardId;
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }
    }
}
