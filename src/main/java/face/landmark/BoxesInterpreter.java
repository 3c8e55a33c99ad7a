package face.landmark;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.Tensor;

/** The face box detector: maps its box output values back to 0..1. */
public class BoxesInterpreter extends InterpreterWrapper {
    public BoxesInterpreter(byte[] bytes, DecodeModel model) {
        super(bytes, model);
    }

    public float dequantize(float value) {
        Tensor boxes = interpreter.getOutputTensor(0);
        Tensor.QuantizationParams params = boxes.quantizationParams();
        // Float outputs, or a scale of 0, pass through unchanged.
        if (boxes.dataType() != DataType.UINT8 || params.getScale() == 0f) {
            return value;
        }
        // E.g. zero point 128 with scale 1/256 turns 192 into 0.25.
        return (value - params.getZeroPoint()) * params.getScale();
    }
}
