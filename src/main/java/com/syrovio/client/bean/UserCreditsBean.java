/*
 * Carries a credit change for a user along with payment details, built in one of two ways. The
 * short form takes only credit, pay type and source id. The purchase form also records product,
 * pay id and receipt, and derives the money field from the product id. Beyond the constructors,
 * every member is a plain getter/setter pair.
 */
package com.syrovio.client.bean;

import com.syrovio.fantasy.base.MainApp;

import unnamed.PlanIdProvider;
import unnamed.StringDecoder;

public class UserCreditsBean {

    private int credit;
    private String srcId;
    private String srcType;
    private String payType;
    private String payId;
    private String receipt;
    private String productId;
    private int money;
    private String source;
    private String version;

    /**
     * Short form with no purchase: pay id, receipt, product id, source and version are set to
     * empty strings and money to 0. srcType comes from StringDecoder, as in the other beans in
     * this package.
     */
    public UserCreditsBean(int credit, String payType, String srcId) {
        this.credit = credit;
        this.payType = payType;
        this.payId = "";
        this.receipt = "";
        this.productId = "";
        this.source = "";
        this.version = "";
        this.money = 0;
        this.srcId = srcId;
        this.srcType = StringDecoder.decode("","");
    }

    /**
     * Purchase form: money is not passed in but picked from productId by the chain below.
     * productId must be non-null, since productId.equals is called on it first.
     */
    public UserCreditsBean(String productId, String srcId, int credit, String payId, String receipt, String payType){
        this.payType = payType;
        this.payId = payId;
        this.receipt = receipt;
        this.productId = productId;
        this.source = StringDecoder.decode("","");
        this.version = StringDecoder.decode("","");
        this.credit = credit;
        this.srcId = srcId;
        this.srcType = StringDecoder.decode("","");
        // Checks run in order and the first match wins, so an id that satisfies two tests takes
        // the earlier price. For example, an id equal to MainApp.productIds[2] but not
        // productIds[3] gets 4999. Array slots are read only when reached, so an unmatched id
        // needs productIds to have at least 4 entries, otherProductIds 5 and topProductIds 2 to
        // get through.
        if (productId.equals(MainApp.productIds[3])) {
            this.money = 9999;
        } else if (productId.equals(MainApp.productIds[2])) {
            this.money = 4999;
        } else if (productId.equals(MainApp.productIds[1])) {
            this.money = 2999;
        } else if (productId.equals(MainApp.productIds[0])) {
            this.money = 999;
        } else if (productId.equals(MainApp.otherProductIds[4])) {
            this.money = 7199;
        } else if (PlanIdProvider.isPlanPriced8999(productId)) {
            this.money = 8999;
        } else if (PlanIdProvider.isPlanPriced1999(productId)) {
            this.money = 1999;
        } else if (PlanIdProvider.isPlanPriced13999(productId)) {
            this.money = 13999;
        } else if (productId.equals(MainApp.topProductIds[0])) {
            this.money = 14999;
        } else if (productId.equals(MainApp.topProductIds[1])) {
            this.money = 19999;
        } else if (PlanIdProvider.isPlanPriced999(productId)) {
            this.money = 999;
        } else if (PlanIdProvider.isAltPlanPriced1999(productId)) {
            this.money = 1999;
        } else if (PlanIdProvider.isPlanPriced3999(productId)) {
            this.money = 3999;
        } else if (PlanIdProvider.isPlanPriced499(productId)) {
            this.money = 499;
        } else {
            // Any id that matches none of the tests above falls back to 799 rather than failing.
            this.money = 799;
        }
    }

    public int getCredit() {
        return credit;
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

    public String getVersion() {
        return version;
    }

    public void setCredit(int credit) {
        this.credit = credit;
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

    public void setVersion(String version) {
        this.version = version;
    }
}
