// Runtime stand-in (stubs/): a plain replacement for the host runtime class of this name.
package org.ballerinalang.jvm.values;

import java.util.HashMap;
import org.ballerinalang.jvm.types.BObjectType;

/**
 * Base of the object values: it holds the object's type and its native data.
 */
public abstract class AbstractObjectValue implements ObjectValue {
    private final BObjectType type;
    private final HashMap<String, Object> nativeData = new HashMap<>();

    public AbstractObjectValue(BObjectType type) {
        this.type = type;
    }

    @Override
    public BObjectType getType() {
        return type;
    }

    @Override
    public void addNativeData(String key, Object data) {
        nativeData.put(key, data);
    }

    @Override
    public Object getNativeData(String key) {
        return nativeData.get(key);
    }

    /**
     * Checks a field update before it is made. This stand-in has no read-only values, so every
     * update is allowed.
     */
    protected void checkFieldUpdate(String fieldName, Object value) {
    }
}
