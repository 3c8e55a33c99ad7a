/*
 * An InterpreterWrapper built from model bytes, normalised with the given DecodeModel's mean and
 * stddev.
 */
package face.landmark;

/** 抽取人脸年龄、民族、性别等特征信息 */
public class ConvertedInterpreter extends InterpreterWrapper {
    public ConvertedInterpreter(byte[] bytes, DecodeModel model) {
        super(bytes, model);
    }
}
