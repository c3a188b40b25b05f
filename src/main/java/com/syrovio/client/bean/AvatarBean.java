/*
 * Holds an avatar record made of category, package and pay ids plus identity and fixed fields, and
 * serializes it to JSON with Gson. The constructor fills most fields itself: a per-install user id
 * kept in SpHelper, the id token from UserAccountManager, and constant strings for srcType,
 * payType, source and version. Callers supply only the category, package and pay id.
 */
package com.syrovio.client.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.UUID;

import unnamed.SpHelper;
import unnamed.StringDecoder;
import unnamed.UserAccountManager;

public class AvatarBean {

    private int categoryId;
    private String packageId;
    private String payId;
    private String payType;
    private String source;
    private String srcId;
    private String srcType;
    private String userId;
    private String version;

    public AvatarBean(int categoryId, String packageId, String payId) {
        // A stored id is reused. A missing value comes back as the "" default, which leads to
        // generating a new random UUID and writing it back to SpHelper.
        String userIdByStr = SpHelper.getString(StringDecoder.decode("", ""), "");
        if (TextUtils.isEmpty(userIdByStr)) {
            // first use: create a random id and store it
            userIdByStr = UUID.randomUUID().toString();
            SpHelper.putString(StringDecoder.decode("", ""), userIdByStr);
        }
        this.userId = userIdByStr;
        this.srcType = StringDecoder.decode("", "");
        // srcId is read once, at construction, so a token that changes later is not reflected here
        // unless setSrcId is called.
        this.srcId = UserAccountManager.getInstance().getIdToken();
        this.categoryId = categoryId;
        this.packageId = packageId;
        this.payType = StringDecoder.decode("", "");
        this.payId = payId;
        this.source = StringDecoder.decode("", "");
        this.version = StringDecoder.decode("", "");
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPayId() {
        return payId;
    }

    public String getPayType() {
        return payType;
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

    public String getUserId() {
        return userId;
    }

    public String getVersion() {
        return version;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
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

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * toJson and toString give the same Gson output and create a new Gson on each call. Gson omits
     * null fields by default, so a null token leaves srcId out.
     */
    public String toJson() {
        return toString();
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
