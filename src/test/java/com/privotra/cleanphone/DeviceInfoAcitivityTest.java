/*
 * Opens DeviceInfoAcitivity and compares its model and resolution text with what the emulated
 * device reports. The resolution is expected as width x height from the default display's metrics.
 */
package com.privotra.cleanphone;

import android.os.Build;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.developer.cleanphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoAcitivityTest {

	@Test
	public void showsModelResolutionAndCpu() {
		DeviceInfoAcitivity activity = Robolectric.setupActivity(DeviceInfoAcitivity.class);
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		assertEquals(Build.MODEL, text(activity, R.id.devicemodel));
		assertEquals(metrics.widthPixels + "x" + metrics.heightPixels, text(activity, R.id.resolution));
		// Only the leading semicolon of the CPU text is asserted; nothing after it is checked.
		assertTrue(text(activity, R.id.cpuinfo).startsWith(";"));
	}

	private static String text(DeviceInfoAcitivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
