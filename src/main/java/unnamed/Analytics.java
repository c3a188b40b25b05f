/*
 * Routes app telemetry from one static facade to Firebase Analytics, Umeng, ThinkingData and
 * Adjust. Most helpers build a String map and pass it to dispatchEvent, either directly or through
 * trackEvent, and dispatchEvent sends it to Firebase, Umeng or both by mode, only when
 * ConfigHub.isFree() is true. sendThinkingEvent and direct td calls feed ThinkingData, and
 * trackRevenue also sends Adjust revenue events. The static fields appContext, firebaseAnalytics
 * and td are shared state filled by initAnalytics and initThinkingSdk, so those two must run
 * before events can reach every service. Durations become labels through getTimeBucket, and dates
 * persist through SpHelper preferences.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.TDUpdatableEvent;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustEvent;
import com.blankj.utilcode.constant.TimeConstants;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.zfuture.ZFuture;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and there is no instance state, so callers use the class as a global
 * entry point.
 */
public class Analytics {

    /**
     * Context handed to every Umeng call. It stays null until initAnalytics assigns it, so Umeng
     * calls made before that receive a null context.
     */
    public static Context appContext=null;
    /**
     * ThinkingData instance created by initThinkingSdk. sendThinkingEvent, getDeviceId,
     * setUserProfile, setUserProperties, trackRevenue and trackSessionDuration check it for null.
     * The helpers that call td.track directly do not check it, so they rely on initThinkingSdk
     * having run first.
     */
    public static ThinkingAnalyticsSDK td;
    /**
     * Set by initAnalytics. Every Firebase call in this class checks it for null first, so events
     * sent before initialisation are skipped for Firebase while still reaching the other services.
     */
    public static FirebaseAnalytics firebaseAnalytics;

    /**
     * Shortcut for mode 0. Nearly every one-shot helper below routes through here.
     */
    public static void trackEvent(String event_key, HashMap<String, String> map) {
        dispatchEvent(event_key, map,0);
    }

