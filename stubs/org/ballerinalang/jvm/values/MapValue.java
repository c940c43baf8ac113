// Runtime stand-in (stubs/): a plain replacement for the host runtime class of this name.
package org.ballerinalang.jvm.values;

import java.util.Map;

/**
 * A map value, such as a record: field names to values.
 */
public interface MapValue extends Map<String, Object> {
}
