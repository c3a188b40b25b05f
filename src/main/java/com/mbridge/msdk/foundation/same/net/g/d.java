/*
 * Collects request parameters in insertion order and turns them into URL-encoded query strings.
 * String pairs live in j and file entries in k. a(key, value) fills j, a(key) removes a key from
 * both maps, b() exposes j, toString() encodes both maps and a() encodes only j. The public static
 * fields hold key names that other helpers read as d.d, d.f, d.g and d.h.
 */
package com.mbridge.msdk.foundation.same.net.g;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.tools.x;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.StringDecoder;

public final class d {
   private static final String i;
   public static String a;
   public static String b;
   public static String c;
   public static String d;
   public static String e;
   public static String f;
   public static String g;
   public static String h;
   /**
    * File parameters keyed by name; only the file name of each entry reaches toString().
    */
   private Map<String, com.mbridge.msdk.foundation.same.net.c.a> k = new LinkedHashMap();
   private Map<String, String> j = new LinkedHashMap();

   static {
      i = "";
      a = StringDecoder.decode("", "");
      b = StringDecoder.decode("", "");
      c = StringDecoder.decode("", "");
      d = StringDecoder.decode("", "");
      e = StringDecoder.decode("", "");
      f = StringDecoder.decode("", "");
      g = StringDecoder.decode("", "");
      h = StringDecoder.decode("", "");
   }

   /**
    * Skips null or empty keys and null values, but keeps an empty value. Adding a key again
    * replaces its value and keeps its first position, since LinkedHashMap keeps insertion order on
    * update.
    */
   public final void a(String key, String value) {
      if (!TextUtils.isEmpty(key) && value != null) {
         this.j.put(key, value);
      }

   }

   /**
    * Returns the map itself, so changes made by the caller change this object.
    */
   public final Map<String, String> b() {
      return this.j;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder(28);

      try {
         for (Map.Entry<String, String> entry : this.j.entrySet()) {
            // The '&' goes in only once something has been written, so two entries give
            // key1=value1&key2=value2 with no leading separator.
            if (builder.length() > 0) {
               builder.append("" + '&');
            }

            builder.append(URLEncoder.encode(entry.getKey(), StringDecoder.decode("", "")));
            builder.append("" + '=');
            builder.append(URLEncoder.encode(entry.getValue(), StringDecoder.decode("", "")));
         }

         // File entries are encoded by their file name.
         for (Map.Entry<String, com.mbridge.msdk.foundation.same.net.c.a> entry : this.k.entrySet()) {
            if (builder.length() > 0) {
               builder.append("" + '&');
            }

            builder.append(URLEncoder.encode(entry.getKey(), StringDecoder.decode("", "")));
            builder.append("" + '=');
            builder.append(URLEncoder.encode(StringDecoder.decode("", "") + entry.getValue().a().getName(), StringDecoder.decode("", "")));
         }
      } catch (UnsupportedEncodingException e) {
         x.d(i, e.getMessage());
      }

      return builder.toString();
   }

   /**
    * Same as toString() but without file entries, and the separator between key and value comes
    * from a decoded string; any exception is printed and the partial string returned.
    */
   public final String a() {
      StringBuilder builder = new StringBuilder();

      try {
         for (Map.Entry<String, String> entry : this.j.entrySet()) {
            if (builder.length() > 0) {
               builder.append("" + '&');
            }

            builder.append(URLEncoder.encode(entry.getKey(), StringDecoder.decode("", "")));
            builder.append(StringDecoder.decode("", ""));
            builder.append(URLEncoder.encode(entry.getValue(), StringDecoder.decode("", "")));
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return builder.toString();
   }

   public final void a(String key) {
      this.j.remove(key);
      this.k.remove(key);
   }
}
