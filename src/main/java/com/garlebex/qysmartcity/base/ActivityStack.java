/*
 * Keeps one shared list of open activities in the order they were pushed, so code can later drop
 * one by class name, finish every open activity of a class, or finish them all. Callers push an
 * activity when it opens and pop it when it finishes, and getIns creates the single shared
 * instance on first use.
 */
package com.garlebex.qysmartcity.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的Activity栈
 */
public class ActivityStack {
    private static ActivityStack ins;
    private final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized ActivityStack getIns() {
        if (ins == null) {
            ins = new ActivityStack();
        }
        return ins;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    /** Called from finish(): only takes the activity off the stack. */
    public void popupActivity(String className) {
        // Searches from the end, so only the most recently pushed activity of that class is
        // removed, even when several are open.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().getName().equals(className)) {
                activities.remove(i);
                return;
            }
        }
    }

    /** Finishes the open activities of that class. */
    public void removeActivity(String className) {
        // Iterates over a copy because the live list is changed inside the loop.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (activity.getClass().getName().equals(className)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /** Finishes every open activity. */
    public void popupAllActivity() {
        // Copies and clears the list before finishing, so any removal that happens while an
        // activity finishes cannot change the list being walked.
        List<Activity> all = new ArrayList<Activity>(activities);
        activities.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
