/*
 * Base for builders that merge in a message of their own type: zzc checks that the argument is an
 * instance of zzh()'s class before passing it to zzb, and rejects anything else with
 * IllegalArgumentException.
 */
package com.google.android.gms.internal.auth;

import unnamed.StringDecoder;

public abstract class zzdo<MessageType extends zzdp<MessageType, BuilderType>, BuilderType extends zzdo<MessageType, BuilderType>>
        implements zzfv {
    @Override
    public abstract zzdo clone();

    public abstract zzdo zzb(zzdp message);

    @Override
    public final zzfv zzc(zzfw message) {
        if (zzh().getClass().isInstance(message)) {
            return zzb((zzdp) message);
        }
        throw new IllegalArgumentException(StringDecoder.decode("", ""));
    }
}
