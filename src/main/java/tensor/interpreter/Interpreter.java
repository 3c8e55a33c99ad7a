/*
 * Wraps a native TensorFlow Lite interpreter built from a model buffer and options. Tensor access
 * first calls checkOpen, which throws once the interpreter is closed. close releases the native
 * wrapper and nulls the field. finalize calls close, so an interpreter that was never closed still
 * frees native resources when it is collected.
 */
package tensor.interpreter;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.tensorflow.lite.NativeInterpreterWrapper;
import org.tensorflow.lite.Tensor;

public final class Interpreter implements AutoCloseable {

    public NativeInterpreterWrapper nativeInterpreter;

    public static class Options {
        public int numThreads = -1;
        public Boolean useNnApi;
        public final List<TimeSource> delegates = new ArrayList<>();
    }

    public Interpreter(ByteBuffer modelBuffer, Options options) {
        nativeInterpreter = new NativeInterpreterWrapper(modelBuffer, options);
    }

    /**
     * A null wrapper means close has already run, so any later tensor access fails here instead of
     * in native code.
     */
    public final void checkOpen() {
        if (nativeInterpreter == null) {
            throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
        }
    }

    /**
     * Returns the Tensor at the given index.
     */
    public Tensor getTensor(int inputIndex) {
        checkOpen();
        return nativeInterpreter.c(inputIndex);
    }

    /**
     * Release resources associated with the {@code Interpreter}.
     *
     * <p>It is a no-op if close is called more than once.
     */
    @Override
    public void close() {
        if (nativeInterpreter != null) {
            nativeInterpreter.close();
            // Clearing the field is what makes a repeated close do nothing and makes checkOpen
            // fail afterwards.
            nativeInterpreter = null;
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // super.finalize still runs even if close throws.
            close();
        } finally {
            super.finalize();
        }
    }
}
