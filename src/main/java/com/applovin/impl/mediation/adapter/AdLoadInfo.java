/*
 * Holds the result of one ad load: the ad response plus either markup or an ad unit id, and two
 * network strings copied from the adapter wrapper when the object is built. The fields are final
 * and set only through the three static factories, which differ in which arguments they require.
 * fromMarkup needs both a response and a wrapper, fromAdUnitId needs only a response, and
 * fromAdUnitIdNoNetwork always passes a null wrapper. Results are handed on through the nested
 * Callback.
 */
package com.applovin.impl.mediation.adapter;

import unnamed.StringDecoder;

public class AdLoadInfo {
    private final AdResponse response;
    private final String networkName;
    private final String networkDetail;
    private final String markup;
    private final String adUnitId;

    /**
     * Markup and unit id are stored as given; either may be null depending on the factory used.
     */
    private AdLoadInfo(AdResponse response, com.applovin.impl.mediation.g adapterWrapper, String markup, String unitId) {
        this.response = response;
        this.markup = markup;
        this.adUnitId = unitId;
        // The wrapper's h() and i() values are read once here, so later changes on the wrapper are
        // not reflected; a null wrapper leaves both network fields null.
        if(adapterWrapper!=null) {
            networkName = adapterWrapper.h();
            networkDetail = adapterWrapper.i();
        } else {
            networkName = null;
            networkDetail = null;
        }

    }

    public static AdLoadInfo fromMarkup(AdResponse response, com.applovin.impl.mediation.g adapterWrapper, String markup) {
        if (response == null) throw new IllegalArgumentException( StringDecoder.decode("", ""));
        if (adapterWrapper == null)throw new IllegalArgumentException( StringDecoder.decode("", ""));
        // The markup variant leaves adUnitId null.
        return new AdLoadInfo(response, adapterWrapper, markup, null);
    }

    public static AdLoadInfo fromAdUnitId(AdResponse response, com.applovin.impl.mediation.g adapterWrapper, String adUnitId) {
        if (response == null) throw new IllegalArgumentException( StringDecoder.decode("", ""));
        // Unlike fromMarkup, a null wrapper is accepted here and only yields null network fields.
        return new AdLoadInfo(response,adapterWrapper, null, adUnitId);
    }

    public static AdLoadInfo fromAdUnitIdNoNetwork(AdResponse response, String adUnitId) {
        // Passes a null wrapper, so getNetworkName and getNetworkDetail return null for this
        // instance.
        return fromAdUnitId(response, null, adUnitId);
    }

    public AdResponse getResponse()
    {
        return response;
    }

    public String getNetworkName()
    {
        return networkName;
    }

    public String getNetworkDetail()
    {
        return networkDetail;
    }

    public String getMarkup()
    {
        return markup;
    }

    public String getAdUnitId()
    {
        return adUnitId;
    }

    @Override
    public String toString()
    {
        // Prints the markup's length rather than its content, using 0 when markup is null.
        return  StringDecoder.decode("", "") + response
             + StringDecoder.decode("", "") + networkName
             + '\'' +  StringDecoder.decode("", "") + networkDetail
             + '\'' +  StringDecoder.decode("", "")  + (markup != null ? markup.length() : 0)
             + '\'' +  StringDecoder.decode("", "") + adUnitId
             + '}';
    }

    public  interface  Callback {
     void onResult(AdLoadInfo info);
    }

}
