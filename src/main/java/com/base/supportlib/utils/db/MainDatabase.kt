/*
 * Room database with a single entity table, exposed as a lazily built process-wide instance whose
 * DAO reads and writes CountRecord rows.
 */
package com.base.supportlib.utils.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.cache.db.CountRecord
import app.cache.db.RecordDao
import app.common.AppContext
import java.util.concurrent.Executors

@Database(entities = [CountRecord::class], version = 1)
abstract class MainDatabase : RoomDatabase() {
    abstract val mainDao: RecordDao

    companion object {
        /**
         * Synchronized lazy initialization makes concurrent first callers share one instance, and
         * transactions run one at a time on a dedicated single-thread executor.
         */
        private val database: MainDatabase by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            Room.databaseBuilder(AppContext.getApplicationContext(), MainDatabase::class.java, "main_db").setTransactionExecutor(Executors.newSingleThreadExecutor()).build()
        }

        @JvmStatic
        fun getInstance(): MainDatabase = database
    }
}
