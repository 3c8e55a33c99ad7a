/*
 * Reusable one-string callback whose invoke ignores its argument.
 */
package app.theme.store

object StringIgnoreAction : (String) -> Unit {
	override fun invoke(p1: String) {
	}
}
