/*
 * Carries FileError__init_'s state number, target map and temporaries across a strand suspension.
 */
package ballerina.file;

import org.ballerinalang.jvm.values.MapValue;

public class FileError__init_Frame {
    public int state;
    public MapValue $_self;
    public Object _1;
    public String _2;
    public MapValue _3;
    public String _4;
    public Object _5;
}
