/*
 * Keeps per-id counters in the database and mirrors them in the in-memory events map. recordCount
 * bumps the counts on the background pool, and loadEvent blocks until a RecordLoadTask result
 * lands in the map. getLastTime and getTodayCount read the map; when the stored time is not today,
 * they reset the day's count and write the reset back asynchronously. getLastTime needs loadEvent
 * or recordCount to have filled the entry first, because it reads the map with !!.
 */
package app.cache.db.task

import app.cache.db.CountRecord
import app.cache.db.RecordDaoImpl
import app.util.DateFormats
import app.util.LogUtils
import app.util.thread.DebugUtils
import app.util.thread.PriorityCallableWrapper
import app.util.thread.PriorityThreadPoolExecutor
import app.util.thread.Priority.LOW
import com.base.supportlib.utils.db.MainDatabase

object RecordStore {
  /**
   * Records cached by id: recordCount and loadEvent fill it, and the getters read and refresh it.
   */
  @JvmField
  val events = mutableMapOf<Int, CountRecord>()

  @JvmStatic
  fun recordCount(id: Int) {
    DebugUtils.execute(LOW) {
      val mainDatabase = MainDatabase.getInstance()
      val mainDao = (mainDatabase.mainDao as RecordDaoImpl)

      var countRecord = mainDao.findById(id)
      if (countRecord == null) {
        countRecord = CountRecord()
        countRecord.id = id.toLong()
      }
      // Example: a row last touched yesterday with totalCount 5 and todayCount 3 becomes 6 and 1,
      // while one touched today becomes 6 and 4.
      countRecord.totalCount++
      if (DateFormats.isToday(countRecord.lastTime)) {
        countRecord.todayCount++
        countRecord.lastTime = System.currentTimeMillis()
      } else {
        countRecord.todayCount = 1
        countRecord.lastTime = System.currentTimeMillis()
      }

      // REPLACE makes the same call serve as both the first insert and every later update for this
      // id.
      mainDao.insert(countRecord)
      events[id] = countRecord
      LogUtils.logChunked("RecordCount", "count tpe: $id")
    }
  }

  @JvmStatic
  fun getLastTime(id: Int): Long {
    val countRecord = events[id]!!
    if (!DateFormats.isToday(countRecord.lastTime)) {
      countRecord.todayCount = 0
      // After a day change the returned last time is now, not the time that was stored.
      countRecord.lastTime = System.currentTimeMillis()
      events[id] = countRecord
      DebugUtils.execute(LOW) {
        (MainDatabase.getInstance().mainDao as RecordDaoImpl).insert(countRecord)
      }
    } else {
      events[id] = countRecord
    }
    return events[id]!!.lastTime
  }

  @JvmStatic
  fun getTodayCount(id: Int): Int {
    // Unlike getLastTime, an id not yet cached yields 0 instead of throwing.
    val countRecord = events[id] ?: return 0
    if (!DateFormats.isToday(countRecord.lastTime)) {
      countRecord.todayCount = 0
      countRecord.lastTime = System.currentTimeMillis()
      events[id] = countRecord
      DebugUtils.execute(LOW) {
        (MainDatabase.getInstance().mainDao as RecordDaoImpl).insert(countRecord)
      }
    } else {
      events[id] = countRecord
    }

    return events[id]!!.todayCount
  }

  @JvmStatic
  fun loadEvent(id: Int) {
    val recordLoadTask = RecordLoadTask(id)
    val future = PriorityThreadPoolExecutor.PriorityCallableFuture(PriorityCallableWrapper(LOW, recordLoadTask))
    // The caller's thread then blocks on future.get() until the load finishes on the pool.
    DebugUtils.executor.execute(future)
    //join 同步
    events[id] = future.get() as CountRecord
  }
}
