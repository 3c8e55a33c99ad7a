package app.cache.db

import androidx.room.Dao

/**
 * Declares no methods; RecordStore casts the main DAO to RecordDaoImpl instead.
 */
@Dao
interface RecordDao
