// Runtime stand-in (stubs/): a plain replacement for the host runtime class of this name.
package org.ballerinalang.jvm.values;

/**
 * A channel that a method waits on. The compiled code only passes empty arrays of them.
 */
public class ChannelDetails {
}
