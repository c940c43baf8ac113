// Runtime stand-in (stubs/): a plain replacement for the host runtime class of this name.
package org.ballerinalang.jvm.types;

/**
 * A type, told by the Java class of its values.
 */
public class BType {
    private final Class<?> valueClass;

    public BType(Class<?> valueClass) {
        this.valueClass = valueClass;
    }

    public Class<?> getValueClass() {
        return valueClass;
    }
}