    // mode 0: Firebase and Umeng, mode 1: Firebase only, any other mode: Umeng only
    public static void dispatchEvent(String event_key, HashMap<String, String> map, int mode) {
        // The debug log runs before the isFree gate, so it is written even when nothing is sent.
        // Calling map.toString() means map must not be null. Each entry is copied into a Bundle
        // for Firebase and a HashMap for Umeng. Example: event x with {a=1} in mode 1 calls
        // Firebase logEvent(x, {a=1}) and skips Umeng.
        DebugLog.log(event_key + StringDecoder.decode("","") + map.toString());
        // Neither Firebase nor Umeng receives anything unless ConfigHub.isFree() returns true.
        if (ConfigHub.isFree()) {
            Bundle extras = new Bundle();
            HashMap<String, Object> eventAttribs = new HashMap<>();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                extras.putString(entry.getKey(), entry.getValue());
                eventAttribs.put(entry.getKey(), entry.getValue());
            }
            // An empty map leaves the Firebase Bundle empty, but Umeng receives one fixed
            // placeholder attribute, so the Umeng call always has at least one key.
            if (eventAttribs.isEmpty()) {
                eventAttribs.put(StringDecoder.decode("",""), StringDecoder.decode("",""));
            }
            // Firebase accepts event names of at most 40 letters, digits or underscores that start
            // with a letter. Names that helpers below build by appending caller values still have
            // to fit that rule.
            if (mode == 0) {
                if (firebaseAnalytics != null)
                    firebaseAnalytics.logEvent(event_key, extras);
                MobclickAgent.onEventObject(appContext, event_key, eventAttribs);
            } else if (mode == 1) {
                if (firebaseAnalytics != null)
                    firebaseAnalytics.logEvent(event_key, extras);
            } else {
                MobclickAgent.onEventObject(appContext, event_key, eventAttribs);
            }
        }
    }

    /**
     * Each trackInt* helper wraps one integer as a decimal string under a single fixed key and
     * sends it in mode 0. Only the key and the event name differ between them. Example: 7 is sent
     * as the text "7".
     */
    public static void trackIntCount( int logint) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put( StringDecoder.decode("",""), logint+"");
        trackEvent(StringDecoder.decode("",""), event_map);
    }
    public static void trackIntStore(int value) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder.decode("",""), value+"");
        trackEvent(StringDecoder.decode("",""), hashMap);
    }
    public static void trackIntLevel(int value) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), value+"");
        trackEvent(StringDecoder.decode("",""), event_map);
    }
    public static void trackIntScore(int value) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), value+"");
        trackEvent(StringDecoder.decode("",""), event_map);
    }
    public static void trackIntOption(int value) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), value+"");
        trackEvent(StringDecoder.decode("",""), event_map);
    }
    public static void trackIntIndex(int value) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), value+"");
        trackEvent(StringDecoder.decode("",""), event_map);
    }
    // maps a duration in milliseconds to a bucket label
    public static String getTimeBucket(long timemils) {
        // Integer division truncates toward zero, so 1999 ms counts as 1 s and lands in the first
        // bucket. Negative inputs land there too. The buckets are half-open ranges of whole
        // seconds: below 2, [2,3), [3,4), [4,5), [5,7), [7,9), [9,12), [12,15), [15,20), [20,30),
        // [30,60), then 60 and above.
        int timesec = (int)(timemils / 1000);

        // The checks run in ascending order and the first match returns. Example: 8500 ms gives 8
        // s, which fails every test below 9 and then passes the test for 9, so the [7,9) label is
        // returned.
        if (timesec < 2) {
            return StringDecoder.decode("","");
        } else if (timesec < 3) {
            return StringDecoder.decode("","");
        } else if (timesec < 4) {
            return StringDecoder.decode("","");
        } else if (timesec < 5) {
            return StringDecoder.decode("","");
        } else if (timesec < 7) {
            return StringDecoder.decode("","");
        } else if (timesec < 9) {
            return StringDecoder.decode("","");
        } else if (timesec < 12) {
            return StringDecoder.decode("","");
        } else if (timesec < 15) {
            return StringDecoder.decode("","");
        } else if (timesec < 20) {
            return StringDecoder.decode("","");
        } else if (timesec < 30) {
            return StringDecoder.decode("","");
        } else {
            // The last two buckets share one ternary. Example: 45 s returns the [30,60) label,
            // while 60 s or more returns the open-ended label.
            return timesec < 60 ? StringDecoder.decode("","") : StringDecoder.decode("","");
        }
    }

    /**
     * Sends the flag as a text label through trackEvent, and as a real boolean to ThinkingData.
     * The ThinkingData call goes straight to td instead of through sendThinkingEvent, so it
     * ignores the isFree gate and needs td to be set.
     */
    public static void trackFlagOnly(boolean flag) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""),flag? StringDecoder.decode("",""): StringDecoder.decode("",""));
        trackEvent(StringDecoder.decode("",""), event_map);
        // A JSONException from put is only printed. In that case the ThinkingData event is not
        // sent, although the trackEvent above has already gone out.
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode("",""), flag);
            td.track(StringDecoder.decode("",""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Builds one string from every installed package name, with the same separator after each
     * name, so the result ends with a separator. Example: packages a and b give a+sep+b+sep. A
     * null array from DeviceInfo gives an empty string, and so does an empty array.
     */
    public static String getKvSummary() {
        String[] pkgs= DeviceInfo.getInstalledPackages();
        String pkgNameList="";
        if(pkgs!=null) {
            int count=pkgs.length;
            for (int index=0; index<count; index++) {
                pkgNameList+=pkgs[index]+StringDecoder.decode("","");
            }
        }
        return pkgNameList;
    }
    /**
     * Returns the ThinkingData device id, or an empty string before initThinkingSdk has created
     * td. Copying td into a local variable means the null check and the call use the same
     * reference.
     */
    public static String getDeviceId() {
        ThinkingAnalyticsSDK sdk = td;
        if (sdk == null) {
            return "";
        }
        return sdk.getDeviceId();
    }
    /**
     * Sends two events. The first carries the value under a key in mode 0. The second sends the
     * same map in mode 1, Firebase only, under a name made of a prefix plus the number. Example:
     * 42 is sent under prefix+"42".
     */
    public static void trackLongValue(long longint) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), longint+"");
        trackEvent(StringDecoder.decode("",""), event_map);
        dispatchEvent(StringDecoder.decode("","")+ longint, event_map,1);
    }

    /**
     * The three trackNamed* helpers each send the name inside a mode 0 event. Each then sends a
     * Firebase-only logAnalyticsEvent named by a prefix plus the raw name, and that second event
     * carries an empty Bundle with no parameters.
     */
    public static void trackNamedTimer(String name) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), name);
        trackEvent(StringDecoder.decode("",""), event_map);
        logAnalyticsEvent(StringDecoder.decode("","")+ name, 1);
    }
    public static void trackNamedAction(String name) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), name);
        trackEvent(StringDecoder.decode("",""), event_map);
        logAnalyticsEvent(StringDecoder.decode("","")+ name, 1);
    }
    public static void trackNamedStep(String name) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), name);
        trackEvent(StringDecoder.decode("",""), event_map);
        logAnalyticsEvent(StringDecoder.decode("","")+ name, 1);
    }
    /**
     * Stores MainApp.userTag as a ThinkingData user property and replaces any earlier value. It
     * returns without doing anything while td is null.
     */
    public static void setUserProfile() {
        if (td == null) return;
        try {
            // A JSONException here is only printed and no user property is sent.
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode("",""), MainApp.userTag);
            td.user_set(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Same shape as the trackNamed* helpers: a mode 0 event carrying the string, then a
     * parameterless Firebase event named by a prefix plus the string.
     */
    public static void trackTimedEvent(String firebaseString) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), firebaseString);
        trackEvent(StringDecoder.decode("",""), event_map);
        logAnalyticsEvent(StringDecoder.decode("","")+firebaseString, 1);
    }
    /**
     * The start, stop and skip helpers each send an empty-map event in mode 0 and a ThinkingData
     * event with no properties. Passing null to sendThinkingEvent produces an empty JSONObject.
     */
    public static void trackStartEvent() {
        HashMap<String, String> event_map=new HashMap<>();
        trackEvent(StringDecoder.decode("",""), event_map);
        sendThinkingEvent(StringDecoder.decode("",""), null);
    }
    public static void trackStopEvent() {
        HashMap<String, String> event_map=new HashMap<>();
        trackEvent(StringDecoder.decode("",""), event_map);
        sendThinkingEvent(StringDecoder.decode("",""), null);
    }
    public static void trackSkipEvent() {
        HashMap<String, String> event_map=new HashMap<>();
        trackEvent(StringDecoder.decode("",""), event_map);
        sendThinkingEvent(StringDecoder.decode("",""), null);
    }


    /**
     * Reports Adjust attribution to Umeng only, through mode 2. A null attribution is ignored.
     * Attribution fields that are null are put into the map as null values. elapsedMillis is
     * reduced to a bucket label, so 3500 ms becomes the [3,4) label.
     */
    public static void trackAttribution(AdjustAttribution attribution, long elapsedMillis) {
        if (attribution == null) {
            return;
        }
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), getTimeBucket(elapsedMillis));
        event_map.put(StringDecoder.decode("",""), attribution.trackerName);
        event_map.put(StringDecoder.decode("",""), attribution.trackerToken);
        event_map.put(StringDecoder.decode("",""), attribution.network);
        event_map.put(StringDecoder.decode("",""), attribution.campaign);
        event_map.put(StringDecoder.decode("",""), attribution.adgroup);
        event_map.put(StringDecoder.decode("",""), attribution.creative);
        dispatchEvent(StringDecoder.decode("",""), event_map, 2);
        // A second Umeng event is sent only when the install referrer string is non-empty.
        // TextUtils.isEmpty treats null and "" the same way.
        if (!TextUtils.isEmpty(attribution.fbInstallReferrer)) {
            HashMap<String, String> map_fbref=new HashMap<>();
            map_fbref.put(StringDecoder.decode("",""), getTimeBucket(elapsedMillis));
            map_fbref.put(StringDecoder.decode("",""), attribution.fbInstallReferrer);
            dispatchEvent(StringDecoder.decode("",""), map_fbref, 2);
        }


    }

    /**
     * The map is empty, so Firebase gets no parameters and Umeng gets only the placeholder
     * attribute added by dispatchEvent.
     */
    public static void trackSimpleEvent() {
        HashMap<String, String> event_map=new HashMap<>();
        trackEvent(StringDecoder.decode("",""), event_map);
    }

   /**
    * Umeng-only event that pairs a duration bucket with a caller string. logint is in
    * milliseconds, like every getTimeBucket input.
    */
   public static void trackDurationEvent(String logstring, long logint){

       HashMap<String, String> event_map=new HashMap<>();
       event_map.put(StringDecoder.decode("",""),getTimeBucket(logint));
       event_map.put(StringDecoder.decode("",""), logstring);
       dispatchEvent(StringDecoder.decode("",""), event_map, 2);
   }
    /**
     * One integer as a decimal string, sent in mode 0.
     */
    public static void trackIntStat(int statusint) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), statusint+"");
        trackEvent(StringDecoder.decode("",""), event_map);
    }

    /**
     * Only the bucket label is sent, never the raw milliseconds, so 12000 and 14999 ms produce the
     * same value.
     */
    public static void trackTimeEvent( long timevalue) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), getTimeBucket(timevalue));
        trackEvent(StringDecoder.decode("",""), event_map);

    }
    /**
     * Sends a fixed event name to both Firebase and Umeng through mode 0 of logAnalyticsEvent,
     * with no caller data.
     */
    public static void trackCleanup() {
        logAnalyticsEvent(StringDecoder.decode("",""),0);
    }

    /**
     * Sends three values in one mode 0 event. The integers are turned into strings, and the
     * orientation string is sent as given, null included.
     */
    public static void trackMetricEvent(int intsize, int intwidth, String orientationString) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), intsize+"");
        event_map.put(StringDecoder.decode("",""), orientationString);
        event_map.put(StringDecoder.decode("",""), intwidth+"");
        trackEvent(StringDecoder.decode("",""), event_map);

    }

    /**
     * Same pattern as trackMetricEvent: two integers as text plus a label, sent in mode 0.
     */
    public static void trackGridEvent(int first, int second, String label) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), first+"");
        event_map.put(StringDecoder.decode("",""), label);
        event_map.put(StringDecoder.decode("",""), second+"");
        trackEvent(StringDecoder.decode("",""), event_map);
    }

    /**
     * Adds a third integer to the trackGridEvent layout, making four puts in one mode 0 event.
     */
    public static void trackMetricDetail(int first, int second, String label, int third) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), first+"");
        event_map.put(StringDecoder.decode("",""), label);
        event_map.put(StringDecoder.decode("",""), third+"");
        event_map.put(StringDecoder.decode("",""), second+"");
        trackEvent(StringDecoder.decode("",""), event_map);
    }

    /**
     * Two integers as text plus two caller strings, sent in mode 0.
     */
    public static void trackMetricLabel(int first, int second, String label, String extra) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), first+"");
        event_map.put(StringDecoder.decode("",""), label);
        event_map.put(StringDecoder.decode("",""), second+"");
        event_map.put(StringDecoder.decode("",""), extra);
        trackEvent(StringDecoder.decode("",""), event_map);
    }

    /**
     * Session snapshot. isTuto becomes "true" or "false" through string concatenation, the three
     * durations become bucket labels, and the two other booleans become fixed labels. The same map
     * goes to Firebase and Umeng in mode 0 and then to ThinkingData as string properties.
     */
    public static void reportRetentionStats( boolean isidle, boolean isllogged, boolean isTuto, long idleTime, long totalglobalTime, long totalIdleTime) {

        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), isTuto+"");
        event_map.put(StringDecoder.decode("",""), getTimeBucket(idleTime));
        event_map.put(StringDecoder.decode("",""), getTimeBucket(totalglobalTime));
        event_map.put(StringDecoder.decode("",""), getTimeBucket(totalIdleTime));
        event_map.put(StringDecoder.decode("",""), isllogged?StringDecoder.decode("",""):StringDecoder.decode("",""));
        event_map.put(StringDecoder.decode("",""), isidle?StringDecoder.decode("",""):StringDecoder.decode("",""));

        trackEvent(StringDecoder.decode("",""), event_map);
        sendThinkingEvent(StringDecoder.decode("",""), event_map);

    }
    /**
     * A single caller string under one key, sent in mode 0.
     */
    public static void trackKeyedEvent( String value){

        HashMap<String, String> event_map=new HashMap<>();

        event_map.put(StringDecoder.decode("",""), value);
        trackEvent(StringDecoder.decode("",""), event_map);

    }



    /**
     * flag only chooses which fixed event names are used. Both branches send the same map to three
     * places: mode 0, a Firebase-only event named by a prefix plus value2, and ThinkingData.
     * count1 and count2 are sent as decimal strings.
     */
    public static void trackConditionalEvent(  String value1, String value2, int count1, boolean flag, int count2) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), value1);
        event_map.put(StringDecoder.decode("",""), value2);
        event_map.put(StringDecoder.decode("",""), count1+"");
        event_map.put(StringDecoder.decode("",""), count2+"");

        if (!flag) {
            trackEvent( StringDecoder.decode("",""), event_map);
            dispatchEvent(  StringDecoder.decode("","")+value2, event_map,1);
            sendThinkingEvent( StringDecoder.decode("",""), event_map);
        } else {
            trackEvent(StringDecoder.decode("",""), event_map);
            dispatchEvent(StringDecoder.decode("","")+value2, event_map,1);
            sendThinkingEvent(StringDecoder.decode("",""), event_map);
        }
    }

    /**
     * A single string in mode 0. trackStringHint below follows the same pattern.
     */
    public static void trackPlainValue(String logstring) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), logstring);
       trackEvent(StringDecoder.decode("",""), event_map);
    }
    public static void trackStringHint(String value) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), value);
       trackEvent(StringDecoder.decode("",""), event_map);

    }

    /**
     * Starts from a decoded prefix and appends each item followed by a separator, so an empty list
     * sends only the prefix. The result goes to Umeng only. items must be non-null, because the
     * for-each loop dereferences it.
     */
    public static void trackListItems(List<String> items) {
        String joined=StringDecoder.decode("","");
        for(String t: items){
            joined+=t+StringDecoder.decode("","");
        }
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), joined);
        dispatchEvent(StringDecoder.decode("",""), event_map,2);
    }

/**
 * One string under one key, sent in mode 0.
 */
