/*
 * Loads an optional flag file once per process into a nested map and caches the outcome as a zzdh.
 * The file is looked for only when Build.TYPE and Build.TAGS match expected values; otherwise, or
 * when the file is absent, the cached result is the empty zzdh from zzdh.zzc(). Each line holds
 * three space-separated fields, a key, a URI-encoded inner key and a URI-encoded value, stored as
 * key to (inner key to value) and wrapped in zzci. Only the first call does disk work; later calls
 * return the cached value.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import androidx.collection.SimpleArrayMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.concurrent.GuardedBy;

import unnamed.StringDecoder;

public final class zzcp {

    /**
     * Written once inside the synchronized block in zza and returned from there afterwards.
     */
    @GuardedBy("CachingReader.class")
    private static volatile zzdh zza;

    private zzcp() {
    }

    public static zzdh zza(Context context) {
        synchronized (zzcp.class) {
            if (zza == null) {
                String buildType = Build.TYPE;
                String buildTags = Build.TAGS;
                zzdh result;

                if ((buildType.equals(StringDecoder.decode("",
                        ""))
                        || buildType.equals(StringDecoder.decode("",
                        "")))
                        && (buildTags.contains(StringDecoder.decode("",
                        ""))
                        || buildTags.contains(StringDecoder.decode("",
                        "")))) {

                    // When zzcc.zzb() holds, the file is looked up in device-protected storage,
                    // which is readable before the user unlocks; a context already in that storage
                    // is used as is.
                    if (zzcc.zzb()
                            && !context.isDeviceProtectedStorage()) {
                        context = context.createDeviceProtectedStorageContext();
                    }

                    zzdh fileHandle;
                    // Disk reads and writes are allowed for this one-time load; the finally block
                    // restores the policy saved here.
                    StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();

                    try {
                        StrictMode.allowThreadDiskWrites();
                        try {
                            File flagFile = new File(
                                    context.getDir(
                                            StringDecoder.decode("",
                                                    ""),
                                            0),
                                    StringDecoder.decode("",
                                            "")
                            );
                            if (flagFile.exists()) {
                                fileHandle = zzdh.zzd(flagFile);
                            } else {
                                fileHandle = zzdh.zzc();
                            }
                        } catch (RuntimeException runtimeException) {
                            // A RuntimeException while locating the file is logged and treated as
                            // no file, not as a fatal error.
                            Log.e(StringDecoder.decode("",
                                    ""),
                                    StringDecoder.decode("",
                                            ""),
                                    runtimeException);
                            fileHandle = zzdh.zzc();
                        }

                        if (fileHandle.zzb()) {
                            File file = (File) fileHandle.zza();
                            try {
                                BufferedReader reader = new BufferedReader(
                                        new InputStreamReader(
                                                new FileInputStream(file)
                                        )
                                );
                                try {
                                    SimpleArrayMap flagMap = new SimpleArrayMap();
                                    // Shares one decoded String among lines with the same raw
                                    // value, so a repeated value is decoded and held only once.
                                    Map stringPool = new HashMap();

                                    String line;
                                    while ((line = reader.readLine()) != null) {
                                        // The limit of 3 keeps further spaces inside the value,
                                        // e.g. "a b c d" gives "a", "b" and "c d"; a line with
                                        // fewer than three fields is logged and skipped.
                                        String[] parts = line.split(" ", 3);
                                        if (parts.length != 3) {
                                            Log.e(StringDecoder.decode("",
                                                            ""),
                                                    StringDecoder.decode("",
                                                            "") + line);
                                        } else {
                                            String key = new String(parts[0]);
                                            String outerKey = Uri.decode(new String(parts[1]));
                                            String rawValue = parts[2];
                                            String value = (String) stringPool.get(rawValue);

                                            if (value == null) {
                                                String rawCopy = new String(rawValue);
                                                value = Uri.decode(rawCopy);
                                                // A decoded value is pooled when shorter than 1024
                                                // characters, or when Uri.decode handed back the
                                                // very object passed in; longer decoded values are
                                                // decoded again each time they appear.
                                                if (value.length() < 1024 || value == rawCopy) {
                                                    stringPool.put(rawCopy, value);
                                                }
                                            }

                                            // The inner map for a key is created on its first
                                            // line; a later line with the same key and inner key
                                            // overwrites the earlier value.
                                            if (!flagMap.containsKey(key)) {
                                                flagMap.put(key, new SimpleArrayMap());
                                            }
                                            ((SimpleArrayMap) flagMap.get(key)).put(outerKey, value);
                                        }
                                    }

                                    Log.w(StringDecoder.decode("",
                                                    ""),
                                            StringDecoder.decode("",
                                                    "")
                                                    + file + StringDecoder.decode("",
                                                    "")
                                                    + context.getPackageName());

                                    result = zzdh.zzd(new zzci(flagMap));
                                } catch (Throwable readerThrowable) {
                                    try {
                                        reader.close();
                                    } catch (Throwable closeSuppressed) {
                                        try {
                                            Throwable.class
                                                    .getDeclaredMethod(
                                                            StringDecoder.decode("",
                                                                    ""),
                                                            Throwable.class
                                                    )
                                                    .invoke(readerThrowable, closeSuppressed);
                                        } catch (Exception ignored) {
                                        }
                                    }
                                    throw readerThrowable;
                                }
                                // Reached only after a successful read, so the reader is closed on
                                // both the success and the failure path.
                                reader.close();
                            } catch (IOException ioException) {
                                // An IOException is rethrown unchecked before zza is set, so the
                                // cache stays empty and the next call tries the load again.
                                throw new RuntimeException(ioException);
                            }
                        } else {
                            result = zzdh.zzc();
                        }
                    } finally {
                        StrictMode.setThreadPolicy(policy);
                    }
                } else {
                    result = zzdh.zzc();
                }

                zza = result;
            }
            return zza;
        }
    }
}
