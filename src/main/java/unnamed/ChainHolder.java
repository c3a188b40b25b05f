/*
 * Builds a BaseWalker and a WrapperWalker that wraps it, exposing both as ViewWalker so callers
 * can use the base directly or through the wrapper.
 */
package unnamed;

public class ChainHolder {
    public final BaseWalker baseWalker;
    public final WrapperWalker wrapperWalker;

    public ViewWalker getWrapper() {
        return wrapperWalker;
    }

    public ViewWalker getBase() {
        return baseWalker;
    }

    {
        // The base walker must exist before the wrapper is built around it.
        this.baseWalker = new BaseWalker();
        this.wrapperWalker = new WrapperWalker(baseWalker);
    }
}
