// Stand-in for ParcelableGenerator's field helper: copies model fields and moves them through a Parcel.
package com.baoyz.pg;

import android.os.Parcel;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class b {

    private static final Gson GSON = new Gson();

    /**
     * Copies every instance field of src's class and its superclasses into dest.
     */
    public static void a(Object src, Object dest) {
        try {
            for (Field field : fields(src.getClass())) {
                field.set(dest, field.get(src));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes the model fields of obj (an X$$Parcelable, so the model is its superclass).
     */
    public static void a(Object obj, Parcel dest) {
        try {
            for (Field field : fields(obj.getClass().getSuperclass())) {
                Class<?> type = field.getType();
                if (type == String.class) {
                    dest.writeString((String) field.get(obj));
                } else if (type == int.class) {
                    dest.writeInt(field.getInt(obj));
                } else if (type == long.class) {
                    dest.writeLong(field.getLong(obj));
                } else if (type == double.class) {
                    dest.writeDouble(field.getDouble(obj));
                } else if (type == float.class) {
                    dest.writeFloat(field.getFloat(obj));
                } else if (type == boolean.class) {
                    dest.writeInt(field.getBoolean(obj) ? 1 : 0);
                } else {
                    // Lists and any other type go as JSON of the field's declared (generic) type.
                    Object value = field.get(obj);
                    dest.writeString(value == null ? null : GSON.toJson(value, field.getGenericType()));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads back what a(Object, Parcel) wrote, in the same order.
     */
    public static void b(Object obj, Parcel src) {
        try {
            for (Field field : fields(obj.getClass().getSuperclass())) {
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(obj, src.readString());
                } else if (type == int.class) {
                    field.setInt(obj, src.readInt());
                } else if (type == long.class) {
                    field.setLong(obj, src.readLong());
                } else if (type == double.class) {
                    field.setDouble(obj, src.readDouble());
                } else if (type == float.class) {
                    field.setFloat(obj, src.readFloat());
                } else if (type == boolean.class) {
                    field.setBoolean(obj, src.readInt() != 0);
                } else {
                    String json = src.readString();
                    field.set(obj, json == null ? null : GSON.fromJson(json, field.getGenericType()));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Instance fields (not static, not transient) of the class and its superclasses, superclass
     * first, each class in declaration order.
     */
    private static List<Field> fields(Class<?> cls) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            List<Field> own = new ArrayList<>();
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
                    continue;
                }
                field.setAccessible(true);
                own.add(field);
            }
            result.addAll(0, own);
        }
        return result;
    }
}
