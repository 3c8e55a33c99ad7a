package app.common

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** A click listener that drops repeated clicks (see AppContext.setSingleClick). */
fun View.setClickListener(click: (View) -> Unit) = AppContext.setSingleClick(this, click)

/**
 * Resolves through the view's own context, so the view's theme applies.
 */
fun View.getColorCompat(id: Int): Int = ContextCompat.getColor(context, id)

/**
 * requireContext throws IllegalStateException when the fragment is not attached.
 */
fun Fragment.colorOf(id: Int): Int = ContextCompat.getColor(requireContext(), id)
