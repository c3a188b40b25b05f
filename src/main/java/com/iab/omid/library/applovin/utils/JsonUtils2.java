/*
 * Static helpers that write and compare JSON describing views and the screen. density and
 * windowManager are shared state: until init(context) runs, density comes from the system
 * resources and windowManager is null, so the API 17+ screen size comes out as 0 by 0. Pixel
 * values are turned into dp by dividing by density. The put helpers catch JSON failures and log
 * them. areJsonEqual compares two view objects group by group and recurses into their child
 * arrays.
 */
package com.iab.omid.library.applovin.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iab.omid.library.applovin.adsession.OutputDeviceStatus;
import com.iab.omid.library.applovin.internal.ObstructionInfo;
import com.iab.omid.library.applovin.walking.ObstructionCache.FriendlyObstruction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class JsonUtils2
{
    /**
     * Stays null until init receives a non-null context, and getScreenSize reads it only on API 17
     * and above.
     */
    private static WindowManager windowManager = null;
    /**
     * Holds the four numeric fields that areNumbersEqual compares one after another.
     */
    private static String[] numericKeys = { StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", "") };
    /**
     * This field is public and can be changed; init replaces it with the density of the given
     * context's resources.
     */
    public static float density = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Integer pixels are divided by the float density, so at density 2.0, 300 px gives 150.0 dp.
     */
    public static float toDp(int dimension) {
        return dimension / density;
    }

    /**
     * On API 17 and above this uses the real display size in dp, or 0 by 0 without a
     * windowManager. Below 17 it takes the largest right and bottom edge of the child rectangles
     * in the given object, in their own units.
     */
    private static Size2 getScreenSize( JSONObject object )
    {
        float screenHeight = 0.0f;
        float screenWidth = 0.0f;
        if ( Build.VERSION.SDK_INT >= 17 )
        {
            if ( windowManager != null )
            {
                Point pt = new Point( 0, 0 );
                // getRealSize reports the full display without subtracting system decorations.
                windowManager.getDefaultDisplay().getRealSize( pt );

                screenWidth = toDp(pt.x);
                screenHeight = toDp(pt.y);

            }
        }
        else
        {
            // Older devices: take the outer bounds of all child rectangles
            JSONArray array = object.optJSONArray( StringDecoder.decode("", "") );
            if ( array != null )
            {
                for ( int i = 0, length = array.length(); i < length; ++i )
                {
                    JSONObject layout = array.optJSONObject( i );
                    if ( layout != null )
                    {
                        // optDouble returns NaN for a missing field, and Math.max then propagates
                        // NaN into that dimension. With children (0,0,100,50) and (20,40,200,30)
                        // the result is width max(100,220)=220 and height max(50,70)=70.
                        double x = layout.optDouble( StringDecoder.decode("", "") );
                        double y = layout.optDouble( StringDecoder.decode("", "") );
                        double width = layout.optDouble( StringDecoder.decode("", "") );
                        double height = layout.optDouble( StringDecoder.decode("", "") );

                        float right = (float) ( x + width );
                        float bottom = (float) ( y + height );
                        screenWidth = Math.max( screenWidth, right );
                        screenHeight = Math.max( screenHeight, bottom );
                    }
                }
            }
        }
        return new Size2( screenWidth, screenHeight );
    }

    /**
     * Every value is converted to dp, so at density 3, (30,60,300,150) becomes 10, 20, 100 and 50.
     * If a put fails, the partly filled object is still returned.
     */
    public static JSONObject createRectJson( int x,
                                             int y,
                                             int width,
                                             int height )
    {
        JSONObject dimensions = new JSONObject();
        try
        {
            dimensions.put( StringDecoder.decode("", ""), toDp(x));
            dimensions.put( StringDecoder.decode("", ""), toDp(y) );
            dimensions.put( StringDecoder.decode("", ""), toDp(width) );
            dimensions.put( StringDecoder.decode("", ""), toDp(height) );

        }
        catch ( JSONException exception )
        {
            Logger2.logError( StringDecoder.decode("", ""), exception );
        }
        return dimensions;
    }

    public static void init( Context context )
    {
        // A null context leaves both the density and the window manager unchanged.
        if ( context != null )
        {
            density = context.getResources().getDisplayMetrics().density;
            windowManager = (WindowManager) context.getSystemService( StringDecoder.decode("", "") );
        }
    }

    public static void putOutputDeviceStatus( JSONObject object,
                                              OutputDeviceStatus status )
    {
        // status must not be null, because a switch on a null enum throws NullPointerException
        // before the try block.
        boolean notDetected = isNotDetected( status );
        try
        {
            object.put( StringDecoder.decode("", ""), notDetected );
        }
        catch ( JSONException exception )
        {
            Logger2.logError( StringDecoder.decode("", ""), exception );
        }
    }

    public static void putFriendlyObstructions( JSONObject object,
                                                FriendlyObstruction obstruction )
    {
        ObstructionInfo info = obstruction.getObstructionInfo();
        JSONArray reasons = new JSONArray();
        for ( String reason : obstruction.getReasons() )
        {
            reasons.put( reason );
        }
        try
        {
            object.put( StringDecoder.decode("", ""), reasons );
            object.put( StringDecoder.decode("", ""), info.getView() );
            object.put( StringDecoder.decode("", ""), info.getBounds() );
            object.put( StringDecoder.decode("", ""), info.getPurpose() );
        }
        catch ( JSONException exception )
        {
            Logger2.logError( StringDecoder.decode("", ""), exception );
        }
    }

    public static void putBoolean( JSONObject object,
                                   Boolean cloneTransferTypes )
    {
        try
        {
            object.put( StringDecoder.decode("", ""), cloneTransferTypes );
        }
        catch ( JSONException exception )
        {
            Logger2.logError( StringDecoder.decode("", ""), exception );
        }
    }

    public static void putString( JSONObject object,
                                  String userAgent )
    {
        try
        {
            object.put( StringDecoder.decode("", ""), userAgent );
        }
        catch ( JSONException exception )
        {
            Logger2.logError( StringDecoder.decode("", ""), exception );
        }
    }

    public static void putValue( JSONObject object,
                                 String key,
                                 Object value )
    {
        try
        {
            object.put( key, value );
        }
        catch ( NullPointerException | JSONException exception )
        {
            Logger2.logError( StringDecoder.decode("", "") + key +
                            StringDecoder.decode("", ""),
                    exception );
        }
    }

    public static void appendToArray( JSONObject target,
                                      JSONObject obstructionJson )
    {

        try
        {
            JSONArray obstructions = target.optJSONArray( StringDecoder.decode("", "") );
            if ( obstructions == null )
            {
                obstructions = new JSONArray();
                target.put( StringDecoder.decode("", ""), obstructions );
            }

            obstructions.put( obstructionJson );
        }
        catch ( JSONException e )
        {
            // A failure here only prints a stack trace and does not go through Logger2.
            e.printStackTrace();
        }
    }

    private static boolean isNotDetected( OutputDeviceStatus status )
    {
        // Only NOT_DETECTED maps to true; UNKNOWN and every other status map to false.
        switch ( status )
        {
            case NOT_DETECTED:
                return true;
            default:
                return false;
        }
    }

    /**
     * Two null arrays count as the same length and a single null as different; otherwise only the
     * lengths are compared, not the contents.
     */
    private static boolean haveSameLength( JSONArray first,
                                           JSONArray second )
    {
        boolean bothNull = ( first == null && second == null );
        if ( bothNull )
        {
            return true;
        }

        boolean anyNull = ( first == null || second == null );
        if ( anyNull )
        {
            return false;
        }

        return first.length() == second.length();
    }

    /**
     * Reads the child rectangles from eventContext and then writes the computed width and height
     * back into the same object.
     */
    public static void putViewport( JSONObject eventContext )
    {
        Size2 screenSize = getScreenSize( eventContext );
        try
        {
            eventContext.put( StringDecoder.decode("", ""), screenSize.width );
            eventContext.put( StringDecoder.decode("", ""), screenSize.height );

        }
        catch ( JSONException e )
        {
            e.printStackTrace();
        }
    }

    public static void putStringValue( JSONObject eventContext,
                                       String userAgent )
    {
        try
        {
            eventContext.put( StringDecoder.decode("", ""), userAgent );
        }
        catch ( JSONException exception )
        {
            Logger2.logError( StringDecoder.decode("", ""), exception );
        }
    }

    /**
     * Compares the nested arrays element by element with areJsonEqual. Because optJSONObject
     * returns null for a non-object element, two non-object elements at the same index compare as
     * equal.
     */
    private static boolean areObjectArraysEqual( JSONObject first,
                                                 JSONObject second )
    {
        JSONArray firstObstructions = first.optJSONArray( StringDecoder.decode("", "") );
        JSONArray secondObstructions = second.optJSONArray( StringDecoder.decode("", "") );
        boolean bothNull = ( firstObstructions == null && secondObstructions == null );
        if ( bothNull )
        {
            return true;
        }

        // haveSameLength rejects the case where exactly one array is null, so both arrays are
        // non-null inside the loop.
        if ( !haveSameLength( firstObstructions, secondObstructions ) )
        {
            return false;
        }
        for ( int i = 0; i < firstObstructions.length(); ++i )
        {
            JSONObject obstName = firstObstructions.optJSONObject( i );
            JSONObject obstObject = secondObstructions.optJSONObject( i );
            if ( !areJsonEqual( obstName, obstObject ) )
            {
                return false;
            }
        }
        return true;
    }

    private static boolean areStringArraysEqual( JSONObject first,
                                                 JSONObject second )
    {
        JSONArray firstArray = first.optJSONArray( StringDecoder.decode("", "") );
        JSONArray secondArray = second.optJSONArray( StringDecoder.decode("", "") );
        boolean bothNull = ( firstArray == null && secondArray == null );
        if ( bothNull )
        {
            return true;
        }

        if ( !haveSameLength( firstArray, secondArray ) )
        {
            return false;
        }

        for ( int i = 0; i < firstArray.length(); ++i )
        {
            // Missing or null entries fall back to "", so they compare equal to an empty string.
            String obstructionName1 = firstArray.optString( i, "" );
            String obstructionName2 = secondArray.optString( i, "" );
            boolean isEqual = obstructionName1.equals( obstructionName2 );
            if ( !isEqual )
            {
                return false;
            }
        }
        return true;

    }

    private static boolean areBooleansEqual( JSONObject first,
                                             JSONObject second )
    {
        // optBoolean gives false for a missing key, so a missing flag equals an explicit false.
        boolean firstValue = first.optBoolean( StringDecoder.decode("", "") );
        boolean secondValue = second.optBoolean( StringDecoder.decode("", "") );
        return Boolean.valueOf( firstValue ).equals( secondValue );
    }

    private static boolean areBooleanFlagsEqual( JSONObject first,
                                                 JSONObject second )
    {
        boolean firstValue = first.optBoolean( StringDecoder.decode("", "") );
        boolean secondValue = second.optBoolean( StringDecoder.decode("", "") );
        return Boolean.valueOf( firstValue ).equals( secondValue );
    }

    private static boolean areNumbersEqual( JSONObject first,
                                            JSONObject second )
    {
        // A missing key gives NaN, and NaN == NaN is false, so objects that both lack one of these
        // numbers compare as unequal.
        for ( String key : numericKeys )
        {
            double firstValue = first.optDouble( key );
            double secondValue = second.optDouble( key );
            boolean areNumbersEqual = firstValue == secondValue;
            if ( !areNumbersEqual )
            {
                return false;
            }
        }
        return true;
    }

    private static boolean areStringsEqual( JSONObject first,
                                            JSONObject second )
    {
        // A missing string is read as "", so it matches an empty value.
        String testString1 = first.optString( StringDecoder.decode("", ""), "" );
        String testString2 = second.optString( StringDecoder.decode("", ""), "" );
        return testString1.equals( testString2 );
    }

    public static boolean areJsonEqual( @NonNull JSONObject first,
                                        @Nullable JSONObject second )
    {
        boolean bothNull = ( first == null && second == null );
        if ( bothNull )
        {
            return true;
        }
        boolean anyNull = ( first == null || second == null );
        if ( anyNull )
        {
            return false;
        }
        boolean areNumbersEqual = areNumbersEqual( first, second );
        if ( !areNumbersEqual )
        {
            return false;
        }
        boolean areStringsEqual = areStringsEqual( first, second );
        if ( !areStringsEqual )
        {
            return false;
        }
        boolean areErrorsEqual = areBooleanFlagsEqual( first, second );
        if ( !areErrorsEqual )
        {
            return false;
        }
        boolean areBooleansEqual = areBooleansEqual( first, second );
        if ( !areBooleansEqual )
        {
            return false;
        }
        boolean areStringArraysEqual = areStringArraysEqual( first, second );
        if ( !areStringArraysEqual )
        {
            return false;
        }
        boolean areObjectArraysEqual = areObjectArraysEqual( first, second );
        if ( !areObjectArraysEqual )
        {
            return false;
        }
        return true;
    }

    /**
     * An immutable width and height pair; from getScreenSize it is in dp on API 17 and above, and
     * in the child rectangles' units below that.
     */
    public static class Size2
    {
        public final float width;
        public final float height;

        public Size2( float width,
                     float height )
        {
            this.width = width;
            this.height = height;
        }
    }
}
