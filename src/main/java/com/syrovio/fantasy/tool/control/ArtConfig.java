package com.syrovio.fantasy.tool.control;

public class ArtConfig {

    /**
     * Steps of a model that names none; the screens start at 8 steps as well.
     */
    public static int getDefaultSteps() {
        return 8;
    }
}
