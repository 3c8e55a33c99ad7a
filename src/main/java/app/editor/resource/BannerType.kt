/*
 * Lists the three banner content kinds that BannerResource.type can take.
 */
package app.editor.resource

enum class BannerType {
    PIC, VIDEO, Palm
}
