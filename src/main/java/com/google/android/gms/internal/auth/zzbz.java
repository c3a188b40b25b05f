/*
 * Base for JSON-backed response models; it serialises itself as the bytes of its toString text
 * encoded with a fixed charset.
 */
package com.google.android.gms.internal.auth;

import android.util.Log;

import androidx.annotation.Nullable;

import com.google.android.gms.common.server.response.FastSafeParcelableJsonResponse;

import java.io.UnsupportedEncodingException;

import unnamed.StringDecoder;

public abstract class zzbz extends FastSafeParcelableJsonResponse {
   @Override
   @Nullable
   public final byte[] toByteArray() {
      try {
         // If the named charset is unsupported, the error is logged and null is returned, so
         // callers must handle a null array.
         byte[] bytes = this.toString().getBytes(StringDecoder.decode("", ""));
         return bytes;
      } catch (UnsupportedEncodingException e) {
         Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
         return null;
      }
   }
}
