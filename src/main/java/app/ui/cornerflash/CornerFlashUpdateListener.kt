/*
 * On each animation frame, rotates the layout's shader matrix around the centre of its rect by the
 * animated value in degrees, then redraws.
 */
package app.ui.cornerflash

import android.animation.ValueAnimator

import com.base.adlib.ui.widget.AdCornerFlashLayout

class CornerFlashUpdateListener(private val layout: AdCornerFlashLayout) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Float values, or this cast throws.
        this.layout.rotateMatrix.setRotate(animation.animatedValue as Float, this.layout.rect.centerX(), this.layout.rect.centerY())
        this.layout.paintShader.setLocalMatrix(this.layout.rotateMatrix)
        this.layout.invalidate()
    }
}
