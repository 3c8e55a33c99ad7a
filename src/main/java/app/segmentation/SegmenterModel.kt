package app.segmentation

import android.graphics.Bitmap

/**
 * The mask a segmentation starts from and the model assets it reads: hair segmentation and face
 * landmarks.
 */
class SegmenterModel(val maskBitmap: Bitmap?, val hairModelPath: String, val faceModelPath: String)
