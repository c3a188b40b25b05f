/*
 * Lists displayed ads from adapter b and opens MaxCreativeDebuggerDisplayedAdActivity for a
 * clicked ad row. setAdapter must run before onStart, which attaches the adapter to the list and
 * may overlay a centered message. onDestroy detaches the click listener and then calls
 * adapter.a(). Nested callbacks reach the adapter through getAdapter, so the clicked row's AdInfo
 * is looked up when the new activity is configured.
 */
package com.applovin.impl.debugger.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.applovin.creative.MaxCreativeDebuggerDisplayedAdActivity;
import com.applovin.impl.debugger.activity.b;
import com.applovin.impl.adinfo.AdInfo;
import com.applovin.impl.mediation.debugger.ui.list.a;
import com.applovin.impl.mediation.debugger.ui.list.c;
import com.applovin.impl.mediation.debugger.ui.list.d;
import com.applovin.sdk.R;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import unnamed.StringDecoder;

public class MediationDebuggerListActivity extends Activity {

    private FrameLayout contentFrame;
    private ListView listView;

    private b adapter;

    public static b getAdapter(final MediationDebuggerListActivity instance) {
        return instance.adapter;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(StringDecoder.decode("", ""));
        setContentView(R.layout.mediation_debugger_list_view);

        contentFrame = (FrameLayout) findViewById(android.R.id.content);
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // b is used as a d here, so the listener set in setAdapter is cleared with a(null) before
        // adapter.a() runs.
        d listAdapter = adapter;
        if (listAdapter != null) {
            listAdapter.a(null);
            adapter.a();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        listView.setAdapter(adapter);

        // The disabled message takes priority: the adapter.b() message is shown only when
        // adapter.c().af().c() is true.
        if (adapter != null && !adapter.c().af().c()) {
            showMessage(R.string.applovin_creative_debugger_disabled_text);
        } else if (adapter != null && adapter.b()) {
            showMessage(R.string.applovin_creative_debugger_no_ads_text);
        }
    }

    /**
     * Sets the adapter listing the displayed ads; call before the activity starts.
     */
    public void setAdapter(b adapter, final com.applovin.impl.sdk.a_2 sdk) {
        this.adapter = adapter;

        this.adapter.a(new d.a() {
            @Override
            public void a(final a v, final c item) {
                // Rows whose v.a() differs from the ordinal of b.a.a are ignored, so only those
                // rows start the detail activity.
                if (v.a() != b.a.a.ordinal()) {
                    return;
                }

                // The callback configures the new activity with the element at index v.b() of
                // adapter.d() and with adapter.c(); that element is cast, so d() must hold an
                // AdInfo at that index.
                com.applovin.impl.sdk.utils.b.a(
                        MediationDebuggerListActivity.this,
                        MaxCreativeDebuggerDisplayedAdActivity.class,
                        sdk,
                        new com.applovin.impl.sdk.utils.b.a<MaxCreativeDebuggerDisplayedAdActivity>() {
                            @Override
                            public void a(final MaxCreativeDebuggerDisplayedAdActivity instance) {
                                // Pass the ad info stored at the clicked row's position
                                instance.a((AdInfo) getAdapter(MediationDebuggerListActivity.this).d().get(v.b()), getAdapter(MediationDebuggerListActivity.this).c());
                            }
                        });
            }
        });
    }

    private void showMessage(int messageResId) {
        TextView messageTextView = new TextView(this);
        messageTextView.setGravity(Gravity.CENTER);
        messageTextView.setTextSize(18);
        messageTextView.setText(messageResId);

        // The message view fills the content frame and is brought to the front so it covers the
        // list; each call adds another view.
        contentFrame.addView(messageTextView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        contentFrame.bringChildToFront(messageTextView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.activityOnTouch("com.applovin", ev);
        return super.dispatchTouchEvent(ev);
    }
}
