package ballerina.file;

import org.ballerinalang.jvm.values.ErrorValue;
import org.ballerinalang.jvm.values.MapValue;
import org.ballerinalang.jvm.values.ObjectValue;

/**
 * Holds the arguments and locals of __init across a suspension. state is the switch case to
 * resume at.
 */
public class Listener___initFrame {
    public int state;
    public MapValue _2;
    public boolean _syn0;
    public MapValue _3;
    public ObjectValue _4;
    public String _5;
    public Object _6;
    public ObjectValue _7;
    public Object _8;
    public boolean _9;
    public Object _10;
    public ErrorValue _11;
    public Object _12;
    public Object _13;
}
