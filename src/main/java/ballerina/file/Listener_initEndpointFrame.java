/*
 * Mutable holder pairing an int state with one untyped value slot.
 */
package ballerina.file;

public class Listener_initEndpointFrame {
    public int state;
    public Object _1;
}
