/*
 * Drives a flow of steps held in a list, one step at a time on the UI thread. start() stores the
 * list and the callback, registers resumeListener and shows the first step whose c() is true.
 * showStep then branches on the step's b() kind: alert and terms steps open dialogs whose
 * callbacks pick the next step by id, request steps send a tracking event and advance, two kinds
 * open the terms or privacy web page, one records consent and advances, and one ends the flow.
 * currentStep and currentDialog track what is on screen so that resumeListener can dismiss it and
 * show it again in the resumed activity. finish() clears the list, unregisters the listener and
 * fires the callback once.
 */
package com.applovin.impl.cf.flow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.applovin.impl.cf.flow.d;
import com.applovin.impl.cf.flow.f;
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

public class CFFlowController {
    private final p sdk;
    /**
     * Read once from the SDK setting fW at construction; it caps the line count of the dialog text
     * view in onShow.
     */
    private final int maxLines;
    /**
     * Non-null exactly while a flow runs: start() sets it, finish() clears it, and isRunning() and
     * start() check it so that a second flow is refused.
     */
    private List<d> steps;
    /**
     * When true, entering a terms step whose id matches the tested constant does not set the SDK
     * flag t to true.
     */
    private boolean interactive;
    private AppLovinCFService.OnCFCompletionCallback completionCallback;
    /**
     * The alert or terms step whose dialog is waiting for input; it is cleared before moving on,
     * so resumeListener only shows again a step that is still pending.
     */
    private d currentStep;
    /**
     * Kept so the open dialog can be dismissed when another activity resumes.
     */
    private Dialog currentDialog;
    // Shows the pending step again when an activity other than the web view resumes
    private final com.applovin.impl.sdk.utils.a resumeListener = new com.applovin.impl.sdk.utils.a() {
        @Override
        public void onActivityResumed(Activity activity) {
            super.onActivityResumed(activity);

            // The web view activity is ignored, so opening a terms or privacy page leaves the
            // pending step alone while that page is in front.
            if (activity instanceof AppLovinWebViewActivity) return;
            if (currentStep == null) return;

            Bundle extraData = null;
            if (currentDialog != null) {
                // Only the terms dialog type hands back state through a(); that Bundle becomes the
                // data argument of the terms dialog that is built again.
                if (currentDialog instanceof com.applovin.impl.b.b.e) {
                    com.applovin.impl.b.b.e dialog = (com.applovin.impl.b.b.e) currentDialog;
                    extraData = dialog.a();
                }

                currentDialog.dismiss();
                currentDialog = null;
            }

            // The field is cleared and the step passed on through a local copy; showStep sets the
            // field again when it opens the new dialog.
            d currentStep = CFFlowController.this.currentStep;
            CFFlowController.this.currentStep = null;
            showStep(currentStep, extraData, activity);

        }
    };

    public CFFlowController(p sdk) {
        this.sdk = sdk;
        this.maxLines = sdk.a(com.applovin.impl.sdk.c.b.fW).intValue();
    }

    /**
     * Returns the first step in list order whose c() is true, or null when none is; start() sets
     * steps just before calling it.
     */
    private d findActiveStep() {
        for (d step : steps) {
            if (step.c()) {
                return step;
            }
        }

        return null;
    }

    /**
     * Ids are compared without regard to case, so "Intro" and "intro" find the same step; returns
     * null when no flow is running or no step matches, and the dialog callbacks treat null as the
     * end of the flow.
     */
    private d findStep(String id)
    {
        if(steps == null)
        {
            return null;
        }
        for(d step : steps)
        {
            if(id.equalsIgnoreCase(step.a()))
            {
                return step;
            }
        }
        return null;
    }

    /**
     * The step's d() value is taken as the id of the next step.
     */
    private void advanceFrom(d step, Activity activity)
    {
        showStep(findStep(step.d()), activity);
    }

    private void showStep(d step, Activity activity)
    {
        showStep(step, null, activity);
    }

    private void showStep(final d step, final Bundle data, final Activity activity)
    {
        // All work is posted to the UI thread because it builds and shows dialogs and updates the
        // fields that the dialog and activity callbacks also touch.
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                sdk.L();
                if (y.a())
                    sdk.L().b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + step);
                if (step.b() == d.a.a)
                {
                    // While b.a(activity) is true, the same call is posted again after one second
                    // (1000 ms), and it keeps retrying every second until the check turns false;
                    // nothing is shown meanwhile.
                    if(com.applovin.impl.sdk.utils.b.a(activity))
                    {
                        AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {
                            @Override
                            public void run()
                            {
                                showStep(step, data, activity);
                            }
                        }, TimeUnit.SECONDS.toMillis(1));
                        return;
                    }
                    final CFAlertStep alertStep = (CFAlertStep) step;

                    // Marks the alert as waiting for input; every button callback clears it before
                    // moving on.
                    currentStep = alertStep;

