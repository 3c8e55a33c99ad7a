/*
 * Room database that holds the LocalResource table, reached through one process-wide instance that
 * is built the first time database is read.
 */
package com.tortalia.cartoon.editor.util.resource.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.room.resource.LocalResource
import app.room.resource.LocalResourceDao
import app.common.AppContext.appContext as appCtx
import java.util.concurrent.Executors

@Database(entities = [LocalResource::class], version = 1, exportSchema = false)
abstract class LocalResourceDatabase : RoomDatabase() {
    abstract fun resourceDao(): LocalResourceDao

    companion object {
        const val DATABASE_NAME = "local_resource_db"

        /**
         * The synchronized lazy builds the database once even if several threads ask at the same
         * time, and Room transactions run one at a time on a single-thread executor.
         */
        val database: LocalResourceDatabase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Room.databaseBuilder(appCtx, LocalResourceDatabase::class.java, DATABASE_NAME)
                .setTransactionExecutor(Executors.newSingleThreadExecutor())
                .build()
        }
    }
}
