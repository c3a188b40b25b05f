package unnamed;

/**
 * Factory for default {@link RatioCalculator} instances.
 */
public class ObjectFactory {

    public RatioCalculator createDefault() {
        return new RatioCalculator();
    }
}
