/*
 * Shows a list screen for the object passed to initialize, which builds the list adapter and
 * installs a click handler; onCreate then binds that adapter to the layout's ListView, so
 * initialize has to run before onCreate. Clicks on one kind of row either open a multi-ad screen,
 * make an SDK call or show an alert built from the row's text. A communicator message whose value
 * equals the adapter's a().m() value makes the activity call the adapter's b() and then m().
 */
package com.applovin.impl.mediation.debugger.ui.c;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ListView;

import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.impl.mediation.debugger.ui.a_2;
import com.applovin.impl.mediation.debugger.ui.d.c;
import com.applovin.impl.mediation.debugger.ui.d.d;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.mediation.MaxDebuggerMultiAdActivity;
import com.applovin.sdk.R;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import unnamed.StringDecoder;

public class a
        extends a_2
{

    private b adapter;
    private ListView listView;

    /**
     * Registers two topics in the inherited communicatorTopics collection; messages on them arrive
     * in onMessageReceived.
     */
    public a()
    {
        communicatorTopics.add(StringDecoder.decode("", ""));
        communicatorTopics.add(StringDecoder.decode("", ""));
    }

    /**
     * Static accessor that the anonymous click handler uses to reach the adapter of its enclosing
     * activity.
     */
    public static b a(a activity)
    {
        return activity.adapter;
    }

    @Override
    public p getSdk()
    {
        // Returns null until initialize has created the adapter; after that the SDK comes from the
        // adapter's a() object.
        b adapterItem = adapter;
        if (adapterItem != null)
        {
            return adapterItem.a().y();
        } else
        {
            return null;
        }
    }

    public void initialize(final com.applovin.impl.mediation.debugger.b.c.b adapterInfo)
    {
        setTitle(adapterInfo.i());
        adapter = new b(adapterInfo, this);
        // The handler keeps adapterInfo from the enclosing call and acts on the clicked position
        // and row.
        adapter.a(new d.a()
        {

            @Override
            public void a(com.applovin.impl.mediation.debugger.ui.d.a itemPosition, c listItem)
            {
                // Only rows whose a() equals the ordinal of b.a.e get an action; every other row
                // just shows an alert from its l() and m() text.
                if (itemPosition.a() == b.a.e.ordinal())
                {
                    p sdk = adapterInfo.y();
                    com.applovin.impl.mediation.debugger.b.c.b.b_2 clickAction = adapterInfo.c();
                    boolean canOpen = com.applovin.impl.mediation.debugger.ui.c.a.a(a.this).a(itemPosition);
                    // When the adapter's a(itemPosition) is false, an alert is shown instead of
                    // any action.
                    if (!canOpen)
                    {
                        Utils.showAlert(listItem.l(), listItem.m(), a.this);
                        return;
                    }
                    if (com.applovin.impl.mediation.debugger.b.c.b.b_2.e == clickAction)
                    {
                        // The multi-ad screen is started with the SDK's w() value and gets
                        // adapterInfo through initialize once its instance exists.
                        com.applovin.impl.sdk.utils.b.a(a.this, MaxDebuggerMultiAdActivity.class, sdk.w(), new com.applovin.impl.sdk.utils.b.a<MaxDebuggerMultiAdActivity>() {

                            @Override
                            public void a(MaxDebuggerMultiAdActivity activity)
                            {
                                activity.initialize(adapterInfo);
                            }
                        });
                        return;
                    }
                    if (com.applovin.impl.mediation.debugger.b.c.b.b_2.d == clickAction)
                    {
                        // For this action the SDK's av().d() is called first, and the alert is
                        // still shown afterwards.
                        sdk.av().d();
                        Utils.showAlert(listItem.l(), listItem.m(), a.this);
                        return;
                    } else
                    {
                        Utils.showAlert(listItem.l(), listItem.m(), a.this);
                        return;
                    }
                } else
                {
                    Utils.showAlert(listItem.l(), listItem.m(), a.this);
                    return;
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.mediation_debugger_list_view);
        listView = (ListView)findViewById(R.id.listView);
        listView.setAdapter(adapter);
    }

    @Override
    public void onMessageReceived(AppLovinCommunicatorMessage message)
    {
        // A message without this key yields an empty string; adapter is dereferenced without a
        // null check, so this relies on initialize having run.
        String receivedValue = message.getMessageData().getString(StringDecoder.decode("", ""), "");
        if (adapter.a().m().equals(receivedValue))
        {
            adapter.b();
            adapter.m();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent)
    {
        // Each touch is passed to DetectTouchUtils.activityOnTouch before normal dispatch, whose
        // result is returned unchanged.
        DetectTouchUtils.activityOnTouch("com.applovin", motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }
}
