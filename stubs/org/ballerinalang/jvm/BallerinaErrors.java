// Runtime stand-in (stubs/): a plain replacement for the host runtime class of this name.
package org.ballerinalang.jvm;

import org.ballerinalang.jvm.values.ErrorValue;

/**
 * Creates the runtime's own errors.
 */
public class BallerinaErrors {

    /**
     * The error raised when a cancelled strand is asked to run.
     */
    public static ErrorValue createCancelledFutureError() {
        return new ErrorValue("FutureCancelled", null);
    }
}
