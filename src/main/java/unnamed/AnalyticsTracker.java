/*
 * Sends app events to Firebase Analytics, Umeng, ThinkingData and Adjust. Every event name and
 * property key comes from StringDecoder.decode at the call site. initAnalytics must run first: it
 * fills the shared static fields appContext, mFirebaseAnalytics and mThinkingAnalytics that the
 * tracking methods read, and identifyUser then binds the ThinkingData user, its profile and
 * auto-tracking. Most public methods build a String map and route it through trackEvent,
 * sendEventWithChannel or sendEventToSinks, whose int kind picks Firebase, Umeng or both behind
 * the ControlFlags.isAnalyticsEnabled gate, while ThinkingData gets events through
 * trackThinkingEvent or direct track calls. Purchases flow from trackPurchaseRevenue or
 * trackRevenueEvent into trackRevenueAll, which also posts revenue to Adjust, and the first-day
 * anchor, last-login date and first-payment flag persist through SpHelper.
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
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.tool.control.ControlFlags;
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

public class AnalyticsTracker {
    /**
     * Context handed to Umeng on every MobclickAgent call in this class. It is set by
     * initAnalytics and stays null until then, so any Umeng-bound event sent before initialization
     * passes a null context.
     */
    public static Context appContext;
    /**
     * Null until initAnalytics gets the instance, and left null if getInstance throws. Every
     * Firebase send in this class checks it first, so a null field quietly drops Firebase events
     * instead of failing.
     */
    public static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Assigned at the end of initAnalytics. Some readers check it for null (trackThinkingEvent,
     * uploadUserProfile, uploadMembershipProfile, trackRevenueAll, trackSessionDuration,
     * getDeviceId, getDistinctId). Many others call track on it directly, so those throw
     * NullPointerException if they run before initialization.
     */
    public static ThinkingAnalyticsSDK mThinkingAnalytics;

    /**
     * Must run before any other method here. Firebase and Umeng are set up inside one try block,
     * so an exception partway keeps whatever was assigned before it. If getInstance throws,
     * mFirebaseAnalytics stays null and Umeng is not initialized. If Umeng throws, Firebase stays
     * usable. ThinkingData setup sits outside the try, so its exceptions reach the caller.
     */
    public static void initAnalytics(Context context, String channel){
        // Stored before anything can throw, so Umeng calls made later have a context even when the
        // rest of setup fails.
        appContext = context;
        // Firebase and Umeng may be missing their configuration (e.g. under a unit-test host): go on without them.
        try {
            // Assigned first in the try, so a later Umeng failure does not undo it.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

            UMConfigure.setLogEnabled(false);

            // preInit and init are called in this order with the same decoded key and the caller's
            // channel string. The channel is passed through unchanged, so Umeng data is split by
            // the value the caller supplies.
            UMConfigure.preInit(appContext, StringDecoder.decode("", ""), channel);
            // DEVICE_TYPE_PHONE and a null push secret complete the init arguments.
            UMConfigure.init(appContext, StringDecoder.decode("", ""), channel, UMConfigure.DEVICE_TYPE_PHONE, null);

            // Lets Umeng record events from more than one process of the app.
            UMConfigure.setProcessEvent(true);

            // AUTO mode lets Umeng collect page views by itself, which is why no page start or end
            // calls appear in this class.
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        } catch (Exception e) {
            // Failures only print a stack trace; execution continues to the ThinkingData setup
            // below.
            e.printStackTrace();
        }

        // TDConfig.getInstance takes the context plus two decoded values (app id and server URL).
        // sharedInstance then returns the SDK object kept in the static field.
        TDConfig config = TDConfig.getInstance(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        mThinkingAnalytics = ThinkingAnalyticsSDK.sharedInstance(config);
    }

    /**
     * Binds ThinkingData to the local user id, uploads profile fields and turns on automatic
     * tracking. mThinkingAnalytics is dereferenced without a check, so this must run after
     * initAnalytics has completed. Fields written with user_set are replaced each time this runs,
     * while the field written with user_setOnce keeps its first value.
     */
    public static void identifyUser(final Context context) {
        // identify runs before the profile writes so that the user_set and user_setOnce calls
        // below are attributed to this id.
        mThinkingAnalytics.identify(UserAccountManager.getInstance().getLocalUserId());
        // uploadMembershipProfile has its own null check, but that does not help here because
        // identify above already needs the SDK.
        uploadMembershipProfile();

        // Once enableAutoTrack receives this list, the SDK records install, start and end events
        // by itself, without explicit calls from this class.
        List<ThinkingAnalyticsSDK.AutoTrackEventType> eventList = new ArrayList<>();
        eventList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
        eventList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
        eventList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
        mThinkingAnalytics.enableAutoTrack(eventList);

        // The SDK invokes this callback when it builds each event, so buildSuperProperties is
        // evaluated again per event and reflects the sign-in state at that moment rather than at
        // registration time.
        mThinkingAnalytics.setDynamicSuperPropertiesTracker(() -> buildSuperProperties());

        try {
            // The install channel and the active-day count go through user_set, so each call to
            // identifyUser refreshes them.
            JSONObject user = new JSONObject();
            user.put(StringDecoder.decode("", ""), ControlFlags.getInstallChannel());
            // countActiveDays also writes the first-day anchor if none is stored yet, so this call
            // can be the one that starts the day count.
            user.put(StringDecoder.decode("", ""), countActiveDays());

            mThinkingAnalytics.user_set(user);
            // A new object keeps the channel and day count out of the set-once call; the date
            // written there is recorded only on the first successful write for this user.
            user = new JSONObject();
            user.put(StringDecoder.decode("", ""), DateUtils.formatDate(new SimpleDateFormat(StringDecoder.decode("", ""))));
            mThinkingAnalytics.user_setOnce(user);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends Adjust attribution details to Umeng only (kind 2); a null attribution sends nothing.
     * elapsedMillis is reported as a bucket label from formatDurationBucket rather than a raw
     * number. For example, 3,500 ms is truncated to 3 s and gets the label for 3 ≤ sec < 4.
     */
    public static void trackAttribution(AdjustAttribution attribution, long elapsedMillis) {
        if (attribution == null) {
            return;
        }

        // Attribution fields can be null; HashMap accepts null values, so missing fields are
        // passed on as nulls rather than skipped.
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put(StringDecoder.decode("", ""), formatDurationBucket(elapsedMillis));
        attributes.put(StringDecoder.decode("", ""), attribution.trackerName);
        attributes.put(StringDecoder.decode("", ""), attribution.trackerToken);
        attributes.put(StringDecoder.decode("", ""), attribution.network);
        attributes.put(StringDecoder.decode("", ""), attribution.campaign);
        attributes.put(StringDecoder.decode("", ""), attribution.adgroup);
        attributes.put(StringDecoder.decode("", ""), attribution.creative);
        // Kind 2 routes this to Umeng only; Firebase does not see attribution events.
        sendEventWithChannel(StringDecoder.decode("", ""), attributes, 2);

        // The second event is sent only when the referrer string is non-empty; TextUtils.isEmpty
        // treats null as empty, so a null referrer also skips it.
        if (!TextUtils.isEmpty(attribution.fbInstallReferrer)) {
            // A separate map keeps the second event limited to the bucket label and the referrer.
            HashMap<String, String> attributes2 = new HashMap<>();
            attributes2.put(StringDecoder.decode("", ""), formatDurationBucket(elapsedMillis));
            attributes2.put(StringDecoder.decode("", ""), attribution.fbInstallReferrer);
            sendEventWithChannel(StringDecoder.decode("", ""), attributes2, 2);
        }
    }

    /**
     * Reports a purchase through the non-subscription path of trackRevenueAll (fromVipInfo false).
     * Orders whose id does not start with the decoded prefix are dropped before any event is sent.
     * A null orderId throws NullPointerException at startsWith. The same map goes to Firebase and
     * Umeng, to ThinkingData, and to Firebase alone under a name that has source appended.
     */
    public static void trackPurchaseRevenue(String source, String productId, String orderId, double priceAmount, String priceCurrency, String countryName) {
        if (!orderId.startsWith(StringDecoder.decode("", ""))) {
            return;
        }

        // A single map is reused by all three sends below; none of them modifies it, so each sink
        // sees the same four entries.
        HashMap<String, String> parametrs = new HashMap<>();
        parametrs.put(StringDecoder.decode("", ""), source);
        parametrs.put(StringDecoder.decode("", ""), countryName);
        // The A/B group and version are read from ControlFlags at send time, not passed in.
        parametrs.put(StringDecoder.decode("", ""), ControlFlags.getAbTestGroup());
        parametrs.put(StringDecoder.decode("", ""), ControlFlags.getAbTestVersion());
        trackEvent(StringDecoder.decode("", ""), parametrs);
        trackThinkingEvent(StringDecoder.decode("", ""), parametrs);
        // Appending source creates a separate Firebase-only event name per source value. For
        // example, a source of "home" gives the decoded prefix followed by "home".
        sendEventWithChannel(StringDecoder.decode("", "") + source, parametrs, 1);

        // false selects the non-subscription branches in every sink of trackRevenueAll: the
        // Firebase events, the ThinkingData tier and the Adjust tokens.
        trackRevenueAll(false, orderId, productId, priceAmount, priceCurrency, "", "", 0L, countryName);
    }

    /**
     * Reports a subscription purchase. After the same order-id prefix check as
     * trackPurchaseRevenue, it classifies productId with PlanIdProvider in a fixed order (weekly,
     * monthly, quarterly, yearly, then anything else) and sends per-plan events. It then calls
     * trackRevenueAll with fromVipInfo true. A SKU that matches several predicates is handled by
     * the first one that matches.
     */
    public static void trackRevenueEvent(String productId,
                                         String orderId,
                                         double priceAmount,
                                         String priceCurrency,
                                         String countryName,
                                         String purchaseToken,
                                         String vipPlanName,
                                         long purchaseTime){
        // Purchases whose order id lacks the decoded prefix return here without touching any sink,
        // including Adjust.
        if (!orderId.startsWith(StringDecoder.decode("", ""))) {
            return;
        }

        // Shared by every send below; the chosen branch adds one plan-type entry before anything
        // is sent, so all events of this purchase carry it.
        HashMap<String, String> parametrs = new HashMap<>();
        parametrs.put(StringDecoder.decode("", ""), countryName);
        parametrs.put(StringDecoder.decode("", ""), ControlFlags.getAbTestGroup());
        parametrs.put(StringDecoder.decode("", ""), ControlFlags.getAbTestVersion());

        // Weekly, monthly and quarterly each send five events: Firebase and Umeng, ThinkingData, a
        // Firebase-only event named with countryName appended, a second Firebase-only event, and a
        // second ThinkingData event.
        if (PlanIdProvider.isWeeklySku(productId)) {
            parametrs.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            trackEvent(StringDecoder.decode("", ""), parametrs);
            trackThinkingEvent(StringDecoder.decode("", ""), parametrs);

            // countryName is appended to the name, so each country becomes its own Firebase event;
            // a null countryName is appended as "null".
            sendEventWithChannel(StringDecoder.decode("", "") + countryName, parametrs, 1);

            sendEventWithChannel(StringDecoder.decode("", ""), parametrs, 1);

            trackThinkingEvent(StringDecoder.decode("", ""), parametrs);
        } else if (PlanIdProvider.isMonthlySku(productId)) {
            parametrs.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            trackEvent(StringDecoder.decode("", ""), parametrs);
            trackThinkingEvent(StringDecoder.decode("", ""), parametrs);

            sendEventWithChannel(StringDecoder.decode("", "") + countryName, parametrs, 1);

            sendEventWithChannel(StringDecoder.decode("", ""), parametrs, 1);

            trackThinkingEvent(StringDecoder.decode("", ""), parametrs);
        } else if (PlanIdProvider.isQuarterlySku(productId)) {
            parametrs.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            trackEvent(StringDecoder.decode("", ""), parametrs);
            trackThinkingEvent(StringDecoder.decode("", ""), parametrs);

            sendEventWithChannel(StringDecoder.decode("", "") + countryName, parametrs, 1);

            sendEventWithChannel(StringDecoder.decode("", ""), parametrs, 1);

            trackThinkingEvent(StringDecoder.decode("", ""), parametrs);
        } else if (PlanIdProvider.isYearlySku(productId)) {
            parametrs.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            trackEvent(StringDecoder.decode("", ""), parametrs);
            trackThinkingEvent(StringDecoder.decode("", ""), parametrs);

            sendEventWithChannel(StringDecoder.decode("", "") + countryName, parametrs, 1);
        } else {
            parametrs.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            trackEvent(StringDecoder.decode("", ""), parametrs);

            trackThinkingEvent(StringDecoder.decode("", ""), parametrs);

            sendEventWithChannel(StringDecoder.decode("", "") + countryName, parametrs, 1);
        }

        // true routes trackRevenueAll into its subscription branches; the token, plan name and
        // purchase time are passed along with the order data.
        trackRevenueAll(true, orderId, productId, priceAmount, priceCurrency, purchaseToken, vipPlanName, purchaseTime, countryName);
    }

    // Reports a completed purchase to Firebase, ThinkingData and Adjust.
    public static void trackRevenueAll(boolean fromVipInfo,
                                       String orderId,
                                       String productId,
                                       double priceAmount,
                                       String priceCurrency,
                                       String purchaseToken,
                                       String vipPlanName,
                                       long purchaseTime,
                                       String countryName) {

        // Firebase reporting is skipped entirely if initialization produced no instance. One
        // bundle with currency, order id and amount is reused for every Firebase event of this
        // purchase.
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode("", ""), priceCurrency);
            bundle.putString(StringDecoder.decode("", ""), orderId);
            bundle.putDouble(StringDecoder.decode("", ""), priceAmount);

            // This first event goes out for every purchase that reaches here; the ones below
            // depend on the path and the plan.
            mFirebaseAnalytics.logEvent(StringDecoder.decode("", ""), bundle);

            // Non-subscription purchases send two more Firebase events. Subscriptions send one
            // more for weekly, two for monthly, one for quarterly, two for yearly and two for any
            // other SKU.
            if (!fromVipInfo) {
                mFirebaseAnalytics.logEvent(StringDecoder.decode("", ""), bundle);

                mFirebaseAnalytics.logEvent(StringDecoder.decode("", ""), bundle);
            } else if (PlanIdProvider.isWeeklySku(productId)) {
                mFirebaseAnalytics.logEvent(StringDecoder.decode("", ""), bundle);
            } else if (PlanIdProvider.isMonthlySku(productId)) {
                mFirebaseAnalytics.logEvent(StringDecoder.decode("", ""), bundle);
                mFirebaseAnalytics.logEvent(StringDecoder.decode("", ""), bundle);
            } else if (PlanIdProvider.isQuarterlySku(productId)) {
                mFirebaseAnalytics.logEvent(StringDecoder.decode("", ""), bundle);
            } else if (PlanIdProvider.isYearlySku(productId)) {
                mFirebaseAnalytics.logEvent(StringDecoder.decode("", ""), bundle);
                mFirebaseAnalytics.logEvent(StringDecoder.decode("", ""), bundle);
            } else {
                mFirebaseAnalytics.logEvent(StringDecoder.decode("", ""), bundle);
                mFirebaseAnalytics.logEvent(StringDecoder.decode("", ""), bundle);
            }
        }

        // ThinkingData work is skipped when the SDK was not set up. Inside it, tdKey holds the
        // product tier that is written both to the profile and to the purchase event.
        if (mThinkingAnalytics != null) {
            String tdKey;

            // Non-subscription ids are compared with eight fixed slots of
            // MainApp.creditProductIds, then with the pass and lifetime predicates.
            // creditProductIds must hold at least eight entries, or an index past its end throws
            // ArrayIndexOutOfBoundsException once the earlier comparisons fail. A null productId
            // throws at the first equals.
            if (!fromVipInfo) {
                if (productId.equals(MainApp.creditProductIds[0])) {
                    tdKey = StringDecoder.decode("", "");
                } else if (productId.equals(MainApp.creditProductIds[1])) {
                    tdKey = StringDecoder.decode("", "");
                } else if (productId.equals(MainApp.creditProductIds[2])) {
                    tdKey = StringDecoder.decode("", "");
                } else if (productId.equals(MainApp.creditProductIds[3])) {
                    tdKey = StringDecoder.decode("", "");
                } else if (productId.equals(MainApp.creditProductIds[4])) {
                    tdKey = StringDecoder.decode("", "");
                } else if (productId.equals(MainApp.creditProductIds[5])) {
                    tdKey = StringDecoder.decode("", "");
                } else if (productId.equals(MainApp.creditProductIds[6])) {
                    tdKey = StringDecoder.decode("", "");
                } else if (productId.equals(MainApp.creditProductIds[7])) {
                    tdKey = StringDecoder.decode("", "");
                } else if (PlanIdProvider.isSixMonthPassSku(productId)) {
                    tdKey = StringDecoder.decode("", "");
                } else if (PlanIdProvider.isTwelveMonthPassSku(productId)) {
                    tdKey = StringDecoder.decode("", "");
                } else if (PlanIdProvider.isLifetimeSku(productId)) {
                    tdKey = StringDecoder.decode("", "");
                } else if (PlanIdProvider.isThreeMonthPassSku(productId)) {
                    tdKey = StringDecoder.decode("", "");
                } else {
                    tdKey = StringDecoder.decode("", "");
                }
            } else {
                // Subscription ids are checked against the four plan predicates before slot 0 of
                // MainApp.subsProductIds, so that array must be non-empty whenever no predicate
                // matches.
                if (PlanIdProvider.isWeeklySku(productId)) {
                    tdKey = StringDecoder.decode("", "");
                } else if (PlanIdProvider.isMonthlySku(productId)) {
                    tdKey = StringDecoder.decode("", "");
                } else if (PlanIdProvider.isQuarterlySku(productId)) {
                    tdKey = StringDecoder.decode("", "");
                } else if (PlanIdProvider.isYearlySku(productId)) {
                    tdKey = StringDecoder.decode("", "");
                } else if (productId.equals(MainApp.subsProductIds[0])) {
                    tdKey = StringDecoder.decode("", "");
                } else {
                    tdKey = StringDecoder.decode("", "");
                }
            }

            // The date and tier go through user_setOnce, so the profile keeps the first purchase's
            // values. The amount goes through user_add, so the profile total grows with each
            // purchase.
            try {
                JSONObject user = new JSONObject();
                user.put(StringDecoder.decode("", ""), DateUtils.formatDate(new SimpleDateFormat(StringDecoder.decode("", ""))));
                user.put(StringDecoder.decode("", ""), tdKey);
                mThinkingAnalytics.user_setOnce(user);

                user = new JSONObject();
                user.put(StringDecoder.decode("", ""), priceAmount);
                user.put(StringDecoder.decode("", ""), priceCurrency);
                mThinkingAnalytics.user_add(user);

                JSONObject event = new JSONObject();
                event.put(StringDecoder.decode("", ""), tdKey);
                // The stored flag is read before it is set, so the event carries false on the
                // first recorded purchase on this device and true on every later one; the write
                // happens only once.
                boolean subPayed = SpHelper.getBoolean(StringDecoder.decode("", ""), false);
                event.put(StringDecoder.decode("", ""), subPayed);

                if (!subPayed) {
                    SpHelper.putBoolean(StringDecoder.decode("", ""), true);
                }

                // Records which path reported the purchase: true when trackRevenueEvent called in,
                // false for trackPurchaseRevenue.
                event.put(StringDecoder.decode("", ""), fromVipInfo);

                event.put(StringDecoder.decode("", ""), orderId);
                // The amount is sent under two keys, once as text and once as a number. For
                // example, 4.99 becomes the string "4.99" and the double 4.99.
                event.put(StringDecoder.decode("", ""), "" + priceAmount);
                event.put(StringDecoder.decode("", ""), priceAmount);

                event.put(StringDecoder.decode("", ""), priceCurrency);
                event.put(StringDecoder.decode("", ""), countryName);
                // MainApp.userTag is read at send time; uploadUserProfile writes the same static
                // to the profile.
                event.put(StringDecoder.decode("", ""), MainApp.userTag);
                // countActiveDays may also set the first-day anchor here if nothing was stored
                // yet.
                event.put(StringDecoder.decode("", ""), countActiveDays());
                mThinkingAnalytics.track(StringDecoder.decode("", ""), event);

                // flush asks the SDK to upload queued events now instead of waiting for its own
                // batching, so the purchase is sent promptly.
                mThinkingAnalytics.flush();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Selects which of the two Adjust token sets is used.
        boolean useAlternateTokens = StringDecoder.decode("", "").equals(StringDecoder.decode("", ""));
        // Adjust calls here have no null or analytics-flag guard. This plain event is tracked for
        // every purchase from either path, before the path-specific events.
        Adjust.trackEvent(new AdjustEvent(StringDecoder.decode("", "")));

        // Non-subscription path: two more plain events, one of them picked from a token pair, then
        // one revenue event whose token depends on productId. The ids are checked in the same
        // order as the ThinkingData tier mapping above.
        if (!fromVipInfo) {
            Adjust.trackEvent(new AdjustEvent(useAlternateTokens ? StringDecoder.decode("", "") : StringDecoder.decode("", "")));
            Adjust.trackEvent(new AdjustEvent(StringDecoder.decode("", "")));

            AdjustEvent adjustEvent;
            // Same eight creditProductIds slots as the ThinkingData mapping, so the array-length
            // requirement applies here too, even when mThinkingAnalytics is null.
            if (productId.equals(MainApp.creditProductIds[0])) {
                adjustEvent = new AdjustEvent(useAlternateTokens ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            } else if (productId.equals(MainApp.creditProductIds[1])) {
                adjustEvent = new AdjustEvent(useAlternateTokens ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            } else if (productId.equals(MainApp.creditProductIds[2])) {
                adjustEvent = new AdjustEvent(useAlternateTokens ? StringDecoder.decode("", "") : StringDecoder.decode("uyPtRdze\n", ""));
            } else if (productId.equals(MainApp.creditProductIds[3])) {
                adjustEvent = new AdjustEvent(useAlternateTokens ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            } else if (productId.equals(MainApp.creditProductIds[4])) {
                adjustEvent = new AdjustEvent(useAlternateTokens ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            } else if (productId.equals(MainApp.creditProductIds[5])) {
                adjustEvent = new AdjustEvent(useAlternateTokens ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            } else if (productId.equals(MainApp.creditProductIds[6])) {
                adjustEvent = new AdjustEvent(useAlternateTokens ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            } else if (productId.equals(MainApp.creditProductIds[7])) {
                adjustEvent = new AdjustEvent(useAlternateTokens ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            } else if (PlanIdProvider.isSixMonthPassSku(productId)) {
                adjustEvent = new AdjustEvent(useAlternateTokens ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            } else if (PlanIdProvider.isTwelveMonthPassSku(productId)) {
                adjustEvent = new AdjustEvent(useAlternateTokens ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            } else if (PlanIdProvider.isLifetimeSku(productId)) {
                adjustEvent = new AdjustEvent(useAlternateTokens ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            } else if (PlanIdProvider.isThreeMonthPassSku(productId)) {
                adjustEvent = new AdjustEvent(useAlternateTokens ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            } else {
                adjustEvent = new AdjustEvent(useAlternateTokens ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            }
            // Revenue and order id are attached only to this final event. setOrderId lets Adjust
            // deduplicate repeated reports of the same order.
            adjustEvent.setRevenue(priceAmount, priceCurrency);
            adjustEvent.setOrderId(orderId);
            Adjust.trackEvent(adjustEvent);
        } else {
            // Subscription path: one token-pair event, then an extra plain event for every plan
            // except weekly and quarterly, then the revenue event.
            Adjust.trackEvent(new AdjustEvent(useAlternateTokens ? StringDecoder.decode("", "") : StringDecoder.decode("", "")));

            if (!PlanIdProvider.isWeeklySku(productId) && !PlanIdProvider.isQuarterlySku(productId)) {
                Adjust.trackEvent(new AdjustEvent(StringDecoder.decode("", "")));
            }

            AdjustEvent adjustEvent;
            // Plans are checked in the same order as the Firebase and ThinkingData branches, so a
            // SKU gets the same classification in all three sinks.
            if (PlanIdProvider.isWeeklySku(productId)) {
                adjustEvent = new AdjustEvent(useAlternateTokens ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            } else if (PlanIdProvider.isMonthlySku(productId)) {
                adjustEvent = new AdjustEvent(useAlternateTokens ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            } else if (PlanIdProvider.isQuarterlySku(productId)) {
                adjustEvent = new AdjustEvent(useAlternateTokens ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            } else if (PlanIdProvider.isYearlySku(productId)) {
                adjustEvent = new AdjustEvent(useAlternateTokens ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            } else if (productId.equals(MainApp.subsProductIds[0])) {
                adjustEvent = new AdjustEvent(useAlternateTokens ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            } else {
                adjustEvent = new AdjustEvent(useAlternateTokens ? StringDecoder.decode("", "wx4/+vipsus=\n") : StringDecoder.decode("", ""));
            }

            // Same revenue and order-id attachment as the non-subscription branch, applied only to
            // the plan-specific event.
            adjustEvent.setRevenue(priceAmount, priceCurrency);
            adjustEvent.setOrderId(orderId);
            Adjust.trackEvent(adjustEvent);
        }
    }

    /**
     * Sends a login event to Firebase and Umeng, then a ThinkingData event that flags whether this
     * is the first call today. The stored date is compared with today's date formatted with the
     * decoded pattern, so the flag is true at most once per formatted date and false for later
     * calls with the same date. mThinkingAnalytics is used without a null check.
     */
    public static void trackDailyLogin() {
        HashMap<String, String> parametrs = new HashMap<>();
        // The map is empty, so sendEventWithChannel adds its placeholder entry for Umeng.
        trackEvent(StringDecoder.decode("", ""), parametrs);

        try {
            JSONObject parameters = new JSONObject();

            // The empty default means the very first call differs from today and counts as a first
            // login.
            String oldDateStr = SpHelper.getString(StringDecoder.decode("", ""), "");
            if (oldDateStr.equals(DateUtils.formatDate(new SimpleDateFormat(StringDecoder.decode("", ""))))) {
                parameters.put(StringDecoder.decode("", ""), false);
            } else {
                // The new date is stored before the event is built, so a JSON failure afterwards
                // still marks today as seen.
                SpHelper.putString(StringDecoder.decode("", ""), DateUtils.formatDate(new SimpleDateFormat(StringDecoder.decode("", ""))));
                parameters.put(StringDecoder.decode("", ""), true);
            }

            // countActiveDays can set the first-day anchor on this call as well.
            parameters.put(StringDecoder.decode("", ""), countActiveDays());
            mThinkingAnalytics.track(StringDecoder.decode("", ""), parameters);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects device checks (root, emulator, debuggable), the signing signature, the installer,
     * the build fingerprint, the joined package list and a ZFuture.getcalsign value, and sends
     * them to Umeng only. Nothing is sent for stage ≤ 0. Otherwise the event name carries the
     * stage number; for example, stage 2 appends "2".
     */
    public static void trackDeviceInfo(final int stage) {
        HashMap<String, String> parametrs = new HashMap<>();

        if (stage > 0) {
            // Each boolean check is reported as one of two decoded strings rather than as "true"
            // or "false".
            parametrs.put(StringDecoder.decode("", ""), DeviceInfo.isRooted() ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            parametrs.put(StringDecoder.decode("", ""), DeviceInfo.isEmulator() ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            parametrs.put(StringDecoder.decode("", ""), DeviceInfo.isDebuggable() ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            parametrs.put(StringDecoder.decode("", ""), DeviceInfo.getSignature());
            parametrs.put(StringDecoder.decode("", ""), DeviceInfo.getInstaller());
            parametrs.put(StringDecoder.decode("", ""), DeviceInfo.getBuildFingerprint());
            // The value holds one entry per installed package, so its length grows with the number
            // of apps installed.
            parametrs.put(StringDecoder.decode("", ""), joinInstalledApps());
            parametrs.put(StringDecoder.decode("", ""), ZFuture.getcalsign());
            // Kind 2 routes this to Umeng only.
            sendEventWithChannel(StringDecoder.decode("", "") + stage, parametrs, 2);
        }
    }

    /**
     * Concatenates every package name from DeviceInfo.getInstalledPackages, with a decoded
     * separator after each one, including the last. For example, [a, b] gives a + sep + b + sep. A
     * null array yields an empty string.
     */
    public static String joinInstalledApps() {
        String pkgNameList = "";
        String[] pkgs = DeviceInfo.getInstalledPackages();
        if (null != pkgs) {
            for (String one : pkgs) {
                pkgNameList += one + StringDecoder.decode("", "");
            }
        }
        return pkgNameList;
    }

    /**
     * Overwrites the user-tag profile field with the current MainApp.userTag; does nothing before
     * ThinkingData is initialized.
     */
    public static void uploadUserProfile() {
        if (mThinkingAnalytics == null) {
            return;
        }

        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecoder.decode("", ""), MainApp.userTag);
            // user_set replaces the previous tag, unlike the set-once fields written in
            // identifyUser.
            mThinkingAnalytics.user_set(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the current membership, trial, ad-free and account state from VipUtil and
     * ControlFlags into the ThinkingData profile with user_set, so each call replaces the previous
     * values. identifyUser calls it; it does nothing before initialization.
     */
    public static void uploadMembershipProfile() {
        if (mThinkingAnalytics == null) return;

        try {
            JSONObject userIding = new JSONObject();
            userIding.put(StringDecoder.decode("", ""), VipUtil.isVip());
            userIding.put(StringDecoder.decode("", ""), VipUtil.isVip());
            // True only for premium users who are not in the trial, so it and the trial flag on
            // the next line are never both true.
            userIding.put(StringDecoder.decode("", ""), ControlFlags.isPremiumUser() && !ControlFlags.isPremiumTrial());
            userIding.put(StringDecoder.decode("", ""), ControlFlags.isPremiumTrial());
            userIding.put(StringDecoder.decode("", ""), ControlFlags.isAdFreeUser());
            userIding.put(StringDecoder.decode("", ""), ControlFlags.getAccountState());
            userIding.put(StringDecoder.decode("", ""), ControlFlags.getAccountState());

            // If any put throws, nothing from this object is written, because user_set is only
            // reached after all puts succeed.
            mThinkingAnalytics.user_set(userIding);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one string from a decoded prefix followed by each value and a decoded separator, then
     * sends it to Umeng only. An empty list yields just the prefix; a null list throws
     * NullPointerException in the loop.
     */
    public static void trackPlayChannelEvent(List<String> values) {
        String listString = StringDecoder.decode("", "");
        for (String s : values) {
            listString += s + StringDecoder.decode("", "");
        }
        HashMap<String, String> parametrs = new HashMap<>();
        parametrs.put(StringDecoder.decode("", ""), listString);
        // Kind 2 keeps this list event out of Firebase.
        sendEventWithChannel(StringDecoder.decode("", ""), parametrs, 2);
    }

    /**
     * Sends a property-less event through the map route to Firebase and Umeng; the empty map gets
     * the Umeng placeholder entry inside sendEventWithChannel.
     */
    public static void trackBannerEvent() {
        HashMap<String, String> parametrs = new HashMap<>();
        trackEvent(StringDecoder.decode("", ""), parametrs);
    }

    /**
     * Joins the keys like trackPlayChannelEvent, under its own property and event name, and sends
     * them to Umeng only; a null list throws in the loop.
     */
    public static void trackRemoteConfigKeys(List<String> values) {
        String listString = StringDecoder.decode("", "");
        for (String s : values) {
            listString += s + StringDecoder.decode("", "");
        }
        HashMap<String, String> parametrs = new HashMap<>();
        parametrs.put(StringDecoder.decode("", ""), listString);
        sendEventWithChannel(StringDecoder.decode("", ""), parametrs, 2);
    }

    /**
     * Same joining and Umeng-only routing as trackRemoteConfigKeys, with its own names.
     */
    public static void trackEnabledFeatures(List<String> values) {
        String listString = StringDecoder.decode("", "");
        for (String s : values) {
            listString += s + StringDecoder.decode("", "");
        }
        HashMap<String, String> parametrs = new HashMap<>();
        parametrs.put(StringDecoder.decode("", ""), listString);
        sendEventWithChannel(StringDecoder.decode("", ""), parametrs, 2);
    }

    /**
     * Reports one ad outcome to four places: Firebase and Umeng with an outcome property, Firebase
     * alone under a name suffixed by outcome, Adjust only on success, and ThinkingData under an
     * outcome-specific event that carries the active-day count. ThinkingData is used without a
     * null check.
     */
    public static void trackAdEvent(boolean adSuccess) {
        HashMap<String, String> parametrs = new HashMap<>();
        parametrs.put(StringDecoder.decode("", ""), adSuccess ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        trackEvent(StringDecoder.decode("", ""), parametrs);
        // The suffix differs by outcome, so Firebase sees two separate event names rather than one
        // name with a property.
        sendEventToSinks(StringDecoder.decode("", "") + (adSuccess ? StringDecoder.decode("", "") : StringDecoder.decode("", "")), 1);
        if (adSuccess) {
            // Only successful ads reach Adjust; failures send nothing there.
            Adjust.trackEvent(new AdjustEvent(StringDecoder.decode("", "")));
            try {
                JSONObject properties2 = new JSONObject();
                properties2.put(StringDecoder.decode("", ""), countActiveDays());
                mThinkingAnalytics.track(StringDecoder.decode("", ""), properties2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject properties2 = new JSONObject();
                properties2.put(StringDecoder.decode("", ""), countActiveDays());
                mThinkingAnalytics.track(StringDecoder.decode("", ""), properties2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Converts a String map to JSON and tracks it in ThinkingData. It is the only ThinkingData
     * path in this class that honors ControlFlags.isAnalyticsEnabled; the direct track calls
     * elsewhere ignore that flag. A null map sends the event with no properties.
     */
    public static void trackThinkingEvent(String eventName, HashMap<String, String> props) {
        if (!ControlFlags.isAnalyticsEnabled() || null == mThinkingAnalytics) {
            return;
        }

        JSONObject properties = new JSONObject();
        if (null != props) {
            try {
                for (Map.Entry<String, String> entry : props.entrySet()) {
                    properties.put(entry.getKey(), entry.getValue());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mThinkingAnalytics.track(eventName, properties);
    }

    /**
     * Property-less event sent to Firebase and Umeng (kind 0) through sendEventToSinks.
     */
    public static void trackSimpleEvent(String eventName) {
        sendEventToSinks(eventName, 0);
    }

    /**
     * Default route for map events: kind 0 sends the same entries to both Firebase and Umeng.
     */
    public static void trackEvent(String eventName, HashMap<String, String> props) {
        sendEventWithChannel(eventName, props, 0);
    }

    // kind 0: Firebase and Umeng, 1: Firebase only, otherwise Umeng only.
    public static void sendEventToSinks(String eventName, int kind) {
        // The debug log runs before the analytics gate, so event names are logged even when
        // sending is switched off.
        DebugLog2.logInfo(eventName);

        if (!ControlFlags.isAnalyticsEnabled()) {
            return;
        }

        // Umeng gets this one-entry map on both of its branches, never an empty map, while
        // Firebase gets an empty Bundle.
        HashMap<String, Object> usageFlags = new HashMap<>();
        usageFlags.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        // Any kind other than 0 or 1, such as 2 or -1, falls through to the Umeng-only branch.
        if (kind == 0) {
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics.logEvent(eventName, new Bundle());
            }

            MobclickAgent.onEventObject(appContext, eventName, usageFlags);
        } else if (kind == 1) {
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics.logEvent(eventName, new Bundle());
            }
        } else {
            MobclickAgent.onEventObject(appContext, eventName, usageFlags);
        }
    }

    // Number of days since the first recorded launch, starting at 1.
    @SuppressLint("SimpleDateFormat")
    public static int countActiveDays() {
        // The first call stores today's formatted date and returns 1. Later calls return the span
        // DateUtils.getTimeSpan reports between today and that stored date in units of 86,400,000
        // ms (one day), plus 1; for example, a span of 2 gives 3. The anchor is never moved once
        // written, so the count runs from the first day any caller reached this method.
        int ret = 1;
        String latestDate = SpHelper.getString(StringDecoder.decode("", ""), "");
        if (TextUtils.isEmpty(latestDate)) {
            String last = DateUtils.formatDate(new SimpleDateFormat(StringDecoder.decode("", "")));
            SpHelper.putString(StringDecoder.decode("", ""), last);
        } else {
            // Both dates are strings in the same decoded pattern, so the span depends on the
            // precision that pattern keeps. The long result is truncated to int before 1 is added.
            ret = (int) DateUtils.getTimeSpan(DateUtils.formatDate(
                    new SimpleDateFormat(StringDecoder.decode("", ""))),
                    latestDate, new SimpleDateFormat(StringDecoder.decode("", "")),
                            1000 * 60 * 60 * 24) + 1;
        }
        return ret;
    }

    // Maps a duration in milliseconds to a fixed bucket label.
    public static String formatDurationBucket(long value) {
        // Milliseconds are truncated to whole seconds and compared with ascending thresholds 2, 3,
        // 4, 5, 7, 9, 12, 15, 20, 30 and 60. The first threshold above sec picks the label, and 60
        // s or more gets the last one. For example, 6,500 ms gives 6 s and the "below 7" label,
        // and 999 ms gives 0 s and the first label. Negative input gets the first label, and
        // quotients beyond int range wrap on the cast.
        int sec = (int) (value / 1000L);

        return "" + (sec < 2 ? StringDecoder.decode("", "")
                : sec < 3 ? StringDecoder.decode("", "")
                : sec < 4 ? StringDecoder.decode("", "")
                : sec < 5 ? StringDecoder.decode("", "")
                : sec < 7 ? StringDecoder.decode("", "")
                : sec < 9 ? StringDecoder.decode("", "")
                : sec < 12 ? StringDecoder.decode("", "")
                : sec < 15 ? StringDecoder.decode("", "")
                : sec < 20 ? StringDecoder.decode("", "")
                : sec < 30 ? StringDecoder.decode("", "")
                : sec < 60 ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
    }

    // kind 0: Firebase and Umeng, 1: Firebase only, otherwise Umeng only.
    public static void sendEventWithChannel(String eventName, HashMap<String, String> props, int kind) {
        // The log line reads props before the gate, so a null map throws NullPointerException here
        // even when analytics are off. The entries are copied into a Bundle for Firebase and into
        // a HashMap<String, Object> for Umeng, which is the type MobclickAgent.onEventObject
        // takes.
        DebugLog2.logInfo(eventName + StringDecoder.decode("", "") + props.toString());
        if (ControlFlags.isAnalyticsEnabled()) {
            Bundle bundle = new Bundle();
            HashMap<String, Object> values = new HashMap<>();
            for (Map.Entry<String, String> entry : props.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
                values.put(entry.getKey(), entry.getValue());
            }
            // Only the Umeng copy gets a placeholder entry when empty, so Umeng never receives an
            // empty map from this method while Firebase may get an empty bundle.
            if (values.isEmpty()) {
                values.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
            // Same kind mapping as sendEventToSinks: 0 for both, 1 for Firebase only, anything
            // else for Umeng only.
            if (kind == 0) {
                if (mFirebaseAnalytics != null) {
                    mFirebaseAnalytics.logEvent(eventName, bundle);
                }
                MobclickAgent.onEventObject(appContext, eventName, values);
            } else if (kind == 1) {
                if (mFirebaseAnalytics != null) {
                    mFirebaseAnalytics.logEvent(eventName, bundle);
                }
            } else {
                MobclickAgent.onEventObject(appContext, eventName, values);
            }
        }
    }

    /**
     * Registered in identifyUser as the dynamic super-property source, so every ThinkingData event
     * after that carries the current sign-in flag. It returns an empty object if the put throws.
     */
    public static JSONObject buildSuperProperties() {
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode("", ""), UserAccountManager.getInstance().isSignedIn());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * The three durations are reported as bucket labels, not raw milliseconds, so waits of 2,100
     * and 2,900 ms share a label. The same map goes to Firebase and Umeng and, behind the
     * analytics gate, to ThinkingData.
     */
    public static void trackGenerateTiming(boolean success, boolean vip, boolean retried, long waitMillis, long loadMillis, long totalMillis) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + retried);
        map.put(StringDecoder.decode("", ""), formatDurationBucket(waitMillis));
        map.put(StringDecoder.decode("", ""), formatDurationBucket(loadMillis));
        map.put(StringDecoder.decode("", ""), formatDurationBucket(totalMillis));
        map.put(StringDecoder.decode("", ""), vip ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        map.put(StringDecoder.decode("", ""), success ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        trackEvent(StringDecoder.decode("", ""), map);
        trackThinkingEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * Sends the style once as a property on a shared event and once inside a Firebase-only event
     * name, so Firebase gets a separate event per style value.
     */
    public static void trackStyleSelected(String style) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), style);
        trackEvent(StringDecoder.decode("", ""), map);
        sendEventWithChannel(StringDecoder.decode("", "") + style, map, 1);
    }

    public static void trackSettingsOpen() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    /**
     * Same fields and bucketing as trackGenerateTiming plus the reason string; a null reason is
     * stored as a null map value.
     */
    public static void trackGenerateTimingWithReason(boolean success, boolean vip, boolean retried, long waitMillis, long loadMillis, long totalMillis, String reason) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + retried);
        map.put(StringDecoder.decode("", ""), formatDurationBucket(waitMillis));
        map.put(StringDecoder.decode("", ""), formatDurationBucket(loadMillis));
        map.put(StringDecoder.decode("", ""), formatDurationBucket(totalMillis));
        map.put(StringDecoder.decode("", ""), vip ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        map.put(StringDecoder.decode("", ""), success ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        map.put(StringDecoder.decode("", ""), reason);
        trackEvent(StringDecoder.decode("", ""), map);
        trackThinkingEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * Same dual pattern as trackStyleSelected: a shared event with the model as a property, and a
     * Firebase-only event named after the model.
     */
    public static void trackModelSelected(String model) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), model);
        trackEvent(StringDecoder.decode("", ""), map);
        sendEventWithChannel(StringDecoder.decode("", "") + model, map, 1);
    }

    /**
     * Only the name-suffixed event is sent, so each distinct target becomes its own event name in
     * Firebase and Umeng.
     */
    public static void trackShareTarget(String target) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), target);
        trackEvent(StringDecoder.decode("", "") + target, map);
    }

    /**
     * One property event through the default route; source is stored as given, including null.
     */
    public static void trackPromptSource(String source) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), source);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackGalleryOpen() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackFeedbackOpen() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    /**
     * index and total become decimal strings through concatenation; for example, 3 becomes "3".
     */
    public static void trackArtworkShow(int index, int total, String artworkId) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + index);
        map.put(StringDecoder.decode("", ""), artworkId);
        map.put(StringDecoder.decode("", ""), "" + total);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackRateShow() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    /**
     * Sent to Firebase and Umeng, then to ThinkingData with no properties behind the analytics
     * gate.
     */
    public static void trackRateGood() {
        sendEventToSinks(StringDecoder.decode("", ""), 0);
        trackThinkingEvent(StringDecoder.decode("", ""), null);
    }

    /**
     * Same as trackArtworkShow plus the position, all numbers as decimal strings.
     */
    public static void trackArtworkShowWithIndex(int index, int total, String artworkId, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + index);
        map.put(StringDecoder.decode("", ""), artworkId);
        map.put(StringDecoder.decode("", ""), "" + position);
        map.put(StringDecoder.decode("", ""), "" + total);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * The count is stored as text; for example, -1 becomes "-1".
     */
    public static void trackCreditCount(int count) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + count);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * Same two-step routing as trackRateGood, under different names.
     */
    public static void trackRateBad() {
        sendEventToSinks(StringDecoder.decode("", ""), 0);
        trackThinkingEvent(StringDecoder.decode("", ""), null);
    }

    /**
     * Firebase and Umeng get the empty map with the Umeng placeholder; ThinkingData gets no
     * properties.
     */
    public static void trackHomeShow() {
        HashMap<String, String> map = new HashMap<>();
        trackEvent(StringDecoder.decode("", ""), map);
        trackThinkingEvent(StringDecoder.decode("", ""), null);
    }

    /**
     * The day number is sent as text.
     */
    public static void trackDailyRewardDay(int day) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + day);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackRateLater() {
        sendEventToSinks(StringDecoder.decode("", ""), 0);
    }

    public static void trackTemplateClick(String template) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), template);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * Delegates with empty from and position, so those fields are empty when the detailed branch
     * applies.
     */
    public static void trackSubscribePageAction(String action) {
        trackSubscribePageActionWithDetail(action, "", "");
    }

    public static void trackRateClose() {
        sendEventToSinks(StringDecoder.decode("", ""), 0);
    }

    /**
     * The map goes to the shared event and to a Firebase-only event named after the source.
     */
    public static void trackResultSave(String source, int index, int total, String style) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + index);
        map.put(StringDecoder.decode("", ""), source);
        map.put(StringDecoder.decode("", ""), style);
        map.put(StringDecoder.decode("", ""), "" + total);
        trackEvent(StringDecoder.decode("", ""), map);
        sendEventWithChannel(StringDecoder.decode("", "") + source, map, 1);
    }

    /**
     * Maps an action string to Firebase and Umeng events, then records the raw action in
     * ThinkingData. A null action throws at the first equals. One action branch adds from and
     * position to its map event, and one action check adds them to the ThinkingData object.
     */
    public static void trackSubscribePageActionWithDetail(String action, String from, String position) {
        HashMap<String, String> map = new HashMap<>();
        // The first matched action exits here after its simple event, so it never reaches the
        // ThinkingData block below.
        if (action.equals(StringDecoder.decode("", ""))) {
            trackSimpleEvent(StringDecoder.decode("", ""));
            return;
        }
        if (action.equals(StringDecoder.decode("", ""))) {
            trackSimpleEvent(StringDecoder.decode("", ""));
        } else if (action.equals(StringDecoder.decode("", ""))) {
            trackSimpleEvent(StringDecoder.decode("", ""));
        } else if (action.equals(StringDecoder.decode("", ""))) {
            map.put(StringDecoder.decode("", ""), from);
            map.put(StringDecoder.decode("", ""), position);
            trackEvent(StringDecoder.decode("", ""), map);
        } else if (action.equals(StringDecoder.decode("", ""))) {
            trackSimpleEvent(StringDecoder.decode("", ""));
        } else if (action.equals(StringDecoder.decode("", ""))) {
            trackSimpleEvent(StringDecoder.decode("", ""));
        } else if (action.equals(StringDecoder.decode("", ""))) {
            trackSimpleEvent(StringDecoder.decode("", ""));
        }
        // Every action other than the early-return one reaches this block, matched or not;
        // mThinkingAnalytics is not null-checked.
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode("", ""), action);
            if (action.equals(StringDecoder.decode("", ""))) {
                object.put(StringDecoder.decode("", ""), from);
                object.put(StringDecoder.decode("", ""), position);
            }
            mThinkingAnalytics.track(StringDecoder.decode("", ""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackRateDismiss() {
        sendEventToSinks(StringDecoder.decode("", ""), 0);
    }

    /**
     * Same shape as trackResultSave: the shared event plus a Firebase-only event named after the
     * source.
     */
    public static void trackResultShare(String source, int index, int total, String style) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + index);
        map.put(StringDecoder.decode("", ""), source);
        map.put(StringDecoder.decode("", ""), style);
        map.put(StringDecoder.decode("", ""), "" + total);
        trackEvent(StringDecoder.decode("", ""), map);
        sendEventWithChannel(StringDecoder.decode("", "") + source, map, 1);
    }

    /**
     * Delegates with an empty detail.
     */
    public static void trackLoginAction(String action) {
        trackLoginActionWithDetail(action, "");
    }

    public static void trackRateSubmit() {
        sendEventToSinks(StringDecoder.decode("", ""), 0);
    }

    /**
     * Same routing as trackHomeShow with its own names.
     */
    public static void trackCreateShow() {
        HashMap<String, String> map = new HashMap<>();
        trackEvent(StringDecoder.decode("", ""), map);
        trackThinkingEvent(StringDecoder.decode("", ""), null);
    }

    /**
     * Two decoded actions share one simple event; other actions choose among three branches, one
     * of which puts detail in a map event. ThinkingData receives a generic event with the action
     * for every call, and one action also triggers an extra event with subscription state, active
     * SKU and detail. A null action throws at the first equals.
     */
    public static void trackLoginActionWithDetail(String action, String detail) {
        HashMap<String, String> map = new HashMap<>();
        if (!action.equals(StringDecoder.decode("", "")) && !action.equals(StringDecoder.decode("", ""))) {
            if (action.equals(StringDecoder.decode("", ""))) {
                trackSimpleEvent(StringDecoder.decode("", ""));
            } else if (action.equals(StringDecoder.decode("", ""))) {
                map.put(StringDecoder.decode("", ""), detail);
                trackEvent(StringDecoder.decode("", ""), map);
            } else if (action.equals(StringDecoder.decode("", ""))) {
                trackSimpleEvent(StringDecoder.decode("", ""));
            }
        } else {
            trackSimpleEvent(StringDecoder.decode("", ""));
        }
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode("", ""), action);
            if (action.equals(StringDecoder.decode("", ""))) {
                object.put(StringDecoder.decode("", ""), VipUtil.isSubscriptionActive() ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
                object.put(StringDecoder.decode("", ""), VipUtil.getActiveSku());
                object.put(StringDecoder.decode("", ""), detail);
                // This extra event is sent before the generic one below; because the object is
                // reused, the generic event for this action carries the same three extra fields.
                mThinkingAnalytics.track(StringDecoder.decode("", ""), object);
            }
            mThinkingAnalytics.track(StringDecoder.decode("", ""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Firebase and Umeng first, then ThinkingData with no properties behind the gate.
     */
    public static void trackRateStore() {
        sendEventToSinks(StringDecoder.decode("", ""), 0);
        trackThinkingEvent(StringDecoder.decode("", ""), null);
    }

    /**
     * Same routing as trackHomeShow with its own names.
     */
    public static void trackProfileShow() {
        HashMap<String, String> map = new HashMap<>();
        trackEvent(StringDecoder.decode("", ""), map);
        trackThinkingEvent(StringDecoder.decode("", ""), null);
    }

    /**
     * Adds the type plus every map entry to one ThinkingData event without the analytics gate. A
     * null map throws NullPointerException, and a map key equal to the type key replaces the type
     * because JSONObject.put overwrites.
     */
    public static void trackThinkingWithType(String type, HashMap<String, String> props) {
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode("", ""), type);
            for (Map.Entry<String, String> entry : props.entrySet()) {
                object.put(entry.getKey(), entry.getValue());
            }
            mThinkingAnalytics.track(StringDecoder.decode("", ""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same fields as trackArtworkShow under a different event name.
     */
    public static void trackArtworkClick(int index, int total, String artworkId) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + index);
        map.put(StringDecoder.decode("", ""), artworkId);
        map.put(StringDecoder.decode("", ""), "" + total);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackHistoryClear() {
        HashMap<String, String> map = new HashMap<>();
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackTemplateShow(String template) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), template);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackGuideShow() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    /**
     * Four sends: the shared event, ThinkingData, and a Firebase-only event named after the
     * banner, so each banner value gets its own Firebase event.
     */
    public static void trackBannerClick(String banner) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), banner);
        trackEvent(StringDecoder.decode("", ""), map);
        trackThinkingEvent(StringDecoder.decode("", ""), map);
        sendEventWithChannel(StringDecoder.decode("", "") + banner, map, 1);
    }

    public static void trackDiscoverShow() {
        HashMap<String, String> map = new HashMap<>();
        trackEvent(StringDecoder.decode("", ""), map);
        trackThinkingEvent(StringDecoder.decode("", ""), null);
    }

    /**
     * The step number is sent as text.
     */
    public static void trackGuideStep(int step) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + step);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackMineShow() {
        HashMap<String, String> map = new HashMap<>();
        trackEvent(StringDecoder.decode("", ""), map);
        trackThinkingEvent(StringDecoder.decode("", ""), null);
    }

    /**
     * Page index sent as text on the default route.
     */
    public static void trackGuidePage(int page) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + page);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackInspirationClick(String item) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), item);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * Same single-number shape as trackGuidePage under its own name.
     */
    public static void trackGuideSkip(int page) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + page);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * Sends the state flag twice: once under a fixed name, and once under a name built from a
     * prefix, a success or failure suffix, and an extra suffix only when withSuffix is true. For
     * example, success false and withSuffix false gives prefix + failure suffix + "".
     */
    public static void trackUpscaleResult(boolean withSuffix, boolean success, boolean state) {
        HashMap<String, String> map = new HashMap<>();
        String key = StringDecoder.decode("", "");
        String emptySuffix = "";
        map.put(key, "" + state);
        trackEvent(StringDecoder.decode("", ""), map);
        trackEvent(StringDecoder.decode("", "")
                + (success ? StringDecoder.decode("", "") : StringDecoder.decode("", ""))
                + (withSuffix ? StringDecoder.decode("", "") : emptySuffix), map);
    }

    public static void trackGuideFinish(int page) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + page);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * Same two-event naming scheme as trackUpscaleResult, with its own decoded parts.
     */
    public static void trackEnhanceResult(boolean withSuffix, boolean success, boolean state) {
        HashMap<String, String> map = new HashMap<>();
        String key = StringDecoder.decode("", "");
        String emptySuffix = "";
        map.put(key, "" + state);
        trackEvent(StringDecoder.decode("", ""), map);
        trackEvent(StringDecoder.decode("", "")
                + (success ? StringDecoder.decode("", "") : StringDecoder.decode("", ""))
                + (withSuffix ? StringDecoder.decode("", "") : emptySuffix), map);
    }

    /**
     * Delegates with 0 ms and firstLaunch true.
     */
    public static void trackLaunchStep(String step) {
        trackLaunchStepWithTime(step, 0L, true);
    }

    public static void trackSearchShow() {
        HashMap<String, String> map = new HashMap<>();
        trackEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * Same two-event naming scheme as trackUpscaleResult, with its own decoded parts.
     */
    public static void trackRemoveBgResult(boolean withSuffix, boolean success, boolean state) {
        HashMap<String, String> map = new HashMap<>();
        String key = StringDecoder.decode("", "");
        String emptySuffix = "";
        map.put(key, "" + state);
        trackEvent(StringDecoder.decode("", ""), map);
        trackEvent(StringDecoder.decode("", "")
                + (success ? StringDecoder.decode("", "") : StringDecoder.decode("", ""))
                + (withSuffix ? StringDecoder.decode("", "") : emptySuffix), map);
    }

    /**
     * Tracks the step in ThinkingData on every call, without a null check. One decoded step value
     * also gets the cost in seconds, the launch kind and the A/B group and version. The cost is
     * costMillis × 0.001 written as a double string; for example, 2000 ms gives "2.0".
     */
    public static void trackLaunchStepWithTime(String step, long costMillis, boolean firstLaunch) {
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode("", ""), step);
            if (step.equals(StringDecoder.decode("", ""))) {
                object.put(StringDecoder.decode("", ""), "" + costMillis * 0.001);
                object.put(StringDecoder.decode("", ""), firstLaunch ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
                object.put(StringDecoder.decode("", ""), ControlFlags.getAbTestGroup());
                object.put(StringDecoder.decode("", ""), ControlFlags.getAbTestVersion());
            }
            mThinkingAnalytics.track(StringDecoder.decode("", ""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The shared event plus a Firebase-only event named after the category.
     */
    public static void trackCategoryClick(String category) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), category);
        trackEvent(StringDecoder.decode("", ""), map);
        sendEventWithChannel(StringDecoder.decode("", "") + category, map, 1);
    }

    /**
     * Reports a bucketed duration and its source to Umeng only (kind 2).
     */
    public static void trackStartupDuration(String source, long durationMillis) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), formatDurationBucket(durationMillis));
        map.put(StringDecoder.decode("", ""), source);
        sendEventWithChannel(StringDecoder.decode("", ""), map, 2);
    }

    public static void trackSearchKeyword(String keyword) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), keyword);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackTagClick(String tag) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), tag);
        trackEvent(StringDecoder.decode("", ""), map);
        sendEventWithChannel(StringDecoder.decode("", "") + tag, map, 1);
    }

    public static void trackLanguageChange(String language) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), language);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackGenerateCount(int count) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + count);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackNotificationPermissionShow() {
        HashMap<String, String> map = new HashMap<>();
        trackEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * Reads the field once into a local and returns an empty string before initialization instead
     * of throwing.
     */
    public static String getDeviceId() {
        ThinkingAnalyticsSDK sdk = mThinkingAnalytics;
        if (sdk == null) {
            return "";
        }
        return sdk.getDeviceId();
    }

    public static void trackNotificationPermissionGranted() {
        HashMap<String, String> map = new HashMap<>();
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackNotificationPermissionDenied() {
        HashMap<String, String> map = new HashMap<>();
        trackEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * Firebase and Umeng get decoded strings chosen by the two booleans, while ThinkingData gets
     * the raw booleans; ThinkingData is used without a null check.
     */
    public static void trackPermissionResult(boolean granted, boolean permanentlyDenied) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), granted ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        map.put(StringDecoder.decode("", ""), permanentlyDenied ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        trackEvent(StringDecoder.decode("", ""), map);
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode("", ""), granted);
            object.put(StringDecoder.decode("", ""), permanentlyDenied);
            mThinkingAnalytics.track(StringDecoder.decode("", ""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as getDeviceId: an empty string before initialization, otherwise the SDK's
     * distinct id.
     */
    public static String getDistinctId() {
        ThinkingAnalyticsSDK sdk = mThinkingAnalytics;
        if (sdk == null) {
            return "";
        }
        return sdk.getDistinctId();
    }

    /**
     * The code is sent as a decimal string to Firebase and Umeng, but as an int in the
     * ThinkingData object.
     */
    public static void trackErrorEvent(int code, String message, String detail) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + code);
        map.put(StringDecoder.decode("", ""), message);
        map.put(StringDecoder.decode("", ""), detail);
        trackEvent(StringDecoder.decode("", ""), map);
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode("", ""), code);
            object.put(StringDecoder.decode("", ""), message);
            object.put(detail, detail);
            mThinkingAnalytics.track(StringDecoder.decode("", ""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The amount also goes into a Firebase-only event name; for example, 50 gives prefix + "50",
     * so each amount gets its own event name.
     */
    public static void trackCreditConsume(long amount) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + amount);
        trackEvent(StringDecoder.decode("", ""), map);
        sendEventWithChannel(StringDecoder.decode("", "") + amount, map, 1);
    }

    /**
     * The duration is sent as a bucket label from formatDurationBucket, not as raw milliseconds.
     */
    public static void trackLoadDuration(long durationMillis) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), formatDurationBucket(durationMillis));
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackPrivacyShow() {
        HashMap<String, String> map = new HashMap<>();
        trackEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * The tab value is appended to both event names; ThinkingData receives no properties.
     */
    public static void trackTabSwitch(String tab) {
        trackSimpleEvent(StringDecoder.decode("", "") + tab);
        trackThinkingEvent(StringDecoder.decode("", "") + tab, null);
    }

    public static void trackPaywallSource(String source) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), source);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * Delegates with enter true and an empty detail.
     */
    public static void trackPageView(String page) {
        trackPageViewDetail(true, page, "");
    }

    /**
     * The same map goes to the shared event and, behind the gate, to ThinkingData.
     */
    public static void trackShareResult(String result) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), result);
        trackEvent(StringDecoder.decode("", ""), map);
        trackThinkingEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * Same shape as trackCreditConsume: the amount appears both as a property and in a
     * Firebase-only event name.
     */
    public static void trackCreditAdd(long amount) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + amount);
        trackEvent(StringDecoder.decode("", ""), map);
        sendEventWithChannel(StringDecoder.decode("", "") + amount, map, 1);
    }

    /**
     * The push type is appended to the event name, so each type becomes its own Firebase and Umeng
     * event.
     */
    public static void trackPushClick(String pushType) {
        trackSimpleEvent(StringDecoder.decode("", "") + pushType);
    }

    /**
     * Delegates with an empty detail, letting the caller choose the enter flag.
     */
    public static void trackPageViewState(boolean enter, String page) {
        trackPageViewDetail(enter, page, "");
    }

    /**
     * The toggle state is sent as a property and also selects one of two Firebase-only event
     * names.
     */
    public static void trackWatermarkToggle(boolean enabled) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), enabled ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        trackEvent(StringDecoder.decode("", ""), map);
        sendEventWithChannel(StringDecoder.decode("", "") + (enabled ? StringDecoder.decode("", "") : StringDecoder.decode("", "")), map, 1);
    }

    public static void trackSplashShow() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    /**
     * Joins one of two decoded prefixes, chosen by enter, to the page name into a single property
     * value. For example, enter false and page "home" gives the second prefix + "home".
     * ThinkingData is used without a null check.
     */
    public static void trackPageViewDetail(boolean enter, String page, String detail) {
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode("", ""), (enter ? StringDecoder.decode("", "") : StringDecoder.decode("", "")) + page);
            object.put(StringDecoder.decode("", ""), detail);
            mThinkingAnalytics.track(StringDecoder.decode("", ""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackPrivacyAgree() {
        HashMap<String, String> map = new HashMap<>();
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackSplashSkip() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    /**
     * Seconds are truncated from the millisecond difference and minutes from the seconds; for
     * example, 125,000 ms gives 125 s and 2 min. An end before the start gives negative values.
     * The event is a TDUpdatableEvent whose id joins a decoded prefix, the local user id and
     * startMillis, so later calls with the same start update one event instead of adding new ones.
     */
    public static void trackSessionDuration(long startMillis, long endMillis) {
        if (mThinkingAnalytics != null) {
            try {
                JSONObject object = new JSONObject();
                int seconds = (int) ((endMillis - startMillis) / 1000L);
                int minutes = seconds / 60;
                object.put(StringDecoder.decode("", ""), seconds);
                object.put(StringDecoder.decode("", ""), minutes);
                mThinkingAnalytics.track(new TDUpdatableEvent(StringDecoder.decode("", ""), object,
                        StringDecoder.decode("", "") + UserAccountManager.getInstance().getLocalUserId() + startMillis));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The shared event plus a gated ThinkingData event with the same map.
     */
    public static void trackReportReason(String reason) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), reason);
        trackEvent(StringDecoder.decode("", ""), map);
        trackThinkingEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackSplashFinish() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    /**
     * Delegates with type 0 and an empty detail, so the type-specific extra events never fire from
     * this entry point.
     */
    public static void trackAdAction(String action) {
        trackAdActionWithDetail(action, 0, "");
    }

    /**
     * Joins the list as in trackPlayChannelEvent, sends it on the shared route, and adds a
     * Firebase-only event whose name is suffixed by the outcome.
     */
    public static void trackDownloadedModels(List<String> values, boolean success) {
        String listString = StringDecoder.decode("", "");
        for (String s : values) {
            listString += s + StringDecoder.decode("", "");
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), listString);
        map.put(StringDecoder.decode("", ""), success ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        trackEvent(StringDecoder.decode("", ""), map);
        sendEventWithChannel(StringDecoder.decode("", "") + (success ? StringDecoder.decode("", "") : StringDecoder.decode("", "")), map, 1);
    }

    public static void trackFeedbackType(String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), type);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * Same shape as trackCreditConsume and trackCreditAdd, with its own names.
     */
    public static void trackCreditRefund(long amount) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + amount);
        trackEvent(StringDecoder.decode("", ""), map);
        sendEventWithChannel(StringDecoder.decode("", "") + amount, map, 1);
    }

    /**
     * One action adds the type number to its map and may fire an extra simple event for type 1, 2
     * or 3; other types add none. ThinkingData receives the action on every call, plus
     * subscription state, SKU and detail for one action or the type for another. A null action
     * throws at the first equals.
     */
    public static void trackAdActionWithDetail(String action, int type, String detail) {
        HashMap<String, String> map = new HashMap<>();
        if (action.equals(StringDecoder.decode("", ""))) {
            trackSimpleEvent(StringDecoder.decode("", ""));
        } else if (action.equals(StringDecoder.decode("", ""))) {
            trackSimpleEvent(StringDecoder.decode("", ""));
        } else if (action.equals(StringDecoder.decode("", ""))) {
            // The type is appended to a decoded prefix, so the stored value is text such as prefix
            // + "2".
            map.put(StringDecoder.decode("", ""), StringDecoder.decode("", "") + type);
            trackEvent(StringDecoder.decode("", ""), map);
            if (type == 1) {
                trackSimpleEvent(StringDecoder.decode("", ""));
            } else if (type == 2) {
                trackSimpleEvent(StringDecoder.decode("", ""));
            } else if (type == 3) {
                trackSimpleEvent(StringDecoder.decode("", ""));
            }
        } else if (action.equals(StringDecoder.decode("", ""))) {
            map.put(StringDecoder.decode("", ""), detail);
            trackEvent(StringDecoder.decode("", ""), map);
        }
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode("", ""), action);
            if (action.equals(StringDecoder.decode("", ""))) {
                object.put(StringDecoder.decode("", ""), VipUtil.isSubscriptionActive() ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
                object.put(StringDecoder.decode("", ""), VipUtil.getActiveSku());
                object.put(StringDecoder.decode("", ""), detail);
            } else if (action.equals(StringDecoder.decode("", ""))) {
                object.put(StringDecoder.decode("", ""), StringDecoder.decode("", "") + type);
            }
            mThinkingAnalytics.track(StringDecoder.decode("", ""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The shared event plus a Firebase-only property-less event named after the source (kind 1).
     */
    public static void trackEntrySource(String source) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), source);
        trackEvent(StringDecoder.decode("", ""), map);
        sendEventToSinks(StringDecoder.decode("", "") + source, 1);
    }

    public static void trackPrivacyReject() {
        HashMap<String, String> map = new HashMap<>();
        trackEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * Joins and sends the list to Umeng only, like trackPlayChannelEvent.
     */
    public static void trackLoadedModels(List<String> values) {
        String listString = StringDecoder.decode("", "");
        for (String s : values) {
            listString += s + StringDecoder.decode("", "");
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), listString);
        sendEventWithChannel(StringDecoder.decode("", ""), map, 2);
    }

    /**
     * Reads the active SKU once, so the map and the ThinkingData object carry the same value. Only
     * three decoded actions send a map event, but every action reaches ThinkingData.
     */
    public static void trackPlanAction(String action, String detail) {
        String plan = VipUtil.getActiveSku();
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), plan);
        map.put(StringDecoder.decode("", ""), detail);
        if (action.equals(StringDecoder.decode("", ""))) {
            trackEvent(StringDecoder.decode("", ""), map);
        } else if (action.equals(StringDecoder.decode("", ""))) {
            trackEvent(StringDecoder.decode("", ""), map);
        } else if (action.equals(StringDecoder.decode("", ""))) {
            trackEvent(StringDecoder.decode("", ""), map);
        }
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode("", ""), action);
            object.put(StringDecoder.decode("", ""), plan);
            object.put(StringDecoder.decode("", ""), detail);
            mThinkingAnalytics.track(StringDecoder.decode("", ""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * VIP state is read from VipUtil at send time rather than passed in; each boolean becomes one
     * of two decoded strings.
     */
    public static void trackGenerateRequest(int index, int total, String style, boolean enhance, boolean hasImage,
            boolean hasNegative, boolean hasSeed, boolean highRes, boolean privateMode, boolean fastMode) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + index);
        map.put(StringDecoder.decode("", ""), style);
        map.put(StringDecoder.decode("", ""), "" + total);
        map.put(StringDecoder.decode("", ""), enhance ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        map.put(StringDecoder.decode("", ""), VipUtil.isVip() ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        map.put(StringDecoder.decode("", ""), hasImage ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        map.put(StringDecoder.decode("", ""), hasNegative ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        map.put(StringDecoder.decode("", ""), hasSeed ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        map.put(StringDecoder.decode("", ""), highRes ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        map.put(StringDecoder.decode("", ""), privateMode ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        map.put(StringDecoder.decode("", ""), fastMode ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        trackEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * Same pattern as trackEntrySource, with the entry in the property and in the Firebase-only
     * name.
     */
    public static void trackEntryClick(String entry) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), entry);
        trackEvent(StringDecoder.decode("", ""), map);
        sendEventToSinks(StringDecoder.decode("", "") + entry, 1);
    }

    /**
     * Joins and sends the list to Umeng only, like trackPlayChannelEvent.
     */
    public static void trackCachedStyles(List<String> values) {
        String listString = StringDecoder.decode("", "");
        for (String s : values) {
            listString += s + StringDecoder.decode("", "");
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), listString);
        sendEventWithChannel(StringDecoder.decode("", ""), map, 2);
    }

    /**
     * firstLogin is reported only to Firebase and Umeng; ThinkingData gets success as a boolean
     * and the platform.
     */
    public static void trackLoginResult(boolean success, String platform, boolean firstLogin) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), success ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        map.put(StringDecoder.decode("", ""), platform);
        map.put(StringDecoder.decode("", ""), firstLogin ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        trackEvent(StringDecoder.decode("", ""), map);
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode("", ""), success);
            object.put(StringDecoder.decode("", ""), platform);
            mThinkingAnalytics.track(StringDecoder.decode("", ""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as trackGenerateRequest with the extra count as text.
     */
    public static void trackGenerateRequestWithCount(int index, int total, String style, boolean enhance, boolean hasImage,
            boolean hasNegative, boolean hasSeed, boolean highRes, boolean privateMode, boolean fastMode, int count) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + index);
        map.put(StringDecoder.decode("", ""), style);
        map.put(StringDecoder.decode("", ""), "" + total);
        map.put(StringDecoder.decode("", ""), "" + count);
        map.put(StringDecoder.decode("", ""), enhance ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        map.put(StringDecoder.decode("", ""), VipUtil.isVip() ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        map.put(StringDecoder.decode("", ""), hasImage ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        map.put(StringDecoder.decode("", ""), hasNegative ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        map.put(StringDecoder.decode("", ""), hasSeed ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        map.put(StringDecoder.decode("", ""), highRes ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        map.put(StringDecoder.decode("", ""), privateMode ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        map.put(StringDecoder.decode("", ""), fastMode ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackDrawerOpen() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    /**
     * Same joining and outcome-suffixed Firebase-only event as trackDownloadedModels.
     */
    public static void trackSelectedTags(List<String> values, boolean success) {
        String listString = StringDecoder.decode("", "");
        for (String s : values) {
            listString += s + StringDecoder.decode("", "");
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), listString);
        map.put(StringDecoder.decode("", ""), success ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        trackEvent(StringDecoder.decode("", ""), map);
        sendEventWithChannel(StringDecoder.decode("", "") + (success ? StringDecoder.decode("", "") : StringDecoder.decode("", "")), map, 1);
    }

    public static void trackDrawerClose() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    /**
     * Same shape as trackResultSave, with its own names.
     */
    public static void trackResultDownload(String source, int index, int total, String style) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + index);
        map.put(StringDecoder.decode("", ""), source);
        map.put(StringDecoder.decode("", ""), style);
        map.put(StringDecoder.decode("", ""), "" + total);
        trackEvent(StringDecoder.decode("", ""), map);
        sendEventWithChannel(StringDecoder.decode("", "") + source, map, 1);
    }

    public static void trackMenuOpen() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    /**
     * Joins and sends the list to Umeng only, like trackPlayChannelEvent.
     */
    public static void trackFailedRequests(List<String> values) {
        String listString = StringDecoder.decode("", "");
        for (String s : values) {
            listString += s + StringDecoder.decode("", "");
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), listString);
        sendEventWithChannel(StringDecoder.decode("", ""), map, 2);
    }

    /**
     * Sends the map twice on the shared route: under a fixed name and under a name with the
     * channel appended.
     */
    public static void trackSourceChannel(String channel) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), channel);
        trackEvent(StringDecoder.decode("", ""), map);
        trackEvent(StringDecoder.decode("", "") + channel, map);
    }

    /**
     * Same shape as trackResultSave, with its own names.
     */
    public static void trackResultDelete(String source, int index, int total, String style) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + index);
        map.put(StringDecoder.decode("", ""), source);
        map.put(StringDecoder.decode("", ""), style);
        map.put(StringDecoder.decode("", ""), "" + total);
        trackEvent(StringDecoder.decode("", ""), map);
        sendEventWithChannel(StringDecoder.decode("", "") + source, map, 1);
    }

    /**
     * The Firebase-only event name carries from, not to; the destination appears only as a
     * property.
     */
    public static void trackStyleSwitch(String from, String to) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), from);
        map.put(StringDecoder.decode("", ""), to);
        trackEvent(StringDecoder.decode("", ""), map);
        sendEventWithChannel(StringDecoder.decode("", "") + from, map, 1);
    }

    public static void trackMenuClose() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackCameraOpen() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    /**
     * Same artwork fields as trackArtworkShow plus the source string.
     */
    public static void trackArtworkLike(int index, int total, String artworkId, String source) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + index);
        map.put(StringDecoder.decode("", ""), artworkId);
        map.put(StringDecoder.decode("", ""), "" + total);
        map.put(StringDecoder.decode("", ""), source);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * Same pattern as trackStyleSwitch: from appears in the Firebase-only name, to only as a
     * property.
     */
    public static void trackModelSwitch(String from, String to) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), from);
        map.put(StringDecoder.decode("", ""), to);
        trackEvent(StringDecoder.decode("", ""), map);
        sendEventWithChannel(StringDecoder.decode("", "") + from, map, 1);
    }

    /**
     * The same seven fields go to Firebase and Umeng and to ThinkingData, with count and steps as
     * strings in both; ThinkingData is used without a null check.
     */
    public static void trackCreateSubmit(String style, String model, String ratio, int count, int steps, boolean hasImage, boolean vip) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), style);
        map.put(StringDecoder.decode("", ""), model);
        map.put(StringDecoder.decode("", ""), ratio);
        map.put(StringDecoder.decode("", ""), "" + count);
        map.put(StringDecoder.decode("", ""), "" + steps);
        map.put(StringDecoder.decode("", ""), hasImage ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        map.put(StringDecoder.decode("", ""), vip ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        trackEvent(StringDecoder.decode("", ""), map);
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode("", ""), style);
            object.put(StringDecoder.decode("", ""), model);
            object.put(StringDecoder.decode("", ""), ratio);
            object.put(StringDecoder.decode("", ""), "" + count);
            object.put(StringDecoder.decode("", ""), "" + steps);
            object.put(StringDecoder.decode("", ""), hasImage ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            object.put(StringDecoder.decode("", ""), vip ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            mThinkingAnalytics.track(StringDecoder.decode("", ""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackAlbumOpen() {
        sendEventToSinks(StringDecoder.decode("", ""), 0);
    }

    /**
     * Same fields as trackArtworkShow under another name.
     */
    public static void trackArtworkDislike(int index, int total, String artworkId) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + index);
        map.put(StringDecoder.decode("", ""), artworkId);
        map.put(StringDecoder.decode("", ""), "" + total);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackEditShow() {
        HashMap<String, String> map = new HashMap<>();
        trackEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * The first two matched actions fall through to ThinkingData; the next three return after
     * their simple event and skip it. An action that matches nothing sends no Firebase or Umeng
     * event but still reaches ThinkingData.
     */
    public static void trackLoginPageAction(String action) {
        new HashMap<String, String>();
        if (action.equals(StringDecoder.decode("", ""))) {
            trackSimpleEvent(StringDecoder.decode("", ""));
        } else if (action.equals(StringDecoder.decode("", ""))) {
            trackSimpleEvent(StringDecoder.decode("", ""));
        } else {
            if (action.equals(StringDecoder.decode("", ""))) {
                trackSimpleEvent(StringDecoder.decode("", ""));
                return;
            }
            if (action.equals(StringDecoder.decode("", ""))) {
                trackSimpleEvent(StringDecoder.decode("", ""));
                return;
            }
            if (action.equals(StringDecoder.decode("", ""))) {
                trackSimpleEvent(StringDecoder.decode("", ""));
                return;
            }
        }
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode("", ""), action);
            mThinkingAnalytics.track(StringDecoder.decode("", ""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackCropOpen() {
        sendEventToSinks(StringDecoder.decode("", ""), 0);
    }

    public static void trackFilterSelect(String filter) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), filter);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * The shared event plus a Firebase-only event named after the push type.
     */
    public static void trackPushType(String pushType) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), pushType);
        trackEvent(StringDecoder.decode("", ""), map);
        sendEventToSinks(StringDecoder.decode("", "") + pushType, 1);
    }

    /**
     * The ThinkingData event name is the action string itself, so each action becomes its own
     * event there. The third ThinkingData branch also fires one more simple event before tracking.
     */
    public static void trackRestoreAction(String action, String first, String second) {
        HashMap<String, String> map = new HashMap<>();
        if (action.equals(StringDecoder.decode("", ""))) {
            map.put(StringDecoder.decode("", ""), VipUtil.isSubscriptionActive() ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            map.put(StringDecoder.decode("", ""), first);
            trackEvent(StringDecoder.decode("", ""), map);
        } else if (action.equals(StringDecoder.decode("", ""))) {
            map.put(StringDecoder.decode("", ""), first);
            map.put(StringDecoder.decode("", ""), second);
            trackEvent(StringDecoder.decode("", ""), map);
        } else if (action.equals(StringDecoder.decode("", ""))) {
            trackSimpleEvent(StringDecoder.decode("", ""));
        } else if (action.equals(StringDecoder.decode("", ""))) {
            map.put(StringDecoder.decode("", ""), first);
            map.put(StringDecoder.decode("", ""), second);
            trackSimpleEvent(StringDecoder.decode("", ""));
        }
        try {
            JSONObject object = new JSONObject();
            if (action.equals(StringDecoder.decode("", ""))) {
                object.put(StringDecoder.decode("", ""), VipUtil.isSubscriptionActive() ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
                object.put(StringDecoder.decode("", ""), first);
            } else if (action.equals(StringDecoder.decode("", ""))) {
                object.put(StringDecoder.decode("", ""), first);
                object.put(StringDecoder.decode("", ""), second);
            } else if (action.equals(StringDecoder.decode("", ""))) {
                object.put(StringDecoder.decode("", ""), first);
                object.put(StringDecoder.decode("", ""), second);
                trackSimpleEvent(StringDecoder.decode("", ""));
            }
            mThinkingAnalytics.track(action, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackCropDone() {
        sendEventToSinks(StringDecoder.decode("", ""), 0);
    }

    public static void trackEditSave() {
        HashMap<String, String> map = new HashMap<>();
        trackEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * Firebase and Umeng get a decoded string for the outcome, while ThinkingData gets the raw
     * boolean; ThinkingData is used without a null check.
     */
    public static void trackUploadResult(boolean success, String source) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), success ? StringDecoder.decode("PLtyog==\n", "") : StringDecoder.decode("", ""));
        map.put(StringDecoder.decode("", ""), source);
        trackEvent(StringDecoder.decode("", ""), map);
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode("", ""), success);
            object.put(StringDecoder.decode("", ""), source);
            mThinkingAnalytics.track(StringDecoder.decode("", ""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackCropCancel() {
        sendEventToSinks(StringDecoder.decode("", ""), 0);
    }

    /**
     * Four sends: the shared event, ThinkingData, a Firebase-only event named after the item, and
     * a Firebase-only event named after the outcome.
     */
    public static void trackUnlockResult(String item, boolean success) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), item);
        map.put(StringDecoder.decode("", ""), success ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        trackEvent(StringDecoder.decode("", ""), map);
        trackThinkingEvent(StringDecoder.decode("", ""), map);
        sendEventWithChannel(StringDecoder.decode("", "") + item, map, 1);
        sendEventWithChannel(StringDecoder.decode("", "") + (success ? StringDecoder.decode("", "") : StringDecoder.decode("", "")), map, 1);
    }

    /**
     * Same pattern as trackTabSwitch: the page is appended to both names and ThinkingData gets no
     * properties.
     */
    public static void trackPageEnter(String page) {
        trackSimpleEvent(StringDecoder.decode("", "") + page);
        trackThinkingEvent(StringDecoder.decode("", "") + page, null);
    }

    /**
     * Two actions send the value as a map event and a third sends a simple event; every action,
     * matched or not, reaches ThinkingData with both strings.
     */
    public static void trackAvatarAction(String value, String action) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        if (action.equals(StringDecoder.decode("", ""))) {
            trackEvent(StringDecoder.decode("", ""), map);
        } else if (action.equals(StringDecoder.decode("", ""))) {
            trackEvent(StringDecoder.decode("", ""), map);
        } else if (action.equals(StringDecoder.decode("", ""))) {
            trackSimpleEvent(StringDecoder.decode("", ""));
        }
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode("", ""), value);
            object.put(StringDecoder.decode("", ""), action);
            mThinkingAnalytics.track(StringDecoder.decode("", ""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The shared event, the gated ThinkingData event and a Firebase-only event named after the
     * item; amount and balance are sent as text.
     */
    public static void trackCreditExchange(String source, String item, int amount, int balance) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), source);
        map.put(StringDecoder.decode("", ""), item);
        map.put(StringDecoder.decode("", ""), "" + amount);
        map.put(StringDecoder.decode("", ""), "" + balance);
        trackEvent(StringDecoder.decode("", ""), map);
        trackThinkingEvent(StringDecoder.decode("", ""), map);
        sendEventWithChannel(StringDecoder.decode("", "") + item, map, 1);
    }

    /**
     * Reward and amount go to the shared route and to gated ThinkingData.
     */
    public static void trackRewardClaim(String reward, int amount) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), reward);
        map.put(StringDecoder.decode("", ""), "" + amount);
        trackEvent(StringDecoder.decode("", ""), map);
        trackThinkingEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * Only two result values send a Firebase and Umeng event; every result goes to ThinkingData
     * with the value.
     */
    public static void trackAvatarResult(String value, String result) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        if (result.equals(StringDecoder.decode("", ""))) {
            trackEvent(StringDecoder.decode("", ""), map);
        } else if (result.equals(StringDecoder.decode("", ""))) {
            trackEvent(StringDecoder.decode("", ""), map);
        }
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode("", ""), value);
            object.put(StringDecoder.decode("", ""), result);
            mThinkingAnalytics.track(StringDecoder.decode("", ""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The boolean is sent as one of two decoded strings.
     */
    public static void trackNetworkState(boolean connected) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), connected ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackAppExit() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    /**
     * Both outcomes send the same three kinds of events; the branch only picks which decoded names
     * are used.
     */
    public static void trackTaskResult(String source, String item, int amount, boolean success, int balance) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), source);
        map.put(StringDecoder.decode("", ""), item);
        map.put(StringDecoder.decode("", ""), "" + amount);
        map.put(StringDecoder.decode("", ""), "" + balance);
        if (success) {
            trackEvent(StringDecoder.decode("", ""), map);
            sendEventWithChannel(StringDecoder.decode("", "") + item, map, 1);
            trackThinkingEvent(StringDecoder.decode("", ""), map);
        } else {
            trackEvent(StringDecoder.decode("", ""), map);
            sendEventWithChannel(StringDecoder.decode("", "") + item, map, 1);
            trackThinkingEvent(StringDecoder.decode("", ""), map);
        }
    }

    public static void trackTopicClick(String topic) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), topic);
        trackEvent(StringDecoder.decode("", ""), map);
        sendEventWithChannel(StringDecoder.decode("", "") + topic, map, 1);
    }

    public static void trackEditCancel() {
        HashMap<String, String> map = new HashMap<>();
        trackEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * Same shape as trackCreditExchange, with its own names.
     */
    public static void trackCreditSpend(String source, String item, int amount, int balance) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), source);
        map.put(StringDecoder.decode("", ""), item);
        map.put(StringDecoder.decode("", ""), "" + amount);
        map.put(StringDecoder.decode("", ""), "" + balance);
        trackEvent(StringDecoder.decode("", ""), map);
        trackThinkingEvent(StringDecoder.decode("", ""), map);
        sendEventWithChannel(StringDecoder.decode("", "") + item, map, 1);
    }

    public static void trackAppBackground() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    /**
     * Only 1 selects the first Firebase-only name; any other value, including 0 or a negative,
     * selects the second.
     */
    public static void trackGuideResult(int result) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + result);
        trackEvent(StringDecoder.decode("", ""), map);
        if (result == 1) {
            sendEventToSinks(StringDecoder.decode("", ""), 1);
        } else {
            sendEventToSinks(StringDecoder.decode("", ""), 1);
        }
    }

    public static void trackSortSelect(String sort) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), sort);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackShareClick(String target) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), target);
        trackEvent(StringDecoder.decode("", ""), map);
        trackThinkingEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackSourcePage(String page) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), page);
        trackEvent(StringDecoder.decode("", ""), map);
        trackEvent(StringDecoder.decode("", "") + page, map);
    }

    /**
     * Sends the install source to Umeng only (kind 2).
     */
    public static void trackInstallSource(String source) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), source);
        sendEventWithChannel(StringDecoder.decode("", ""), map, 2);
    }

    /**
     * The shared event, the gated ThinkingData event and a Firebase-only event named after the
     * item.
     */
    public static void trackUnlockClick(String item) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), item);
        trackEvent(StringDecoder.decode("", ""), map);
        trackThinkingEvent(StringDecoder.decode("", ""), map);
        sendEventWithChannel(StringDecoder.decode("", "") + item, map, 1);
    }

    public static void trackEditReset() {
        HashMap<String, String> map = new HashMap<>();
        trackEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * Same pattern as trackEntryClick, with its own names.
     */
    public static void trackEntryShow(String entry) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), entry);
        trackEvent(StringDecoder.decode("", ""), map);
        sendEventToSinks(StringDecoder.decode("", "") + entry, 1);
    }

    /**
     * The pose appears as a property and in a Firebase-only event name.
     */
    public static void trackPoseSelect(String pose) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), pose);
        trackEvent(StringDecoder.decode("", ""), map);
        sendEventWithChannel(StringDecoder.decode("", "") + pose, map, 1);
    }

    public static void trackAppForeground() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackEditUndo() {
        HashMap<String, String> map = new HashMap<>();
        trackEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * Same dual pattern as trackPoseSelect, with the size value.
     */
    public static void trackSizeSelect(String size) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), size);
        trackEvent(StringDecoder.decode("", ""), map);
        sendEventWithChannel(StringDecoder.decode("", "") + size, map, 1);
    }

    /**
     * Source, product id and outcome go to the shared route and to gated ThinkingData.
     */
    public static void trackRestoreResult(String source, String productId, boolean success) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), source);
        map.put(StringDecoder.decode("", ""), productId);
        map.put(StringDecoder.decode("", ""), success ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        trackEvent(StringDecoder.decode("", ""), map);
        trackThinkingEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * A plan key is added only for weekly, monthly or quarterly SKUs; other products send the
     * event without it. A Firebase-only event named after the source follows.
     */
    public static void trackSubscribeSource(String productId, String source) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), source);
        if (PlanIdProvider.isWeeklySku(productId)) {
            map.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        } else if (PlanIdProvider.isMonthlySku(productId)) {
            map.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        } else if (PlanIdProvider.isQuarterlySku(productId)) {
            map.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
        trackEvent(StringDecoder.decode("", ""), map);
        trackThinkingEvent(StringDecoder.decode("", ""), map);
        sendEventToSinks(StringDecoder.decode("", "") + source, 1);
    }

    public static void trackSampleCount(int count) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + count);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackWidgetAdd() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    /**
     * Kind 0 is passed explicitly, which is the same as calling trackEvent.
     */
    public static void trackNotificationState(boolean enabled) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), enabled ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
        sendEventWithChannel(StringDecoder.decode("", ""), map, 0);
    }

    public static void trackWidgetClick() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    /**
     * Single-property wrapper on the default route; the value is stored as given, including null.
     */
    public static void log(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logBatchCreateClick(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logChatEntry() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void logChatError(boolean flag, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + flag);
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logChatReply(boolean flag1, boolean flag2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + flag1);
        map.put(StringDecoder.decode("", ""), "" + flag2);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logChatSend(boolean flag1, String value, boolean flag2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + flag1);
        map.put(StringDecoder.decode("", ""), value);
        map.put(StringDecoder.decode("", ""), "" + flag2);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logCheckInClick(long millis) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + millis);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logCheckInShow(long millis) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + millis);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logCheckInSuccess(long millis) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + millis);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logClose(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logCollectClick(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logCreditPurchaseClick(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logDownloadClick(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logEditClick(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logEvent(String value1, String value2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value1);
        map.put(StringDecoder.decode("", ""), value2);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logGenerateStart() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void logGuideSkipped() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void logLimitProShow(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logNsfwDialog(boolean flag) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + flag);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logNsfwPreviewShow(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logPaintEvent(String value1, String value2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value1);
        map.put(StringDecoder.decode("", ""), value2);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logPreviewShow() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void logPreviewShow(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logProContentUnlocked() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void logProLimitCountShow(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logProShow(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logProUnlockClick(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * The amount becomes text through concatenation; for example, 9.99 gives "9.99".
     */
    public static void logPurchase(String value1, String value2, String value3, double amount, String value4, String value5) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value1);
        map.put(StringDecoder.decode("", ""), value2);
        map.put(StringDecoder.decode("", ""), value3);
        map.put(StringDecoder.decode("", ""), "" + amount);
        map.put(StringDecoder.decode("", ""), value4);
        map.put(StringDecoder.decode("", ""), value5);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * Same idea as the other overload, with four extra strings and a raw millisecond value as
     * text.
     */
    public static void logPurchase(String value1, String value2, double amount, String value3, String value4, String value5, String value6, long millis) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value1);
        map.put(StringDecoder.decode("", ""), value2);
        map.put(StringDecoder.decode("", ""), "" + amount);
        map.put(StringDecoder.decode("", ""), value3);
        map.put(StringDecoder.decode("", ""), value4);
        map.put(StringDecoder.decode("", ""), value5);
        map.put(StringDecoder.decode("", ""), value6);
        map.put(StringDecoder.decode("", ""), "" + millis);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logPurchaseClick(String value1, String value2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value1);
        map.put(StringDecoder.decode("", ""), value2);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logPurchaseError(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logPurchaseFailed(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logPurchaseStart(String value1, String value2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value1);
        map.put(StringDecoder.decode("", ""), value2);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * Same fields as the eight-argument logPurchase under a different event name.
     */
    public static void logPurchaseSuccess(String value1, String value2, double amount, String value3, String value4, String value5, String value6, long millis) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value1);
        map.put(StringDecoder.decode("", ""), value2);
        map.put(StringDecoder.decode("", ""), "" + amount);
        map.put(StringDecoder.decode("", ""), value3);
        map.put(StringDecoder.decode("", ""), value4);
        map.put(StringDecoder.decode("", ""), value5);
        map.put(StringDecoder.decode("", ""), value6);
        map.put(StringDecoder.decode("", ""), "" + millis);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logRecChatClick(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logRecChatShow(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logRecreateClick(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logRecreateStart() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void logRefundCancel() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void logRefundPageShow() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void logRefundSubmit(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logRegenerateClick(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logRewardedAd(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logShareClick(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logStyleUnlock(int count) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + count);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logSubscribed(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logUploadSuccess(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void onPromptOptimized() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void recordConfigLoadTime(long millis) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + millis);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void setFirstLaunch(boolean flag) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + flag);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void setJsValid(boolean flag) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + flag);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void track(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackBareEvent() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackBatchEvent(int count1, int count2, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + count1);
        map.put(StringDecoder.decode("", ""), "" + count2);
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackBigEvent(int count1, int count2, String value, boolean flag1, boolean flag2, boolean flag3, boolean flag4, boolean flag5, boolean flag6, boolean flag7) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + count1);
        map.put(StringDecoder.decode("", ""), "" + count2);
        map.put(StringDecoder.decode("", ""), value);
        map.put(StringDecoder.decode("", ""), "" + flag1);
        map.put(StringDecoder.decode("", ""), "" + flag2);
        map.put(StringDecoder.decode("", ""), "" + flag3);
        map.put(StringDecoder.decode("", ""), "" + flag4);
        map.put(StringDecoder.decode("", ""), "" + flag5);
        map.put(StringDecoder.decode("", ""), "" + flag6);
        map.put(StringDecoder.decode("", ""), "" + flag7);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackBigEventB(int count1, int count2, String value, boolean flag1, boolean flag2, boolean flag3, boolean flag4, boolean flag5, boolean flag6, boolean flag7, int count3) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + count1);
        map.put(StringDecoder.decode("", ""), "" + count2);
        map.put(StringDecoder.decode("", ""), value);
        map.put(StringDecoder.decode("", ""), "" + flag1);
        map.put(StringDecoder.decode("", ""), "" + flag2);
        map.put(StringDecoder.decode("", ""), "" + flag3);
        map.put(StringDecoder.decode("", ""), "" + flag4);
        map.put(StringDecoder.decode("", ""), "" + flag5);
        map.put(StringDecoder.decode("", ""), "" + flag6);
        map.put(StringDecoder.decode("", ""), "" + flag7);
        map.put(StringDecoder.decode("", ""), "" + count3);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackBlankEvent() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackBranchedEvent(String value1, String value2, int count1, boolean flag, int count2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value1);
        map.put(StringDecoder.decode("", ""), value2);
        map.put(StringDecoder.decode("", ""), "" + count1);
        map.put(StringDecoder.decode("", ""), "" + flag);
        map.put(StringDecoder.decode("", ""), "" + count2);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackCharacterAction(String value1, String value2, String value3, int count1, int count2, boolean flag1, boolean flag2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value1);
        map.put(StringDecoder.decode("", ""), value2);
        map.put(StringDecoder.decode("", ""), value3);
        map.put(StringDecoder.decode("", ""), "" + count1);
        map.put(StringDecoder.decode("", ""), "" + count2);
        map.put(StringDecoder.decode("", ""), "" + flag1);
        map.put(StringDecoder.decode("", ""), "" + flag2);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackCharacterClick(String value1, String value2, int count1, boolean flag, int count2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value1);
        map.put(StringDecoder.decode("", ""), value2);
        map.put(StringDecoder.decode("", ""), "" + count1);
        map.put(StringDecoder.decode("", ""), "" + flag);
        map.put(StringDecoder.decode("", ""), "" + count2);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackCharacterRecClick() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackChristmasGiftDialogShow() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackChristmasGiftPurchaseClick() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackClickEvent(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackConditionalEvent(String value1, String value2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value1);
        map.put(StringDecoder.decode("", ""), value2);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackControlNetRecShow() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackControlRecClick() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackCountEvent(int count) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + count);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackDailyDealsEvent(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackDailyDealsPurchase(String value1, String value2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value1);
        map.put(StringDecoder.decode("", ""), value2);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackDailyEvent() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackDefaultEvent() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackDefaultFlow(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackDialogClose() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    /**
     * Sends the raw millisecond count as text; formatDurationBucket is not applied here.
     */
    public static void trackDurationBucket(long millis) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + millis);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackEmptyEvent() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackEmptyEventD() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackEmptyEventE() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackEmptyEventG() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackEmptyEventI() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackEmptyEventP() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackEmptyEventQ() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackEndEvent() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackFlagEventD(boolean flag) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + flag);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackFlagPairEvent(String value1, String value2, boolean flag) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value1);
        map.put(StringDecoder.decode("", ""), value2);
        map.put(StringDecoder.decode("", ""), "" + flag);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackFlagsEvent(boolean flag1, boolean flag2, boolean flag3) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + flag1);
        map.put(StringDecoder.decode("", ""), "" + flag2);
        map.put(StringDecoder.decode("", ""), "" + flag3);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackFlagsEventC(boolean flag1, boolean flag2, boolean flag3) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + flag1);
        map.put(StringDecoder.decode("", ""), "" + flag2);
        map.put(StringDecoder.decode("", ""), "" + flag3);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackIndexEvent(int count) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + count);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackIndexValue(int count) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + count);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackIntEvent(int count1, int count2, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + count1);
        map.put(StringDecoder.decode("", ""), "" + count2);
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackIntEventB(int count) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + count);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackIntEventD(int count) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + count);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackIntPairEvent(int count1, int count2, String value, int count3) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + count1);
        map.put(StringDecoder.decode("", ""), "" + count2);
        map.put(StringDecoder.decode("", ""), value);
        map.put(StringDecoder.decode("", ""), "" + count3);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackIntProperty(int count) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + count);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackIntStringEvent(int count1, int count2, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + count1);
        map.put(StringDecoder.decode("", ""), "" + count2);
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * "" + values uses List.toString; for example, [a, b] gives "[a, b]", and a null list gives
     * "null".
     */
    public static void trackJoinedItems(List<String> values) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + values);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackJoinedList(List<String> values) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + values);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackLevelEvent(int count) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + count);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackLifetimeDialogClose() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackLifetimeDialogShow(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackLifetimeGiftClick() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackLifetimePurchaseClick(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * The list goes through List.toString, as in trackJoinedItems, alongside the flag as text.
     */
    public static void trackListWithFlag(List<String> values, boolean flag) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + values);
        map.put(StringDecoder.decode("", ""), "" + flag);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackListWithOption(List<String> values, boolean flag) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + values);
        map.put(StringDecoder.decode("", ""), "" + flag);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * Copies props into a new map before adding the value, so the caller's map is left unchanged.
     * A null props throws NullPointerException in the copy constructor, and an existing entry
     * under the same key is replaced by value.
     */
    public static void trackMapEvent(String value, HashMap<String, String> props) {
        HashMap<String, String> map = new HashMap<>(props);
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackMatrixEvent(int count1, int count2, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + count1);
        map.put(StringDecoder.decode("", ""), "" + count2);
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackMixedEvent(String value1, int count1, int count2, String value2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value1);
        map.put(StringDecoder.decode("", ""), "" + count1);
        map.put(StringDecoder.decode("", ""), "" + count2);
        map.put(StringDecoder.decode("", ""), value2);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackMixedEventB(String value1, int count1, int count2, String value2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value1);
        map.put(StringDecoder.decode("", ""), "" + count1);
        map.put(StringDecoder.decode("", ""), "" + count2);
        map.put(StringDecoder.decode("", ""), value2);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackMixedEventC(String value1, int count1, int count2, String value2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value1);
        map.put(StringDecoder.decode("", ""), "" + count1);
        map.put(StringDecoder.decode("", ""), "" + count2);
        map.put(StringDecoder.decode("", ""), value2);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackMixedEventFirebase(String value1, int count1, int count2, String value2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value1);
        map.put(StringDecoder.decode("", ""), "" + count1);
        map.put(StringDecoder.decode("", ""), "" + count2);
        map.put(StringDecoder.decode("", ""), value2);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackModuleEvent(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackNamedEventD(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackNamedPropertyEvent(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackOpenEvent() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackOpenEvent(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackOptimizeResultUsed() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackOrderEvent(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackPageShow(String value, boolean flag) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        map.put(StringDecoder.decode("", ""), "" + flag);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackPairEvent(String value1, String value2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value1);
        map.put(StringDecoder.decode("", ""), value2);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackPairEventB(String value1, String value2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value1);
        map.put(StringDecoder.decode("", ""), value2);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackPrefixedSimple(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackProLimitDialogShow(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackProLimitPurchaseClick(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackPromptShow(int count) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + count);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackPromptUnlock(int count) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + count);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackPurchaseClick(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackPurchaseError(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackPurchaseFailed(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackQuadEvent(int count1, int count2, String value1, String value2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + count1);
        map.put(StringDecoder.decode("", ""), "" + count2);
        map.put(StringDecoder.decode("", ""), value1);
        map.put(StringDecoder.decode("", ""), value2);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackQuadEventB(String value1, String value2, int count1, int count2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value1);
        map.put(StringDecoder.decode("", ""), value2);
        map.put(StringDecoder.decode("", ""), "" + count1);
        map.put(StringDecoder.decode("", ""), "" + count2);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackQuadTwoEvent(String value1, String value2, int count1, int count2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value1);
        map.put(StringDecoder.decode("", ""), value2);
        map.put(StringDecoder.decode("", ""), "" + count1);
        map.put(StringDecoder.decode("", ""), "" + count2);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackRecDialogShow() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackRecommendClick() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackRetentionEvent() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackSaveEvent(boolean flag1, boolean flag2, boolean flag3) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + flag1);
        map.put(StringDecoder.decode("", ""), "" + flag2);
        map.put(StringDecoder.decode("", ""), "" + flag3);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * The three durations are sent as raw milliseconds in text, not as bucket labels.
     */
    public static void trackSessionSnapshot(boolean flag1, boolean flag2, boolean flag3, long millis1, long millis2, long millis3) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + flag1);
        map.put(StringDecoder.decode("", ""), "" + flag2);
        map.put(StringDecoder.decode("", ""), "" + flag3);
        map.put(StringDecoder.decode("", ""), "" + millis1);
        map.put(StringDecoder.decode("", ""), "" + millis2);
        map.put(StringDecoder.decode("", ""), "" + millis3);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * Same as trackSessionSnapshot plus one tag string.
     */
    public static void trackSessionSnapshotTagged(boolean flag1, boolean flag2, boolean flag3, long millis1, long millis2, long millis3, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + flag1);
        map.put(StringDecoder.decode("", ""), "" + flag2);
        map.put(StringDecoder.decode("", ""), "" + flag3);
        map.put(StringDecoder.decode("", ""), "" + millis1);
        map.put(StringDecoder.decode("", ""), "" + millis2);
        map.put(StringDecoder.decode("", ""), "" + millis3);
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackSimpleEventD() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackSimpleEventE() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackSimpleEventI() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackSimpleEventL() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackSimpleEventN() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackSimpleEventQ() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackSimpleEventR() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackSimpleEventS() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackSimpleEventT() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackSimpleMessage(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackSimpleNamed(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackSingleEvent(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackSlotEvent(int count) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + count);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackStartEvent() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackStartupEvent() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackStringEventB(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackStringEventD(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackStringEventE(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackStringEventF(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackStringEventG(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackStringEventH(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackStringEventI(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackStringEventK(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackStringEventL(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackStringEventM(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackStringEventP(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackStringEventR(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackStringEventS(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackStringIntEvent(String value, int count) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        map.put(StringDecoder.decode("", ""), "" + count);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackStringProperty(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackStringPropertyEvent(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * Same List.toString conversion as trackJoinedItems.
     */
    public static void trackSummaryList(List<String> values) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + values);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackSwitchEvent(String value1, int count, String value2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value1);
        map.put(StringDecoder.decode("", ""), "" + count);
        map.put(StringDecoder.decode("", ""), value2);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackSwitchEventB(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackTextEvent(String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackTierEvent(int count) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + count);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * The milliseconds are sent raw as text, together with the value and the flag.
     */
    public static void trackTimedEvent(String value, long millis, boolean flag) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value);
        map.put(StringDecoder.decode("", ""), "" + millis);
        map.put(StringDecoder.decode("", ""), "" + flag);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackTripleEvent(int count, String value1, String value2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + count);
        map.put(StringDecoder.decode("", ""), value1);
        map.put(StringDecoder.decode("", ""), value2);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackTypedEvent(String value1, String value2, String value3) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value1);
        map.put(StringDecoder.decode("", ""), value2);
        map.put(StringDecoder.decode("", ""), value3);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackTypedEventB(String value1, String value2, String value3) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value1);
        map.put(StringDecoder.decode("", ""), value2);
        map.put(StringDecoder.decode("", ""), value3);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackTypedEventC(String value1, String value2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value1);
        map.put(StringDecoder.decode("", ""), value2);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackTypedEventD(String value1, String value2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), value1);
        map.put(StringDecoder.decode("", ""), value2);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void trackRewardEvent() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackPurchaseEvent() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackCoinEvent() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackBattleEvent() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackSimpleEventO() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackEmptyEventK() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void trackFlagEventE(boolean flag) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), "" + flag);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logProShown() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void logProClosed() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    public static void logProPurchaseClicked() {
        trackSimpleEvent(StringDecoder.decode("", ""));
    }

    /**
     * Product id, order id, price as text and source go to the shared route; for example, a price
     * of 4.99 becomes "4.99".
     */
    public static void logProPurchased(String productId, String purchaseToken, double price, String orderId, String source) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), productId);
        map.put(StringDecoder.decode("", ""), orderId);
        map.put(StringDecoder.decode("", ""), "" + price);
        map.put(StringDecoder.decode("", ""), source);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logStoreShown(String productId) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), productId);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    public static void logGemsClicked(String pack) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), pack);
        trackEvent(StringDecoder.decode("", ""), map);
    }

    /**
     * Pack, order id and price as text go to the shared route.
     */
    public static void logGemsPurchased(String pack, String purchaseToken, double price, String orderId) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), pack);
        map.put(StringDecoder.decode("", ""), orderId);
        map.put(StringDecoder.decode("", ""), "" + price);
        trackEvent(StringDecoder.decode("", ""), map);
    }
}
