/*
 * Gives an ad view its proxy-view finder and its ad container.
 */
package app.ad.view

interface AdView {
    val viewFinder: ProxyViewFinder
    val container: AdContainer
}
