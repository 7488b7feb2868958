/*
 * Process-wide registry of activities held through weak references, so a recorded activity can
 * still be garbage collected. push records an activity, and finishActivity later finishes every
 * live entry of one exact class.
 */
package com.dalsaria.update;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {

    private static ActivityStack instance = null;

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    private ActivityStack() {

    }

    private Stack<WeakReference<Activity>> activities;

    /**
     * The stack is created on the first push. Duplicates are not checked, so pushing one activity
     * twice stores two entries.
     */
    public void push(Activity activity) {
        try {
            if (activities == null) {
                activities = new Stack<WeakReference<Activity>>();
            }
            activities.add(new WeakReference<Activity>(activity));
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Iterates with the iterator so entries can be removed mid-loop. Cleared references are
     * dropped, and entries whose runtime class equals clazz exactly (not subclasses) are removed
     * and finished. Before any push this does nothing.
     */
    public void finishActivity(Class<?> clazz) {
        try {
            if (activities != null) {
                Iterator<WeakReference<Activity>> iterator = activities.iterator();
                while (iterator.hasNext()) {
                    Activity activity = iterator.next().get();
                    if (activity == null) {
                        iterator.remove();
                        continue;
                    }
                    if (activity.getClass().equals(clazz)) {
                        iterator.remove();
                        activity.finish();
                    }
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

}
