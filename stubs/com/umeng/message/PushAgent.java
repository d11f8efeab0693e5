/*
 * getInstance ignores its context and always returns one shared instance.
 */
package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the Umeng push SDK, which needs its own push server: it registers nothing.
 */
public class PushAgent {
	private static final PushAgent sInstance = new PushAgent();

	public static PushAgent getInstance(Context context) {
		return sInstance;
	}

	public void onAppStart() {
	}
}
