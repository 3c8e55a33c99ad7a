/*
 * Wraps one record as a lambda that inserts or replaces it in the database when invoked.
 */
package app.cache.db.task

import app.cache.db.CountRecord
import app.cache.db.RecordDaoImpl
import com.base.supportlib.utils.db.MainDatabase

class RecordTask(private val event: CountRecord) : () -> Unit {
  override fun invoke() {
    (MainDatabase.getInstance().mainDao as RecordDaoImpl).insert(event)
  }
}
