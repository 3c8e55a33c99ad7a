/*
 * Room entity for the local_resource table: one row per caller-supplied resource id, recording its
 * download path, storage path and type text.
 */
package app.room.resource

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "local_resource")
class LocalResource(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo
    var resourceId: Long = 0,

    /**下载地址*/
    @ColumnInfo(name = "download_path")
    var downloadPath: String = "",

    /**存储地址*/
    @ColumnInfo(name = "storage_path")
    var storagePath: String = "",

    /**类型*/
    @ColumnInfo(name = "type")
    var type: String = ""
)
