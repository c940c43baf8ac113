package ballerina.file;

import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Holds the locals of __start across a suspension. state is the switch case to resume at.
 */
public class Listener___startFrame {
    public int state;
    public ObjectValue _2;
    public Object _3;
}
