/*
 * Keeps a process-wide output-device status that a broadcast receiver updates. startMonitoring
 * registers a receiver for one intent action, and the receiver maps an integer extra onto the
 * status. getOutputDeviceStatus hides the stored value and returns UNKNOWN unless
 * DeviceCategoryProvider reports a CTV device.
 */
package com.iab.omid.library.applovin.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.iab.omid.library.applovin.adsession.DeviceCategory;
import com.iab.omid.library.applovin.adsession.OutputDeviceStatus;

import unnamed.StringDecoder;

public class OutputDeviceMonitor
{
    /**
     * Starts as UNKNOWN and changes only through setOutputDeviceStatus, whether called directly or
     * from the receiver.
     */
    private static OutputDeviceStatus currentStatus = OutputDeviceStatus.UNKNOWN;

    public static OutputDeviceStatus getOutputDeviceStatus()
    {
        if ( DeviceCategoryProvider.getDeviceCategory() != DeviceCategory.CTV )
        {
            return OutputDeviceStatus.UNKNOWN;
        }
        return currentStatus;
    }

    /**
     * Returns its argument unchanged so the caller can use the newly set status directly.
     */
    public static OutputDeviceStatus setOutputDeviceStatus( OutputDeviceStatus newStatus )
    {
        currentStatus = newStatus;
        return newStatus;
    }

    /**
     * Each call creates and registers a new receiver, and no reference to it is kept here.
     */
    public static void startMonitoring( @NonNull Context context )
    {
        String intentAction = StringDecoder.decode("",
                "");

        IntentFilter intentFilter = new IntentFilter( intentAction );

        BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive( Context context,
                                   Intent intent )
            {
                String receiverIntentAction = StringDecoder.decode("",
                        "");
                // The action is checked again, so only this exact action can change the status.
                if ( receiverIntentAction.equals( intent.getAction() ) )
                {
                    String extraKey = StringDecoder.decode("",
                            "");

                    // 0 marks the output as not detected, 1 as unknown; other values are ignored
                    int state = intent.getIntExtra( extraKey, -1 );
                    // When the extra is missing, the default -1 matches no case, so the stored
                    // status stays as it was.
                    switch ( state )
                    {
                        case 0:
                            setOutputDeviceStatus( OutputDeviceStatus.NOT_DETECTED );
                            break;
                        case 1:
                            setOutputDeviceStatus( OutputDeviceStatus.UNKNOWN );
                            break;
                    }
                }
            }
        };

        context.registerReceiver( broadcastReceiver, intentFilter );
    }
}
