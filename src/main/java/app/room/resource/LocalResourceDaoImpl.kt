/*
 * Implements LocalResourceDao by hand on top of Room's runtime helpers. The constructor builds a
 * reusable insert adapter and a shared delete statement bound to one RoomDatabase. Insert and
 * delete each run inside a transaction, and getAll reads the whole table through a pooled query
 * and a cursor. All three methods block and first assert they are not inside a suspending
 * transaction.
 */
package app.room.resource

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement

@Suppress("UNCHECKED_CAST")
class LocalResourceDaoImpl(private val __db: RoomDatabase) : LocalResourceDao {
    private val __insertionAdapterOfLocalResource: EntityInsertionAdapter<LocalResource>

    private val __preparedStmtOfDeleteByResourceId: SharedSQLiteStatement

    init {
        this.__insertionAdapterOfLocalResource =
            object : EntityInsertionAdapter<LocalResource>(__db) {
                override fun createQuery(): String {
                    // OR REPLACE matches the DAO's REPLACE strategy: inserting a resourceId that
                    // already exists replaces that row instead of failing.
                    return "INSERT OR REPLACE INTO `local_resource` (`resourceId`,`download_path`,`storage_path`,`type`) VALUES (?,?,?,?)"
                }

                override fun bind(statement: SupportSQLiteStatement, entity: LocalResource) {
                    // Bind indexes are 1-based and follow the column order in the query above.
                    statement.bindLong(1, entity.resourceId)
                    statement.bindString(2, entity.downloadPath)
                    statement.bindString(3, entity.storagePath)
                    statement.bindString(4, entity.type)
                }
            }
        // The deletion adapter is created but not kept
        object : EntityDeletionOrUpdateAdapter<LocalResource>(__db) {
            override fun createQuery(): String {
                return "DELETE FROM `local_resource` WHERE `resourceId` = ?"
            }

            override fun bind(statement: SupportSQLiteStatement, entity: LocalResource) {
                statement.bindLong(1, entity.resourceId)
            }
        }
        // SharedSQLiteStatement compiles this delete once and hands it out through acquire and
        // release, so calls reuse one prepared statement.
        this.__preparedStmtOfDeleteByResourceId =
            object : SharedSQLiteStatement(__db) {
                override fun createQuery(): String {
                    val _query = "DELETE FROM local_resource WHERE resourceId= ?"
                    return _query
                }
            }
    }

    override fun insert(beauty: LocalResource): Long {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // Returns the SQLite row id of the written row; the transaction commits only if the
            // insert did not throw.
            val _result: Long = __insertionAdapterOfLocalResource.insertAndReturnId(beauty)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    override fun deleteByResourceId(resourceId: Int) {
        __db.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByResourceId.acquire()
        var _argIndex = 1
        // The Int id is widened to Long, so only ids within Int range can be matched, although the
        // column holds a Long.
        _stmt.bindLong(_argIndex, resourceId.toLong())
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            // Ending the transaction and then releasing the statement in finally returns the
            // shared statement for reuse even when the delete throws.
            __db.endTransaction()
            __preparedStmtOfDeleteByResourceId.release(_stmt)
        }
    }

    override fun getAll(): MutableList<LocalResource> {
        val _sql = "SELECT * FROM local_resource"
        // A pooled query with zero bound arguments; release in the finally block returns it to the
        // pool.
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        __db.assertNotSuspendingTransaction()
        val _cursor = DBUtil.query(__db, _statement, false, null)
        try {
            // Each column lookup throws if the table lacks an expected column, before any row is
            // read.
            val _cursorIndexOfResourceId =
                CursorUtil.getColumnIndexOrThrow(_cursor, "resourceId")
            val _cursorIndexOfDownloadPath =
                CursorUtil.getColumnIndexOrThrow(_cursor, "download_path")
            val _cursorIndexOfStoragePath =
                CursorUtil.getColumnIndexOrThrow(_cursor, "storage_path")
            val _cursorIndexOfType =
                CursorUtil.getColumnIndexOrThrow(_cursor, "type")
            // Sized from the row count; an empty table gives an empty list rather than null.
            val _result: MutableList<LocalResource> = ArrayList(_cursor.count)
            while (_cursor.moveToNext()) {
                // Each row starts from a blank entity, and every field is then overwritten from
                // the cursor.
                val _item = LocalResource(
                    resourceId = 0,
                    downloadPath = "",
                    storagePath = "",
                    type = ""
                )
                _item.resourceId = _cursor.getLong(_cursorIndexOfResourceId)
                _item.downloadPath = _cursor.getString(_cursorIndexOfDownloadPath)
                _item.storagePath = _cursor.getString(_cursorIndexOfStoragePath)
                _item.type = _cursor.getString(_cursorIndexOfType)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }
}
