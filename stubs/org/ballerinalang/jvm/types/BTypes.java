// Runtime stand-in (stubs/): a plain replacement for the host runtime class of this name.
package org.ballerinalang.jvm.types;

import org.ballerinalang.jvm.values.ErrorValue;

/**
 * The built-in types.
 */
public class BTypes {
    public static final BType typeError = new BType(ErrorValue.class);
}
