// Runtime stand-in (stubs/): a plain replacement for the host runtime class of this name.
package org.ballerinalang.jvm.scheduling;

/**
 * Runs strands. This stand-in only holds its settings: a strand's work runs on the thread that
 * calls it.
 */
public class Scheduler {
    private final int numThreads;
    private final boolean immortal;

    public Scheduler(int numThreads, boolean immortal) {
        this.numThreads = numThreads;
        this.immortal = immortal;
    }
}
