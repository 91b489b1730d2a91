/*
 * Keeps a static list of activities, created lazily on the first add, so finishAll can end every
 * tracked screen in one call. Before any add, finishAll and removeActivity do nothing, and
 * removeActivity drops one matching entry.
 */
package com.lordalor.chatbar.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * activity堆栈管理类
 * 
 *
 */
public final class ActivityStack {
	// activity的堆栈对象
	public static List<Activity> activityStack = null;

	/**
	 * 结束所有停在栈里的Activity
	 */
	public static void finishAll() {
		if (activityStack != null) {
			for (int i = 0; i < activityStack.size(); i++) {
				Activity tempActivity = activityStack.get(i);
				tempActivity.finish();
			}
			// A new empty list replaces the old one, so the finished activities are no longer
			// referenced here.
			activityStack = new ArrayList<Activity>();
		}
	}

	/**
	 * 添加Activity到栈中
	 * 
	 * @param activity
	 */
	public static void addActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new ArrayList<Activity>();
		}
		activityStack.add(activity);
	}

	/**
	 * 移除activity
	 * 
	 * @param activity
	 */
	public static void removeActivity(Activity activity){
		if(activityStack!=null){
			activityStack.remove(activity);
		}
	}
}
