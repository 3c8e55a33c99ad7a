// Stand-in for the TensorFlow Lite runtime (org.tensorflow:tensorflow-lite, natives Android-only): reads the model's tensors, computes outputs from the input.
package org.tensorflow.lite;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.tensorflow.lite.nnapi.NnApiDelegate;

/**
 * Found by {@link InterpreterApi#create} as the application runtime. The model is read as a TFLite flatbuffer
 * (first subgraph: tensors, inputs, outputs); a run fills each output from the first input, seen as an image:
 * image-like outputs get the input's brightness, [1,N,4] outputs the box of the pixels brighter than the mean,
 * [1,2,N] outputs N points around that box,
 * a one-element int output the number of such boxes, other outputs the brightness of as many input slices.
 */
class InterpreterFactoryImpl implements InterpreterFactoryApi {

    @Override
    public InterpreterApi create(File modelFile, InterpreterApi.Options options) {
        try {
            return create(ByteBuffer.wrap(Files.readAllBytes(modelFile.toPath())), options);
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException("Cannot read model file " + modelFile, e);
        }
    }

    @Override
    public InterpreterApi create(ByteBuffer byteBuffer, InterpreterApi.Options options) {
        // The options (threads, delegates) are ignored here, unlike the TensorFlow Lite runtime.
        return new ModelRunner(byteBuffer);
    }

    @Override
    public String runtimeVersion() {
        return "stand-in";
    }

    @Override
    public String schemaVersion() {
        return "3";
    }

    @Override
    public NnApiDelegate.PrivateInterface createNnApiDelegateImpl(NnApiDelegate.Options options) {
        // Always throws here, while the runtime builds an NNAPI delegate on devices that have one.
        throw new UnsupportedOperationException("NNAPI is not available");
    }

    static final class ModelTensor implements Tensor {
        final int index;
        final String name;
        final DataType type;
        final int[] shape;
        final float scale;
        final int zeroPoint;

        ModelTensor(int index, String name, DataType type, int[] shape, float scale, int zeroPoint) {
            this.index = index;
            this.name = name;
            this.type = type;
            this.shape = shape;
            this.scale = scale;
            this.zeroPoint = zeroPoint;
        }

        @Override public DataType dataType() { return type; }
        @Override public int numDimensions() { return shape.length; }
        @Override public int numBytes() { return numElements() * type.byteSize(); }
        @Override public int numElements() {
            int n = 1;
            for (int d : shape) n *= d;
            return n;
        }
        @Override public int[] shape() { return shape.clone(); }
        @Override public int[] shapeSignature() { return shape.clone(); }
        @Override public int index() { return index; }
        @Override public String name() { return name; }
        @Override public QuantizationParams quantizationParams() { return new QuantizationParams(scale, zeroPoint); }
        /**
         * A fresh zero-filled buffer here, not the tensor's current data as the runtime gives.
         */
        @Override public ByteBuffer asReadOnlyBuffer() { return ByteBuffer.allocate(numBytes()).asReadOnlyBuffer(); }
    }

    static final class ModelRunner implements InterpreterApi {
        private final ModelTensor[] inputs;
        private final ModelTensor[] outputs;
        private boolean closed;

        ModelRunner(ByteBuffer model) {
            ByteBuffer bb = model.duplicate().order(ByteOrder.LITTLE_ENDIAN);
            bb.position(0);
            int root = bb.getInt(0);
            int subgraphs = vector(bb, root, 2);
            if (subgraphs < 0 || bb.getInt(subgraphs) == 0) {
                throw new IllegalArgumentException("The model has no subgraph");
            }
            int graph = table(bb, subgraphs + 4);
            int tensors = vector(bb, graph, 0);
            List<ModelTensor> all = new ArrayList<>();
            for (int i = 0; i < bb.getInt(tensors); i++) {
                int t = table(bb, tensors + 4 + 4 * i);
                int shapeVec = vector(bb, t, 0);
                int[] shape = new int[shapeVec < 0 ? 0 : bb.getInt(shapeVec)];
                for (int d = 0; d < shape.length; d++) shape[d] = bb.getInt(shapeVec + 4 + 4 * d);
                int typeAt = field(bb, t, 1);
                DataType type = tensorType(typeAt < 0 ? 0 : bb.get(typeAt));
                int nameAt = field(bb, t, 3);
                String name = "";
                if (nameAt >= 0) {
                    int s = nameAt + bb.getInt(nameAt);
                    byte[] chars = new byte[bb.getInt(s)];
                    for (int c = 0; c < chars.length; c++) chars[c] = bb.get(s + 4 + c);
                    name = new String(chars);
                }
                float scale = 0f;
                int zeroPoint = 0;
                int quantAt = field(bb, t, 4);
                if (quantAt >= 0) {
                    int q = quantAt + bb.getInt(quantAt);
                    int scales = vector(bb, q, 2);
                    int zeros = vector(bb, q, 3);
                    if (scales >= 0 && bb.getInt(scales) > 0) scale = bb.getFloat(scales + 4);
                    if (zeros >= 0 && bb.getInt(zeros) > 0) zeroPoint = (int) bb.getLong(zeros + 4);
                }
                all.add(new ModelTensor(i, name, type, shape, scale, zeroPoint));
            }
            inputs = pick(bb, vector(bb, graph, 1), all);
            outputs = pick(bb, vector(bb, graph, 2), all);
        }

