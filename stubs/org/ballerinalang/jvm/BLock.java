// Runtime stand-in (stubs/): a plain replacement for the host runtime class of this name.
package org.ballerinalang.jvm;

/**
 * Lock that guards an object field. The compiled code only creates it.
 */
public class BLock {
}
