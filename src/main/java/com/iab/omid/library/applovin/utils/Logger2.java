/*
 * Writes to the Android log under one fixed tag. Debug messages go out only when OmidConfig.debug
 * is on and the message is non-empty. Errors that carry an exception are always written.
 */
package com.iab.omid.library.applovin.utils;

import android.text.TextUtils;
import android.util.Log;

import com.iab.omid.library.applovin.OmidConfig;

import unnamed.StringDecoder;

public final class Logger2
{

    public static void logDebug( String message )
    {
        if ( !OmidConfig.debug )
        {
            return;
        }
        if ( TextUtils.isEmpty( message ) )
        {
            return;
        }
        Log.i( StringDecoder.decode("", ""), message );
    }

    public static void logError( String message,
                                 Exception e )
    {
        // Errors with an exception are logged even when debugging is off
        if ( ( !OmidConfig.debug || TextUtils.isEmpty( message ) ) && e == null )
        {
            return;
        }
        Log.e( StringDecoder.decode("", ""), message, e );
    }
}
