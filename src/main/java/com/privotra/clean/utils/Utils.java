/*
 * Checks whether any of this app's widgets is placed: each installed provider from this package is
 * asked for its widget ids, and the first one with at least one id returns true.
 */
package com.privotra.clean.utils;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

public class Utils {
	/** True when the home screen holds a widget of this app. */
	public static boolean isSystemWidgetRunning(Context context) {
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		for (AppWidgetProviderInfo info : manager.getInstalledProviders()) {
			if (context.getPackageName().equals(info.provider.getPackageName())
					&& manager.getAppWidgetIds(info.provider).length > 0) {
				return true;
			}
		}
		return false;
	}
}
