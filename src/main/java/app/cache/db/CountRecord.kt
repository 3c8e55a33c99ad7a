/*
 * Room row for one counter id, holding a running total, a count for the current day and the time
 * of the last update; RecordStore reads, bumps and rewrites it.
 */
package app.cache.db

import android.provider.BaseColumns
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.cache.db.task.SubscribeStatus

@Entity(tableName = "record")
class CountRecord {
  /**
   * Defaults to SubscribeStatus.DEFAULT's code, 1, and is never generated, so RecordStore sets it
   * to the caller's id and a REPLACE insert overwrites that same row.
   */
  @ColumnInfo(name = BaseColumns._ID)
  @PrimaryKey(autoGenerate = false)
  @JvmField
  var id = SubscribeStatus.DEFAULT.getValue().toLong()

  @ColumnInfo
  @JvmField
  var lastTime = 0L

  @ColumnInfo
  @JvmField
  var totalCount = 0

  @ColumnInfo
  @JvmField
  var todayCount = 0

  override fun toString(): String {
    return "RecordEvent(id=${id}, lastTime=${lastTime}, totalCount=${totalCount}, todayCount=${todayCount})"
  }
}
