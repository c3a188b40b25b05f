/*
 * Shows a full-screen, non-cancelable dialog in which the user makes consent choices. A main
 * screen with three switches sits in a single RelativeLayout container, and the terms, privacy
 * policy, personalized ads and analytics screens are stacked on top of it as overlays. Buttons and
 * clickable spans call addView and removeView, which record the top overlay in currentViewId.
 * saveState and restoreState carry that id and the switch positions over to a recreated dialog.
 * The final choice is passed to ConsentChoiceListener right after dismiss().
 */
package com.applovin.impl.consent.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.applovin.impl.cf.flow.CFTermsStep;
import com.applovin.impl.sdk.SdkCore;
import com.applovin.impl.sdk.c.SettingKey;
import com.applovin.impl.sdk.utils.BuildChecks;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.AppLovinSdkUtils;
import com.applovin.sdk.R;

import java.util.regex.Pattern;

import unnamed.StringDecoder;

public class ConsentFlowDialog extends Dialog
{
    /**
     * Screen ids for currentViewId. MAIN_VIEW is 0, the value Bundle.getInt returns for a missing
     * key, so restoreState reads 0 as "no overlay shown".
     */
    private static final int MAIN_VIEW = 0;
    private static final int TERMS_VIEW = 4;
    private static final int PRIVACY_POLICY_VIEW = 1;
    private static final int PERSONALIZED_ADS_VIEW = 2;
    private static final int ANALYTICS_VIEW = 3;

    private final MainScreenView mainView;
    private final TermsScreenView termsView;
    private final PersonalizedAdsScreenView personalizedAdsView;
    private final AnalyticsScreenView analyticsView;
    private final PrivacyPolicyScreenView privacyPolicyView;
    private final RelativeLayout container;

    /**
     * Holds the id of the overlay most recently attached by addView. removeView sets it back to
     * MAIN_VIEW, even if another overlay is still in the container.
     */
    private int currentViewId;

