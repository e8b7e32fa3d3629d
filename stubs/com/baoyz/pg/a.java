// Stand-in for ParcelableGenerator's wrapper factory: turns a model into its X$$Parcelable subclass.
package com.baoyz.pg;

import java.lang.reflect.Constructor;

public class a {

    public static android.os.Parcelable a(Object obj) {
        Class<?> modelClass = obj.getClass();
        try {
            Class<?> parcelableClass = Class.forName(modelClass.getName() + "$$Parcelable", true,
                    modelClass.getClassLoader());
            Constructor<?> constructor = parcelableClass.getConstructor(modelClass);
            return (android.os.Parcelable) constructor.newInstance(obj);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create a Parcelable for " + modelClass.getName(), e);
        }
    }
}