        private static ModelTensor[] pick(ByteBuffer bb, int vec, List<ModelTensor> all) {
            ModelTensor[] picked = new ModelTensor[vec < 0 ? 0 : bb.getInt(vec)];
            for (int i = 0; i < picked.length; i++) picked[i] = all.get(bb.getInt(vec + 4 + 4 * i));
            return picked;
        }

        /** Position of a table field, or -1 when the field is absent. */
        private static int field(ByteBuffer bb, int table, int id) {
            int vtable = table - bb.getInt(table);
            int offsetAt = 4 + 2 * id;
            if (offsetAt >= bb.getShort(vtable)) return -1;
            int offset = bb.getShort(vtable + offsetAt);
            return offset == 0 ? -1 : table + offset;
        }

        private static int vector(ByteBuffer bb, int table, int id) {
            int at = field(bb, table, id);
            return at < 0 ? -1 : at + bb.getInt(at);
        }

        private static int table(ByteBuffer bb, int at) {
            return at + bb.getInt(at);
        }

        private static DataType tensorType(byte type) {
            switch (type) {
                case 2: return DataType.INT32;
                case 3: return DataType.UINT8;
                case 4: return DataType.INT64;
                case 5: return DataType.STRING;
                case 6: return DataType.BOOL;
                case 7: return DataType.INT16;
                case 9: return DataType.INT8;
                default: return DataType.FLOAT32;
            }
        }

        @Override
        public void run(Object input, Object output) {
            java.util.HashMap<Integer, Object> map = new java.util.HashMap<>();
            map.put(0, output);
            runForMultipleInputsOutputs(new Object[]{input}, map);
        }

