/*
 * Drives WidgetService with intents and checks the broadcasts it sends back. A fast clean sends an
 * animation start and stop and the released memory. Screen and boot events turn into widget
 * broadcasts only once a CleanWidget instance is bound. The start helper runs a fresh service for
 * each action and clears earlier broadcasts, so each list holds only that action's output.
 */
package com.privotra.clean.widget;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.privotra.clean.ShadowHostActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void fastCleanKillsOtherAppsAndReportsReleasedMemory() {
		// Sets up the host state these expectations rely on: the two example packages are killed
		// and 150 MB is released.
		ShadowHostActivityManager.givePlainState(app);
		List<Intent> sent = start(WidgetService.ACTION_FASTCLEAN);

		assertEquals(Arrays.asList(WidgetService.ACTION_START_ANIM, WidgetService.ACTION_STOP_ANIM),
				actions(sent));
		// The second broadcast is the stop one; a default of -1 makes a missing extra fail the
		// comparison.
		assertEquals(150 * ShadowHostActivityManager.MB,
				sent.get(1).getLongExtra(WidgetService.RELEASE_SIZE, -1));
		assertEquals(Arrays.asList("com.example.notes", "com.example.weather"),
				ShadowHostActivityManager.killed);
	}

	@Test
	public void screenEventsReachOnlyAPlacedWidget() {
		Robolectric.buildService(WidgetService.class).create();
		// Creating the service is enough for it to hear screen-on; after the looper delivers the
		// broadcast, the service should start itself with ACTION_OPEN_SCREEN.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(WidgetService.ACTION_OPEN_SCREEN, shadowOf(app).getNextStartedService().getAction());
		// With no widget provider installed, the action sends nothing.
		assertEquals(0, start(WidgetService.ACTION_OPEN_SCREEN).size());

		AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
		provider.provider = new ComponentName(app, "com.privotra.clean.widget.CleanWidget");
		shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(provider);
		// An installed provider with no bound widget still sends nothing; only binding an instance
		// below changes that.
		assertEquals(0, start(WidgetService.ACTION_OPEN_SCREEN).size());

		shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(1, provider);
		assertEquals(Arrays.asList(WidgetService.ACTION_WIDGET_VIEW_UPDATE),
				actions(start(WidgetService.ACTION_OPEN_SCREEN)));
		assertEquals(Arrays.asList(WidgetService.ACTION_WIDGET_VIEW_UPDATE),
				actions(start(Intent.ACTION_BOOT_COMPLETED)));
		assertEquals(Arrays.asList(WidgetService.ACTION_SCRNN_OFF),
				actions(start(WidgetService.ACTION_OFF_SCREEN)));
	}

	/** Starts the service with the action and returns the broadcasts that it sent. */
	private List<Intent> start(String action) {
		shadowOf(app).clearBroadcastIntents();
		Intent intent = WidgetService.getLaunchIntent(app).setAction(action);
		ServiceController<WidgetService> service = Robolectric.buildService(WidgetService.class,
				intent).create().startCommand(0, 1);
		// Idling runs the work the service posted to the main looper before it is destroyed, so
		// its broadcasts are recorded.
		shadowOf(Looper.getMainLooper()).idle();
		service.destroy();
		// Copied so that the returned list stays intact when the next call clears the shadow's
		// broadcasts.
		return new ArrayList<Intent>(shadowOf(app).getBroadcastIntents());
	}

	private static List<String> actions(List<Intent> intents) {
		List<String> actions = new ArrayList<String>();
		for (Intent intent : intents) {
			actions.add(intent.getAction());
		}
		return actions;
	}
}
