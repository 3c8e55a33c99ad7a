/*
 * Pairs a language type with its selection flag; serializable so it can be passed around.
 */
package language

import java.io.Serializable

class LanguageItem(val itemType: LanguageType, var select: Boolean) : Serializable
