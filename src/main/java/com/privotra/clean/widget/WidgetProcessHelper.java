/*
 * initData gathers the cleanable processes and their memory, stores both and notifies the
 * listener; clean later kills the stored list and notifies again. A listener must be set before
 * either call, and initData must run before clean, which kills the processes gathered then rather
 * than those running now.
 */
package com.privotra.clean.widget;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import com.privotra.clean.utils.MemoryUtils;

import java.util.List;

/**
 * Gathers the processes that the widget's fast clean kills, with their memory, and cleans them.
 */
public class WidgetProcessHelper {

	public interface InitDataListener {
		void onInitDatafinished();

		void onCleanFinished();
	}

	private Context mContext;
	private InitDataListener mListener;
	private List<RunningAppProcessInfo> mProcesses;
	private long mCheckedSize;

	public WidgetProcessHelper(Context context) {
		mContext = context;
	}

	public void setInitDataListener(InitDataListener listener) {
		mListener = listener;
	}

	public void initData() {
		mProcesses = MemoryUtils.getCleanableProcesses(mContext);
		mCheckedSize = MemoryUtils.getProcessesMemory(mContext, mProcesses);
		mListener.onInitDatafinished();
	}

	/** The memory of the gathered processes in bytes. */
	public long getCheckedSize() {
		return mCheckedSize;
	}

	public void clean() {
		MemoryUtils.killProcesses(mContext, mProcesses);
		mListener.onCleanFinished();
	}
}
