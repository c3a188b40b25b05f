/*
 * Carries one user's login details: email, name, a source id and a source type, plus a purchase
 * flag and a country code captured when the object is built. The constructor fills every field,
 * partly from ConfigHub, PurchaseManager and StringDecoder, and any setter can later overwrite a
 * field.
 */
package com.syrovio.client.bean;

import unnamed.ConfigHub;
import unnamed.PurchaseManager;
import unnamed.StringDecoder;

public class UserLoginBean {
    private String email;
    private String srcType;
    private String srcId;
    private String name;
    /**
     * Holds 1 or 0 after construction, from whether PurchaseManager reports any purchase at that
     * moment.
     */
    private int isSubs;
    private String country;

    /**
     * The source argument is stored in srcId. srcType comes from StringDecoder, not from the
     * caller.
     */
    public UserLoginBean(String email, String source, String name) {
        this.email = email;
        this.srcType = StringDecoder.decode("", "");
        this.srcId = source;
        this.name = name;
        this.isSubs = (PurchaseManager.hasAnyPurchase() ? 1 : 0);
        this.country = ConfigHub.getCountryCode();
    }

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public int getIsSubs() {
        return isSubs;
    }

    public String getName() {
        return name;
    }

    public String getSrcId() {
        return srcId;
    }

    public String getSrcType() {
        return srcType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Takes any int, so values other than 0 and 1 can be stored.
     */
    public void setIsSubs(int isSubs) {
        this.isSubs = isSubs;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    /**
     * Replaces the value StringDecoder produced in the constructor.
     */
    public void setSrcType(String srcType) {
        this.srcType = srcType;
    }
}
