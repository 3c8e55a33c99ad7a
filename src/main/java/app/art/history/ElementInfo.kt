/*
 * Describes one recorded change to a layer item: add, remove, parameter change or abort. It holds
 * the item's tag and class, and either a position or, for a change, the key with its values before
 * and after. modify builds change entries with copied array values.
 */
package app.art.history

import app.util.LogUtils

class ElementInfo(
    var componentTag: String,
    var componentClass: Class<out ArtLayerItem>,
    hash: Int,
    val type: OperationType,
    tag: String? = null,
    var position: Int? = null,
    var key: String? = null,
    var fromValue: Any? = null,
    var toValue: Any? = null,
) {
  enum class OperationType {
    Add, Remove, Modify, Abort
  }

  /**
   * Modify entries show the key and both values; other types show the position.
   */
  override fun toString(): String {
    return buildString {
      append("OperationItem")
      append("(hash: ${hashCode()}")
      append(", type=$type")
      append(", artComponent=$componentTag")
      append(')')

      if (type == OperationType.Modify) {
        append(", key=$key")
        append(", from=$fromValue")
        append(", to=$toValue")
      } else {
        append(", index=$position")
      }
      append(')')
    }
  }

  companion object {
    fun logOperation(operationItem: ElementInfo) {
      Thread.currentThread().stackTrace
          .drop(5)
          .take(10)
          .joinToString("\n", "\n") {
            "${it.className}：${it.methodName}"
          }
    }

    /**
     * FloatArray, IntArray and object arrays are cloned, shallowly for object arrays, so later
     * writes to the caller's array leave the recorded value unchanged. Other values are returned
     * as they are.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> copyArray(value: T): T {
      return when (value) {
        is FloatArray -> value.clone() as T
        is IntArray -> value.clone() as T
        is Array<*> -> value.clone() as T
        else -> value
      }
    }

    /**
     * Builds a Modify entry with no parent tag; both values go through copyArray.
     */
    fun <T> modify(
        artComponent: ArtLayerItem,
        key: String,
        from: T,
        to: T,
    ): ElementInfo {
      return ElementInfo(
          artComponent.tag,
          artComponent.javaClass,
          artComponent.hashCode(),
          OperationType.Modify,
          null,
          key = key,
          fromValue = copyArray(from),
          toValue = copyArray(to)
      ).also { if (LogUtils.enabled) logOperation(it) }
    }
  }
}
