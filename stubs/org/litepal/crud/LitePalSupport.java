/* Stand-in for the LitePal library (org.litepal, not served): LitePalSupport, the base of persisted entities.
 * save() inserts the object as a row of its table (lower-case simple class name) the first time and updates that
 * row afterwards, remembering the row id. */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

public abstract class LitePalSupport {

    /** Row id of this object once saved or loaded; 0 while it has no row. */
    transient long baseObjId;

    public boolean save() {
        SQLiteDatabase db = LitePal.getDatabase();
        TableMapping.ensureTable(db, getClass());
        ContentValues values = TableMapping.toValues(this);
        String table = TableMapping.tableName(getClass());
        if (baseObjId > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = db.insertOrThrow(table, null, values);
        baseObjId = id;
        TableMapping.setIdField(this, id);
        return true;
    }
}
