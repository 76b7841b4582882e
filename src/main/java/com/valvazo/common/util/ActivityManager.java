/*
 * Process-wide singleton that tracks activities in two ways. A stack of strong references is
 * filled by addActivity and drained by removeActivity or the finish methods, and a weak reference
 * holds the current activity set through setCurrentActivity. Callers must register and remove
 * activities themselves; the finish methods call finish on stacked activities and drop them from
 * the stack.
 */
package com.valvazo.common.util;

import android.app.Activity;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * Description Activity管理器
 */

public class ActivityManager {
    private final Stack<Activity> activityStack = new Stack<>();
    private static final ActivityManager mInstance = new ActivityManager();
    /**
     * Weak, so holding the current activity here does not keep it from being garbage collected;
     * getCurrentActivity then returns null.
     */
    private WeakReference<Activity> sCurrentActivityWeakRef;

    /**
     * 单一实例
     */
    public static ActivityManager getInstance() {
        return mInstance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        // Skips duplicates, so each activity appears in the stack at most once.
        if(activityStack.indexOf(activity) == -1){
            activityStack.add(activity);
        }
    }

    public void finishAllActivity(){
        for (int i = 0;i < activityStack.size();i++ ){
            activityStack.get(i).finish();
        }
        // Clearing after the loop keeps the indices stable while each activity is finished.
        activityStack.clear();
    }

    /**
     * 关闭除主页和与传入Activity同类之外的所有Activity
     * @param activity 需要保留的Activity
     */
    public void finishToMainActivity(Activity activity ){
        Stack<Activity> removeActivity = new Stack<>();
        Activity currentActivity = getCurrentActivity();
        for (int i = 0;i < activityStack.size();i++ ){
            // Keeps the home activity, matched by its full class name, and every activity of the
            // same class as the argument, including other instances of it.
            if (!activityStack.get(i).getClass().getName().equals("com.calvatec.app.home.view.activity.HomeActivity") && !activityStack.get(i).getClass().equals(activity.getClass())){
                Log.v("finishToMianActivity",activityStack.get(i).getClass().getName());
                removeActivity.add(activityStack.get(i));
            }
        }

        // A second pass finishes and removes the collected entries, so the first loop never
        // changes the stack it is indexing.
        for (int i = 0;i < removeActivity.size();i++ ){
            removeActivity.get(i).finish();
            activityStack.remove(removeActivity.get(i));
        }
    }

    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    /**
     * 获取当前的Activity
     */
    public Activity getCurrentActivity() {

        return sCurrentActivityWeakRef != null ? sCurrentActivityWeakRef.get() : null;
    }

    /**
     * 获取当前的前一个Activity
     */
    public Activity getNextActivity() {
        try {
            if (!activityStack.isEmpty()) {
                // Returns the entry below the top; with one entry the index is -1, get throws, and
                // the catch makes the result null.
                return activityStack.get(activityStack.size() -2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void removeActivity(Activity activity){
        activityStack.remove(activity);
    }

    /**
     * 设置当前的Activity
     *
     * @param activity 当前的Activity
     */
    public void setCurrentActivity(Activity activity) {
        sCurrentActivityWeakRef = new WeakReference<Activity>(activity);
    }

}
