/*
 * Tracks whether an output device is detected, with updates from a broadcast receiver and reads
 * through a(). The status lives in a static field that starts as UNKNOWN. a(Context) registers a
 * receiver that maps an integer extra to a status and stores it through a(OutputDeviceStatus).
 * Readers see the stored value only when the device category is CTV.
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

public class e {
    private static OutputDeviceStatus a_4 = OutputDeviceStatus.UNKNOWN;

    public static OutputDeviceStatus a() {
        // Other device categories always get UNKNOWN, whatever has been stored.
        if (a.a() != DeviceCategory.CTV) {
            return OutputDeviceStatus.UNKNOWN;
        }
        return a_4;
    }

    public static OutputDeviceStatus a(OutputDeviceStatus outputDeviceStatus) {
        a_4 = outputDeviceStatus;
        return a_4;
    }

    /**
     * Each call registers another receiver, and every registered receiver writes the same static
     * field.
     */
    public static void a(@NonNull Context context) {
        IntentFilter intentFilter = new IntentFilter(StringDecoder.decode("", ""));
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context2, Intent intent) {
                OutputDeviceStatus outputDeviceStatus;
                if (StringDecoder.decode("", "").equals(intent.getAction())) {
                    // A missing extra reads as -1 and is ignored, like any value other than 0 or
                    // 1.
                    int intExtra = intent.getIntExtra(StringDecoder.decode("", ""), -1);
                    // 0 means no output device detected, 1 resets to unknown, anything else is ignored
                    if (intExtra == 0) {
                        outputDeviceStatus = OutputDeviceStatus.NOT_DETECTED;
                    } else if (intExtra != 1) {
                        return;
                    } else {
                        outputDeviceStatus = OutputDeviceStatus.UNKNOWN;
                    }
                    e.a(outputDeviceStatus);
                }
            }
        };
        context.registerReceiver(receiver, intentFilter);
    }
}
