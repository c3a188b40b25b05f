/*
 * Lists one network's debugger details. initialize sets the title and builds the adapter b from
 * the network, and onCreate binds whatever adapter is stored at that point to the layout's
 * ListView, so rows appear only if initialize has already run. Row clicks either open
 * MaxDebuggerMultiAdActivity, call sdk.av().d() before an alert, or only show an alert, depending
 * on the row's view type and the network's c() type. Incoming communicator messages whose
 * identifier matches adapter.a().m() make the adapter call b() and then m().
 */
package com.applovin.impl.mediation.debugger.ui.networkdetail;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ListView;

import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.impl.mediation.debugger.ui.a_2;
import com.applovin.impl.mediation.debugger.ui.networkdetail.b;
import com.applovin.impl.mediation.debugger.ui.list.c;
import com.applovin.impl.mediation.debugger.ui.list.d;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.mediation.MaxDebuggerMultiAdActivity;
import com.applovin.sdk.R;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import unnamed.StringDecoder;

public class MediationDebuggerListActivity
        extends a_2
{
    private b adapter;
    private ListView listView;

    public MediationDebuggerListActivity()
    {
        this.communicatorTopics.add(StringDecoder.decode("", ""));
        this.communicatorTopics.add(StringDecoder.decode("", ""));
    }

    /**
     * Static accessor the anonymous click listener uses to reach the adapter field.
     */
    public static b getAdapter(MediationDebuggerListActivity activity)
    {
        return activity.adapter;
    }

    @Override
    public p getSdk()
    {
        // Returns null until initialize has created the adapter.
        return adapter != null ? adapter.a().y() : null;
    }

    public void initialize(final com.applovin.impl.mediation.debugger.b.c.b network)
    {
        setTitle(network.i());

        adapter = new b(network, this);
        adapter.a(new d.a()
        {
            @Override
            public void a(com.applovin.impl.mediation.debugger.ui.d.a itemView, c listItem)
            {
                // Only rows whose view reports the b.a.e type and that adapter.a(itemView) accepts
                // can lead anywhere else; every other click falls through to an alert built from
                // the row's l() and m() values.
                if ( itemView.a() == b.a.e.ordinal() )
                {
                    p sdk = network.y();
                    com.applovin.impl.mediation.debugger.b.c.b.b_2 type = network.c();

                    if ( getAdapter(MediationDebuggerListActivity.this).a(itemView) )
                    {
                        // For network type b_2.e the click opens MaxDebuggerMultiAdActivity and
                        // hands it the same network through the callback, with no alert.
                        if ( com.applovin.impl.mediation.debugger.b.c.b.b_2.e == type )
                        {
                            com.applovin.impl.sdk.utils.b.a(MediationDebuggerListActivity.this, MaxDebuggerMultiAdActivity.class,
                                    sdk.w(), new com.applovin.impl.sdk.utils.b.a<MaxDebuggerMultiAdActivity>()
                            {
                                @Override
                                public void a(MaxDebuggerMultiAdActivity activity)
                                {
                                    activity.initialize(network);
                                }
                            });
                        }
                        else if ( com.applovin.impl.mediation.debugger.b.c.b.b_2.d == type )
                        {
                            // For type b_2.d, sdk.av().d() runs before the alert is shown.
                            sdk.av().d();
                            Utils.showAlert(listItem.l(), listItem.m(), MediationDebuggerListActivity.this);
                        }
                        else
                        {
                            Utils.showAlert(listItem.l(), listItem.m(), MediationDebuggerListActivity.this);
                        }
                    }
                    else
                    {
                        Utils.showAlert(listItem.l(), listItem.m(), MediationDebuggerListActivity.this);
                    }
                }
                else
                {
                    Utils.showAlert(listItem.l(), listItem.m(), MediationDebuggerListActivity.this);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mediation_debugger_list_view);

        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
    }

    @Override
    public void onMessageReceived(AppLovinCommunicatorMessage message)
    {
        final String identifier = message.getMessageData().getString(StringDecoder.decode("", ""), "");
        // Messages with any other identifier are ignored.
        if ( adapter.a().m().equals(identifier) )
        {
            adapter.b();
            adapter.m();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Every touch is reported to DetectTouchUtils under the "com.applovin" tag before normal
        // dispatch, and the base result is returned unchanged.
        DetectTouchUtils.activityOnTouch("com.applovin",
                motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }
}
