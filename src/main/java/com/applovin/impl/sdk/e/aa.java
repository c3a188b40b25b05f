/*
 * Asks the server to validate a reward for a shown ad, adding the ad's zone id and a code field to
 * the request, and passes the outcome to the reward listener. The base class sends the request and
 * then calls one of the two result methods. On success the ad stores the result before the
 * listener is notified; on error the listener is notified first and the result is stored
 * afterwards.
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Validates a reward with the server and reports the result to the reward listener.
 */
public class aa extends ab
{
    private final com.applovin.impl.sdk.ad.e a;
    private final AppLovinAdRewardListener b;

    public aa(final com.applovin.impl.sdk.ad.e ad, final AppLovinAdRewardListener rewardListener, final com.applovin.impl.sdk.p sdk)
    {
        super( StringDecoder.decode( "", "" ), sdk );

        this.a = ad;
        this.b = rewardListener;
    }

    @Override
    public String a()
    {
        return StringDecoder.decode( "", "" );
    }

    @Override
    public boolean b()
    {
        // When the ad reports true, the base class only logs replies and never calls either result
        // method below.
        return a.aG();
    }

    @Override
    public void a(final JSONObject parameters)
    {
        final String zoneId = a.getAdZone().a();
        JsonUtils.putString( parameters, StringDecoder.decode( "", "" ), zoneId );

        final String clCode = a.getClCode();
        // A missing or invalid code is replaced by a fixed fallback string, so the field is always
        // sent.
        final String clCodeToSend = !StringUtils.isValidString( clCode ) ? StringDecoder.decode( "", "" ) : clCode;
        JsonUtils.putString( parameters, StringDecoder.decode( "", "" ), clCodeToSend );
    }

    @Override
    public void a(final com.applovin.impl.sdk.b.c result)
    {
        a.a( result );

        final String responseStatus = result.b();
        final Map<String, String> response = result.a();

        // Statuses are compared in order, and any status that matches none of them reaches the
        // listener as a failed validation with code -400.
        if ( responseStatus.equals( StringDecoder.decode( "", "" ) ) )
        {
            b.userRewardVerified( a, response );
        }
        else if ( responseStatus.equals( StringDecoder.decode( "", "" ) ) )
        {
            b.userOverQuota( a, response );
        }
        else if ( responseStatus.equals( StringDecoder.decode( "", "" ) ) )
        {
            b.userRewardRejected( a, response );
        }
        else
        {
            b.validationRequestFailed( a, -400 );
        }
    }

    @Override
    public void a(final int errorCode)
    {
        super.a( errorCode );

        String result = StringDecoder.decode( "", "" );
        // Client errors from 400 to 499 count as a rejection with an empty response map. Any other
        // code, for example 503, reaches the listener as a failure with the code unchanged.
        if ( errorCode >= 400 && errorCode < 500 )
        {
            b.userRewardRejected( a, Collections.<String, String>emptyMap() );
            result = StringDecoder.decode( "", "" );
        }
        else
        {
            b.validationRequestFailed( a, errorCode );
        }

        // The ad records a result built only from the chosen string, so a 404 stores the rejection
        // string and a 503 keeps the default.
        a.a( com.applovin.impl.sdk.b.c.a( result ) );
    }
}
