/*
 * Holds a priority and a label, either copied from a SnapshotSource or given directly; toString
 * shows only the priority after a decoded prefix.
 */
package com.mbridge.msdk.dycreator.config;

import unnamed.StringDecoder;

public final class ConfigSnapshot {
    private int priority;
    private String label;

    public ConfigSnapshot(SnapshotSource snapshotSource) {
        // A null source leaves priority at 0 and label null.
        if (snapshotSource != null) {
            this.priority = snapshotSource.getPriority();
            this.label = snapshotSource.getLabel();
        }
    }

    public ConfigSnapshot(int priority, String label) {
        this.priority = priority;
        this.label = label;
    }

    @Override
    public final String toString() {
        return StringDecoder.decode("", "") +
                priority +
                "}";
    }
}
