/*
 * Two-letter language codes that make up the supported-code list in LanguageViewModel.
 */
package language

enum class LanguageCode(val code: String) {
    English("en"),
    Spanish("es"),
    Portuguese("pt"),
    ZHTW("zh"),
    Japanese("ja"),
    Korean("ko"),
    Russia("ru"),
    Thai("th"),
}
