/*
 * Room access to the record table: an insert overwrites any row with the same _id, and a lookup
 * returns null when no row matches.
 */
package app.cache.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RecordDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(t: CountRecord)

    @Query("SELECT * FROM record WHERE _id = :id")
    fun findById(id: Int): CountRecord?
}
