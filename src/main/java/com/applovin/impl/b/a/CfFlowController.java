/*
 * Drives a step-by-step flow over a list of d steps: start stores the list, registers a lifecycle
 * callback and shows the first step whose c() is true. showAdOnUi runs each step on the UI thread
 * and branches on its b() value, showing an alert dialog, showing a terms dialog, sending a
 * tracking event, opening a web view, setting a value, or stopping. Steps name their successor by
 * an id that findAd matches against a(). A non-null ads list marks the flow as running. currentAd
 * and currentDialog track the step waiting on the user, so a resumed activity can receive it
 * again.
 */
package com.applovin.impl.b.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.applovin.impl.b.a_2;
import com.applovin.impl.sdk.AppLovinCFErrorImpl;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.y;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.AppLovinCFService;
import com.applovin.sdk.AppLovinSdkUtils;
import com.applovin.sdk.AppLovinWebViewActivity;
import com.applovin.sdk.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import unnamed.StringDecoder;

public class CfFlowController {
    private final p coreSdk;
    /**
     * Non-null exactly while a flow runs; start refuses a second flow while it is set, and stop
     * resets it.
     */
    private List<d> ads;
    private Dialog currentDialog;
    /**
     * Read once here and applied on every alert show as the line limit of the looked-up text view.
     */
    private final int maxLines;
    /**
     * Only the terms branch reads it, skipping a flag write when it is true.
     */
    private boolean autoStart;
    /**
     * Set only while an alert or terms dialog waits for input, and cleared on the user's answer,
     * so a resume re-shows only unanswered steps.
     */
    private d currentAd;
    /**
     * Called at most once, by stop, then dropped, so repeated stop calls report nothing more.
     */
    private AppLovinCFService.OnCFCompletionCallback completionCallback;

    private final com.applovin.impl.sdk.utils.a lifecycleCallback = new com.applovin.impl.sdk.utils.a() {
        @Override
        public void onActivityResumed(Activity activity) {
            super.onActivityResumed(activity);
            // Resumes of AppLovinWebViewActivity are ignored, so the pending dialog stays where it
            // is when that activity comes to the front.
            if (activity instanceof AppLovinWebViewActivity) {
                return;
            }
            if (currentAd == null) {
                return;
            }
            // Re-show the pending step on the resumed activity, keeping the dialog's saved state
            Bundle bundle = null;
            if (currentDialog != null) {
                if (currentDialog instanceof com.applovin.impl.b.b.e) {
                    bundle = ((com.applovin.impl.b.b.e) currentDialog).a();
                }
                currentDialog.dismiss();
                currentDialog = null;
            }
            d tempAd = currentAd;
            // Cleared before the re-show; showAdOnUi sets it again when it rebuilds the dialog on
            // the new activity.
            currentAd = null;
            CfFlowController.this.showAdOnUi(tempAd, bundle, activity);
        }
    };

    public CfFlowController(p coreSdk) {
        this.coreSdk = coreSdk;
        this.maxLines = coreSdk.a(com.applovin.impl.sdk.c.b.fW);
    }

    private d findReadyAd() {
        for (d candidate : this.ads) {
            if (candidate.c()) {
                return candidate;
            }
        }
        return null;
    }

    public void updateSetting(boolean value) {
        a_2.a(value, p.y());
    }

    /**
     * Compares the id with each step's a() ignoring case and returns the first match, e.g. "Next"
     * matches a step whose a() is "next"; null when no flow runs or nothing matches.
     */
    private d findAd(String str) {
        List<d> ads = this.ads;
        if (ads == null) {
            return null;
        }
        for (d candidate : ads) {
            if (str.equalsIgnoreCase(candidate.a())) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Clearing ads makes isActive false and lets start run again; the callback then learns of
     * completion with a null error.
     */
    public void stop() {
        this.coreSdk.L();
        if (y.a()) {
            this.coreSdk.L().b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
        this.ads = null;
        this.coreSdk.w().b(this.lifecycleCallback);
        if (this.completionCallback != null) {
            this.completionCallback.onFlowCompleted(null);
            this.completionCallback = null;
        }
    }

    public void start(List<d> ads, boolean autoStart, Activity activity, AppLovinCFService.OnCFCompletionCallback onCFCompletionCallback) {
        // A second start while a flow runs fails at once with error code -200 through the new
        // callback, leaving the running flow, its list and its callback untouched.
        if (this.ads != null) {
            this.coreSdk.L();
            if (y.a()) {
                this.coreSdk.L().b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + ads);
            }
            this.coreSdk.L();
            if (y.a()) {
                this.coreSdk.L().b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + this.ads);
            }
            onCFCompletionCallback.onFlowCompleted(new AppLovinCFErrorImpl(-200, StringDecoder.decode("", "")));
            return;
        }
        this.ads = ads;
        this.autoStart = autoStart;
        this.completionCallback = onCFCompletionCallback;
        this.coreSdk.G().trackEvent(StringDecoder.decode("", ""));
        // Registered before the first step shows, so any resume from here on can move a pending
        // dialog.
        p.a(activity).a(this.lifecycleCallback);
        showAd(findReadyAd(), activity);
    }

    /**
     * Follows the step's d() link to the step with that id.
     */
    private void showNext(d ad, Activity activity) {
        showAd(findAd(ad.d()), activity);
    }

    public boolean isActive() {
        return this.ads != null;
    }

    public void updateOtherSetting(boolean value) {
        a_2.b(value, p.y());
    }

    private void showAd(final d ad, final Activity activity) {
        showAdOnUi(ad, null, activity);
    }

    /**
     * The bundle carries saved dialog state only when the lifecycle callback re-shows a terms
     * dialog; every other path passes null.
     */
    private void showAdOnUi(final d ad, final Bundle bundle, final Activity activity) {
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            public void run() {
                coreSdk.L();
                if (y.a()) {
                    coreSdk.L().b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + String.valueOf(ad));
                }
                if (ad.b() == d.a.a) {
                    // There is no retry limit: the step is re-queued each second for as long as
                    // this check stays true.
                    if (com.applovin.impl.sdk.utils.b.a(activity)) {
                        AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Try again once the activity is ready
                                showAdOnUi(ad, bundle, activity);
                            }
                        }, TimeUnit.SECONDS.toMillis(1));
                        return;
                    }

