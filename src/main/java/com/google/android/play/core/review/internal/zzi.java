/*
 * Logger that starts every message with a prefix of the process uid, pid and the given name; each
 * level method checks Log.isLoggable first and returns what android.util.Log returns, or 0 when
 * that level is off.
 */
package com.google.android.play.core.review.internal;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.IllegalFormatException;
import java.util.Locale;

import unnamed.StringDecoder;

public final class zzi {
  private final String zza;

  public zzi(String name) {
    int uid = android.os.Process.myUid();
    int pid = android.os.Process.myPid();
    // Built once per logger, so the uid and pid are those of the process that created it.
    this.zza = (StringDecoder.decode("", "") + uid + StringDecoder.decode("", "") + pid
        + StringDecoder.decode("", "")).concat(name);
  }

  /**
   * Formats only when args are given, so a message with a percent sign and no args is kept as is;
   * a bad format string is logged and the joined args are appended instead of throwing.
   */
  private static String zzf(String prefix, String message, @Nullable Object... args) {
    if (args.length > 0) {
      try {
        // Locale.US fixes number formatting, e.g. %.1f of 1.5 gives 1.5, never 1,5.
        message = String.format(Locale.US, message, args);
      } catch (IllegalFormatException e) {
        Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "").concat(message), e);
        String joined = TextUtils.join(StringDecoder.decode("", ""), args);
        message = message + StringDecoder.decode("", "") + joined + StringDecoder.decode("", "");
      }
    }
    return prefix + StringDecoder.decode("", "") + message;
  }

  /**
   * The levels used below are Log.DEBUG 3, Log.ERROR 6, Log.INFO 4 and Log.WARN 5.
   */
  public final int zza(String message, @Nullable Object... args) {
    return Log.isLoggable(StringDecoder.decode("", ""), 3)
        ? Log.d(StringDecoder.decode("", ""), zzf(this.zza, StringDecoder.decode("", ""), args))
        : 0;
  }

  public final int zzb(String message, @Nullable Object... args) {
    return Log.isLoggable(StringDecoder.decode("", ""), 6)
        ? Log.e(StringDecoder.decode("", ""), zzf(this.zza, StringDecoder.decode("", ""), args))
        : 0;
  }

  public final int zzc(Throwable throwable, String message, @Nullable Object... args) {
    return Log.isLoggable(StringDecoder.decode("", ""), 6)
        ? Log.e(StringDecoder.decode("", ""), zzf(this.zza, message, args), throwable)
        : 0;
  }

  public final int zzd(String message, @Nullable Object... args) {
    return Log.isLoggable(StringDecoder.decode("", ""), 4)
        ? Log.i(StringDecoder.decode("", ""), zzf(this.zza, message, args))
        : 0;
  }

  public final int zze(String message, @Nullable Object... args) {
    return Log.isLoggable(StringDecoder.decode("", ""), 5)
        ? Log.w(StringDecoder.decode("", ""), zzf(this.zza, StringDecoder.decode("", ""), args))
        : 0;
  }
}