    public ConsentFlowDialog(final Activity activity,
                             final Bundle savedInstanceState,
                             final CFTermsStep termsStep,
                             final SdkCore sdk,
                             final ConsentChoiceListener listener)
    {
        // The window is stretched to full size with a transparent background, so the container's
        // margins set in updateLayout reveal what lies behind the dialog.
        super( activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen );

        getWindow().setLayout( WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT );
        getWindow().setBackgroundDrawable( new ColorDrawable( getContext().getResources().getColor( android.R.color.transparent ) ) );
        requestWindowFeature( Window.FEATURE_NO_TITLE );

        // Back presses and outside touches cannot close the dialog, so it ends only through one of
        // the two dismiss() calls that report a choice to the listener.
        this.setCancelable( false );

        mainView = new MainScreenView( getContext(), termsStep );
        mainView.setLayoutParams( new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT ) );
        // The continue button is enabled only while the privacy policy switch is checked. The
        // listener is attached before the switch is set from the stored setting further down, so
        // that setChecked call updates the button whenever it changes the switch's state.
        mainView.getPrivacyPolicySwitch().setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
            {
                mainView.getContinueButton().setEnabled( isChecked );
            }
        } );

        mainView.getContinueButton().setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                // If both switches are on, the choice is final and is reported at once. If either
                // is off, the terms screen is shown first and its confirm button reports the same
                // two switch values.
                final boolean hasPersonalAdsEnabled = mainView.getPersonalizedAdvertisingSwitch().isChecked();
                final boolean hasAnalyticsEnabled = mainView.getAnalyticsPurposesSwitch().isChecked();

                if ( hasPersonalAdsEnabled && hasAnalyticsEnabled )
                {
                    dismiss();
                    listener.onConsentChosen( hasPersonalAdsEnabled, hasAnalyticsEnabled );
                }
                else
                {
                    addView( termsView, TERMS_VIEW );
                }
            }
        } );

        mainView.getLearnMoreButton().setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                addView( privacyPolicyView, PRIVACY_POLICY_VIEW );
            }
        } );

        // add links to configure
        //personalize advertising
        final String personalAdsTemplate = getContext().getString( R.string.applovin_gdpr_main_screen_personalized_advertising_purposes_switch_text );
        // The whole template string is compiled as a regex and matched against that same text, so
        // the clickable region is wherever the pattern matches inside the switch label.
        final Pattern personalAdsPattern = Pattern.compile( personalAdsTemplate );
        final SpannableString personalAdsString = new SpannableString( personalAdsTemplate );
        StringUtils.addLinks( personalAdsString, personalAdsPattern, new ClickableSpan()
        {
            @Override
            public void onClick(@NonNull final View widget)
            {
                addView( personalizedAdsView, PERSONALIZED_ADS_VIEW );
            }
        }, true );

        mainView.getPersonalizedAdvertisingSwitchTextView().setText( personalAdsString );
        mainView.getPersonalizedAdvertisingSwitchTextView().setMovementMethod( LinkMovementMethod.getInstance() );

        //analytics
        final String analyticsTemplate = getContext().getString( R.string.applovin_gdpr_main_screen_analytics_purposes_switch_text );
        final Pattern analyticsPattern = Pattern.compile( analyticsTemplate );

        final SpannableString analyticsString = new SpannableString( analyticsTemplate );
        StringUtils.addLinks( analyticsString, analyticsPattern, new ClickableSpan()
        {
            @Override
            public void onClick(@NonNull final View widget)
            {
                addView( analyticsView, ANALYTICS_VIEW );
            }
        }, true );

        mainView.getAnalyticsPurposesSwitchTextView().setText( analyticsString );
        mainView.getAnalyticsPurposesSwitchTextView().setMovementMethod( LinkMovementMethod.getInstance() );

        //privacy policy
        final SpannableString policyString = new SpannableString( getContext().getString( R.string.applovin_gdpr_main_screen_privacy_policy_switch_text ) );

        // The privacy link pattern comes from a separate string, so only the matching part of the
        // switch label becomes clickable. Tapping it opens the privacy policy URL in a web view
        // activity rather than an overlay, and currentViewId does not change.
        final String privacyTemplate = getContext().getString( R.string.applovin_privacy_policy_text );
        final Pattern privacyPolicyPattern = Pattern.compile( privacyTemplate );

        StringUtils.addLinks( policyString, privacyPolicyPattern, new ClickableSpan()
        {
            @Override
            public void onClick(@NonNull final View widget)
            {
                Utils.showWebViewActivity( sdk.getPrivacySettings().getPrivacyPolicyUrl(), activity, sdk );
            }
        }, true );

        mainView.getPrivacyPolicySwitchTextView().setText( policyString );
        mainView.getPrivacyPolicySwitchTextView().setMovementMethod( LinkMovementMethod.getInstance() );

        // Each switch starts from its stored setting, defaulting to checked. When a saved bundle
        // is given, restoreState at the end of the constructor overrides these values.
        mainView.getPersonalizedAdvertisingSwitch().setChecked( sdk.getSetting( SettingKey.personalizedAdvertisingSwitchState, true ) );
        mainView.getAnalyticsPurposesSwitch().setChecked( sdk.getSetting( SettingKey.analyticsPurposesSwitchState, true ) );
        mainView.getPrivacyPolicySwitch().setChecked( sdk.getSetting( SettingKey.privacyPolicySwitchState, true ) );

        termsView = new TermsScreenView( getContext(), termsStep );
        termsView.setLayoutParams( new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT ) );
        termsView.getBackButton().setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                removeView( termsView );
            }
        } );

        termsView.getUnderstandAndConfirmButton().setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                // The values are read from the main screen's switches, because the terms screen
                // has no switches of its own.
                final boolean hasPersonalAdsEnabled = mainView.getPersonalizedAdvertisingSwitch().isChecked();
                final boolean hasAnalyticsEnabled = mainView.getAnalyticsPurposesSwitch().isChecked();
                dismiss();
                listener.onConsentChosen( hasPersonalAdsEnabled, hasAnalyticsEnabled );
            }
        } );

        // Unlike the other screens, these two are built with the activity and the sdk rather than
        // the dialog's context.
        personalizedAdsView = new PersonalizedAdsScreenView( activity, termsStep, sdk );
        personalizedAdsView.setLayoutParams( new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT ) );
        personalizedAdsView.getBackButton().setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                removeView( personalizedAdsView );
            }
        } );

        analyticsView = new AnalyticsScreenView( activity, termsStep, sdk );
        analyticsView.setLayoutParams( new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT ) );
        analyticsView.getBackButton().setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                removeView( analyticsView );
            }
        } );

        privacyPolicyView = new PrivacyPolicyScreenView( getContext(), termsStep );
        privacyPolicyView.setLayoutParams( new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT ) );
        privacyPolicyView.getBackButton().setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                removeView( privacyPolicyView );
            }
        } );

        // These centered params replace the ones given to mainView right after it was created.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT );
        layoutParams.addRule( RelativeLayout.CENTER_IN_PARENT );
        mainView.setLayoutParams( layoutParams );

        container = new RelativeLayout( getContext() );
        // The container uses FrameLayout params because updateLayout casts its params to
        // FrameLayout.LayoutParams. Changing the type here would make that cast throw.
        container.setLayoutParams( new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT ) );
        container.setBackgroundColor( getContext().getResources().getColor( android.R.color.transparent ) );
        container.addView( mainView );

        currentViewId = MAIN_VIEW;

        // This runs last because it may attach any overlay and needs every screen to be built
        // first.
        restoreState( savedInstanceState );
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );

        // Margins are recomputed whenever the root view's bounds change, for example on rotation.
        // Calls with unchanged bounds return early, since updateLayout's setLayoutParams requests
        // another layout pass.
        getWindow().getDecorView().getRootView().addOnLayoutChangeListener( new View.OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                final boolean hasChanged = ( left != oldLeft || right != oldRight || bottom != oldBottom || top != oldTop );

                if ( !hasChanged )
                {
                    return;
                }

                updateLayout();
            }
        } );

        // This first pass works before setContentView because the container already has its
        // FrameLayout params from the constructor.
        updateLayout();

        setContentView( container );
    }

    private void updateLayout()
    {
        final Point screenSize = BuildChecks.getScreenSize( getContext() );
        final boolean isPortrait = AppLovinSdkUtils.getOrientation( getContext() ) == Configuration.ORIENTATION_PORTRAIT;
        final boolean isPhone = !AppLovinSdkUtils.isTablet( getContext() );

        // Margins are fractions of screen size, chosen by device type and orientation. Example: a
        // landscape phone at 2000x1080 gets 0.2 and 0.05, giving 400 px on each side and 54 px at
        // the top and bottom.
        double horizontalMarginUnit;
        double verticalMarginUnit;

        if ( isPhone )
        {
            if ( isPortrait )
            {
                horizontalMarginUnit = 0.05;
                verticalMarginUnit = 0.05;
            }
            else
            {
                horizontalMarginUnit = 0.2;
                verticalMarginUnit = 0.05;
            }
        }
        else
        {
            if ( isPortrait )
            {
                horizontalMarginUnit = 0.1;
                verticalMarginUnit = 0.1;
            }
            else
            {
                horizontalMarginUnit = 0.2;
                verticalMarginUnit = 0.075;
            }
        }

        // The cast truncates. For example, 1080 * 0.05 = 54.0 gives 54, and 1079 * 0.05 = 53.95
        // gives 53.
        final int horizontalMargin = (int) ( screenSize.x * horizontalMarginUnit );
        final int verticalMargin = (int) ( screenSize.y * verticalMarginUnit );

        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        layoutParams.setMargins( horizontalMargin, verticalMargin, horizontalMargin, verticalMargin );
        container.setLayoutParams( layoutParams );

        // Every screen is refreshed, including overlays that are not currently attached to the
        // container.
        mainView.refresh();
        termsView.refresh();
        privacyPolicyView.refresh();
        personalizedAdsView.refresh();
        analyticsView.refresh();
    }
    
    /**
     * Packs the top overlay id and the three switch states into a bundle, in the form restoreState
     * reads as savedInstanceState when a new dialog is built.
     */
    public Bundle saveState()
    {
        final Bundle result = new Bundle();

        result.putInt( StringDecoder.decode( "", "" ), currentViewId );
        result.putBoolean( StringDecoder.decode( "", "" ), mainView.getPersonalizedAdvertisingSwitch().isChecked() );
        result.putBoolean( StringDecoder.decode( "", "" ), mainView.getAnalyticsPurposesSwitch().isChecked() );
        result.putBoolean( StringDecoder.decode( "", "" ), mainView.getPrivacyPolicySwitch().isChecked() );

        return result;
    }

    /**
     * A null bundle leaves the stored settings and the main screen untouched. A bundle without
     * these keys yields 0 and false, which shows no overlay and unchecks all three switches.
     */
    private void restoreState(final Bundle state)
    {
        if ( state == null )
        {
            return;
        }

        final int viewId = state.getInt( StringDecoder.decode( "", "" ) );

        // At most one overlay is restored, namely the one whose id was saved, even if several had
        // been stacked.
        if ( viewId != 0 )
        {
            addView( getViewById( viewId ), viewId );
        }

        final boolean personalizedAdvertisingState = state.getBoolean( StringDecoder.decode( "", "" ) );
        mainView.getPersonalizedAdvertisingSwitch().setChecked( personalizedAdvertisingState );
        final boolean analyticsState = state.getBoolean( StringDecoder.decode( "", "" ) );
        mainView.getAnalyticsPurposesSwitch().setChecked( analyticsState );
        final boolean termsAgreementState = state.getBoolean( StringDecoder.decode( "", "" ) );
        mainView.getPrivacyPolicySwitch().setChecked( termsAgreementState );

    }

    /**
     * Removing any overlay resets the id to MAIN_VIEW, whatever remains underneath.
     */
    private void removeView(final View view)
    {
        container.removeView( view );
        currentViewId = MAIN_VIEW;
    }

    /**
     * A screen that is already attached is only raised to the top, and currentViewId keeps its old
     * value. A new screen is appended last, so the RelativeLayout draws it over the earlier
     * children.
     */
    private void addView(final View view, final int id)
    {
        if ( view.getParent() != null )
        {
            view.bringToFront();
            return;
        }

        container.addView( view );
        currentViewId = id;
    }

    /**
     * Any id other than 0 to 3, including TERMS_VIEW (4), maps to the terms screen.
     */
    private View getViewById(final int viewId)
    {
        if ( viewId == MAIN_VIEW )
        {
            return mainView;
        }
        else if ( viewId == PRIVACY_POLICY_VIEW )
        {
            return privacyPolicyView;
        }
        else if ( viewId == PERSONALIZED_ADS_VIEW )
        {
            return personalizedAdsView;
        }
        else if ( viewId == ANALYTICS_VIEW )
        {
            return analyticsView;
        }
        else
        {
            return termsView;
        }
    }

    /**
     * Receives the two switch values once, right after the dialog has dismissed itself.
     */
    public interface ConsentChoiceListener
    {
        void onConsentChosen(boolean personalAdsAllowed, boolean analyticsAllowed);
    }
}
