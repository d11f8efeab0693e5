/*
 * Tests call givePlainState to reset the shadow and fill it with fixed memory figures, three
 * running processes and two installed apps. process() records each pid's PSS in kilobytes in a
 * static map that getProcessMemoryInfo reads back, and killBackgroundProcesses appends to the
 * public killed list before the usual shadow behaviour, so a test can check both the memory
 * counted and the packages killed.
 */
package com.privotra.clean;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for tests and the launcher: Robolectric's ActivityManager that also gives each
 * process's memory and records every package killed, and the plain device state they start from.
 */
@Implements(ActivityManager.class)
public class ShadowHostActivityManager extends ShadowActivityManager {
	public static final long MB = 1024 * 1024;
	/**
	 * Static, so it outlives a single test until givePlainState clears it.
	 */
	private static final Map<Integer, Integer> sPssKb = new HashMap<Integer, Integer>();
	public static final List<String> killed = new ArrayList<String>();

	@Implementation
	protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
		Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
		for (int i = 0; i < pids.length; i++) {
			infos[i] = new Debug.MemoryInfo();
			Integer pss = sPssKb.get(pids[i]);
			// A pid without a recorded figure gets 0; the figure goes into other PSS on a fresh
			// MemoryInfo, whose other fields stay 0.
			infos[i].otherPss = pss == null ? 0 : pss;
		}
		return infos;
	}

	@Implementation
	@Override
	protected void killBackgroundProcesses(String packageName) {
		killed.add(packageName);
		super.killBackgroundProcesses(packageName);
	}

	/**
	 * 2048 MB of memory with 512 MB available; running beside this app's own process (30 MB) the
	 * processes of com.example.notes (100 MB) and com.example.weather (50 MB); both apps installed,
	 * Weather as a system app.
	 */
	public static void givePlainState(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ShadowActivityManager shadow = Shadow.extract(am);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		memoryInfo.totalMem = 2048 * MB;
		memoryInfo.availMem = 512 * MB;
		shadow.setMemoryInfo(memoryInfo);
		// Cleared before setProcesses because process() fills sPssKb while the list is built, and
		// killed would otherwise keep names from an earlier test.
		sPssKb.clear();
		killed.clear();
		shadow.setProcesses(Arrays.asList(process(context.getPackageName(), 1000, 30),
				process("com.example.notes", 2001, 100), process("com.example.weather", 2002, 50)));
		install(context, "com.example.notes", "Notes", 0);
		install(context, "com.example.weather", "Weather", ApplicationInfo.FLAG_SYSTEM);
	}

	private static RunningAppProcessInfo process(String pkg, int pid, int pssMb) {
		RunningAppProcessInfo process = new RunningAppProcessInfo(pkg, pid, new String[] { pkg });
		sPssKb.put(pid, pssMb * 1024);
		return process;
	}

	private static void install(Context context, String pkg, String label, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = flags;
		shadowOf(context.getPackageManager()).installPackage(info);
	}
}
