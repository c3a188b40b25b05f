/*
 * Byte sequence view over an array handed to zzeb, with its length zzc checked against the array
 * length through zzee.zzi. zza is the accessor that checks bounds, zzb reads without any check,
 * and zzc() always returns 0.
 */
package com.google.android.gms.internal.auth;

import unnamed.StringDecoder;

final class zzdy extends zzeb {
    private final int zzc;

    public zzdy(byte[] bytes, int offset, int length) {
        super(bytes);
        // zzee.zzi is given 0, the length and the array length; the offset argument is not used.
        zzee.zzi(0, length, bytes.length);
        this.zzc = length;
    }

    @Override
    public final byte zza(int index) {
        int length = this.zzc;
        // One test covers both bounds: the OR is negative when index is negative or index+1
        // exceeds length; for example, length 4 and index 4 give -1|4, which is negative.
        if (((length - (index + 1)) | index) < 0) {
            if (index < 0) {
                throw new ArrayIndexOutOfBoundsException(StringDecoder.decode("", "") + index);
            }
            throw new ArrayIndexOutOfBoundsException(StringDecoder.decode("", "") + index + StringDecoder.decode("", "") + length);
        }
        return this.zza[index];
    }

    @Override
    public final byte zzb(int index) {
        return this.zza[index];
    }

    @Override
    public final int zzc() {
        return 0;
    }

    @Override
    public final int zzd() {
        return this.zzc;
    }
}
