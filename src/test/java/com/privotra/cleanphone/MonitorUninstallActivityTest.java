/*
 * Opens MonitorUninstallActivity and checks the alert dialog it shows about files an uninstalled
 * app left behind: its title, description, size, button labels, and that a touch outside does not
 * dismiss it.
 */
package com.privotra.cleanphone;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.TextView;

import com.developer.cleanphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MonitorUninstallActivityTest {

	@Test
	public void showsResidualFilesDialogThatStaysOnOutsideTouch() {
		Robolectric.setupActivity(MonitorUninstallActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

		assertEquals("墨迹天气", shadowOf(dialog).getTitle().toString());
		assertTrue(text(dialog, R.id.tv_des).startsWith("墨迹天气 left these files"));
		assertEquals("Size: 20.00KB", text(dialog, R.id.tv_size));
		assertEquals("Clean up", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// The labels sit on swapped slots: the negative button cleans up and the positive one
		// cancels.
		assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

		// ACTION_OUTSIDE at (-50, -50) is outside the dialog's bounds, which is the touch that
		// closes a dialog left to cancel on outside touch.
		dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -50, -50, 0));
		assertTrue(dialog.isShowing());
	}

	private static String text(AlertDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
