package element.ext

import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.context.elements.PictureElement

/**
 * The bitmap a filter put over the element (its foreground), or null.
 */
fun PictureElement.filterBitmap(): Bitmap? = getAttribute("foreground_bitmap") as Bitmap?

/**
 * The tag of the filter that put the foreground, or null.
 */
fun PictureElement.filterKey(): String? = getAttribute("foreground_tag") as String?

/**
 * The element's own bitmap.
 */
fun PictureElement.originBitmap(): Bitmap? = getAttribute("bitmap") as Bitmap?
