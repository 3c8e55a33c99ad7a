/*
 * Each invocation appends U+3002, the ideographic full stop, to the held builder.
 */
package app.galbebex.bottombar

import android.text.SpannableStringBuilder

                    class AppendIdeographicStopB(
                val builder: SpannableStringBuilder
    ):Function0<Unit> {
        override fun invoke(){
            builder.append("\u3002")
        }
    }
