/*
 * Holds the data for one order check: the payment id, receipt and product id come from the caller,
 * while pay type, source and version are filled from decoded strings, and credit and money are
 * picked from the product id when the bean is built. Getters and setters read and replace each of
 * the eight fields as they are, with no checks.
 */
package com.syrovio.client.bean;

import com.syrovio.fantasy.base.MainApp;

import unnamed.VipUtil;
import unnamed.StringDecoder;

public class OrderValidBean {

    private String payType;//支付方式
    private String payId; // 订单号（订单唯一标识）
    private String receipt; // 支付凭证
    private String productId; // 商品id
    private String source; // 来源
    private String version; // 版本号
    private int credit;  // 货币数量
    private int money; // 实际支付金额

    /**
     * productId must not be null, because equals is called on it. Credit and money are set only
     * here, so a later setProductId leaves them as they were.
     */
    public OrderValidBean(String payId, String receipt, String productId) {
        this.payType = StringDecoder.decode("");
        this.payId = payId;
        this.receipt = receipt;
        this.productId = productId;
        this.source = StringDecoder.decode("");
        this.version = StringDecoder.decode("");
        // Tiers are matched against index 2, then index 1 of MainApp.productIds, and any other id
        // falls into the lowest tier. For example, a VIP buying productIds[1] gets credit 3450 and
        // money 2999, while a non-VIP gets 3150 and 2999.
        if (productId.equals(MainApp.productIds[2])) {
            // VIP status is read once, at construction, so a later change of status does not
            // update credit.
            this.credit = VipUtil.isVip() ? 6000 : 5500;
            this.money = 4999;
        } else if (productId.equals(MainApp.productIds[1])) {
            this.credit = VipUtil.isVip() ? 3450 : 3150;
            this.money = 2999;
        } else {
            this.credit = VipUtil.isVip() ? 1100 : 1000;
            this.money = 999;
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

    public void setVersion(String version) {
        this.version = version;
    }
}
