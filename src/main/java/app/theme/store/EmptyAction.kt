/*
 * Reusable no-argument callback whose invoke does nothing.
 */
package app.theme.store

object EmptyAction : () -> Unit {
	override fun invoke() {
	}
}