                    // Entering the alert step with this id sets the SDK flag t to true; a button
                    // that leads to a step with the id tested in onClick sets it to false.
                    if (StringDecoder.decode("", "").equals(step.a()))
                        sdk.a(com.applovin.impl.sdk.c.d.t, Boolean.TRUE);

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                    // Not cancelable, so the flow moves on only through one of the buttons.
                    builder.setCancelable(false);

                    // AlertDialog holds at most one positive, one negative and one neutral button,
                    // so a later button of the same kind replaces an earlier one.
                    for (final f button : alertStep.getButtons()) {
                        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Cleared before showStep, which sets them again if the next step
                                // opens a dialog.
                                currentStep = null;
                                currentDialog = null;

                                d nextStep = findStep(button.c());
                                // A button whose target id matches no step ends the flow.
                                if (nextStep == null) {
                                    sdk.L();
                                    if (y.a())
                                        sdk.L().e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                    finish();
                                    return;
                                }

                                if (StringDecoder.decode("", "").equals(nextStep.a()))
                                    sdk.a(com.applovin.impl.sdk.c.d.t, Boolean.FALSE);
                                showStep(nextStep, activity);
                                if (nextStep.b() != d.a.a)
                                    dialog.dismiss();
                            }
                        };

                        // Kind f.a.b maps to the positive button, f.a.c to the negative button,
                        // and any other kind to the neutral button.
                        if (button.b() == f.a.b) {
                            builder.setPositiveButton(button.a(), onClickListener);
                        } else if (button.b() == f.a.c) {
                            builder.setNegativeButton(button.a(), onClickListener);
                        } else {
                            builder.setNeutralButton(button.a(), onClickListener);
                        }
                    }

                    String titleString = alertStep.getTitle();
                    SpannableString title = null;
                    // An empty or invalid title leaves title null, so the dialog is built without
                    // one.
                    if (StringUtils.isValidString(titleString)) {
                        title = new SpannableString(titleString);

                        final String termsString = p.a(R.string.applovin_terms_of_service_text);
                        final String privacyString = p.a(R.string.applovin_privacy_policy_text);
                        // Links are attached only when the title contains the localized terms or
                        // privacy phrase; each phrase is compiled as a pattern and passed to
                        // addLinks with a handler that opens the matching page in the web view.
                        if (StringUtils.containsAtLeastOneSubstring(titleString, Arrays.asList(termsString, privacyString))) {
                            final Uri termsUri = sdk.ae().d();
                            // The terms link is skipped when there is no terms URI, while the
                            // privacy link is added whenever either phrase is present.
                            if (termsUri != null) {
                                View.OnClickListener termsLink = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Utils.showWebViewActivity(termsUri, activity, sdk);
                                    }
                                };

                                StringUtils.addLinks(title, Pattern.compile(termsString), termsLink, true);
                            }

                            final Uri privacyUri = sdk.ae().c();
                            View.OnClickListener privacyLink = new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Utils.showWebViewActivity(privacyUri, activity, sdk);
                                }
                            };

                            StringUtils.addLinks(title, Pattern.compile(privacyString), privacyLink, true);
                        }
                    }

                    final AlertDialog dialog = builder.setTitle(title).setMessage(alertStep.getMessage()).create();

                    // The text view is changed in onShow because the dialog creates its views when
                    // shown; it is looked up by an identifier resolved at runtime, and
                    // LinkMovementMethod lets the spans in its text react to taps.
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            int id = dialog.getContext().getResources().getIdentifier(StringDecoder.decode("", ""), null, null);
                            TextView textView = (TextView) dialog.findViewById(id);
                            textView.setLinkTextColor(textView.getCurrentTextColor());
                            textView.setMovementMethod(LinkMovementMethod.getInstance());
                            textView.setMaxLines(maxLines);
                        }
                    });

                    // Stored before show() so resumeListener can dismiss it.
                    currentDialog = dialog;
                    dialog.show();
                }
                else if (step.b() == d.a.b)
                {
                    // Same one-second retry as the alert branch while b.a(activity) is true.
                    if(com.applovin.impl.sdk.utils.b.a(activity))
                    {
                        AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {
                            @Override
                            public void run()
                            {
                                showStep(step, data, activity);
                            }
                        }, TimeUnit.SECONDS.toMillis(1));
                        return;
                    }
                    // Unlike the alert branch, this flag is set only for flows that are not
                    // interactive.
                    if (StringDecoder.decode("", "").equals(step.a()) && !interactive)
                        sdk.a(com.applovin.impl.sdk.c.d.t, Boolean.TRUE);

                    CFTermsStep terms = (CFTermsStep) step;
                    // Any Bundle that resumeListener saved from an earlier terms dialog arrives
                    // here as data.
                    Dialog dialog = new com.applovin.impl.b.b.e(activity, data, terms, sdk, new com.applovin.impl.b.b.e.a() {
                        @Override
                        public void a(boolean termsChecked, boolean privacyChecked) {
                            // Both choices and a third flag go to the SDK flags v, w and x before
                            // the next step is looked up, so they are stored even when no next
                            // step exists and the flow ends.
                            sdk.a(com.applovin.impl.sdk.c.d.v, Boolean.valueOf(termsChecked));
                            sdk.a(com.applovin.impl.sdk.c.d.w, Boolean.valueOf(privacyChecked));
                            sdk.a(com.applovin.impl.sdk.c.d.x, Boolean.TRUE);

                            d nextStep = findStep(step.d());
                            if (nextStep == null) {
                                sdk.L();
                                if (y.a())
                                    sdk.L().e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                finish();
                                return;
                            }

                            // Consent needs both choices; for example, terms true and privacy
                            // false gives false.
                            boolean consent = termsChecked && privacyChecked;

                            // When the next step has the tested id, it is cast to a request step
                            // and given three parameters, the two choices and a fixed true, which
                            // its request branch later sends with the tracking event.
                            if (StringDecoder.decode("", "").equals(nextStep.a())) {
                                sdk.a(com.applovin.impl.sdk.c.d.t, Boolean.FALSE);

                                CFRequestStep requestStep = (CFRequestStep) nextStep;
                                Map<String, String> params = CollectionUtils.map(3);
                                params.put(StringDecoder.decode("", ""), String.valueOf(termsChecked));
                                params.put(StringDecoder.decode("", ""), String.valueOf(privacyChecked));
                                params.put(StringDecoder.decode("", ""), String.valueOf(true));
                                requestStep.setParams(params);
                            }

                            setConsentGiven(consent);
                            saveAcceptance(false);

                            currentStep = null;
                            currentDialog = null;

                            showStep(nextStep, activity);
                        }
                    });

                    // Set after construction so resumeListener can read the dialog's state through
                    // currentDialog.
                    currentStep = step;
                    currentDialog = dialog;
                    dialog.show();
                }
                else if (step.b() == d.a.c)
                {
                    CFRequestStep requestStep = (CFRequestStep) step;

                    String url = requestStep.getUrl();

                    Map<String, String> params = requestStep.getParams();
                    // With no parameters set, a one-entry map is created so the fixed pair can be
                    // added; when params exist, the pair goes into that same map and so stays on
                    // the step.
                    if (params == null) params = CollectionUtils.map(1);
                    params.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

                    sdk.G().trackEvent(url, params);

                    // Request steps show nothing and move straight to the step named by d().
                    advanceFrom(requestStep, activity);
                }
                else if (step.b() == d.a.d)
                {
                    // These two kinds open the terms or privacy page without advancing; the flow
                    // stays here until showStep or finish is called again.
                    Utils.showWebViewActivity(sdk.ae().d(), activity, sdk);
                }
                else if (step.b() == d.a.e)
                {
                    Utils.showWebViewActivity(sdk.ae().c(), activity, sdk);
                }
                else if (step.b() == d.a.f)
                {
                    // Records consent as given and advances with no user input.
                    setConsentGiven(true);
                    advanceFrom(step, activity);
                }
                else if (step.b() == d.a.g)
                {
                    finish();
                }
                else
                {
                    // An unknown kind is only logged; the flow neither advances nor ends.
                    sdk.L();
                    if (y.a())
                        sdk.L().e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }
            }
        });
    }

    /**
     * May be called more than once: the callback is copied to a local and nulled, so only the
     * first call after start() fires it.
     */
    public void finish()
    {
        sdk.L();
        if (y.a())
            sdk.L().b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        steps = null;
        sdk.w().b(resumeListener);
        AppLovinCFService.OnCFCompletionCallback callback = completionCallback;
        if (callback != null) {
            // Normal completion passes null here, while a refused start() passes an error object.
            callback.onFlowCompleted(null);
            completionCallback = null;
        }
    }

    public void saveAcceptance(boolean success) {
        a_2.a(success, p.y());
    }

    public void setConsentGiven(boolean consent) {
        a_2.b(consent, p.y());
    }

    public boolean isRunning() {
        return steps != null;
    }

    /**
     * A flow that is already running is kept as it is: both step lists are logged and the new
     * callback gets error -200.
     */
    public void start(List<d> steps, final boolean interactive, final Activity activity, AppLovinCFService.OnCFCompletionCallback completionCallback) {
        if(this.steps != null)
        {
            sdk.L();
            if (y.a())
                sdk.L().b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + steps);
            sdk.L();
            if (y.a())
                sdk.L().b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + this.steps);
            completionCallback.onFlowCompleted(new AppLovinCFErrorImpl(-200, StringDecoder.decode("", "")));
            return;
        }
        this.steps = steps;
        this.interactive = interactive;
        this.completionCallback = completionCallback;

        sdk.G().trackEvent(StringDecoder.decode("", ""));

        // Registered before the first step is shown; finish() removes it.
        p.a(activity).a(resumeListener);

        // The flow begins at the first active step, which need not be the first in the list.
        showStep(findActiveStep(), activity);
    }
}
