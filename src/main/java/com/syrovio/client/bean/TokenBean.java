/*
 * Holds five token-related strings: idToken, refreshToken, expiresIn, localId and king. expiresIn
 * is kept as text, so any caller that needs a number must parse it and handle a null or
 * non-numeric value itself.
 */
package com.syrovio.client.bean;

public class TokenBean {
    private String idToken;
    private String refreshToken;
    private String expiresIn;
    private String localId;
    private String king;

    public String getExpiresIn() {
        return expiresIn;
    }

    public String getIdToken() {
        return idToken;
    }
    public String getKing() {
        return king;
    }

    public String getLocalId() {
        return localId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }
    public void setKing(String king) {
        this.king = king;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
