/*
 * Keeps the running application in a static field set in onCreate, so getInstance returns null
 * until onCreate has run.
 */
package com.privotra.clean;

import android.app.Application;

/**
 * The application. Code without a context of its own reaches the app through getInstance().
 */
public class SecurityApplication extends Application {
	private static SecurityApplication sInstance;

	public static SecurityApplication getInstance() {
		return sInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
	}
}