        @Override
        public void runForMultipleInputsOutputs(Object[] in, Map<Integer, Object> out) {
            if (closed) throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
            ModelTensor input = inputs[0];
            int[] s = input.shape;
            int h = s.length >= 3 ? s[1] : 1;
            int w = s.length >= 3 ? s[2] : Math.max(1, input.numElements());
            int c = s.length >= 4 ? s[3] : 1;
            // Only the first input is read, and only as a ByteBuffer; the runtime also takes
            // arrays and uses every input.
            float[] light = brightness(readValues((ByteBuffer) in[0], input), h, w, c);
            // The box of the pixels brighter than the mean, as top, left, bottom, right in 0..1.
            float mean = 0f;
            for (float v : light) mean += v;
            mean /= light.length;
            int top = h, left = w, bottom = -1, right = -1;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (light[y * w + x] > mean) {
                        top = Math.min(top, y);
                        left = Math.min(left, x);
                        bottom = Math.max(bottom, y);
                        right = Math.max(right, x);
                    }
                }
            }
            boolean found = bottom >= 0;
            float[] box = found ? new float[]{top / (float) h, left / (float) w, (bottom + 1) / (float) h, (right + 1) / (float) w} : new float[4];
            for (Map.Entry<Integer, Object> entry : out.entrySet()) {
                ModelTensor tensor = outputs[entry.getKey()];
                int[] shape = tensor.shape;
                int n = tensor.numElements();
                float[] values = new float[n];
                if (shape.length == 3 && shape[2] == 4) {
                    for (int i = 0; i < n; i++) values[i] = box[i % 4];
                } else if (shape.length == 3 && shape[1] == 2) {
                    // Points around that box (the whole input when none stands out), on the ellipse
                    // inside it: the rows of all points, then their columns, in input pixels.
                    float[] around = found ? box : new float[]{0f, 0f, 1f, 1f};
                    int count = shape[2];
                    for (int i = 0; i < count; i++) {
                        double angle = 2 * Math.PI * i / count;
                        values[i] = (float) ((around[0] + around[2] + (around[2] - around[0]) * Math.sin(angle)) / 2 * h);
                        values[count + i] = (float) ((around[1] + around[3] + (around[3] - around[1]) * Math.cos(angle)) / 2 * w);
                    }
                } else if (spatial(shape)) {
                    int[] hw = new int[2];
                    for (int d = 0, k = 0; d < shape.length && k < 2; d++) if (shape[d] > 1) hw[k++] = shape[d];
                    int oh = hw[0], ow = hw[1], oc = n / (oh * ow);
                    for (int y = 0; y < oh; y++)
                        for (int x = 0; x < ow; x++)
                            for (int k = 0; k < oc; k++)
                                values[(y * ow + x) * oc + k] = light[(y * h / oh) * w + x * w / ow];
                } else if (n == 1 && tensor.type != DataType.FLOAT32) {
                    values[0] = found ? 1 : 0;
                } else if (tensor.type != DataType.FLOAT32) {
                    // Entry indices: detection i is row i.
                    for (int i = 0; i < n; i++) values[i] = i;
                } else {
                    // Brightness of n equal slices of the input, in input pixels along its height.
                    for (int i = 0; i < n; i++) {
                        int from = i * light.length / n, to = Math.max(from + 1, (i + 1) * light.length / n);
                        float sum = 0f;
                        for (int p = from; p < to; p++) sum += light[p];
                        values[i] = sum / (to - from) * h;
                    }
                }
                writeValues(entry.getValue(), tensor, values);
            }
        }

        /** An image-like output: at least two dimensions larger than one. */
        private static boolean spatial(int[] shape) {
            int large = 0;
            for (int d : shape) if (d > 1) large++;
            return large >= 2;
        }

        private static float[] readValues(ByteBuffer buffer, ModelTensor tensor) {
            ByteBuffer bb = buffer.duplicate().order(ByteOrder.nativeOrder());
            bb.rewind();
            float[] values = new float[tensor.numElements()];
            for (int i = 0; i < values.length && bb.hasRemaining(); i++) {
                values[i] = tensor.type == DataType.FLOAT32 ? bb.getFloat() : (bb.get() & 0xFF);
            }
            return values;
        }

        /** Per-pixel mean over the channels, rescaled to 0..1 over the input's own range. */
        private static float[] brightness(float[] values, int h, int w, int c) {
            float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
            for (float v : values) {
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
            float range = max > min ? max - min : 1f;
            float[] light = new float[h * w];
            for (int p = 0; p < light.length; p++) {
                float sum = 0f;
                for (int k = 0; k < c; k++) sum += values[p * c + k];
                light[p] = (sum / c - min) / range;
            }
            return light;
        }

        private static void writeValues(Object target, ModelTensor tensor, float[] values) {
            if (!(target instanceof ByteBuffer)) {
                throw new IllegalArgumentException("Outputs are taken as ByteBuffers only");
            }
            ByteBuffer bb = ((ByteBuffer) target).duplicate().order(ByteOrder.nativeOrder());
            bb.rewind();
            for (float v : values) {
                if (!bb.hasRemaining()) break;
                if (tensor.type == DataType.FLOAT32) {
                    bb.putFloat(v);
                } else if (tensor.type == DataType.INT32) {
                    bb.putInt((int) v);
                } else {
                    bb.put((byte) Math.max(0, Math.min(255, (int) v)));
                }
            }
        }

        /**
         * Does nothing here; in the runtime, resized input shapes take effect only once tensors
         * are allocated, but here they do at once.
         */
        @Override public void allocateTensors() { }
        @Override public void resizeInput(int i, int[] dims) { inputs[i] = new ModelTensor(inputs[i].index, inputs[i].name, inputs[i].type, dims.clone(), inputs[i].scale, inputs[i].zeroPoint); }
        /**
         * strict is ignored here; the runtime rejects dims that the shape signature does not leave
         * open.
         */
        @Override public void resizeInput(int i, int[] dims, boolean strict) { resizeInput(i, dims); }
        @Override public int getInputTensorCount() { return inputs.length; }
        @Override public int getInputIndex(String name) { return indexOf(inputs, name); }
        @Override public Tensor getInputTensor(int i) { return inputs[i]; }
        @Override public int getOutputTensorCount() { return outputs.length; }
        @Override public int getOutputIndex(String name) { return indexOf(outputs, name); }
        @Override public Tensor getOutputTensor(int i) { return outputs[i]; }
        /**
         * Always null here; the runtime gives the last run's duration.
         */
        @Override public Long getLastNativeInferenceDurationNanoseconds() { return null; }
        @Override public void close() { closed = true; }

        private static int indexOf(ModelTensor[] tensors, String name) {
            for (int i = 0; i < tensors.length; i++) if (tensors[i].name.equals(name)) return i;
            throw new IllegalArgumentException("Input error: '" + name + "' is not a valid name");
        }
    }
}
