/*
 * Background service that drives a home-screen cleaning widget by turning start commands into
 * broadcasts. Screen on/off events are caught by a receiver registered in onCreate and sent back
 * to this same service as start commands. The handler turns those into widget-update or screen-off
 * broadcasts, but only when Utils reports the widget running. A fast-clean command broadcasts the
 * start animation, loads process data through WidgetProcessHelper, and polls every 50 ms until the
 * helper's init listener sets the finished flag; it then records the checked size and cleans. The
 * clean-finished callback broadcasts a stop-animation intent carrying that size.
 */
package com.privotra.clean.widget;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.privotra.clean.utils.Utils;

public class WidgetService extends Service {

	/**
	 * Extra key under which the stop-animation broadcast carries sReleaseSize as a long.
	 */
	public static final String RELEASE_SIZE = "RELEASE_SIZE";
	
	/**
	 * The intent has no action, so onStartCommand dispatches nothing; the call only makes sure the
	 * service is created and its screen receiver registered.
	 */
	public static void startDefault(Context context) {
		context.startService(getLaunchIntent(context));
	}

	/**
	 * Handler message codes; MSG_START_CLEAN_ANIM is also the animType that sendBroadcastToWidget
	 * recognises.
	 */
	private static final int MSG_FRESH_WIDGET = 0;
	private static final int MSG_START_CLEAN_ANIM = 1;
	private static final int MSG_START_CLEAN = 2;
	private static final int MSG_STOP_ANIM = 3;
	private static final int MSG_CLEAN_MEMORY = 4;

	private static final int MSG_SCREEN_OFF = 5;
	public static final String ACTION_WIDGET_VIEW_UPDATE = "com.cyou.appwidget.ACTION_WIDGET_UPDATE_VIEW";
	public static final String ACTION_START_ANIM = "com.cyou.appwidget.ACTION_START_ANIM";
	public static final String ACTION_FASTCLEAN = "com.cyou.appwidget.ACTION_FASTCLEAN";
	public static final String ACTION_STOP_ANIM = "com.cyou.appwidget.ACTION_STOP_WIDGET_ANIM";
	public static final String ACTION_OPEN_SCREEN = "com.cyou.appwidget.ACTION_OPEN_SCREEN";
	public static final String ACTION_OFF_SCREEN = "com.cyou.appwidget.ACTION_OFF_SCREEN";
	public static final String ACTION_SCRNN_OFF = "com.cyou.appwidget.ACTION_SCRNN_OFF";

