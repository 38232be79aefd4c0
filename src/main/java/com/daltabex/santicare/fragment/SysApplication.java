/*
 * Process-wide registry of opened activities. Weak references mean the list itself keeps no closed
 * screen in memory.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 记录应用中打开的界面
 */
public class SysApplication {
	private static SysApplication instance;
	private final List<WeakReference<Activity>> activityList = new ArrayList<WeakReference<Activity>>();

	private SysApplication() {
	}

	/**
	 * synchronized keeps concurrent first calls from creating two instances.
	 */
	public static synchronized SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	// 添加界面，同时去掉已经关闭的界面
	public void addActivity(Activity activity) {
		// Pruning on each add drops entries that are collected or finishing, so the list does not
		// keep growing.
		for (Iterator<WeakReference<Activity>> it = activityList.iterator(); it.hasNext();) {
			Activity a = it.next().get();
			if (a == null || a.isFinishing()) {
				it.remove();
			}
		}
		activityList.add(new WeakReference<Activity>(activity));
	}
}
