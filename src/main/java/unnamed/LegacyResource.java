/*
 * Abstract ResourceConsumer base whose setValue ignores any value given.
 */
package unnamed;

@Deprecated
public abstract class LegacyResource<ResourceT> implements ResourceConsumer<ResourceT> {
    public void setValue(Object value) {
    }
}
