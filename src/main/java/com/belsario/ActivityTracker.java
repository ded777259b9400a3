/*
 * Keeps one lazily created, process-wide list of open activities, without duplicates, so pages can
 * be finished one at a time, in pairs, or all at once. register and unregister only change the
 * list, while finish, finishWithPrevious and clearStack also call Activity.finish on each page
 * they drop.
 */
package com.belsario;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已打开的页面，供 AppBaseActivity 统一销毁与清栈
 */
public class ActivityTracker {
	private static ActivityTracker instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized ActivityTracker getInstance() {
		if (instance == null)
			instance = new ActivityTracker();
		return instance;
	}

	public void register(Activity activity) {
		if (!activities.contains(activity))
			activities.add(activity);
	}

	public void unregister(Activity activity) {
		activities.remove(activity);
	}

	public void finish(Activity activity) {
		activities.remove(activity);
		activity.finish();
	}

	public void clearStack() {
		// Iterates over a copy, so the list can change while pages finish without breaking the
		// loop.
		for (Activity activity : new ArrayList<Activity>(activities))
			activity.finish();
		activities.clear();
	}

	/** Finishes the given page and the page registered just before it; false when there is none. */
	public boolean finishWithPrevious(Activity activity) {
		int index = activities.indexOf(activity);
		// indexOf gives -1 for an unregistered page and 0 for the first one, and neither has a
		// page before it. With [A, B], passing B finishes A and then B.
		if (index < 1)
			return false;
		finish(activities.get(index - 1));
		finish(activity);
		return true;
	}

	public boolean hasActivities() {
		return !activities.isEmpty();
	}
}
