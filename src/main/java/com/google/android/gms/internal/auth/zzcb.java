/*
 * Process-wide cache of string values read by key from a content provider. zza serves a key from
 * the in-memory map when present; otherwise it queries the provider and stores the answer tagged
 * with the current generation token. When the flag returned by zzb is set, the next lookup clears
 * every map and starts a new generation. A query that began before that reset therefore cannot
 * write its result into the fresh cache. A content observer on the provider URI is registered on
 * first use.
 */
package com.google.android.gms.internal.auth;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import unnamed.StringDecoder;

public final class zzcb {
   public static HashMap zze;
   private static Object zzl;
   private static boolean zzm;
   public static final Uri zza;
   public static final Uri zzb;
   public static final Pattern zzc;
   public static final Pattern zzd;
   private static final AtomicBoolean zzk = new AtomicBoolean();
   public static final HashMap zzf;
   public static final HashMap zzg;
   public static final HashMap zzh;
   public static final HashMap zzi;
   public static final String[] zzj;

   /**
    * Compares by identity: each reset creates a new generation object, so results from queries
    * started earlier no longer match and are dropped.
    */
   private static void zzc(Object generation, String key, String value) {
      synchronized(zzcb.class) {
         // Only cache values read for the current cache generation
         if (generation == zzl) {
            zze.put(key, value);
         }
      }
   }

   public static String zza(ContentResolver resolver, String key, String defaultValue) {
      String result;
      Object generation;
      synchronized(zzcb.class) {
         HashMap cache = zze;
         result = null;
         // On the first call, creates the map and the first generation token and registers an
         // observer on zza that also watches descendant URIs.
         if (cache == null) {
            zzk.set(false);
            zze = new HashMap();
            zzl = new Object();
            zzm = false;
            resolver.registerContentObserver(zza, true, new zzca(null));
         } else if (zzk.getAndSet(false)) {
            zze.clear();
            zzf.clear();
            zzg.clear();
            zzh.clear();
            zzi.clear();
            zzl = new Object();
            zzm = false;
         }

         generation = zzl;
         // A stored null marks a key already known to be absent. containsKey separates that case
         // from an uncached key, and both cached cases return without querying.
         if (zze.containsKey(key)) {
            String cached = (String)zze.get(key);
            if (cached != null) {
               result = cached;
            }

            return result;
         }

         int length = zzj.length;
      }

      // The query runs outside the lock, so other threads can use the cache during the provider
      // call. The key is passed as the only selection argument.
      Cursor cursor = resolver.query(zza, null, null, new String[]{key}, null);
      // A null cursor returns null without caching, so the next lookup queries again.
      if (cursor == null) {
         return null;
      }

      try {
         if (!cursor.moveToFirst()) {
            // An empty result is cached as null, so later lookups for this key skip the provider.
            zzc(generation, key, null);
            return null;
         }

         // The value is taken from column 1 of the first row only.
         String value = cursor.getString(1);
         if (value != null && value.equals(null)) {
            value = null;
         }

         zzc(generation, key, value);
         return value != null ? value : result;
      } finally {
         cursor.close();
      }
   }

   public static AtomicBoolean zzb() {
      return zzk;
   }

   static {
      zzj = new String[0];
      zza = Uri.parse(StringDecoder.decode("", ""));
      zzb = Uri.parse(StringDecoder.decode("", ""));
      zzc = Pattern.compile(StringDecoder.decode("", ""), 2);
      zzd = Pattern.compile(StringDecoder.decode("", ""), 2);
      zzf = new HashMap();
      zzg = new HashMap();
      zzh = new HashMap();
      zzi = new HashMap();
   }
}
