// Runtime stand-in (stubs/): a plain replacement for the host runtime class of this name.
package org.ballerinalang.jvm;

import org.ballerinalang.jvm.types.BType;

/**
 * Checks values against types.
 */
public class TypeChecker {

    /**
     * Tells whether a value belongs to a type. Nil belongs to none of the types here.
     */
    public static boolean checkIsType(Object sourceVal, BType targetType) {
        return targetType.getValueClass().isInstance(sourceVal);
    }
}
