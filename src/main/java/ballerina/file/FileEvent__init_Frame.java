package ballerina.file;

import org.ballerinalang.jvm.values.MapValue;

/**
 * Holds the locals of FileEvent__init_ across a suspension. state is the switch case to resume at.
 */
public class FileEvent__init_Frame {
    public int state;
    public MapValue $_self;
    public Object _1;
    public Object _2;
}
