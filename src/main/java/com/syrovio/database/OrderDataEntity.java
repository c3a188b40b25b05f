/*
 * Room entity for one purchase order row in the "user_order_data" table. The constructor fills
 * every column except the id. Getters and setters expose each column so Room can read and write
 * it. The class holds values only, so the meaning of the numeric state and type codes lives with
 * its callers.
 */
package com.syrovio.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "user_order_data")
public class OrderDataEntity {

    /**
     * Because of autoGenerate, an entity whose id is still 0 gets a new row id from SQLite on
     * insert. The id is not a constructor argument, so Room fills it through setId when it loads
     * rows.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;

    private int credits;

    private String userId;

    private String sku;

    private String orderId;

    private String orderToken;

    private String payType;

    private int orderState;

    private int orderType;

    private String orderCurrency;

    /**
     * The price is stored as a double, so amounts are binary floating point values rather than
     * exact decimals.
     */
    private double orderPrice;

    /**
     * Room matches constructor parameters to fields by name, so a parameter that is renamed
     * without its field would stop Room from using this constructor. The id stays 0 here until an
     * insert or setId gives it a value.
     */
    public OrderDataEntity(int credits, String userId, String sku, String orderId, String orderToken, String payType, int orderState, int orderType, String orderCurrency, double orderPrice) {
        this.credits = credits;
        this.userId = userId;
        this.sku = sku;
        this.orderId = orderId;
        this.orderToken = orderToken;
        this.payType = payType;
        this.orderState = orderState;
        this.orderType = orderType;
        this.orderCurrency = orderCurrency;
        this.orderPrice = orderPrice;
    }

    public int getCredits() {
        return credits;
    }

    public long getId() {
        return id;
    }

    public String getOrderCurrency() {
        return orderCurrency;
    }

    public String getOrderId() {
        return orderId;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public int getOrderState() {
        return orderState;
    }

    public String getOrderToken() {
        return orderToken;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getPayType() {
        return payType;
    }

    public String getSku() {
        return sku;
    }

    public String getUserId() {
        return userId;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    /**
     * Room uses this setter to put the generated key into loaded entities, because no constructor
     * argument carries it.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setOrderCurrency(String orderCurrency) {
        this.orderCurrency = orderCurrency;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public void setOrderToken(String orderToken) {
        this.orderToken = orderToken;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