public static void trackTextEvent(String value) {

        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), value);
    trackEvent(StringDecoder.decode("",""), event_map);
    }

    /**
     * Same fields as trackConditionalEvent without the flag. Here ThinkingData is sent before the
     * Firebase-only event named by a prefix plus value2.
     */
    public static void trackPairedEvent( String value1,String value2, int count1, int count2) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), value1);
        event_map.put(StringDecoder.decode("",""), value2);
        event_map.put(StringDecoder.decode("",""), count1+"");
        event_map.put(StringDecoder.decode("",""), count2+"");
        trackEvent(StringDecoder.decode("",""), event_map);
        sendThinkingEvent(StringDecoder.decode("",""), event_map);
        dispatchEvent(StringDecoder.decode("","")+value2, event_map,1);
    }


    /**
     * One string under one key, sent in mode 0.
     */
    public static void trackSimpleMessage(String value) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), value);
       trackEvent(StringDecoder.decode("",""), event_map);

    }

    /**
     * Mode 2 means the value reaches Umeng only, not Firebase.
     */
    public static void trackUmengEvent(String value) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), value);
        dispatchEvent(StringDecoder.decode("",""), event_map, 2);
    }

       /**
        * Empty-map mode 0 event followed by a ThinkingData event with no properties.
        */
       public static void trackEndEvent() {
        HashMap<String, String> event_map=new HashMap<>();
        trackEvent(StringDecoder.decode("",""), event_map);
        sendThinkingEvent(StringDecoder.decode("",""), null);
    }
    /**
     * Joins items the same way as trackListItems and adds an enabled label. The map is sent in
     * mode 0, then Firebase only under a name ending in one of two suffixes chosen by enabled.
     */
    public static void trackList(List<String> items, boolean enabled) {

        String joined=StringDecoder.decode("","");
        for(String t: items){
            joined+=t+StringDecoder.decode("","");
        }
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), joined);
        event_map.put(StringDecoder.decode("",""), enabled?StringDecoder.decode("",""):StringDecoder.decode("",""));
        trackEvent(StringDecoder.decode("",""), event_map);
        dispatchEvent(StringDecoder.decode("","")+(enabled? StringDecoder.decode("",""): StringDecoder.decode("","")), event_map,1);
    }
    /**
     * Same steps as trackList: joined items plus an enabled label, sent in mode 0 and then
     * Firebase only with a suffix chosen by enabled.
     */
    public static void trackListToggle(List<String> items, boolean enabled) {

        String joined=StringDecoder.decode("","");
        for(String t: items){
            joined+=t+StringDecoder.decode("","");
        }
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), joined);
        event_map.put(StringDecoder.decode("",""), enabled?StringDecoder.decode("",""):StringDecoder.decode("",""));
        trackEvent(StringDecoder.decode("",""), event_map);
        dispatchEvent(StringDecoder.decode("","")+(enabled? StringDecoder.decode("",""): StringDecoder.decode("","")), event_map,1);
    }
 /**
  * Sends the flag twice in mode 0. The first send uses a fixed name. The second uses a name built
  * from a prefix, a suffix chosen by hasPurch, and a login suffix only when isLogged is true.
  * Example: with hasPurch false and isLogged false, the name is the prefix plus the non-purchase
  * suffix alone.
  */
 public static void trackOptionEvent( boolean isLogged,boolean hasPurch,  boolean flag) {

        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), flag+"");
        trackEvent(StringDecoder.decode("",""), event_map);
        trackEvent(StringDecoder.decode("","")+(hasPurch? StringDecoder.decode("",""): StringDecoder.decode("",""))+(isLogged? StringDecoder.decode("",""): ""), event_map);

    }
 /**
  * Same pattern as trackOptionEvent: one fixed-name send, then a name assembled from the purchase
  * and login suffixes.
  */
 public static void trackModeEvent( boolean isLogged,boolean hasPurch,  boolean flag) {

        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), flag+"");
        trackEvent(StringDecoder.decode("",""), event_map);
        trackEvent(StringDecoder.decode("","")+(hasPurch? StringDecoder.decode("HErr\n",""): StringDecoder.decode("",""))+(isLogged? StringDecoder.decode("",""): ""), event_map);

    }
 /**
  * Same pattern as trackOptionEvent with its own name pieces.
  */
 public static void trackQualityEvent( boolean isLogged,boolean hasPurch,  boolean flag) {

        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), flag+"");
        trackEvent(StringDecoder.decode("",""), event_map);
        trackEvent(StringDecoder.decode("","")+(hasPurch? StringDecoder.decode("",""): StringDecoder.decode("",""))+(isLogged? StringDecoder.decode("",""): ""), event_map);

    }

    /**
     * Refreshes ThinkingData user properties from the current purchase and access state. Each
     * value is a snapshot taken when the method runs. One property is true only for users who can
     * access the level but are not premium. A JSONException stops the whole update.
     */
    public static void setUserProperties() {
        if (td == null) return;
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode("",""), PurchaseManager.hasAnyPurchase());
            properties.put(StringDecoder.decode("",""), PurchaseManager.hasActiveSubscription());
            properties.put(StringDecoder.decode("",""), ConfigHub.canAccessStgnLevel() && !ConfigHub.isPremium());
            properties.put(StringDecoder.decode("",""), ConfigHub.isPremium());
            properties.put(StringDecoder.decode("",""), ConfigHub.checkStgnAccess());
            properties.put(StringDecoder.decode("",""), ConfigHub.checkStgnAccess());
            td.user_set(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the map the same way as reportRetentionStats and sends it to the same two places.
     */
    public static void trackSessionStats( boolean isidle, boolean isllogged, boolean isTuto, long idleTime, long totalglobalTime, long totalIdleTime) {

        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), isTuto+"");
        event_map.put(StringDecoder.decode("",""), getTimeBucket(idleTime));
        event_map.put(StringDecoder.decode("",""), getTimeBucket(totalglobalTime));
        event_map.put(StringDecoder.decode("",""), getTimeBucket(totalIdleTime));
        event_map.put(StringDecoder.decode("",""), isllogged?StringDecoder.decode("",""):StringDecoder.decode("",""));
        event_map.put(StringDecoder.decode("",""), isidle?StringDecoder.decode("",""):StringDecoder.decode("",""));

        trackEvent(StringDecoder.decode("",""), event_map);
        sendThinkingEvent(StringDecoder.decode("",""), event_map);
    }

    /**
     * Each flag becomes one of two fixed labels, and counts are sent as decimal strings. The
     * subscription field is read from PurchaseManager when the method runs, not passed in. Eleven
     * puts build a single mode 0 event.
     */
    public static void trackSettingsEvent( int count1, int count2, String value, boolean flag1, boolean flag2, boolean flag3, boolean flag4, boolean flag5, boolean flag6, boolean isLogged) {

        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), count1+"");
        event_map.put(StringDecoder.decode("",""), value);
        event_map.put(StringDecoder.decode("",""), count2+"");
        event_map.put(StringDecoder.decode("",""), flag1?StringDecoder.decode("",""): StringDecoder.decode("",""));
        event_map.put(StringDecoder.decode("",""), (PurchaseManager.hasActiveSubscription()) ? StringDecoder.decode("",""): StringDecoder.decode("",""));
        event_map.put(StringDecoder.decode("",""), flag2? StringDecoder.decode("",""): StringDecoder.decode("",""));
        event_map.put(StringDecoder.decode("",""), flag3?StringDecoder.decode("",""): StringDecoder.decode("",""));
        event_map.put(StringDecoder.decode("",""), flag4? StringDecoder.decode("",""): StringDecoder.decode("",""));
        event_map.put(StringDecoder.decode("",""), flag5? StringDecoder.decode("",""): StringDecoder.decode("",""));
        event_map.put(StringDecoder.decode("",""), flag6? StringDecoder.decode("e/EEWA==\n",""): StringDecoder.decode("",""));
        event_map.put(StringDecoder.decode("",""), isLogged? StringDecoder.decode("",""): StringDecoder.decode("",""));
        trackEvent(StringDecoder.decode("",""), event_map);

    }

    /**
     * Same as trackSettingsEvent plus an extra count field, for twelve puts in all.
     */
    public static void trackSettingsEventWithCount( int count1, int count2, String value, boolean flag1, boolean flag2, boolean flag3, boolean flag4, boolean flag5, boolean flag6, boolean isLogged, int count) {

        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), count1+"");
        event_map.put(StringDecoder.decode("",""), value);
        event_map.put(StringDecoder.decode("",""), count2+"");
        event_map.put(StringDecoder.decode("",""), count+"");
        event_map.put(StringDecoder.decode("",""), flag1?StringDecoder.decode("",""): StringDecoder.decode("",""));
        event_map.put(StringDecoder.decode("",""), (PurchaseManager.hasActiveSubscription()) ? StringDecoder.decode("",""): StringDecoder.decode("",""));
        event_map.put(StringDecoder.decode("",""), flag2? StringDecoder.decode("",""): StringDecoder.decode("",""));
        event_map.put(StringDecoder.decode("",""), flag3?StringDecoder.decode("",""): StringDecoder.decode("",""));
        event_map.put(StringDecoder.decode("",""), flag4? StringDecoder.decode("",""): StringDecoder.decode("",""));
        event_map.put(StringDecoder.decode("",""), flag5? StringDecoder.decode("",""): StringDecoder.decode("",""));
        event_map.put(StringDecoder.decode("",""), flag6? StringDecoder.decode("",""): StringDecoder.decode("",""));
        event_map.put(StringDecoder.decode("",""), isLogged? StringDecoder.decode("",""): StringDecoder.decode("",""));
        trackEvent(StringDecoder.decode("",""), event_map);

    }

    /**
     * Reports a subscription purchase, then passes the same data to trackRevenue with fromVipInfo
     * true. orderId and productId must be non-null, because both are dereferenced. The product is
     * classed by comparing it with MainApp.subsProductIds: index 0 or 5, index 1 or 4, index 6, or
     * anything else. Each class puts its own type entry into the map.
     */
    public static void trackPurchaseRevenue( String productId, String orderId, double priceAmount, String priceCurrency, String countryName, String purchaseToken, String vipPlanName, long purchaseTime) {
        // Orders whose id lacks the expected prefix are dropped before anything is reported,
        // trackRevenue included.
        if (!orderId.startsWith(StringDecoder.decode("",""))) return;
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), countryName);
        event_map.put(StringDecoder.decode("",""), ConfigHub.getParamPrefix());
        event_map.put(StringDecoder.decode("",""),ConfigHub.getLinkPrefix());
        // Each of the first three classes sends five events: mode 0, ThinkingData, a Firebase
        // event named by a prefix plus the country, a fixed Firebase event, and a second
        // ThinkingData event.
        if(productId.equals(MainApp.subsProductIds[0])||productId.equals(MainApp.subsProductIds[5])) {
            event_map.put(StringDecoder.decode("",""), StringDecoder.decode("",""));
            trackEvent( StringDecoder.decode("",""), event_map);
            sendThinkingEvent( StringDecoder.decode("",""), event_map);

            dispatchEvent(StringDecoder.decode("","")+countryName, event_map,1);
            dispatchEvent(StringDecoder.decode("",""), event_map,1);
            sendThinkingEvent( StringDecoder.decode("",""), event_map);

        } else if(productId.equals(MainApp.subsProductIds[1]) || productId.equals(MainApp.subsProductIds[4])){
            event_map.put( StringDecoder.decode("",""), StringDecoder.decode("",""));
            trackEvent( StringDecoder.decode("",""), event_map);
            sendThinkingEvent( StringDecoder.decode("",""), event_map);

            dispatchEvent(StringDecoder.decode("","")+countryName, event_map,1);
            dispatchEvent(StringDecoder.decode("",""), event_map,1);
            sendThinkingEvent( StringDecoder.decode("",""), event_map);

        } else if(productId.equals(MainApp.subsProductIds[6])){
            event_map.put( StringDecoder.decode("",""), StringDecoder.decode("",""));
            trackEvent( StringDecoder.decode("",""), event_map);
            sendThinkingEvent( StringDecoder.decode("",""), event_map);

            dispatchEvent(StringDecoder.decode("","")+countryName, event_map,1);
            dispatchEvent(StringDecoder.decode("",""), event_map,1);
            sendThinkingEvent( StringDecoder.decode("",""), event_map);

        }
        else{
            // Unrecognised products send only three events, with no fixed Firebase event and no
            // second ThinkingData event. The call to trackRevenue below still runs.
            event_map.put( StringDecoder.decode("",""), StringDecoder.decode("",""));
            trackEvent( StringDecoder.decode("",""), event_map);
            sendThinkingEvent( StringDecoder.decode("",""), event_map);

            dispatchEvent(StringDecoder.decode("","")+countryName, event_map,1);

        }

        trackRevenue( true, orderId, productId, priceAmount, priceCurrency, purchaseToken, vipPlanName, purchaseTime, countryName);
    }
    /**
     * A mode 0 event, then a Firebase-only event named by a prefix plus value.
     */
    public static void trackFirebaseText( String value) {

        HashMap<String, String> event_map=new HashMap<>();
        event_map.put( StringDecoder.decode("",""), value);
        trackEvent(StringDecoder.decode("",""), event_map);
        dispatchEvent(StringDecoder.decode("","")+value, event_map,1);



    }
    /**
     * Sends one purchase to Firebase, ThinkingData and Adjust. fromVipInfo chooses the product
     * tables: false means one-time credit products from MainApp.creditProductIds, and true means
     * subscriptions plus extraProductIds[0]. The sections run independently. Firebase and
     * ThinkingData are skipped when their instance is null, the Adjust section always runs, and
     * none of them checks ConfigHub.isFree().
     */
    public static void trackRevenue( boolean fromVipInfo, String orderId, String productId, double priceAmount, String priceCurrency, String purchaseToken, String vipPlanName, long purchaseTime, String countryName) {
      if(firebaseAnalytics!=null) {
            // One Bundle holding currency, order id and amount is reused for every Firebase event
            // below.
            Bundle extras = new Bundle();
          extras.putString(StringDecoder.decode("",""), priceCurrency);
          extras.putString(StringDecoder.decode("",""), orderId);
          extras.putDouble(StringDecoder.decode("",""), priceAmount);
          // This Firebase event is sent for every purchase. The branches that follow add one or
          // two more, depending on the product class.
          firebaseAnalytics.logEvent(StringDecoder.decode("",""), extras);



          // Credit purchases send two more Firebase events. Subscriptions send one more for index
          // 0 or 5, two for index 1 or 4, one for index 6, and two for any other id.
          if(!fromVipInfo) {
              firebaseAnalytics.logEvent(StringDecoder.decode("",""), extras);
              firebaseAnalytics.logEvent(StringDecoder.decode("",""), extras);
          } else if(productId.equals(MainApp.subsProductIds[0])||productId.equals(MainApp.subsProductIds[5])) {
              firebaseAnalytics.logEvent(StringDecoder.decode("",""), extras);
          }else if(productId.equals(MainApp.subsProductIds[1]) || productId.equals(MainApp.subsProductIds[4])){
              firebaseAnalytics.logEvent(StringDecoder.decode("",""), extras);
              firebaseAnalytics.logEvent(StringDecoder.decode("",""), extras);

          } else if(productId.equals(MainApp.subsProductIds[6])){

              firebaseAnalytics.logEvent(StringDecoder.decode("",""), extras);

          }else {
              firebaseAnalytics.logEvent(StringDecoder.decode("",""), extras);
              firebaseAnalytics.logEvent(StringDecoder.decode("",""), extras);
          }
        }

        if (td != null) {


            String tdKey;
            // tdKey is a label for the product class. Credit ids are tested from index 0 to 7, the
            // first match wins, and any other id takes the final fallback label.
            if (!fromVipInfo) {
                tdKey = productId.equals(MainApp.creditProductIds[0])
                        ? StringDecoder.decode("","")
                        : productId.equals(MainApp.creditProductIds[1])
                        ? StringDecoder.decode("","")
                        : productId.equals(MainApp.creditProductIds[2])
                        ? StringDecoder.decode("","")
                        : productId.equals(MainApp.creditProductIds[3])
                        ? StringDecoder.decode("","")
                        : productId.equals(MainApp.creditProductIds[4])
                        ? StringDecoder.decode("","")
                        : productId.equals(MainApp.creditProductIds[5])
                        ? StringDecoder.decode("","")
                        : productId.equals(MainApp.creditProductIds[6]) ? StringDecoder.decode("","") : productId.equals(MainApp.creditProductIds[7]) ? StringDecoder.decode("","") : StringDecoder.decode("","");
            } else {

                // The subscription lookup groups index 0 with 5 and index 1 with 4, then tests
                // index 6, then extraProductIds[0], and otherwise uses a fallback label.
                tdKey = productId.equals(MainApp.subsProductIds[0])||productId.equals(MainApp.subsProductIds[5])?StringDecoder.decode("",""):
                        productId.equals(MainApp.subsProductIds[1])||productId.equals(MainApp.subsProductIds[4])?StringDecoder.decode("",""):
                                                                productId.equals(MainApp.subsProductIds[6])?StringDecoder.decode("",""):
                        (productId.equals(MainApp.extraProductIds[0])) ?StringDecoder.decode("","") : StringDecoder.decode("","");

            }
            try{
                // user_setOnce keeps the first value ever stored for each property, so the date
                // and product label of the earliest purchase survive later purchases.
                JSONObject user_set = new JSONObject();
                user_set.put(StringDecoder.decode("",""), DateUtils.formatDate(new SimpleDateFormat(StringDecoder.decode("",""))));
                user_set.put(StringDecoder.decode("",""), tdKey);
                td.user_setOnce(user_set);

                // user_add adds to accumulated ThinkingData user properties instead of replacing
                // them, so the amounts add up across purchases.
                JSONObject properties = new JSONObject();
                properties.put(StringDecoder.decode("",""), priceAmount);
                properties.put(StringDecoder.decode("",""), priceCurrency);
                td.user_add(properties);

                JSONObject event = new JSONObject();
                event.put(StringDecoder.decode("",""), tdKey);
                // The stored flag is read before it is set, so the first purchase on this install
                // reports false and every later one reports true, as long as preferences are kept.
                boolean subPayed = SpHelper.getBoolean(StringDecoder.decode("",""), false);
                event.put(StringDecoder.decode("",""), subPayed);
                if(!subPayed){
                    SpHelper.putBoolean(StringDecoder.decode("",""), true);
                }
                event.put(StringDecoder.decode("",""), fromVipInfo);
                event.put(StringDecoder.decode("",""), orderId);
                // The amount is stored twice, once as text and once as a number.
                event.put(StringDecoder.decode("",""), priceAmount+"");
                event.put(StringDecoder.decode("",""), priceAmount);
                event.put(StringDecoder.decode("",""), priceCurrency);
                event.put(StringDecoder.decode("",""), countryName);

                event.put(StringDecoder.decode("",""), MainApp.userTag);
                event.put(StringDecoder.decode("",""), getDaysSinceFirstOpen());
                td.track(StringDecoder.decode("",""), event);
                // flush sends the queued ThinkingData events right away instead of waiting for the
                // SDK's own batching.
                td.flush();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }




        // useAlternateTokens compares two decoded constants and does not depend on the purchase.
        // It selects one of two token sets for every Adjust event below.
        boolean useAlternateTokens=StringDecoder.decode("","").equals(StringDecoder.decode("",""));
        // This Adjust event is sent for every purchase, before the branch on fromVipInfo.
        Adjust.trackEvent(new AdjustEvent(StringDecoder.decode("","")));
        {

            // Credit path: two more plain Adjust events, then one revenue event whose token
            // depends on which creditProductIds entry matches. An unmatched id gets a fallback
            // token.
            if (!fromVipInfo) {

                Adjust.trackEvent(new AdjustEvent( useAlternateTokens?StringDecoder.decode("",""):StringDecoder.decode("","")));
                Adjust.trackEvent(new AdjustEvent(  StringDecoder.decode("","")
                ));
                AdjustEvent revenue;
                if (productId.equals(MainApp.creditProductIds[0])) {
                    revenue = new AdjustEvent(useAlternateTokens?StringDecoder.decode("",""):StringDecoder.decode("mmiodNk0\n",""));
                } else if (productId.equals(MainApp.creditProductIds[1])) {
                    revenue = new AdjustEvent(useAlternateTokens?StringDecoder.decode("",""):StringDecoder.decode("",""));
                } else if (productId.equals(MainApp.creditProductIds[2])) {
                    revenue = new AdjustEvent(useAlternateTokens?StringDecoder.decode("",""):StringDecoder.decode("",""));
                } else if (productId.equals(MainApp.creditProductIds[3])) {
                    revenue = new AdjustEvent(useAlternateTokens?StringDecoder.decode("",""):StringDecoder.decode("",""));
                } else if (productId.equals(MainApp.creditProductIds[4])) {
                    revenue = new AdjustEvent(useAlternateTokens?StringDecoder.decode("",""):StringDecoder.decode("",""));
                } else if (productId.equals(MainApp.creditProductIds[5])) {
                    revenue = new AdjustEvent(useAlternateTokens?StringDecoder.decode("",""):StringDecoder.decode("kIdosndY\n",""));
                } else if (productId.equals(MainApp.creditProductIds[6])) {
                    revenue = new AdjustEvent(useAlternateTokens?StringDecoder.decode("",""):StringDecoder.decode("",""));
                } else if (productId.equals(MainApp.creditProductIds[7])) {
                    revenue = new AdjustEvent(useAlternateTokens?StringDecoder.decode("",""):StringDecoder.decode("2/Sobpix\n",""));
                } else {
                    revenue = new AdjustEvent(useAlternateTokens?StringDecoder.decode("",""):StringDecoder.decode("",""));
                }
                // setRevenue attaches the amount and currency code. setOrderId lets Adjust
                // deduplicate repeated reports of the same order.
                revenue.setRevenue(priceAmount, priceCurrency);
                revenue.setOrderId(orderId);
                Adjust.trackEvent(revenue);
            } else {
                // Subscription path: one plain event, a second plain event only for products other
                // than index 0, 5 and 6, then a revenue event whose token depends on the product
                // class.
                Adjust.trackEvent(new AdjustEvent(useAlternateTokens?StringDecoder.decode("",""):StringDecoder.decode("","")));
                if(!productId.equals(MainApp.subsProductIds[0])&&!productId.equals(MainApp.subsProductIds[5])&&!productId.equals(MainApp.subsProductIds[6]))
                    Adjust.trackEvent(new AdjustEvent( StringDecoder.decode("","")));
                AdjustEvent revenue;
                if (productId.equals(MainApp.subsProductIds[0])||productId.equals(MainApp.subsProductIds[5])) {
                    revenue = new AdjustEvent(useAlternateTokens?StringDecoder.decode("",""):StringDecoder.decode("",""));
                } else if (productId.equals(MainApp.subsProductIds[1])||productId.equals(MainApp.subsProductIds[4])) {
                    revenue = new AdjustEvent(useAlternateTokens?StringDecoder.decode("",""):StringDecoder.decode("",""));
                } else if (productId.equals(MainApp.subsProductIds[6])) {
                    revenue = new AdjustEvent(useAlternateTokens?StringDecoder.decode("",""):StringDecoder.decode("",""));
                } else if (productId.equals(MainApp.extraProductIds[0])) {
                    revenue = new AdjustEvent(useAlternateTokens?StringDecoder.decode("",""):StringDecoder.decode("",""));
                } else {
                    revenue = new AdjustEvent(useAlternateTokens?StringDecoder.decode("",""):StringDecoder.decode("",""));
                }
                // The revenue event carries the same amount, currency and order id as on the
                // credit path.
                revenue.setRevenue(priceAmount, priceCurrency);
                revenue.setOrderId(orderId);
                Adjust.trackEvent(revenue);
            }
        }
    }

    /**
     * Sends both strings in mode 0, then sends the same map Firebase only under a name made of a
     * prefix plus logString.
     */
    public static void trackPairEvent( String logString,String firebaseString) {

        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), logString);
        event_map.put(StringDecoder.decode("",""), firebaseString);
        trackEvent(StringDecoder.decode("",""),event_map);
        dispatchEvent(StringDecoder.decode("","")+logString,event_map,1);
    }
    /**
     * Sends a String map to ThinkingData as a JSONObject. It uses the same isFree gate as
     * dispatchEvent, plus a null check on td. A null map sends the event with no properties. If
     * put throws, the entries copied so far are kept and the event is still tracked.
     */
    public static void sendThinkingEvent(String eventId, HashMap<String, String> map) {
        if(ConfigHub.isFree() && td != null) {
            JSONObject properties = new JSONObject();
            if (map != null) {
                try {
                    for(Map.Entry<String, String> entry : map.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        properties.put(key, value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            td.track(eventId, properties);
        }
    }
    /**
     * Sends a bare event name. Firebase gets an empty Bundle and Umeng gets a single fixed
     * placeholder attribute. The modes and the isFree gate work as in dispatchEvent, and the debug
     * log is written before the gate.
     */
    public static void logAnalyticsEvent(String eventName, int mode) {
        DebugLog.log(eventName);

        if(ConfigHub.isFree()) {
            HashMap<String, Object> eventAttribs = new HashMap<>();

            eventAttribs.put(StringDecoder.decode("",""), StringDecoder.decode("",""));
            if(mode==0) {
                if(firebaseAnalytics!=null)
                firebaseAnalytics.logEvent(eventName, new Bundle());
                MobclickAgent.onEventObject(appContext, eventName, eventAttribs);
            }
            else if (mode==1) {
                if(firebaseAnalytics!=null)
                firebaseAnalytics.logEvent(eventName, new Bundle());

            } else {

                MobclickAgent.onEventObject(appContext, eventName, eventAttribs);
            }
        }

    }
    /**
     * This helper and the other empty-map helpers differ only in their fixed event name. Each
     * sends a parameterless Firebase event and an Umeng event carrying the placeholder.
     */
    public static void trackEmptyKey() {

        HashMap<String, String> event_map=new HashMap<>();
        trackEvent(StringDecoder.decode("",""), event_map);
    }
    public static void trackBareEvent() {

        HashMap<String, String> event_map=new HashMap<>();


       trackEvent(StringDecoder.decode("",""), event_map);
    }
    /**
     * Each of these helpers sends one fixed name through logAnalyticsEvent in mode 0, so both
     * Firebase and Umeng receive it with no caller data.
     */
    public static void trackBareStartup() {
        logAnalyticsEvent(StringDecoder.decode("",""),0);
    }
    public static void trackForeground() {
        logAnalyticsEvent(StringDecoder.decode("",""),0);
    }
    public static void trackIdle() {
        logAnalyticsEvent(StringDecoder.decode("",""),0);
    }
    public static void trackWake() {
        logAnalyticsEvent(StringDecoder.decode("",""),0);
    }
    public static void trackSleep() {
        logAnalyticsEvent(StringDecoder.decode("",""),0);
    }
    public static void trackDismiss() {
        logAnalyticsEvent(StringDecoder.decode("",""),0);
    }
    /**
     * The ping, pulse and signal helpers add a ThinkingData event with no properties to the same
     * fixed-name mode 0 send.
     */
    public static void trackPingEvent() {
        logAnalyticsEvent(StringDecoder.decode("",""),0);
        sendThinkingEvent(StringDecoder.decode("",""), null);
    }
    public static void trackPulseEvent() {
        logAnalyticsEvent(StringDecoder.decode("",""),0);
        sendThinkingEvent(StringDecoder.decode("",""), null);
    }
    public static void trackSignalEvent() {
        logAnalyticsEvent(StringDecoder.decode("",""),0);
        sendThinkingEvent(StringDecoder.decode("",""), null);
    }
    /**
     * Empty-map mode 0 event.
     */
    public static void trackVoidEvent() {

        HashMap<String, String> event_map=new HashMap<>();
       trackEvent(StringDecoder.decode("",""), event_map);
    }

    /**
     * The boolean is sent as one of two fixed labels, not as true or false.
     */
    public static void trackBoolState(boolean isActive) {

        HashMap<String, String> event_map=new HashMap<>();

        event_map.put(StringDecoder.decode("",""), isActive?StringDecoder.decode("",""):StringDecoder.decode("",""));
        trackEvent(StringDecoder.decode("",""), event_map);
    }

    /**
     * The label goes out in mode 0. A Firebase-only follow-up is then sent under a name ending in
     * one of two suffixes chosen by isOn.
     */
    public static void trackToggleEvent(boolean isOn) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), isOn?StringDecoder.decode("",""):StringDecoder.decode("",""));
        trackEvent(StringDecoder.decode("",""), event_map);
        dispatchEvent(StringDecoder.decode("","")+(isOn?StringDecoder.decode("",""):StringDecoder.decode("","")), event_map,1);
    }

    /**
     * Sends both flags as labels through mode 0, and as booleans directly to td. The td call skips
     * the isFree gate and needs initThinkingSdk to have run.
     */
    public static void trackDualFlag(boolean first, boolean second) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), first?StringDecoder.decode("",""):StringDecoder.decode("",""));
        event_map.put(StringDecoder.decode("",""), second?StringDecoder.decode("",""):StringDecoder.decode("",""));
        trackEvent(StringDecoder.decode("",""), event_map);
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode("",""), first);
            properties.put(StringDecoder.decode("",""), second);
            td.track(StringDecoder.decode("",""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Success and failure each send a mode 0 event, a Firebase-only event whose name suffix
     * reflects the outcome, and a ThinkingData event with the days since first open. Only success
     * also sends an Adjust event. Calling getDaysSinceFirstOpen may store today as the first-open
     * date when none exists yet.
     */
    public static void trackResultFlag(boolean isSuccess) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), isSuccess?StringDecoder.decode("",""):StringDecoder.decode("",""));
        trackEvent(StringDecoder.decode("",""), event_map);
        logAnalyticsEvent(StringDecoder.decode("","")+(isSuccess?StringDecoder.decode("",""):StringDecoder.decode("","")), 1);
        if (isSuccess) {
            Adjust.trackEvent(new AdjustEvent(StringDecoder.decode("","")));
            try {
                JSONObject properties = new JSONObject();
                properties.put(StringDecoder.decode("",""), getDaysSinceFirstOpen());
                td.track(StringDecoder.decode("",""), properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject properties = new JSONObject();
                properties.put(StringDecoder.decode("",""), getDaysSinceFirstOpen());
                td.track(StringDecoder.decode("",""), properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compares the current date, formatted with a decoded pattern, with the date stored in
     * preferences. On a mismatch it saves the new date and reports true; otherwise it reports
     * false. Example: two calls that format to the same string report true and then false. The
     * ThinkingData call goes straight to td.
     */
    public static void trackDailyOpen() {
        HashMap<String, String> event_map=new HashMap<>();
        trackEvent(StringDecoder.decode("",""), event_map);
        try {
            JSONObject properties = new JSONObject();
            if (SpHelper.getString(StringDecoder.decode("",""), "")
                    .equals(DateUtils.formatDate(new SimpleDateFormat(StringDecoder.decode("",""))))) {
                properties.put(StringDecoder.decode("",""), false);
            } else {
                SpHelper.putString(StringDecoder.decode("",""),
                        DateUtils.formatDate(new SimpleDateFormat(StringDecoder.decode("",""))));
                properties.put(StringDecoder.decode("",""), true);
            }
            properties.put(StringDecoder.decode("",""), getDaysSinceFirstOpen());
            td.track(StringDecoder.decode("",""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A choice of 1 selects one Firebase-only event name. Every other value, including 0 and
     * negatives, selects the other.
     */
    public static void trackChoiceEvent(int choice) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), choice+"");
        trackEvent(StringDecoder.decode("",""), event_map);
        if (choice == 1) {
            logAnalyticsEvent(StringDecoder.decode("",""), 1);
        } else {
            logAnalyticsEvent(StringDecoder.decode("",""), 1);
        }
    }

    /**
     * Sends to four places: mode 0, ThinkingData, a Firebase event named by a prefix plus value,
     * and a Firebase event whose suffix reflects flag.
     */
    public static void trackDualEvent(String value, boolean flag) {
        HashMap<String, String> event_map=new HashMap<>();

        event_map.put(StringDecoder.decode("",""), value);
        event_map.put(StringDecoder.decode("",""), flag?StringDecoder.decode("",""):StringDecoder.decode("",""));
        trackEvent(StringDecoder.decode("",""), event_map);
        sendThinkingEvent(StringDecoder.decode("",""), event_map);

        dispatchEvent(StringDecoder.decode("","")+value, event_map,1);
        dispatchEvent(StringDecoder.decode("","")+ (flag?StringDecoder.decode("",""):StringDecoder.decode("","")),event_map,1);

    }
    /**
     * This and the next three single-string helpers differ only in their key and event name. Each
     * sends one mode 0 event.
     */
    public static void trackValueOnly(String value) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""),value);
        trackEvent(StringDecoder.decode("",""), event_map);
    }
    public static void trackStringOnly(String name) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""),name);
        trackEvent(StringDecoder.decode("",""), event_map);

    }
    public static void trackNameEvent(String name) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""),name);
        trackEvent(StringDecoder.decode("",""), event_map);

    }
    public static void trackLabelEvent(String label) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""),label);
        trackEvent(StringDecoder.decode("",""), event_map);
    }
    /**
     * The count is sent as a decimal string in mode 0.
     */
    public static void trackCountEvent( int count) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(  StringDecoder.decode("",""), count+"");
        trackEvent( StringDecoder.decode("",""), event_map);

    }
    /**
     * Two counts as text plus one string, sent in mode 0.
     */
    public static void trackCodeEvent(int count1, int count2, String value) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(  StringDecoder.decode("",""), count1+"");
        event_map.put(  StringDecoder.decode("",""), value);
        event_map.put(  StringDecoder.decode("",""), count2+"");
       trackEvent( StringDecoder.decode("",""), event_map);
    }
    /**
     * A mode 0 event, then a Firebase-only event named by a prefix plus value. The same pattern
     * repeats in trackStringEvent, trackSourceEvent, trackTargetEvent, trackOriginEvent and
     * trackEventInteresting.
     */
    public static void trackAnalyticsKey( String value) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put( StringDecoder.decode("",""), value);
        trackEvent( StringDecoder.decode("",""), event_map);
        dispatchEvent( StringDecoder.decode("","")+value, event_map,1);
    }
    /**
     * This helper and the three after it join items the same way as trackListItems and send the
     * result to Umeng only. items must be non-null.
     */
    public static void trackListEntries(List<String> items) {

        String joined=StringDecoder.decode("","");
        for(String t: items){
            joined+=t+StringDecoder.decode("","");
        }
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put( StringDecoder.decode("",""), joined);
       dispatchEvent( StringDecoder.decode("",""), event_map,2);
    }

    public static void trackItemsList(List<String> items) {

        String joined=StringDecoder.decode("","");
        for(String t:items){
            joined+=t+StringDecoder.decode("","");
        }
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put( StringDecoder.decode("",""), joined);
       dispatchEvent( StringDecoder.decode("",""), event_map,2);
    }

    public static void trackListValues(List<String> items) {
        String joined=StringDecoder.decode("","");
        for(String t: items){
            joined+=t+StringDecoder.decode("","");
        }
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put( StringDecoder.decode("",""), joined);
        dispatchEvent( StringDecoder.decode("",""), event_map,2);
    }

    public static void trackListNames(List<String> items) {
        String joined=StringDecoder.decode("","");
        for(String t: items){
            joined+=t+StringDecoder.decode("","");
        }
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put( StringDecoder.decode("",""), joined);
        dispatchEvent( StringDecoder.decode("",""), event_map,2);
    }

    public static void trackListKeys(List<String> items) {
        String joined=StringDecoder.decode("","");
        for(String t: items){
            joined+=t+StringDecoder.decode("","");
        }
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put( StringDecoder.decode("",""), joined);
        dispatchEvent( StringDecoder.decode("",""), event_map,2);
    }


    /**
     * A mode 0 event, then a Firebase-only event named by a prefix plus the decimal id.
     */
    public static void trackLongEvent(long id) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(  StringDecoder.decode("",""), id+"");
        trackEvent( StringDecoder.decode("",""), event_map);
        dispatchEvent( StringDecoder.decode("","")+id, event_map,1);
    }
    public static void trackStringEvent( String value) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put( StringDecoder.decode("",""), value);
        trackEvent( StringDecoder.decode("",""), event_map);
        dispatchEvent( StringDecoder.decode("","")+value, event_map,1);
    }
    public static void trackSourceEvent( String value) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put( StringDecoder.decode("",""), value);
        trackEvent( StringDecoder.decode("",""), event_map);
        dispatchEvent( StringDecoder.decode("","")+value, event_map,1);
    }
    public static void trackTargetEvent( String value) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put( StringDecoder.decode("",""), value);
        trackEvent( StringDecoder.decode("",""), event_map);
        dispatchEvent( StringDecoder.decode("","")+value, event_map,1);
    }
    public static void trackOriginEvent( String value) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put( StringDecoder.decode("",""), value);
        trackEvent( StringDecoder.decode("",""), event_map);
        dispatchEvent( StringDecoder.decode("","")+value, event_map,1);
    }

    /**
     * One string sent in mode 0 and to ThinkingData.
     */
    public static void trackFullString(String eventFirebase) {
        HashMap<String, String> event_map=new HashMap<>();

        event_map.put(  StringDecoder.decode("",""), eventFirebase);
        trackEvent(StringDecoder.decode("",""),event_map);
        sendThinkingEvent(StringDecoder.decode("",""),event_map);
    }
    /**
     * Sends prefix+logstring as a bare mode 0 event and as a ThinkingData event with no
     * properties. trackNamedPing does the same with its own prefix.
     */
    public static void trackNamedNull(String logstring) {
        trackRawEvent(StringDecoder.decode("","")+logstring);
        sendThinkingEvent(StringDecoder.decode("","")+logstring,null);

    }
    public static void trackNamedPing(String logstring) {
        trackRawEvent(StringDecoder.decode("","")+logstring);
        sendThinkingEvent(StringDecoder.decode("","")+logstring,null);
    }

    /**
     * The ThinkingData copy keeps count as a number and uses eventFirebase as both key and value,
     * so each distinct string becomes its own property name. This copy goes straight to td,
     * without the isFree gate.
     */
    public static void trackNamedThinking(int count, String value, String eventFirebase) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), count+"");
        event_map.put(StringDecoder.decode("",""), value);
        event_map.put(StringDecoder.decode("",""), eventFirebase);
        trackEvent(StringDecoder.decode("",""),event_map);
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode("",""), count);
            properties.put(StringDecoder.decode("",""), value);
            properties.put(eventFirebase, eventFirebase);
            td.track(StringDecoder.decode("",""),properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * One string sent in mode 0 and to ThinkingData. The next three helpers follow the same
     * pattern, and trackNamedCount adds a count as text.
     */
    public static void trackMessageEvent(String value) {

        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), value);
        trackEvent(StringDecoder.decode("",""),event_map);
        sendThinkingEvent(StringDecoder.decode("",""),event_map);
    }

    public static void trackNamedSync(String value) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), value);
        trackEvent(StringDecoder.decode("",""),event_map);
        sendThinkingEvent(StringDecoder.decode("",""),event_map);
    }
    public static void trackNamedRecord(String name) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), name);
        trackEvent(StringDecoder.decode("",""),event_map);
        sendThinkingEvent(StringDecoder.decode("",""),event_map);
    }
    public static void trackNamedCount(String name, int count) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), name);
        event_map.put(StringDecoder.decode("",""), count+"");
        trackEvent(StringDecoder.decode("",""),event_map);
        sendThinkingEvent(StringDecoder.decode("",""),event_map);
    }
    /**
     * After the mode 0 and ThinkingData sends, adds a Firebase-only event named by a prefix plus
     * name. trackNamedAll repeats this.
     */
    public static void trackNamedFull(String name) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), name);
        trackEvent(StringDecoder.decode("",""),event_map);
        sendThinkingEvent(StringDecoder.decode("",""),event_map);
        dispatchEvent(StringDecoder.decode("","")+name, event_map,1);
    }
    public static void trackNamedAll(String name) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), name);
        trackEvent(StringDecoder.decode("",""),event_map);
        sendThinkingEvent(StringDecoder.decode("",""),event_map);
        dispatchEvent(StringDecoder.decode("","")+name, event_map,1);
    }
    /**
     * Sends the same map twice in mode 0: once under a fixed name and once under a prefix plus
     * page, so each page also gets its own event name. trackPageOpen does the same.
     */
    public static void trackPageEvent(String page) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), page);
        trackEvent(StringDecoder.decode("",""),event_map);
        trackEvent(StringDecoder.decode("","")+page,event_map);
    }
    public static void trackPageOpen(String page) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), page);
        trackEvent(StringDecoder.decode("",""),event_map);
        trackEvent(StringDecoder.decode("","")+page,event_map);
    }
    /**
     * Only a per-name event is sent, named by a prefix plus name.
     */
    public static void trackPrefixedEvent(String name) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), name);
        trackEvent(StringDecoder.decode("","")+name,event_map);
    }
    public static void trackBlankEvent() {

        HashMap<String, String> event_map=new HashMap<>();
       trackEvent(StringDecoder.decode("",""), event_map);
    }
    /**
     * Same sequence as trackPairedEvent: mode 0, then ThinkingData, then Firebase only under a
     * prefix plus value.
     */
    public static void trackPairedDuration( String name,String value, int count1, int count2) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), name);
        event_map.put(StringDecoder.decode("",""), value);
        event_map.put(StringDecoder.decode("",""), count1+"");
        event_map.put(StringDecoder.decode("",""), count2+"");
        trackEvent(StringDecoder.decode("",""), event_map);
        sendThinkingEvent(StringDecoder.decode("",""), event_map);
        dispatchEvent(StringDecoder.decode("","")+value, event_map,1);
    }
    /**
     * The trackItem* helpers share one layout: two integers as text, the name and an extra string.
     * Each sends it in mode 0 and then Firebase only under a prefix plus name.
     */
    public static void trackItemEvent(String name, int first, int second, String extra) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), first+"");
        event_map.put(StringDecoder.decode("",""), name);
        event_map.put(StringDecoder.decode("",""), extra);
        event_map.put(StringDecoder.decode("",""), second+"");
        trackEvent(StringDecoder.decode("",""), event_map);
        dispatchEvent(StringDecoder.decode("","")+name, event_map,1);
    }
    public static void trackItemResult(String name, int first, int second, String extra) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), first+"");
        event_map.put(StringDecoder.decode("",""), name);
        event_map.put(StringDecoder.decode("",""), extra);
        event_map.put(StringDecoder.decode("",""), second+"");
        trackEvent(StringDecoder.decode("",""), event_map);
        dispatchEvent(StringDecoder.decode("","")+name, event_map,1);
    }
    public static void trackItemStart(String name, int first, int second, String extra) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), first+"");
        event_map.put(StringDecoder.decode("",""), name);
        event_map.put(StringDecoder.decode("",""), extra);
        event_map.put(StringDecoder.decode("",""), second+"");
        trackEvent(StringDecoder.decode("",""), event_map);
        dispatchEvent(StringDecoder.decode("","")+name, event_map,1);
    }
    public static void trackItemEnd(String name, int first, int second, String extra) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), first+"");
        event_map.put(StringDecoder.decode("",""), name);
        event_map.put(StringDecoder.decode("",""), extra);
        event_map.put(StringDecoder.decode("",""), second+"");
        trackEvent(StringDecoder.decode("",""), event_map);
        dispatchEvent(StringDecoder.decode("","")+name, event_map,1);
    }
    /**
     * Empty-map mode 0 event with a fixed name.
     */
    public static void trackLaunch() {

        HashMap<String, String> event_map=new HashMap<>();

        trackEvent(StringDecoder.decode("",""),event_map);

    }
    public static void trackScreenView() {

        HashMap<String, String> event_map=new HashMap<>();

        trackEvent(StringDecoder.decode("",""),event_map);

    }







    public static void trackPause() {

        HashMap<String, String> event_map=new HashMap<>();

        trackEvent(StringDecoder.decode("",""),event_map);

    }

    /**
     * Helpers that call trackRawEvent send a fixed name with no parameters to both Firebase and
     * Umeng.
     */
    public static void trackBackgroundSession() {
        trackRawEvent(StringDecoder.decode("",""));
    }
    public static void trackResume() {

        HashMap<String, String> event_map=new HashMap<>();

        trackEvent(StringDecoder.decode("",""),event_map);

    }

    public static void trackHelpEvent() {

        HashMap<String, String> event_map=new HashMap<>();

        trackEvent(StringDecoder.decode("",""),event_map);

    }

    public static void trackMenu() {

        HashMap<String, String> event_map=new HashMap<>();
       trackEvent(StringDecoder.decode("",""), event_map);
    }
    public static void trackShake() {
        trackRawEvent(StringDecoder.decode("",""));
    }
    public static void trackSwipe() {
        trackRawEvent(StringDecoder.decode("",""));
    }
    public static void trackNetworkChange() {
        trackRawEvent(StringDecoder.decode("",""));
    }
    public static void trackAppOpen() {
        trackRawEvent(StringDecoder.decode("",""));
    }
    public static void trackAppClose() {
        trackRawEvent(StringDecoder.decode("",""));
    }
    public static void trackResetSession() {
        trackRawEvent(StringDecoder.decode("",""));
    }
    public static void trackShare() {
        trackRawEvent(StringDecoder.decode("",""));
    }
    public static void trackRate() {
        trackRawEvent(StringDecoder.decode("",""));
    }
    public static void trackFeedback() {
        trackRawEvent(StringDecoder.decode("",""));
    }
    public static void trackRetry() {
        trackRawEvent(StringDecoder.decode("",""));
    }
    public static void trackCancel() {
        trackRawEvent(StringDecoder.decode("",""));
    }
    public static void trackConfirm() {
        trackRawEvent(StringDecoder.decode("",""));
    }
    public static void trackExpand() {
        trackRawEvent(StringDecoder.decode("",""));
    }

    public static void trackEventInteresting(String value) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), value);
        trackEvent(StringDecoder.decode("",""), event_map);
        dispatchEvent(StringDecoder.decode("","")+value, event_map,1);
    }

    public static void trackRefresh() {
        HashMap<String, String> event_map=new HashMap<>();
        trackEvent(StringDecoder.decode("",""), event_map);
    }
    public static void trackTap() {
        trackRawEvent(StringDecoder.decode("",""));
    }







    /**
     * Fixed-name mode 0 event through logAnalyticsEvent.
     */
    public static void trackBackground() {
        logAnalyticsEvent(StringDecoder.decode("",""),0);

    }

    public static void trackClose() {
        trackRawEvent(StringDecoder.decode("",""));
    }

    /**
     * Entry point for one-time purchases. It applies the same order-id prefix check as
     * trackPurchaseRevenue, reports the source and market fields to mode 0, ThinkingData and a
     * Firebase event named by a prefix plus source, then calls trackRevenue with fromVipInfo
     * false. The token and plan-name arguments are passed as empty strings and the time as zero.
     */
    public static void trackRevenueEvent( String source, String productId, String orderId, double priceAmount, String priceCurrency, String countryName) {
        if(!orderId.startsWith(StringDecoder.decode("","")))return;
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), source);
        event_map.put(StringDecoder.decode("",""),countryName);
        event_map.put(StringDecoder.decode("",""), ConfigHub.getParamPrefix());
        event_map.put(StringDecoder.decode("",""), ConfigHub.getLinkPrefix());
        trackEvent(StringDecoder.decode("",""), event_map);

        sendThinkingEvent(StringDecoder.decode("",""), event_map);
        dispatchEvent(StringDecoder.decode("","")+source,event_map,1);
        trackRevenue( false, orderId, productId, priceAmount, priceCurrency, "", "", 0L, countryName);

    }

    /**
     * Records the start of a purchase flow. Only the three recognised subscription classes add a
     * type entry, so credit products and unknown ids send just the source. The Firebase-only event
     * name is a prefix plus source.
     */
    public static void trackPurchaseStart(String productId, String source) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), source);
        if (productId.equals(MainApp.subsProductIds[0]) || productId.equals(MainApp.subsProductIds[5])) {
            event_map.put(StringDecoder.decode("",""), StringDecoder.decode("",""));
        } else if (productId.equals(MainApp.subsProductIds[1]) || productId.equals(MainApp.subsProductIds[4])) {
            event_map.put(StringDecoder.decode("",""), StringDecoder.decode("",""));
        } else if (productId.equals(MainApp.subsProductIds[6])) {
            event_map.put(StringDecoder.decode("",""), StringDecoder.decode("",""));
        }
        trackEvent(StringDecoder.decode("",""), event_map);
        sendThinkingEvent(StringDecoder.decode("",""), event_map);
        logAnalyticsEvent(StringDecoder.decode("","")+source, 1);
    }







    /**
     * Empty-map mode 0 event.
     */
    public static void trackHeartbeat() {
        HashMap<String, String> event_map=new HashMap<>();


        trackEvent(StringDecoder.decode("",""),event_map);

    }
    /**
     * The Firebase-only event name carries the raw millisecond count, for example prefix+"1500",
     * not a bucket label.
     */
    public static void trackElapsed(long timeElapsed) {
        HashMap<String, String> event_map=new HashMap<>();


        event_map.put(StringDecoder.decode("",""), timeElapsed+"");
        trackEvent(StringDecoder.decode("",""),event_map);
        dispatchEvent(StringDecoder.decode("","")+timeElapsed, event_map,1);
    }
    /**
     * Sends both strings in mode 0, then Firebase only under a prefix plus logString.
     */
    public static void trackLinkedPair( String logString, String firebasestring) {

        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), logString);
        event_map.put(StringDecoder.decode("",""), firebasestring);
        trackEvent(StringDecoder.decode("",""),event_map);
        dispatchEvent(StringDecoder.decode("","")+logString,event_map,1);
    }
    public static void trackAfter() {
        HashMap<String, String> event_map=new HashMap<>();
        trackEvent(StringDecoder.decode("",""),event_map);
    }
    /**
     * Bare mode 0 event named by a prefix plus eventName.
     */
    public static void trackIntervalEvent(String eventName){
        trackRawEvent(StringDecoder.decode("","")+eventName);

    }
    /**
     * Mode 0 alias for logAnalyticsEvent, used by every fixed-name helper that has no parameters.
     */
    public static void trackRawEvent(String eventName) {
        logAnalyticsEvent(   eventName  ,0);
    }



    public static void trackInfoEvent() {
        trackRawEvent(StringDecoder.decode("",""));
    }
    public static void trackExitEvent() {
        trackRawEvent(StringDecoder.decode("",""));
    }
    /**
     * Sends a purchase label in mode 0, so it reaches Firebase as well as Umeng.
     */
    public static void trackUmengFlag( boolean isPurch) {
        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(  StringDecoder.decode("",""), isPurch?StringDecoder.decode("",""):StringDecoder.decode("",""));

            dispatchEvent(  StringDecoder.decode("",""), event_map,0);

    }

    /**
     * Returns 1 the first time it finds no stored first-open date, after storing today's formatted
     * date. Otherwise it returns the span from DateUtils.getTimeSpan in TimeConstants.DAY units
     * plus 1, cast to int. Example: a span of 2 days returns 3. Whichever caller runs first fixes
     * the stored date.
     */
    @SuppressLint("SimpleDateFormat")
    public static int getDaysSinceFirstOpen(){
        String firstOpenDate = SpHelper.getString(StringDecoder.decode("",""), "");
        if(TextUtils.isEmpty(firstOpenDate)) {
            String today_s = DateUtils.formatDate(new SimpleDateFormat(StringDecoder.decode("","")));
            SpHelper.putString(StringDecoder.decode("",""), today_s);
            return 1;
        } else {
            return (int) DateUtils.getTimeSpan(DateUtils.formatDate(new SimpleDateFormat(StringDecoder.decode("",""))), firstOpenDate, new SimpleDateFormat(StringDecoder.decode("","")), TimeConstants.DAY)+1;
        }

    }





    /**
     * Stores the context and the Firebase instance, then starts Umeng. preInit runs before init,
     * and the umeng argument goes into the channel position of both calls, with device type 1 and
     * no push secret. setProcessEvent(true) lets sub-processes report events, and page collection
     * is set to automatic.
     */
    public static void initAnalytics(Context applicationContext, String umeng) {
        appContext=applicationContext;
        firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext);

                UMConfigure.setLogEnabled(false);
                UMConfigure.preInit(appContext,StringDecoder.decode("",""),umeng);
                UMConfigure.init(appContext,StringDecoder.decode("",""),umeng, 1,null);
                UMConfigure.setProcessEvent(true);
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);



    }
    /**
     * Creates the ThinkingData instance and must run before any helper that calls td directly. td
     * is assigned first because setUserProperties reads it. identify ties later events to the
     * local user id. Auto-tracking covers install, start and end.
     */
    public static void initThinkingSdk(Context context) {
        td = ThinkingAnalyticsSDK.sharedInstance(TDConfig.getInstance(context,StringDecoder.decode("",""),StringDecoder.decode("","")));
        td.identify(UserAccountManager.getInstance().getLocalUserId());
        setUserProperties();
        List<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
        td.enableAutoTrack(eventTypeList);

        // The callback runs for each event, so credits are read at send time rather than fixed at
        // init.
        td.setDynamicSuperPropertiesTracker(() -> buildSuperProperties());

        // user_set stores country and day count and overwrites older values, while user_setOnce
        // keeps the first date ever stored. A JSONException skips both.
        try {
            JSONObject user_set = new JSONObject();
            user_set.put(StringDecoder.decode("",""), ConfigHub.getCountryCode());
            user_set.put(StringDecoder.decode("",""), getDaysSinceFirstOpen());
            td.user_set(user_set);
            JSONObject user_set_once = new JSONObject();
            user_set_once.put(StringDecoder.decode("",""), DateUtils.formatDate(new SimpleDateFormat(StringDecoder.decode("",""))));
            td.user_setOnce(user_set_once);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    //dynamic super properties
    public static JSONObject buildSuperProperties() {
        // Returns the current credits. On a JSONException the object comes back empty rather than
        // null, so the tracker always receives an object.
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecoder.decode("",""),UserAccountManager.getInstance().getCredits());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return properties;
    }

    /**
     * Sends the state as labels through mode 0, and as a boolean plus oldst directly to td, which
     * must already exist.
     */
    public static void trackStateChange(boolean newstatus, String oldst) {

        HashMap<String, String> event_map=new HashMap<>();
        event_map.put(StringDecoder.decode("",""), newstatus?StringDecoder.decode("",""):StringDecoder.decode("",""));
        event_map.put(StringDecoder.decode("",""), oldst);
        trackEvent(StringDecoder.decode("",""), event_map);
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode("",""), newstatus);
            properties.put(StringDecoder.decode("",""), oldst);
            td.track(StringDecoder.decode("",""), properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only positive flag values send anything. It gathers root, emulator and debuggable checks,
     * the signature, installer, build fingerprint, the installed-package summary and
     * ZFuture.getcalsign() into one Umeng-only event whose name ends with the flag.
     */
    public static void trackSessionInfo(int flag) {
        HashMap<String, String> event_map=new HashMap<>();
        if(flag>0) {
            event_map.put(StringDecoder.decode("",""), DeviceInfo.isRooted()? StringDecoder.decode("",""): StringDecoder.decode("",""));
            event_map.put(StringDecoder.decode("",""), DeviceInfo.isEmulator()? StringDecoder.decode("",""): StringDecoder.decode("",""));
            event_map.put(StringDecoder.decode("",""), DeviceInfo.isDebuggable()? StringDecoder.decode("",""):StringDecoder.decode("",""));
            event_map.put(StringDecoder.decode("",""), DeviceInfo.getSignature());
            event_map.put(StringDecoder.decode("",""), DeviceInfo.getInstaller());
            event_map.put(StringDecoder.decode("",""), DeviceInfo.getBuildFingerprint());
            event_map.put(StringDecoder.decode("",""), getKvSummary());
            event_map.put(StringDecoder.decode("",""), ZFuture.getcalsign());
            dispatchEvent(StringDecoder.decode("","")+flag,event_map,2);
        }

    }
    /**
     * Reports session length in whole seconds and minutes, both truncated. Example: start 10000
     * and stop 135000 give 125 s and 2 min. The event id joins a prefix, the local user id and
     * start_session, so later calls for the same session update one ThinkingData record instead of
     * adding new ones.
     */
    public static void trackSessionDuration(long start_session, long stop_session) {
        if (td != null) {
            try {
                JSONObject properties = new JSONObject();
                int dursec=(int) ((stop_session-start_session)/1000);
                int durmin=dursec/60;
                properties.put(StringDecoder.decode("",""), dursec);
                properties.put(StringDecoder.decode("",""),durmin );

                td.track(new TDUpdatableEvent(StringDecoder.decode("",""),properties,StringDecoder.decode("","")+UserAccountManager.getInstance().getLocalUserId()+ start_session));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

   }
}
