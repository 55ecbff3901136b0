/*
 * Keeps a process-wide stack of activities and returns the most recently pushed one, or null when
 * the stack is empty.
 */
package app.activity;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
    //添加类变量
    public static ActivityStack instance = new ActivityStack();
    public static Stack<Activity> activities = new Stack<>();

    public Activity getTopActivity() {
        return activities.empty() ? null : activities.lastElement();
    }
}
