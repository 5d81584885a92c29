/* Stand-in for the LitePal library (org.litepal, not served): internal mapping between entity classes and SQLite
 * tables. One column per instance field of a supported type (String, Integer/int, Long/long, Short/short,
 * Boolean/boolean stored as 0/1, Double/double, Float/float, java.util.Date stored as epoch milliseconds);
 * static, transient and synthetic fields and fields of other types (e.g. File) are skipped. A field named "id"
 * mirrors the primary key. */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Derives each table's schema by reflection from the entity class and its superclasses up to
 * LitePalSupport. ensureTable creates the table or adds its missing columns, toValues writes rows
 * and find reads them back. find runs ensureTable first, so a query never meets a missing table or
 * column.
 */
public final class TableMapping {

    private TableMapping() {
    }

    public static String tableName(Class<?> type) {
        return type.getSimpleName().toLowerCase(Locale.ROOT);
    }

    /** The mapped fields by column name, subclass fields first; "id" is left to the primary key. */
    static Map<String, Field> fields(Class<?> type) {
        Map<String, Field> result = new LinkedHashMap<>();
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null) {
                    continue;
                }
                String name = f.getName();
                // A field named id in any letter case never becomes an ordinary column, because
                // the table already has id as its primary key. A subclass field hides a same-named
                // superclass field because the subclass is walked first.
                if (name.equalsIgnoreCase("id") || result.containsKey(name)) {
                    continue;
                }
                f.setAccessible(true);
                result.put(name, f);
            }
        }
        return result;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        return null;
    }

    /** Creates the table of {@code type} when missing and adds columns for fields it does not have yet. */
    public static void ensureTable(SQLiteDatabase db, Class<?> type) {
        String table = tableName(type);
        Map<String, Field> fields = fields(type);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table)
                .append("\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, Field> e : fields.entrySet()) {
            sql.append(", \"").append(e.getKey()).append("\" ").append(sqlType(e.getValue().getType()));
        }
        db.execSQL(sql.append(')').toString());

        Set<String> present = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            int nameIndex = c.getColumnIndexOrThrow("name");
            while (c.moveToNext()) {
                present.add(c.getString(nameIndex).toLowerCase(Locale.ROOT));
            }
        }
        for (Map.Entry<String, Field> e : fields.entrySet()) {
            if (!present.contains(e.getKey().toLowerCase(Locale.ROOT))) {
                db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + e.getKey() + "\" "
                        + sqlType(e.getValue().getType()));
            }
        }
    }

    static ContentValues toValues(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> e : fields(entity.getClass()).entrySet()) {
                String column = e.getKey();
                Object v = e.getValue().get(entity);
                if (v == null) {
                    values.putNull(column);
                } else if (v instanceof String) {
                    values.put(column, (String) v);
                } else if (v instanceof Boolean) {
                    values.put(column, ((Boolean) v) ? 1 : 0);
                } else if (v instanceof Date) {
                    values.put(column, ((Date) v).getTime());
                } else if (v instanceof Double || v instanceof Float) {
                    values.put(column, ((Number) v).doubleValue());
                } else {
                    values.put(column, ((Number) v).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Rows of {@code type}'s table matching {@code where} (null = all), with values bound as parameters. */
    public static <T> List<T> find(SQLiteDatabase db, Class<T> type, String where, String[] args) {
        ensureTable(db, type);
        List<T> result = new ArrayList<>();
        Map<String, Field> fields = fields(type);
        // Rows come back in ascending id order, whatever the where clause holds.
        try (Cursor c = db.query("\"" + tableName(type) + "\"", null, where, args, null, null, "id")) {
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            int idIndex = c.getColumnIndexOrThrow("id");
            while (c.moveToNext()) {
                T entity = ctor.newInstance();
                for (Map.Entry<String, Field> e : fields.entrySet()) {
                    // A column missing from the cursor leaves the field at whatever the
                    // no-argument constructor set.
                    int i = c.getColumnIndex(e.getKey());
                    if (i >= 0) {
                        read(c, i, e.getValue(), entity);
                    }
                }
                long id = c.getLong(idIndex);
                if (entity instanceof LitePalSupport) {
                    ((LitePalSupport) entity).baseObjId = id;
                }
                setIdField(entity, id);
                result.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + type.getName(), e);
        }
        return result;
    }

    private static void read(Cursor c, int i, Field f, Object entity) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (c.isNull(i)) {
            if (!t.isPrimitive()) {
                f.set(entity, null);
            }
            return;
        }
        if (t == String.class) {
            f.set(entity, c.getString(i));
        } else if (t == int.class || t == Integer.class) {
            f.set(entity, c.getInt(i));
        } else if (t == long.class || t == Long.class) {
            f.set(entity, c.getLong(i));
        } else if (t == short.class || t == Short.class) {
            f.set(entity, c.getShort(i));
        } else if (t == boolean.class || t == Boolean.class) {
            f.set(entity, c.getLong(i) != 0);
        } else if (t == double.class || t == Double.class) {
            f.set(entity, c.getDouble(i));
        } else if (t == float.class || t == Float.class) {
            f.set(entity, c.getFloat(i));
        } else if (t == Date.class) {
            f.set(entity, new Date(c.getLong(i)));
        }
    }

    /** Copies the row id into an entity field named "id" (int or long), if it has one. */
    static void setIdField(Object entity, long id) {
        for (Class<?> c = entity.getClass(); c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!f.getName().equalsIgnoreCase("id") || Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Class<?> t = f.getType();
                    if (t == long.class || t == Long.class) {
                        f.set(entity, id);
                    } else if (t == int.class || t == Integer.class) {
                        f.set(entity, (int) id);
                    }
                } catch (IllegalAccessException ignored) {
                    // not writable: the row id stays in baseObjId only
                }
                return;
            }
        }
    }
}
