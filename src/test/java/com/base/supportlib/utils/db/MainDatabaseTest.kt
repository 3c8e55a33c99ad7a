package com.base.supportlib.utils.db

import app.cache.db.CountRecord
import app.cache.db.task.RecordStore
import app.common.AppContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class MainDatabaseTest {

    /** The daily ad counters (RecordStore) live in this database: Room must open it and keep a row. */
    @Test
    fun aCounterRowIsStoredAndReadBack() {
        AppContext.init(RuntimeEnvironment.getApplication())
        val found = Executors.newSingleThreadExecutor().submit<CountRecord?> {
            val dao = MainDatabase.getInstance().mainDao
            dao.insert(CountRecord().apply { id = 1004L; todayCount = 3 })
            dao.findById(1004)
        }.get()
        assertEquals(3, found!!.todayCount)
    }

    @Test
    fun aCounterLoadedBeforeItHasARowIsStoredUnderItsOwnId() {
        AppContext.init(RuntimeEnvironment.getApplication())
        RecordStore.loadEvent(1099)
        val found = Executors.newSingleThreadExecutor().submit<CountRecord?> {
            MainDatabase.getInstance().mainDao.findById(1099)
        }.get()
        assertEquals(1099L, found!!.id)
    }
}
