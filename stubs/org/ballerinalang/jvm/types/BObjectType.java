// Runtime stand-in (stubs/): a plain replacement for the host runtime class of this name.
package org.ballerinalang.jvm.types;

import org.ballerinalang.jvm.values.ObjectValue;

/**
 * An object type, with the names of the functions attached to it.
 */
public class BObjectType extends BType {
    private final String[] attachedFunctionNames;

    public BObjectType(String... attachedFunctionNames) {
        super(ObjectValue.class);
        this.attachedFunctionNames = attachedFunctionNames;
    }

    public String[] getAttachedFunctionNames() {
        return attachedFunctionNames;
    }
}
