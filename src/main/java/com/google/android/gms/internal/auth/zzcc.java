/*
 * Reports whether the current user is still locked on API 24 and above. zza returns true only
 * while the user is running and not yet unlocked. Once an unlock is seen, the volatile flag zzb
 * latches to true, and later calls return false without touching UserManager. Below API 24 the
 * flag starts true, so zza always returns false.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;
import android.util.Log;

import androidx.annotation.GuardedBy;

import unnamed.StringDecoder;

public final class zzcc {
   @GuardedBy("DirectBootUtils.class")
   private static UserManager zza;
   private static volatile boolean zzb = !zzb();

   public static boolean zza(Context context) {
      if (zzb() && !zzb) {
         // The flag is re-read under the class lock, so only one thread queries UserManager at a
         // time and later threads see the latched result.
         synchronized(zzcc.class) {
            if (!zzb) {
               int attempt = 1;
               boolean unlocked;

               // Retried once when UserManager throws a NullPointerException
               while(true) {
                  // At most two tries. If a second NullPointerException occurs, attempt becomes 3
                  // and this branch sets unlocked to false, so the user is reported as locked.
                  if (attempt <= 2) {
                     if (zza == null) {
                        zza = context.getSystemService(UserManager.class);
                     }

                     UserManager userManager = zza;
                     // With no UserManager service, the user is treated as unlocked and the flag
                     // latches.
                     if (userManager == null) {
                        unlocked = true;
                        break;
                     }

                     try {
                        // A user that is not running also counts as unlocked.
                        unlocked = userManager.isUserUnlocked() || !userManager.isUserRunning(android.os.Process.myUserHandle());
                     } catch (NullPointerException e) {
                        Log.w(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
                        zza = null;
                        ++attempt;
                        continue;
                     }
                  } else {
                     unlocked = false;
                  }

                  if (unlocked) {
                     // Once the user is unlocked the flag latches and UserManager is never
                     // consulted again, so the cached reference is released.
                     zza = null;
                  }
                  break;
               }

               if (unlocked) {
                  zzb = true;
               }

               return !unlocked;
            }
         }
      }

      return false;
   }

   private zzcc() {
   }

   public static boolean zzb() {
      return Build.VERSION.SDK_INT >= 24;
   }
}
