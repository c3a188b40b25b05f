/*
 * Shows the details of one AdInfo in a text view, titled with its label and network name, and lets
 * the user pass it to sdk.af().a from either the report button or the share menu item. setup must
 * be called before onCreate, since onCreate and bindDetails read adInfo and sdk immediately.
 */
package com.applovin.impl.debugger.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.applovin.impl.adinfo.AdInfo;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.l;
import com.applovin.sdk.R;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import unnamed.StringDecoder;

/**
 * Shows creative debugger ad detail for the user.
 */
public class CreativeDebuggerAdDetailActivity extends Activity {

    private Button reportButton;
    private TextView detailTextView;
    private p sdk;
    private AdInfo adInfo;

    /**
     * Static accessors let the anonymous click listener reach adInfo and sdk.
     */
    public static AdInfo getAdInfo(CreativeDebuggerAdDetailActivity instance) {
        return instance.adInfo;
    }

    public static p getSdk(CreativeDebuggerAdDetailActivity instance) {
        return instance.sdk;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(adInfo.getLabel2() + StringDecoder.decode("", "") + adInfo.getNetworkName());
        setContentView(R.layout.creative_debugger_displayed_ad_detail_activity);

        bindDetails();

        reportButton = (Button) findViewById(R.id.report_ad_button);
        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes true as the third argument, while the share menu item passes false for
                // the same ad.
                getSdk(CreativeDebuggerAdDetailActivity.this).af().a(getAdInfo(CreativeDebuggerAdDetailActivity.this), CreativeDebuggerAdDetailActivity.this, true);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.creative_debugger_displayed_ad_activity_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only action_share is handled here; other items fall through to the default handling.
        if (R.id.action_share == item.getItemId()) {
            sdk.af().a(adInfo, this, false);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void setup(AdInfo adInfo, final p sdk) {
        this.adInfo = adInfo;
        this.sdk = sdk;
    }

    private void bindDetails() {

        final l reportJsonBuilder = new l();
        // The text is sdk.af().a(adInfo), followed by a StringDecoder.decode string and sdk.af().b
        // of the wrapped ad, the last two only when that b result is non-null.
        reportJsonBuilder.a(sdk.af().a(adInfo));

        String adSourceDescription = sdk.af().b(adInfo.getAd());
        if (adSourceDescription != null) {
            reportJsonBuilder.a(StringDecoder.decode("", ""));
            reportJsonBuilder.a(adSourceDescription);
        }

        detailTextView = (TextView) findViewById(R.id.email_report_tv);
        detailTextView.setText(reportJsonBuilder.toString());
        detailTextView.setTextColor(Color.BLACK);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports each touch to DetectTouchUtils before normal dispatch, leaving the activity's
        // own touch handling unchanged.
        DetectTouchUtils.activityOnTouch("com.applovin", ev);
        return super.dispatchTouchEvent(ev);
    }
}
