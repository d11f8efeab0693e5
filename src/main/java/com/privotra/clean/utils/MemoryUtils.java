/*
 * cleanMemory reads total and available memory, gathers other apps' processes, sums their PSS and
 * then kills their packages; the PSS must be read before the kill, while the processes still run.
 * The released amount is taken as freed rather than measured again, and a running total is kept in
 * the boost preferences. WidgetProcessHelper calls the three helpers itself.
 */
package com.privotra.clean.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Debug;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Memory clean shared by the Boost screen and the widget: the running processes of other apps are
 * gathered with their memory and their packages killed.
 */
public class MemoryUtils {
	private static final long MB = 1024 * 1024;
	private static final String PREFS = "boost";
	private static final String KEY_RELEASED = "released_total";

	/**
	 * Cleans memory and returns, in this order: memory used before, memory used after, memory free
	 * after (whole MB as digits), the usage after as a fraction ("0.42"), and the memory released
	 * by all boosts so far with its unit ("35M").
	 */
	public static String[] cleanMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(memoryInfo);
		long total = memoryInfo.totalMem;
		long usedBefore = total - memoryInfo.availMem;

		List<RunningAppProcessInfo> processes = getCleanableProcesses(context);
		long released = getProcessesMemory(context, processes);
		killProcesses(context, processes);
		// Example: total 2048 MB, available 512 MB and 150 MB released give 1536 MB used before,
		// 1386 MB used after, 662 MB free after and the fraction 1386 / 2048 = 0.6767, formatted
		// as "0.68".
		long usedAfter = usedBefore - released;

		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		long releasedTotal = prefs.getLong(KEY_RELEASED, 0) + released;
		// commit writes before it returns, so the new total is stored by the time the strings are
		// built.
		prefs.edit().putLong(KEY_RELEASED, releasedTotal).commit();

		// Integer division truncates each figure to whole MB; Locale.US keeps a dot as the decimal
		// mark.
		return new String[] { String.valueOf(usedBefore / MB), String.valueOf(usedAfter / MB),
				String.valueOf((total - usedAfter) / MB),
				String.format(Locale.US, "%.2f", (float) usedAfter / total), releasedTotal / MB + "M" };
	}

	/** The running processes that hold no package of this app. */
	public static List<RunningAppProcessInfo> getCleanableProcesses(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = new ArrayList<RunningAppProcessInfo>();
		List<RunningAppProcessInfo> running = am.getRunningAppProcesses();
		if (running == null) {
			return processes;
		}
		for (RunningAppProcessInfo process : running) {
			// Any process hosting a package of this app is left out, and so is one without a
			// package list; killProcesses relies on every kept list being non-null.
			if (process.pkgList != null && !Arrays.asList(process.pkgList).contains(context.getPackageName())) {
				processes.add(process);
			}
		}
		return processes;
	}

	/** The total PSS of the processes in bytes; a figure the system does not give counts 0. */
	public static long getProcessesMemory(Context context, List<RunningAppProcessInfo> processes) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		long size = 0;
		for (RunningAppProcessInfo process : processes) {
			Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[] { process.pid });
			if (infos != null && infos.length > 0 && infos[0] != null) {
				// getTotalPss is in kilobytes; the 1024L factor gives bytes as a long, so 102400
				// KB becomes 100 MB.
				size += infos[0].getTotalPss() * 1024L;
			}
		}
		return size;
	}

	public static void killProcesses(Context context, List<RunningAppProcessInfo> processes) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (RunningAppProcessInfo process : processes) {
			for (String pkg : process.pkgList) {
				am.killBackgroundProcesses(pkg);
			}
		}
	}
}
