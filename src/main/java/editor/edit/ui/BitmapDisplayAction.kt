package editor.edit.ui

import android.graphics.Bitmap
import android.view.View
import com.tortalia.cartoon.editor.edit.EditActivity

class BitmapDisplayAction(val activity: EditActivity) : (Bitmap) -> Unit {

    /**
     * Sets the bitmap before making the view visible, so it never appears showing its previous
     * image.
     */
    override fun invoke(bitmap: Bitmap) {
        val photoEditActivityBinding = activity.binding
        photoEditActivityBinding.thirdImage.setImageBitmap(bitmap)
        photoEditActivityBinding.thirdImage.setVisibility(View.VISIBLE)
    }
}
