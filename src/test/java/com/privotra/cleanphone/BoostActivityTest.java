/*
 * Opens BoostActivity with the plain host state and checks that it starts WidgetService and kills
 * the two other example apps. After its timer fires, it must show memory before and after the
 * clean, the percentage and the amount released.
 */
package com.privotra.cleanphone;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.developer.cleanphone.R;
import com.privotra.clean.ShadowHostActivityManager;
import com.privotra.clean.widget.WidgetService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BoostActivityTest {

	@Test
	public void cleansAndShowsFiguresAfterTheAnimation() throws Exception {
		ShadowHostActivityManager.givePlainState(RuntimeEnvironment.getApplication());
		BoostActivity activity = Robolectric.setupActivity(BoostActivity.class);

		// resolveService maps the started intent to a component, so the check holds whether the
		// intent names the class or uses an action.
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(WidgetService.class.getName(), activity.getPackageManager()
				.resolveService(service, 0).serviceInfo.name);
		assertEquals(Arrays.asList("com.example.notes", "com.example.weather"),
				ShadowHostActivityManager.killed);

		// The timer thread sets isshow just before it posts the update, so wait for the text.
		for (int i = 0; i < 200 && text(activity, R.id.lastmemory).isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// 2048 MB in all, 1536 used; the two other apps release 150 MB.
		assertEquals("1536M/662M", text(activity, R.id.lastmemory));
		// The first figure is the one shown before the clean less the 150 MB released: 1536 − 150
		// = 1386.
		assertEquals("1386M/662M", text(activity, R.id.nowmemory));
		assertEquals("68.0%", text(activity, R.id.memoryper));
		assertEquals("150M", text(activity, R.id.boosthistory));
		assertTrue(activity.findViewById(R.id.titleboost).isShown());
	}

	private static String text(BoostActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
