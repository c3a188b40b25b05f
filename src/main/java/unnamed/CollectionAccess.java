/*
 * Exposes, typed as a Collection, the result of calling a() on the given h object.
 */
package unnamed;

import java.util.Collection;

public final class CollectionAccess {

    public static Collection toCollection(com.applovin.exoplayer2.common.a.h collection) {
        return collection.a();
    }
}
