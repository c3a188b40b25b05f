/*
 * Holds two view id constants copied from the immersion bar library's R$id class when this class
 * is initialized. The R$id fields are read only after the decode calls in the static block have
 * run. Both ids stay fixed from then on.
 */
package unnamed;

import com.gyf.immersionbar.R$id;

public class ImmersionIds {
    public final static int navigationBarId;
    public final static int statusBarId;

    static {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        statusBarId = R$id.d;
        navigationBarId = R$id.c;
    }
}
