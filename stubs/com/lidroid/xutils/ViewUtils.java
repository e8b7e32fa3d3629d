// Stand-in for xUtils 2 ViewUtils: fills @ViewInject fields with findViewById results.
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.IntFunction;

public class ViewUtils {

    private ViewUtils() {
    }

    public static void inject(Activity activity) {
        injectObject(activity, activity::findViewById);
    }

    public static void inject(View view) {
        injectObject(view, view::findViewById);
    }

    public static void inject(Object handler, View root) {
        injectObject(handler, root::findViewById);
    }

    // Walks the handler's own classes (not android/java ones); a field is set only when its view is found.
    private static void injectObject(Object handler, IntFunction<View> finder) {
        for (Class<?> c = handler.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                View view = finder.apply(viewInject.value());
                if (view == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(handler, view);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    Log.e("ViewUtils", "cannot inject " + c.getName() + "." + field.getName(), e);
                }
            }
        }
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.")
                || name.startsWith("android.") || name.startsWith("androidx.");
    }
}
