/*
 * Room data access for the `record` table, mapping each row to a CountRecord through its four
 * columns. The constructor builds the statement adapters once. insert runs the INSERT OR REPLACE
 * adapter inside a transaction, and findById runs a one-argument SELECT and copies the first row
 * into a new CountRecord. Both methods first check that no suspending transaction is open on the
 * calling thread.
 */
package app.cache.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecordDaoImpl implements RecordDao {
    public final RoomDatabase __db;

    // Insert adapter built once in the constructor and reused by each insert call.
    public final EntityInsertionAdapter<CountRecord> __insertionAdapterOfCountRecord;

    public RecordDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCountRecord = new EntityInsertionAdapter<CountRecord>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes insert an upsert: a row with the same _id is replaced, which is
                // how RecordLoadTask writes a reset record back over its old row.
                return "INSERT OR REPLACE INTO `record` (`_id`,`lastTime`,`totalCount`,`todayCount`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CountRecord value) {
                // Placeholders are 1-based and follow the column order listed in the statement.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.lastTime);
                stmt.bindLong(3, value.totalCount);
                stmt.bindLong(4, value.todayCount);
            }
        };
        new EntityDeletionOrUpdateAdapter<CountRecord>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `record` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CountRecord value) {
                // Rows are matched by _id alone, and the other fields of the value are ignored.
                stmt.bindLong(1, value.id);
            }
        };
        new EntityDeletionOrUpdateAdapter<CountRecord>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `record` SET `_id` = ?,`lastTime` = ?,`totalCount` = ?,`todayCount` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CountRecord value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.lastTime);
                stmt.bindLong(3, value.totalCount);
                stmt.bindLong(4, value.todayCount);
                // The id is bound twice, as the new _id value and as the WHERE key, so the key
                // itself stays unchanged.
                stmt.bindLong(5, value.id);
            }
        };
    }

    @Override
    public void insert(final CountRecord t) {
        __db.assertNotSuspendingTransaction();
        // If setTransactionSuccessful is never reached, endTransaction in the finally block rolls
        // the insert back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfCountRecord.insert(t);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public CountRecord findById(final int id) {
        final String _sql = "SELECT * FROM record WHERE _id = ?";
        // Acquires a pooled query sized for one argument; it is released in the finally block so
        // it returns to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Throws if a column is missing from the result, so a schema mismatch fails here
            // instead of reading wrong values.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfLastTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastTime");
            final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCount");
            final int _cursorIndexOfTodayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "todayCount");
            final CountRecord _result;
            // Only the first row is read; an unknown id yields null, which RecordLoadTask turns
            // into a fresh record.
            if(_cursor.moveToFirst()) {
                _result = new CountRecord();
                _result.id = _cursor.getLong(_cursorIndexOfId);
                _result.lastTime = _cursor.getLong(_cursorIndexOfLastTime);
                _result.totalCount = _cursor.getInt(_cursorIndexOfTotalCount);
                _result.todayCount = _cursor.getInt(_cursorIndexOfTodayCount);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
