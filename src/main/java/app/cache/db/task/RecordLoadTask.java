/*
 * Loads the count record for one id, creating one that holds only the id if none is stored, and
 * resets its daily count when its last time is not today. The record is cached in
 * RecordStore.events and returned from there.
 */
package app.cache.db.task;

import app.util.DateFormats;
import app.cache.db.CountRecord;
import app.cache.db.RecordDaoImpl;

import com.base.supportlib.utils.db.MainDatabase;

import java.util.concurrent.Callable;

@SuppressWarnings("rawtypes")
public final class RecordLoadTask implements Callable {
    public final int recordId;

    @Override
    public final Object call() {
        int recordId = this.recordId;
        RecordDaoImpl dao = (RecordDaoImpl) MainDatabase.Companion.getInstance().getMainDao();

        CountRecord record = dao.findById(recordId);
        if (record == null) {
            record = new CountRecord();
            record.id = recordId;
        }

        boolean isSameDay = DateFormats.isToday(record.lastTime);
        // On a new day only todayCount is reset; totalCount carries over, and the updated record
        // is also persisted.
        if (!isSameDay) {
            // a new day started: reset the daily counter
            record.todayCount = 0;
            record.lastTime = System.currentTimeMillis();
            RecordStore.events.put(recordId, record);
            dao.insert(record);
        } else {
            RecordStore.events.put(recordId, record);
        }
        return RecordStore.events.get(recordId);
    }

    public RecordLoadTask(int key) {
        recordId = key;
    }

}
