package app.common

import android.view.View
import androidx.core.content.ContextCompat

/** A click listener that drops repeated clicks (see AppContext.setSingleClick). */
fun View.setClickListener(click: (View) -> Unit) = AppContext.setSingleClick(this, click)

fun View.getColorCompat(id: Int): Int = ContextCompat.getColor(context, id)
