package ballerina.file;

import org.ballerinalang.jvm.values.MapValue;

/**
 * Holds the locals of ListenerConfig__init_ across a suspension. state is the switch case to
 * resume at.
 */
public class ListenerConfig__init_Frame {
    public int state;
    public MapValue $_self;
    public Object _1;
    public Object _2;
    public Object _3;
    public MapValue _4;
    public String _5;
    public boolean _6;
    public MapValue _7;
    public String _8;
    public Object _9;
}
