/*
 * Opens the activity named by the screen property, passing filter as an extra, and lets about five
 * seconds pass. It then prints the shown text of the activity window, and of the latest dialog if
 * one is showing. The topmost of these windows is rendered to a PNG.
 */
package com.privotra.cleanphone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privotra.clean.ShadowHostActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts one screen in the Robolectric host, as the README says: -Dscreen=BoostActivity,
 * DeviceInfoAcitivity, UninstallActivity (with -Dfilter=0..4) or MonitorUninstallActivity.
 * Prints the text that it shows and saves a screenshot as target/SCREEN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		String screen = System.getProperty("screen", "BoostActivity");
		ShadowHostActivityManager.givePlainState(RuntimeEnvironment.getApplication());
		// forName and asSubclass throw if the name is unknown or is not an Activity, so a mistyped
		// screen fails the run at once.
		Class<? extends Activity> activityClass = Class.forName("com.privotra.cleanphone." + screen)
				.asSubclass(Activity.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass);
		// Integer.getInteger gives 0 when -Dfilter is absent or not an integer; every screen gets
		// the extra, whether it reads it or not.
		intent.putExtra("filter", Integer.getInteger("filter", 0));
		Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();

		// BoostActivity shows its figures 4 s after it opens.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		View window = activity.getWindow().getDecorView();
		print(window);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			// A showing dialog lies on top of the activity, so its window replaces the activity's
			// as the one drawn.
			window = dialog.getWindow().getDecorView();
			print(window);
		}
		// The host's frames draw nothing, so the window is drawn here with the clock's time as its
		// drawing time; the first draw starts the views' animations, the second shows where they stand.
		ReflectionHelpers.setField(ReflectionHelpers.getField(window, "mAttachInfo"), "mDrawingTime",
				SystemClock.uptimeMillis());
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
				Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		// Clearing every pixel to transparent throws away the first draw, so the image holds only
		// the second one.
		bitmap.eraseColor(0);
		window.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream throws if target
		// does not exist there.
		String file = "target/" + screen + ".png";
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file);
	}

	private static void print(View view) {
		// Hidden TextViews print nothing; view groups are walked depth first in child order.
		if (view instanceof TextView && view.isShown()) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
