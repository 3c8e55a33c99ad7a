package com.tortalia.cartoon.editor.aging.utils;

public class MlsUtils {
    static {
        // The native library loads once, when the class is first initialised, before mlsWithRigid
        // can be called.
        System.loadLibrary("mls-jni");
    }

    public static native float[] mlsWithRigid(int nPoints, float[] v, float[] p, float[] q, boolean rigid);
}
