/*
 * Menu entry whose equality and hash use only title, so items with the same title but different
 * icon or isSetting are equal.
 */
package app.menu

class FunctionItem(var title: String, var icon: Int, var isSetting: Boolean) {

   override fun equals(other: Any?): Boolean {
      return other is FunctionItem && title == other.title
   }

   override fun hashCode(): Int {
      return title.hashCode()
   }

   override fun toString(): String {
      return "FunctionItem(title=$title, icon=$icon, isSetting=$isSetting)"
   }
}
