/*
 * Public-field holder of an int state and one untyped Object value.
 */
package ballerina.file;

public class Listener_startFrame {
    public int state;
    public Object _1;
}
