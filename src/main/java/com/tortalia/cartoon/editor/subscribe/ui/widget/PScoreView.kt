/*
 * A score panel that inflates its layout and, at construction, fills its left, right and badge
 * images with bitmaps that EncryptedBitmapLoader loads from three named sources.
 */
package com.tortalia.cartoon.editor.subscribe.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortalia.cartoon.editor.databinding.WidgetPScoreBinding
import app.cache.model.EncryptedBitmapLoader

class PScoreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    val binding = WidgetPScoreBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The three loads run synchronously in init, on the thread that constructs the view,
        // before it is attached.
        binding.leftIcon.setImageBitmap(EncryptedBitmapLoader.loadEncryptedBitmap("p_left_new.model"))
        binding.rightIcon.setImageBitmap(EncryptedBitmapLoader.loadEncryptedBitmap("p_right_new.model"))
        binding.badgeIcon.setImageBitmap(EncryptedBitmapLoader.loadEncryptedBitmap("p_starts_new.model"))
    }

}
