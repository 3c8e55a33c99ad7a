/*
 * Appends one period to the held SpannableStringBuilder each time this no-argument callback is
 * invoked.
 */
package app.galbebex.bottombar

import android.text.SpannableStringBuilder

            class AppendDotF
                    (
                        val builder:SpannableStringBuilder
                                    ):Function0<Unit>{
        override fun invoke(){
            builder.append(".")
        }
    }
