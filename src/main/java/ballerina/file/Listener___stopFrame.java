/*
 * Carries __stop's state number and a saved temporary across strand suspensions.
 */
package ballerina.file;

public class Listener___stopFrame {
    public int state;
    public Object _1;
    public Object _2;
}
