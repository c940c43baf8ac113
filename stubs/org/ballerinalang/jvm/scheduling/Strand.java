// Runtime stand-in (stubs/): a plain replacement for the host runtime class of this name.
package org.ballerinalang.jvm.scheduling;

import org.ballerinalang.jvm.values.ChannelDetails;

/**
 * A unit of work on a scheduler. It holds the frames of suspended methods and the state of a
 * native call that yielded.
 */
public class Strand {
    public final Scheduler scheduler;
    public boolean cancel;
    public boolean yield;
    public boolean blockedOnExtern;
    public Object returnValue;
    public Object[] frames = new Object[100];
    public int resumeIndex;
    private ChannelDetails[] channelDetails;

    public Strand(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    /**
     * Keeps the channels the running method waits on.
     */
    public void updateChannelDetails(ChannelDetails[] channels) {
        this.channelDetails = channels;
    }

    public boolean isYielded() {
        return yield;
    }

    public boolean isBlockedOnExtern() {
        return blockedOnExtern;
    }
}
