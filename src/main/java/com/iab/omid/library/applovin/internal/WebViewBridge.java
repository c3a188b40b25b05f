/*
 * Sends events from native code into a WebView through a single shared instance. Each fire* method
 * passes an event name to executeEvent. executeEvent builds a call string from a prefix, the name,
 * the arguments serialized by appendArguments and a closing suffix. It then hands the string to
 * loadOnMainThread, which calls WebView.loadUrl on the view's own looper. replaceAndExecute and
 * loadScript instead fill in or prefix a given script and load it directly.
 */
package com.iab.omid.library.applovin.internal;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.iab.omid.library.applovin.adsession.ErrorType;
import com.iab.omid.library.applovin.utils.Logger2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class WebViewBridge
{
    private static WebViewBridge instance = new WebViewBridge();

    private WebViewBridge()
    {
    }

    public static final WebViewBridge getInstance()
    {
        return instance;
    }

    public void fireEvent( WebView webView )
    {
        // An empty array passed as varargs gives appendArguments zero arguments, so nothing is
        // written between the name and the suffix.
        executeEvent( webView, StringDecoder.decode("", ""), new Object[0] );
    }

    public void fireFloatEvent( WebView webView,
                                float volume )
    {
        // The float is boxed and appended through its toString, unquoted, so 0.5f becomes 0.5.
        executeEvent( webView, StringDecoder.decode("", ""), volume );
    }

    public void fireErrorEvent( WebView webView,
                                ErrorType errorType,
                                String message )
    {
        executeEvent( webView, StringDecoder.decode("", ""), errorType.toString(), message );
    }

    public void fireStringEvent( WebView webView,
                                 String message )
    {
        executeEvent( webView, StringDecoder.decode("", ""), message );
    }

    /**
     * Does nothing when key is null or value is null or empty. Otherwise it fills in the template
     * by replacing the first placeholder with key and then the second with value, and loads the
     * result through loadScript.
     */
    public void replaceAndExecute( WebView webView,
                                   String key,
                                   String value )
    {
        if ( key == null || TextUtils.isEmpty( value ) )
        {
            return;
        }

        String format = StringDecoder.decode("", "");
        String format1 = StringDecoder.decode("",
                "");

        loadScript( webView, format.replace( format1, key ).replace( StringDecoder.decode("", ""), value ) );
    }

    public void fireJsonEvent( WebView webView,
                               String status,
                               JSONObject data )
    {
        // A null data object is left out entirely rather than passed on, because appendArguments
        // would write a null argument as an empty quoted string.
        if ( data != null )
        {
            executeEvent( webView, StringDecoder.decode("", ""), status, data );
        }
        else
        {
            executeEvent( webView, StringDecoder.decode("", ""), status );
        }
    }

    public void fireMultiJsonEvent( WebView webView,
                                    String status,
                                    JSONObject wind,
                                    JSONObject data1,
                                    JSONObject data2 )
    {
        executeEvent( webView, StringDecoder.decode("", ""), status, wind, data1, data2 );
    }

    @VisibleForTesting
    public void executeEvent(WebView webView, String sessionId, Object... args )
    {
        if ( webView != null )
        {
            // 128 is only the starting capacity; the builder grows if the serialized arguments are
            // longer.
            StringBuilder sb = new StringBuilder( 128 );
            sb.append( StringDecoder.decode("",
                    "") );
            sb.append( sessionId );
            sb.append( StringDecoder.decode("", "") );

            appendArguments( sb, args );

            sb.append( StringDecoder.decode("", "") );

            loadOnMainThread( webView, sb );
        }
        else
        {
            Logger2.logDebug( StringDecoder.decode("", "") + sessionId );
        }
    }


    @VisibleForTesting
    public void loadOnMainThread(WebView webView, StringBuilder sb)
    {
        final String message = sb.toString();

        // Load on the WebView's own thread when called from another looper
        Handler handler = webView.getHandler();
        if ( handler != null && Looper.myLooper() != handler.getLooper() )
        {
            handler.post( new Runnable()
            {
                @Override
                public void run()
                {
                    webView.loadUrl( message );
                }
            } );
        }
        else
        {
            webView.loadUrl( message );
        }
    }

    public void fireJsonObjectEvent( WebView webView,
                                     JSONObject data )
    {
        executeEvent( webView, StringDecoder.decode("", ""), data );
    }

    @VisibleForTesting
    public void appendArguments( StringBuilder sb,
                                 Object[] args )
    {
        // The early return matters because the trim below would otherwise cut off the last
        // character already in the builder.
        if ( args == null || args.length <= 0 )
        {
            return;
        }
        for ( Object value : args )
        {
            if ( value == null )
            {
                sb.append( '\"' );
                sb.append( '\"' );
            }
            else if ( !( value instanceof String ) )
            {
                sb.append( value );
            }
            else
            {
                String string = value.toString();
                String prefix = StringDecoder.decode("", "");
                if ( string.startsWith( prefix ) )
                {
                    sb.append( string );
                }
                else
                {
                    sb.append( '\"' );
                    sb.append( string );
                    sb.append( '\"' );
                }
            }
            sb.append( StringDecoder.decode("", "") );
        }
        // Drop the trailing separator
        sb.setLength( sb.length() - 1 );
    }

    public void fireSimpleEvent( WebView webView )
    {
        executeEvent( webView, StringDecoder.decode("", ""), new Object[0] );
    }

    public void fireTextEvent( WebView webView,
                               String text )
    {
        executeEvent( webView, StringDecoder.decode("", ""), text );
    }

    public void fireObjectEvent( WebView webView,
                                 @NonNull JSONObject data )
    {
        executeEvent( webView, StringDecoder.decode("", ""), data );
    }

    public void fireResetEvent( WebView webView )
    {
        executeEvent( webView, StringDecoder.decode("", ""), new Object[0] );
    }

    public void fireDataEvent( WebView webView,
                               @NonNull JSONObject data )
    {
        executeEvent( webView, StringDecoder.decode("", ""), data );
    }

    public boolean loadScript( WebView webView,
                               String url )
    {
        if ( webView == null || TextUtils.isEmpty( url ) )
        {
            return false;
        }

        webView.loadUrl( StringDecoder.decode("", "") + url );
        return true;
    }
}
