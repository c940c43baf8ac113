/*
 * Mutable holder of an int state, untyped and ObjectValue slots, and two flags.
 */
package ballerina.file;

import org.ballerinalang.jvm.values.ObjectValue;

public class Listener_registerFrame {
    public int state;
    public Object _1;
    public Object _3;
    public ObjectValue _2;
    public boolean _syn0;
    public boolean _syn1;
}
