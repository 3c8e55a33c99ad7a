package face.landmark;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.support.common.TensorOperator;
import org.tensorflow.lite.support.common.internal.SupportPreconditions;
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;

/** Maps a normalized TensorBuffer back by multiplying with stddev and adding mean. */
public class NormalizeOp implements TensorOperator {
    /** Mean of the normalization. */
    public final float[] means;
    /** Stddev of the normalization. */
    public final float[] stddevs;
    /**
     * The number of channels of {@code means} and {@code stddevs}, always 1 here.
     */
    public final int channelCount;
    /**
     * Normalization could be an identity transform. In this case, we can skip the process, as a speed
     * up.
     */
    public final boolean identity;

    /**
     * Initializes a NormalizeOp.
     *
     * @param mean the mean of the normalization
     * @param stddev the stddev of the normalization
     */
    public NormalizeOp(float mean, float stddev) {

        // A zero mean with a zero or infinite stddev falls back to a stddev of 1.
        if (mean == 0.0f && (stddev == 0.0f || Float.isInfinite(stddev))) {
            stddev = 1.0f;
        }

        SupportPreconditions.checkArgument(stddev != 0, "Stddev cannot be zero.");
        boolean meansIsZeros = mean == 0.0f;
        boolean stddevsIsOnes = stddev == 1.0f;

        identity = meansIsZeros && stddevsIsOnes;

        means = new float[]{mean};
        stddevs = new float[]{stddev};

        channelCount = 1;
    }

    @Override
    public TensorBuffer apply(TensorBuffer input) {
        // With a mean of 0 and a stddev of 1, the input is returned unchanged.
        if (identity) {
            return input;
        }

        int [] shape = input.getShape();
        int dimension = shape.length;

        // Make sure either: 1). 1 channel 2). C == channelCount.
        SupportPreconditions.checkArgument(
                (channelCount == 1 || (dimension != 0 && shape[dimension - 1] == channelCount)),
                "Number of means (stddevs) is not same with number of channels (size of last axis).");

        float[] array = input.getFloatArray();
        for (int i = 0, c = 0; i < array.length; i++) {
            // This changes the input's backing array in place before the copy into the new buffer.
            // With one channel, c always stays 0.
            array[i] = array[i] * stddevs[c] + means[c];
            c = (c + 1) % channelCount;
        }
        TensorBuffer output;
        // A dynamic-shape input gives a dynamic output, and the shape is then set by m.
        if (input.isDynamic()) {
            output = TensorBuffer.createDynamic(DataType.FLOAT32);
        } else {
            output = TensorBuffer.createFixedSize(shape, DataType.FLOAT32);
        }
        output.loadArray(array, shape);
        return output;
    }
}
