package com.dratefen.act;

import android.app.Activity;
import android.app.Application;
import android.app.Service;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A system application that keeps the running activities and services and
 * can exit the whole app.
 */
public class SysApplication extends Application {

	private static SysApplication instance;
	private static SysApplication currentApp;
	private static boolean restarting = false;

	/**
	 * Prevent callers from initializing.
	 */
	private SysApplication() {
	}

	public static void setRestarting(boolean restarting) {
		SysApplication.restarting = restarting;
	}

	public static boolean isRestarting() {
		return restarting;
	}

	/**
	 * Get singleton instance of this system application.
	 */
	public static synchronized SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	List<Activity> activities = new LinkedList<Activity>();
	List<Service> services = new CopyOnWriteArrayList <Service>();

	/**
	 * Add activity to activities.
	 */
	public final void registerActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}
	
	/**
	 * Exit system completely.
	 */
	public final void exitApp() {
		try {
			for (Activity activity : activities) {
				if (activity != null) {
					activity.finish();
				}
			}
			for (Service service : services) {
				service.stopSelf();
			}
			currentApp = null;
			
			new Thread(new KillAppRunnable(this)).start();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Force the process to exit.
			System.exit(0);
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc(); // request a garbage collection to release memory.
	}
}
