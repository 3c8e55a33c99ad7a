/*
 * Supplies a timestamp as a long; Interpreter.Options holds instances as delegates.
 */
package tensor.interpreter;

public interface TimeSource {

    long getTimestamp();

}
