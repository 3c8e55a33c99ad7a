/*
 * Holds only a fixed cache key string for the crop page.
 */
package app.ai.crop

import androidx.lifecycle.ViewModel

class CropViewModel : ViewModel() {
    // 缓存key
    val cacheKey = "crop_image_pre"
}