                    final AlertAd alertAd = (AlertAd) ad;
                    // Set before the dialog exists so a resume during the show can rebuild it.
                    currentAd = alertAd;
                    if (StringDecoder.decode("", "").equals(ad.a())) {
                        coreSdk.a(com.applovin.impl.sdk.c.d.t, Boolean.TRUE);
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // Not cancelable, so only a button press closes it.
                    builder.setCancelable(false);
                    for (final f button : alertAd.getButtons()) {
                        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // Both are cleared first so a resume after the click does not
                                // bring this alert back.
                                currentAd = null;
                                currentDialog = null;
                                d tempAd = findAd(button.c());
                                // A button whose target id matches no step ends the whole flow.
                                if (tempAd == null) {
                                    coreSdk.L();
                                    if (y.a()) {
                                        coreSdk.L().e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                    }
                                    stop();
                                    return;
                                }
                                if (StringDecoder.decode("", "").equals(tempAd.a())) {
                                    coreSdk.a(com.applovin.impl.sdk.c.d.t, Boolean.FALSE);
                                }
                                showAd(tempAd, activity);
                                // Dismissed explicitly only when the next step is not itself of
                                // kind d.a.a.
                                if (tempAd.b() != d.a.a) {
                                    dialogInterface.dismiss();
                                }
                            }
                        };
                        // Kind f.a.b maps to the positive slot and f.a.c to the negative one, with
                        // any other kind going to neutral; AlertDialog keeps one button per slot,
                        // so a later button of the same kind replaces an earlier one.
                        if (button.b() == f.a.b) {
                            builder.setPositiveButton(button.a(), onClickListener);
                        } else if (button.b() == f.a.c) {
                            builder.setNegativeButton(button.a(), onClickListener);
                        } else {
                            builder.setNeutralButton(button.a(), onClickListener);
                        }
                    }
                    String alertTitle = alertAd.getTitle();
                    SpannableString spannableString = null;
                    // When isValidString rejects the title, setTitle receives null.
                    if (StringUtils.isValidString(alertTitle)) {
                        spannableString = new SpannableString(alertTitle);
                        String termsOfService = p.a(R.string.applovin_terms_of_service_text);
                        String privacyPolicy = p.a(R.string.applovin_privacy_policy_text);
                        // Links are added only if the title contains either localized link text;
                        // the terms link is skipped when no terms URL is known, while the privacy
                        // link is always added.
                        if (StringUtils.containsAtLeastOneSubstring(alertTitle, Arrays.asList(new String[]{termsOfService, privacyPolicy}))) {
                            final Uri termsOfServiceUrl = coreSdk.ae().d();
                            if (termsOfServiceUrl != null) {
                                StringUtils.addLinks(spannableString, Pattern.compile(termsOfService), new Runnable() {
                                    @Override
                                    public void run() {
                                        Utils.showWebViewActivity(termsOfServiceUrl, activity, coreSdk);
                                    }
                                }, true);
                            }
                            final Uri privacyPolicyUrl = coreSdk.ae().c();
                            StringUtils.addLinks(spannableString, Pattern.compile(privacyPolicy), new Runnable() {
                                @Override
                                public void run() {
                                    Utils.showWebViewActivity(privacyPolicyUrl, activity, coreSdk);
                                }
                            }, true);
                        }
                    }
                    AlertDialog.Builder title = builder.setTitle(spannableString);
                    final AlertDialog create = title.setMessage(alertAd.getMessage()).create();
                    create.setOnShowListener(new DialogInterface.OnShowListener() {
                        public void onShow(DialogInterface dialogInterface) {
                            // The view is looked up by resource name here because it only exists
                            // once the dialog is shown; its links take the text color and become
                            // clickable, and the line limit is applied.
                            TextView textView = (TextView) create.findViewById(create.getContext().getResources().getIdentifier(StringDecoder.decode("", ""), null, null));
                            textView.setLinkTextColor(textView.getCurrentTextColor());
                            textView.setMovementMethod(LinkMovementMethod.getInstance());
                            textView.setMaxLines(maxLines);
                        }
                    });
                    // Kept so a resume can dismiss it and rebuild it on the new activity.
                    currentDialog = create;
                    create.show();
                } else if (ad.b() == d.a.b) {
                    if (com.applovin.impl.sdk.utils.b.a(activity)) {
                        AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Try again once the activity is ready
                                showAdOnUi(ad, bundle, activity);
                            }
                        }, TimeUnit.SECONDS.toMillis(1));
                        return;
                    }

                    // For this id the flag is set only when the flow was not started with
                    // autoStart.
                    if (StringDecoder.decode("", "").equals(ad.a()) && !autoStart) {
                        coreSdk.a(com.applovin.impl.sdk.c.d.t, Boolean.TRUE);
                    }
                    TermsAd termsAd = (TermsAd) ad;
                    // A non-null bundle restores the dialog's earlier state after a resume.
                    Dialog dialog = new com.applovin.impl.b.b.e(activity, bundle, termsAd, coreSdk, new com.applovin.impl.b.b.e.a() {
                        public void a(boolean firstChoice, boolean secondChoice) {
                            coreSdk.a(com.applovin.impl.sdk.c.d.v, Boolean.valueOf(firstChoice));
                            coreSdk.a(com.applovin.impl.sdk.c.d.w, Boolean.valueOf(secondChoice));
                            // Stores both choices plus a fixed TRUE before moving on.
                            coreSdk.a(com.applovin.impl.sdk.c.d.x, Boolean.TRUE);
                            d nextAd = findAd(ad.d());
                            if (nextAd == null) {
                                coreSdk.L();
                                if (y.a()) {
                                    coreSdk.L().e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                }
                                stop();
                                return;
                            }
                            // When the next step has this id, it is cast to TrackingAd and given
                            // both choices as params, which the tracking branch later sends with
                            // its event.
                            if (StringDecoder.decode("", "").equals(nextAd.a())) {
                                coreSdk.a(com.applovin.impl.sdk.c.d.t, Boolean.FALSE);
                                TrackingAd trackingAd = (TrackingAd) nextAd;
                                Map<String, String> map = CollectionUtils.map(3);
                                map.put(StringDecoder.decode("", ""), String.valueOf(firstChoice));
                                map.put(StringDecoder.decode("", ""), String.valueOf(secondChoice));
                                map.put(StringDecoder.decode("", ""), String.valueOf(true));
                                trackingAd.setParams(map);
                            }
                            // The other setting becomes true only if both choices are true, while
                            // updateSetting always gets false here.
                            updateOtherSetting(firstChoice && secondChoice);
                            updateSetting(false);
                            currentAd = null;
                            currentDialog = null;
                            showAd(nextAd, activity);
                        }
                    });
                    currentAd = ad;
                    currentDialog = dialog;
                    dialog.show();
                } else if (ad.b() == d.a.c) {
                    TrackingAd trackingAd = (TrackingAd) ad;
                    String eventName = trackingAd.getEventName();
                    Map<String, String> params = trackingAd.getParams();
                    // A tracking step without params gets a fresh map so the fixed entry below can
                    // be added.
                    if (params == null) {
                        params = CollectionUtils.map(1);
                    }
                    params.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    coreSdk.G().trackEvent(eventName, params);
                    // Tracking steps need no input and advance straight to the linked step.
                    showNext(trackingAd, activity);
                } else if (ad.b() == d.a.d) {
                    // The two web view branches open a page and do not advance the flow.
                    Utils.showWebViewActivity(coreSdk.ae().d(), activity, coreSdk);
                } else if (ad.b() == d.a.e) {
                    Utils.showWebViewActivity(coreSdk.ae().c(), activity, coreSdk);
                } else if (ad.b() == d.a.f) {
                    // Sets the other setting to true, then advances without user input.
                    updateOtherSetting(true);
                    showNext(ad, activity);
                } else if (ad.b() == d.a.g) {
                    stop();
                } else {
                    // Unknown step kinds are only logged; the flow stays active without advancing.
                    coreSdk.L();
                    if (y.a()) {
                        coreSdk.L().e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    }
                }
            }
        });
    }
}
