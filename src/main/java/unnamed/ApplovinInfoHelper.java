/*
 * Returns whatever the given builder's c() call returns, with no other work.
 */
package unnamed;

import com.applovin.exoplayer2.k.t;

public final class ApplovinInfoHelper {

    public static com.applovin.exoplayer2.k.i getBuilderResult(final t.b builder){
        return builder.c();
    }

}
