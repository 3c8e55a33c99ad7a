/*
 * Five font weight options: normal, bold, book, light and medium.
 */
package app.ui.like

enum class FontWeight {
    NORMAL,
    BOLD,
    BOOK,
    LIGHT,
    MEDIUM
}
