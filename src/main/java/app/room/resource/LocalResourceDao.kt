/*
 * Room access to local_resource: delete one row by id, insert a row or replace it by primary key,
 * and load every row.
 */
package app.room.resource

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LocalResourceDao {
    
    @Query("DELETE FROM local_resource WHERE resourceId= :resourceId")
    fun deleteByResourceId(resourceId: Int)
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(beauty: LocalResource): Long
    
    @Query("SELECT * FROM local_resource")
    fun getAll(): MutableList<LocalResource>

}
