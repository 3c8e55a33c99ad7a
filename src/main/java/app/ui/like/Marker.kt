/*
 * An empty interface that declares no members.
 */
package app.ui.like

interface Marker {
}
