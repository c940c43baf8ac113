// Runtime stand-in (stubs/): a plain replacement for the host runtime class of this name.
package org.ballerinalang.jvm.values;

import java.util.LinkedHashMap;
import org.ballerinalang.jvm.types.BType;

/**
 * A map value of a given type, kept in insertion order.
 */
public class MapValueImpl extends LinkedHashMap<String, Object> implements MapValue {
    private final BType type;

    public MapValueImpl(BType type) {
        this.type = type;
    }
}
