// Stand-in for xUtils 2 DbUtils: stores plain objects in SQLite, one table per class (full class
// name with '.' as '_'), one column per non-static int/long/boolean/double/float/String field;
// the field "id" is the INTEGER PRIMARY KEY AUTOINCREMENT.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbUtils {

    private static final String ID = "id";

    private final SQLiteDatabase db;
    private final Set<Class<?>> createdTables = new HashSet<>();

    private DbUtils(Context context, String dbName) {
        Context appContext = context.getApplicationContext();
        SQLiteOpenHelper helper = new SQLiteOpenHelper(appContext != null ? appContext : context, dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase database) {
                // tables are created when a class is first used
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            }
        };
        db = helper.getWritableDatabase();
    }

    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(context, dbName);
    }

    // Inserts a new row (with the id only when it is not 0) and writes the row id back into the entity.
    public synchronized void save(Object entity) throws DbException {
        try {
            String table = ensureTable(entity.getClass());
            long rowId = db.insertOrThrow(table, null, toValues(entity));
            Field idField = idField(entity.getClass());
            // Here save itself writes the new row id back into the entity. In xUtils 2, save
            // leaves the id as it was, and saveBindingId is the call that writes it back.
            idField.set(entity, idField.getType() == int.class ? (Object) (int) rowId : (Object) rowId);
        } catch (SQLException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    // Inserts when the id is 0, else inserts or replaces the row with that id.
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        try {
            Field idField = idField(entity.getClass());
            if (((Number) idField.get(entity)).longValue() == 0) {
                save(entity);
                return;
            }
            db.replaceOrThrow(ensureTable(entity.getClass()), null, toValues(entity));
        } catch (SQLException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    public synchronized <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        List<T> found = query(entityType, "\"" + ID + "\" = ?", new String[] {String.valueOf(idValue)}, null, "1");
        return found.isEmpty() ? null : found.get(0);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T findFirst(Selector selector) throws DbException {
        List<T> found = (List<T>) query(selector.getEntityType(), selector.getWhereClause(),
                selector.getWhereArgs(), selector.getOrderBy(), "1");
        return found.isEmpty() ? null : found.get(0);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        return (List<T>) query(selector.getEntityType(), selector.getWhereClause(),
                selector.getWhereArgs(), selector.getOrderBy(), null);
    }

    public synchronized void deleteById(Class<?> entityType, Object idValue) throws DbException {
        try {
            db.delete(ensureTable(entityType), "\"" + ID + "\" = ?", new String[] {String.valueOf(idValue)});
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private <T> List<T> query(Class<T> entityType, String where, String[] args, String orderBy, String limit)
            throws DbException {
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db.query(ensureTable(entityType), null, where, args, null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                T entity = entityType.getDeclaredConstructor().newInstance();
                for (Field field : columns(entityType)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0) {
                        field.set(entity, readColumn(cursor, index, field.getType()));
                    }
                }
                result.add(entity);
            }
        } catch (SQLException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
        return result;
    }

    private String ensureTable(Class<?> entityType) throws DbException {
        // The @Table annotation is not read, so the table name always comes from the class name.
        // xUtils 2 takes the name from @Table when one is present.
        String table = entityType.getName().replace('.', '_');
        if (createdTables.contains(entityType)) {
            return table;
        }
        idField(entityType);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table).append("\" (");
        List<Field> columns = columns(entityType);
        for (int i = 0; i < columns.size(); i++) {
            Field field = columns.get(i);
            sql.append(i > 0 ? ", \"" : "\"").append(field.getName()).append("\" ");
            if (ID.equals(field.getName())) {
                sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
            } else {
                sql.append(sqlType(field.getType()));
            }
        }
        db.execSQL(sql.append(')').toString());
        createdTables.add(entityType);
        return table;
    }

    private static ContentValues toValues(Object entity) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : columns(entity.getClass())) {
            Object value = field.get(entity);
            if (ID.equals(field.getName())) {
                if (((Number) value).longValue() != 0) {
                    values.put(ID, ((Number) value).longValue());
                }
            } else if (value == null) {
                values.putNull(field.getName());
            } else if (value instanceof Boolean) {
                values.put(field.getName(), (Boolean) value ? 1 : 0);
            } else if (value instanceof String) {
                values.put(field.getName(), (String) value);
            } else if (value instanceof Double || value instanceof Float) {
                values.put(field.getName(), ((Number) value).doubleValue());
            } else {
                values.put(field.getName(), ((Number) value).longValue());
            }
        }
        return values;
    }

    private static Object readColumn(Cursor cursor, int index, Class<?> type) {
        if (type == int.class) {
            return cursor.getInt(index);
        } else if (type == long.class) {
            return cursor.getLong(index);
        } else if (type == boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == double.class) {
            return cursor.getDouble(index);
        } else if (type == float.class) {
            return cursor.getFloat(index);
        }
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        } else if (type == double.class || type == float.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    private static Field idField(Class<?> entityType) throws DbException {
        for (Field field : columns(entityType)) {
            // Only a field named exactly "id" of type int or long counts as the key. xUtils 2 also
            // accepts "_id", a field marked @Id, and other id types.
            if (ID.equals(field.getName()) && (field.getType() == int.class || field.getType() == long.class)) {
                return field;
            }
        }
        throw new DbException("no int or long field \"id\" in " + entityType.getName());
    }

    // Non-static fields of supported types, from the class and its non-framework superclasses.
    private static List<Field> columns(Class<?> entityType) {
        List<Field> columns = new ArrayList<>();
        for (Class<?> c = entityType; c != null && !c.getName().startsWith("java.")
                && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Class<?> type = field.getType();
                // Only these six types get columns; fields of any other type are skipped without
                // an error. xUtils 2 also maps boxed numbers, Date, byte[] and more through its
                // column converters.
                boolean supported = type == int.class || type == long.class || type == boolean.class
                        || type == double.class || type == float.class || type == String.class;
                // @Transient and @Column are not read, so every field of a supported type becomes
                // a column named after the field. xUtils 2 honours both annotations.
                if (supported && !Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    columns.add(field);
                }
            }
        }
        return columns;
    }
}
