package unnamed;

public final class NoOpInitializer {
    static {
        // Touches the referenced type so that it gets initialized.
        com.applovin.exoplayer2.d.h.a value = com.applovin.exoplayer2.d.h.a.b;
    }

    public static void initialize() {
        initializeDefaults();
    }

    public static void initializeDefaults() {
    }
}
