/*
 * Two promotion kinds, SUBSCRIBE and VIDEO.
 */
package app.ui.like

enum class PromoType {
    SUBSCRIBE,
    VIDEO
}
