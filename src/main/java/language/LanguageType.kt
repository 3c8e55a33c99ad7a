/*
 * Native-script display names for each language, shown as the row labels in LanguageAdapter.
 */
package language

enum class LanguageType(val value: String) {

    English("English"),
    Spanish("Español"),
    Portuguese("Português"),
    ZHTW("繁體中文"),
    Japanese("日本語"),
    Korean("한국인"),
    Russia("Русский"),
    Thai("แบบไทย"),
}
