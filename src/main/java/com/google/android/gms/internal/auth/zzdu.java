/*
 * Growable list of primitive booleans that boxes values only at the List API boundary. zzb holds
 * the elements and zzc the number of used slots, which stays at most zzb.length; when full, the
 * array grows to size*3/2+1. Mutating methods call the inherited zza before changing anything.
 * addAll and equals take a direct path when the other list is also a zzdu, and structural changes
 * advance modCount.
 */
package com.google.android.gms.internal.auth;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

import unnamed.StringDecoder;

final class zzdu extends zzdq implements RandomAccess, zzgd {
    private boolean[] zzb;
    private int zzc;
    private static final zzdu zza;

    static {
        // Shared empty instance with zero capacity; the inherited zzb is called on it once here.
        zzdu empty = new zzdu(new boolean[0], 0);
        zza = empty;
        empty.zzb();
    }

    public zzdu() {
        // The default capacity is 10 slots.
        this(new boolean[10], 0);
    }

    private final String zzf(int index) {
        int size = this.zzc;
        return StringDecoder.decode("", "") + index + StringDecoder.decode("", "") + size;
    }

    private final void zzg(int index) {
        // Valid indices run from 0 to zzc-1; spare capacity beyond zzc does not count.
        if (index < 0 || index >= this.zzc) {
            throw new IndexOutOfBoundsException(zzf(index));
        }
    }

    @Override
    public final void add(int index, Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        zza();
        int size = this.zzc;
        // Insertion accepts index equal to size, which appends.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(zzf(index));
        }
        boolean[] elements = this.zzb;
        // With spare capacity the tail shifts right by one in place; for example, inserting at
        // index 1 with size 3 moves 2 elements.
        if (size < elements.length) {
            System.arraycopy(elements, index, elements, index + 1, size - index);
        } else {
            // When full, a new array of size*3/2+1 is made (10 grows to 16), and the head and tail
            // are copied around a gap at index.
            boolean[] grown = new boolean[((size * 3) / 2) + 1];
            System.arraycopy(elements, 0, grown, 0, index);
            System.arraycopy(this.zzb, index, grown, index + 1, this.zzc - index);
            this.zzb = grown;
        }
        this.zzb[index] = booleanValue;
        this.zzc++;
        this.modCount++;
    }

    @Override
    public final boolean addAll(Collection collection) {
        zza();
        zzez.zze(collection);
        // Other collections go through the inherited path, one element at a time.
        if (!(collection instanceof zzdu)) {
            return super.addAll(collection);
        }
        zzdu other = (zzdu) collection;
        int otherSize = other.zzc;
        if (otherSize == 0) {
            return false;
        }
        int currentSize = this.zzc;
        // Guards against int overflow of the combined size; for example, Integer.MAX_VALUE-5 plus
        // 10 would wrap to a negative number.
        if (Integer.MAX_VALUE - currentSize < otherSize) {
            throw new OutOfMemoryError();
        }
        int newSize = currentSize + otherSize;
        boolean[] elements = this.zzb;
        // Grows to exactly the combined size here, not by the 1.5x rule.
        if (newSize > elements.length) {
            this.zzb = Arrays.copyOf(elements, newSize);
        }
        System.arraycopy(other.zzb, 0, this.zzb, this.zzc, other.zzc);
        this.zzc = newSize;
        this.modCount++;
        return true;
    }

    @Override
    public final boolean add(Object obj) {
        zze(((Boolean) obj).booleanValue());
        return true;
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Lists that are not zzdu fall back to the inherited comparison, one element at a
            // time.
            if (!(obj instanceof zzdu)) {
                return super.equals(obj);
            }
            zzdu other = (zzdu) obj;
            if (this.zzc != other.zzc) {
                return false;
            }
            boolean[] otherElements = other.zzb;
            for (int i = 0; i < this.zzc; i++) {
                if (this.zzb[i] != otherElements[i]) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    @Override
    public final Object get(int index) {
        zzg(index);
        return Boolean.valueOf(this.zzb[index]);
    }

    @Override
    public final int hashCode() {
        int result = 1;
        for (int i = 0; i < this.zzc; i++) {
            // The same fold by 31 as List.hashCode, with zzez.zza giving each boolean's part.
            result = (result * 31) + zzez.zza(this.zzb[i]);
        }
        return result;
    }

    @Override
    public final int indexOf(Object obj) {
        // An input that is not a Boolean, including null, is never found.
        if (!(obj instanceof Boolean)) {
            return -1;
        }
        boolean booleanValue = ((Boolean) obj).booleanValue();
        int size = this.zzc;
        for (int i = 0; i < size; i++) {
            if (this.zzb[i] == booleanValue) {
                return i;
            }
        }
        return -1;
    }

    public final void zze(boolean value) {
        zza();
        int size = this.zzc;
        boolean[] elements = this.zzb;
        // Grows only when full, using the same size*3/2+1 rule as add(int, Object).
        if (size == elements.length) {
            boolean[] grown = new boolean[((size * 3) / 2) + 1];
            System.arraycopy(elements, 0, grown, 0, size);
            this.zzb = grown;
        }
        boolean[] target = this.zzb;
        int position = this.zzc;
        this.zzc = position + 1;
        target[position] = value;
    }

    @Override
    public final Object remove(int index) {
        zza();
        zzg(index);
        boolean[] elements = this.zzb;
        boolean removed = elements[index];
        int size = this.zzc;
        // Removing the last element needs no shift.
        if (index < size - 1) {
            System.arraycopy(elements, index + 1, elements, index, (size - index) - 1);
        }
        this.zzc--;
        this.modCount++;
        return Boolean.valueOf(removed);
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        zza();
        // Only toIndex below fromIndex is rejected; the tail after toIndex moves down to
        // fromIndex, so size 5 with range 1 to 3 leaves 3 elements.
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException(StringDecoder.decode("", ""));
        }
        boolean[] elements = this.zzb;
        System.arraycopy(elements, toIndex, elements, fromIndex, this.zzc - toIndex);
        this.zzc -= toIndex - fromIndex;
        this.modCount++;
    }

    @Override
    public final Object set(int index, Object obj) {
        // Replaces in place without advancing modCount, as the size does not change.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        zza();
        zzg(index);
        boolean[] elements = this.zzb;
        boolean previous = elements[index];
        elements[index] = booleanValue;
        return Boolean.valueOf(previous);
    }

    @Override
    public final int size() {
        return this.zzc;
    }

    @Override
    public final zzey zzd(int capacity) {
        // Copy with the requested capacity and the same size; a capacity below the current size is
        // rejected.
        if (capacity >= this.zzc) {
            return new zzdu(Arrays.copyOf(this.zzb, capacity), this.zzc);
        }
        throw new IllegalArgumentException();
    }

    /**
     * Keeps the given array as its storage; size must not exceed its length.
     */
    private zzdu(boolean[] elements, int size) {
        this.zzb = elements;
        this.zzc = size;
    }
}
