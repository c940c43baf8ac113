// Runtime stand-in (stubs/): a plain replacement for the host runtime class of this name.
package org.ballerinalang.jvm.values;

/**
 * An error value: a reason and its details. It is thrown to fail a method.
 */
public class ErrorValue extends RuntimeException {
    private final Object details;

    public ErrorValue(String reason, Object details) {
        super(reason);
        this.details = details;
    }

    public Object getDetails() {
        return details;
    }
}