	/**
	 * Does no work itself: it forwards screen on/off to this service as start commands, so both
	 * events are handled in onStartCommand.
	 */
	private final BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				Intent launchIntent = getLaunchIntent(context);
				launchIntent.setAction(WidgetService.ACTION_OPEN_SCREEN);
				startService(launchIntent);
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				Intent launchIntent = getLaunchIntent(context);
				launchIntent.setAction(WidgetService.ACTION_OFF_SCREEN);
				startService(launchIntent);
			}
		}
	};

	/**
	 * Captured from getCheckedSize just before cleaning and read back when MSG_STOP_ANIM builds
	 * its broadcast; being static it is shared by every instance of the service.
	 */
	private static long sReleaseSize;

	private WidgetProcessHelper mWidgetProcessHelper;

	/**
	 * Set false on each fast-clean command and true only by the helper's onInitDatafinished
	 * callback; startClean keeps re-posting itself while it is false.
	 */
	private boolean mIsInitDataFinished;

	/**
	 * Created without a Looper argument, so it binds to the thread that constructs the service;
	 * every broadcast and the clean itself run on that thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Intent update = null;
			switch (msg.what) {
			case MSG_FRESH_WIDGET:
				// 发送更新widget的状态
				update = new Intent();
				// Only MSG_START_CLEAN_ANIM maps to a broadcast in sendBroadcastToWidget; any
				// other type sends nothing.
				sendBroadcastToWidget(update, MSG_START_CLEAN_ANIM);
				break;
			case MSG_START_CLEAN_ANIM:
				// 开始widget的动画
				update = new Intent();
				update.setAction(ACTION_START_ANIM);
				sendBroadcast(update);
				break;
			case MSG_START_CLEAN:
				startClean();
				break;
			case MSG_STOP_ANIM:
				update = new Intent();
				update.setAction(ACTION_STOP_ANIM);
				update.putExtra(RELEASE_SIZE, sReleaseSize);
				sendBroadcast(update);
				break;
			case MSG_CLEAN_MEMORY:
				// The helper exists here because this message is only queued by startClean after
				// onInitDatafinished, which needs initData to have run.
				mWidgetProcessHelper.clean();
				break;
			case MSG_SCREEN_OFF:
				update = new Intent();
				update.setAction(ACTION_SCRNN_OFF);
				sendBroadcast(update);
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// Paired with unregisterReceiver in onDestroy, so screen events arrive only while the
		// service is alive.
		registBroadcast();
	}

	private void registBroadcast() {
		IntentFilter screenFilter = new IntentFilter();
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenFilter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(mScreenReceiver, screenFilter);
	}

	/**
	 * Explicit-component intent; callers set an action on it to choose a branch in onStartCommand.
	 */
	public static Intent getLaunchIntent(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, WidgetService.class);
		return intent;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// A null intent or an empty action skips all branches and does nothing.
		if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
			if (ACTION_OPEN_SCREEN.equals(intent.getAction())) {
				onHandleScreenOpen();
			} else if (ACTION_OFF_SCREEN.equals(intent.getAction())) {
				onHandleScreenOff();
			} else if (ACTION_FASTCLEAN.equals(intent.getAction())) {
				// 点击fastClean的动画
				mHandler.removeMessages(MSG_START_CLEAN_ANIM);
				mHandler.sendEmptyMessage(MSG_START_CLEAN_ANIM);
				// Reset before initData so this run waits for a fresh load instead of reusing an
				// earlier finished flag.
				mIsInitDataFinished = false;
				// 初始化需要进程数据
				initData();
				startClean();
			} else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
				// Boot completion is treated the same as the screen turning on.
				Log.i("devlog", "bootcompleted");
				// 开机广播
				onHandleScreenOpen();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mScreenReceiver);
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.i("devlog", "onStart");
	}

	/**
	 * 处理屏幕打开的事情
	 */
	private void onHandleScreenOpen() {
		// Clearing any queued refresh means a burst of screen-on events yields a single update
		// broadcast.
		mHandler.removeMessages(MSG_FRESH_WIDGET);
		if (Utils.isSystemWidgetRunning(getBaseContext())) {
			mHandler.sendEmptyMessage(MSG_FRESH_WIDGET);
		}
	}

	/**
	 * 
	 * 处理屏幕关闭的事情
	 * 
	 */
	private void onHandleScreenOff() {
		mHandler.removeMessages(MSG_SCREEN_OFF);
		if (Utils.isSystemWidgetRunning(getBaseContext())) {
			mHandler.sendEmptyMessage(MSG_SCREEN_OFF);
		}
	}

	/**
	 * 方法介绍 发送到桌面Widget
	 * 
	 * @param intent
	 * @param animType
	 */
	private void sendBroadcastToWidget(Intent intent, int animType) {
		switch (animType) {
		case MSG_START_CLEAN_ANIM: {
			intent.setAction(ACTION_WIDGET_VIEW_UPDATE);
			sendBroadcast(intent);
			break;
		}

		default:
			break;
		}
	}

	/**
	 * Polls instead of waiting: while init is unfinished it replaces any pending MSG_START_CLEAN
	 * with one 50 ms later, so an init that ends at 120 ms is first seen by the check at about 150
	 * ms.
	 */
	private void startClean() {
		if (!mIsInitDataFinished) {
			mHandler.removeMessages(MSG_START_CLEAN);
			mHandler.sendEmptyMessageDelayed(MSG_START_CLEAN, 50);
		} else {
			mHandler.removeMessages(MSG_START_CLEAN);
			// Read before MSG_CLEAN_MEMORY is queued, so the MSG_STOP_ANIM that follows
			// onCleanFinished reports the size from this run.
			sReleaseSize = mWidgetProcessHelper.getCheckedSize();
			mHandler.sendEmptyMessage(MSG_CLEAN_MEMORY);
		}
	}

	/**
	 * The helper and its listener are created once and reused; the helper's initData is called
	 * again on every fast-clean command.
	 */
	private void initData() {
		if (mWidgetProcessHelper == null) {
			mWidgetProcessHelper = new WidgetProcessHelper(this);
			mWidgetProcessHelper
					.setInitDataListener(new WidgetProcessHelper.InitDataListener() {

						@Override
						public void onInitDatafinished() {
							mIsInitDataFinished = true;
						}

						@Override
						public void onCleanFinished() {
							// Removing first collapses duplicate clean-finished callbacks into one
							// stop broadcast.
							mHandler.removeMessages(MSG_STOP_ANIM);
							mHandler.sendEmptyMessage(MSG_STOP_ANIM);
						}

					});
		}
		mWidgetProcessHelper.initData();
	}

}
