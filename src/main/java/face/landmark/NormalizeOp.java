package face.landmark;

import g.c0.p.b.c1.n.d2.c_2;
import k.f.a.e.c.a;

/** Maps a normalized TensorBuffer back by multiplying with stddev and adding mean. */
public class NormalizeOp implements k.f.a.e.a.c_2 {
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

        c_2.v(stddev != 0, "Stddev cannot be zero.");
        boolean meansIsZeros = mean == 0.0f;
        boolean stddevsIsOnes = stddev == 1.0f;

        identity = meansIsZeros && stddevsIsOnes;

        means = new float[]{mean};
        stddevs = new float[]{stddev};

        channelCount = 1;
    }

    @Override
    public a apply(a input) {
        // With a mean of 0 and a stddev of 1, the input is returned unchanged.
        if (identity) {
            return input;
        }

        int [] shape = input.k();
        int dimension = shape.length;

        // Make sure either: 1). 1 channel 2). C == channelCount.
        c_2.v(
                (channelCount == 1 || (dimension != 0 && shape[dimension - 1] == channelCount)),
                "Number of means (stddevs) is not same with number of channels (size of last axis).");

        float[] array = input.h();
        for (int i = 0, c = 0; i < array.length; i++) {
            // This changes the input's backing array in place before the copy into the new buffer.
            // With one channel, c always stays 0.
            array[i] = array[i] * stddevs[c] + means[c];
            c = (c + 1) % channelCount;
        }
        a output;
        // A dynamic-shape input gives a dynamic output, and the shape is then set by m.
        if (input.d) {
            output = a.d(k.f.a.a.FLOAT32);
        } else {
            output = a.e(shape, k.f.a.a.FLOAT32);
        }
        output.m(array, shape);
        return output;
    }
}
