package ballerina.file;

import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Holds the arguments and locals of __attach across a suspension. state is the switch case to
 * resume at.
 */
public class Listener___attachFrame {
    public int state;
    public ObjectValue _2;
    public boolean _syn0;
    public Object _3;
    public boolean _syn1;
    public Object _4;
    public Object _5;
    public ObjectValue _6;
    public ObjectValue _7;
    public Object _8;
    public Object _9;
}
