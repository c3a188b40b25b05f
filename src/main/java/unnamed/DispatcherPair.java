/*
 * Pairs a ViewTreeTraverser with a WrappedEventSink built around it.
 */
package unnamed;

public class DispatcherPair {

    public final ViewTreeTraverser primarySink = new ViewTreeTraverser();
    /**
     * Declared after primarySink because field initializers run in order, so it wraps a non-null
     * traverser.
     */
    public final WrappedEventSink secondarySink = new WrappedEventSink(primarySink);

    public EventSink getSecondarySink() {
        return secondarySink;
    }

    public EventSink getPrimarySink() {
        return primarySink;
    }

}
