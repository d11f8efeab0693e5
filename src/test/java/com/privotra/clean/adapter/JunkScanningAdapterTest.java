/*
 * Binds group 4 of the five junk groups three times, reusing the same row, and checks that the
 * progress and status views follow that group's scan status.
 */
package com.privotra.clean.adapter;

import android.view.View;
import android.widget.TextView;

import com.developer.cleanphone.R;
import com.privotra.clean.view.PinnedHeaderExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class JunkScanningAdapterTest {

	@Test
	public void rowsShowProgressWhileScanningAndFinishMarkWhenDone() {
		PinnedHeaderExpandableListView list = new PinnedHeaderExpandableListView(
				RuntimeEnvironment.getApplication());
		JunkScanningAdapter adapter = new JunkScanningAdapter();
		list.setAdapter(adapter);
		assertEquals(5, list.getExpandableListAdapter().getGroupCount());

		View row = adapter.getGroupView(4, false, null, list);
		assertEquals("Ad junk", ((TextView) row.findViewById(R.id.junk_scan_sort_label)).getText());
		// A new adapter starts group 4 as scanning: progress shown, status hidden.
		assertShown(row, View.VISIBLE, View.GONE);

		// The status list is the adapter's own, so changing an entry changes what the next bind
		// shows.
		adapter.getScanStatus().get(4).mStatus = JunkScanningAdapter.SCAN_STATUS_FINISH;
		assertShown(adapter.getGroupView(4, false, row, list), View.GONE, View.VISIBLE);

		adapter.getScanStatus().get(4).mStatus = JunkScanningAdapter.SCAN_STATUS_NONE;
		// Neither scanning nor finished, the row shows no indicator.
		assertShown(adapter.getGroupView(4, false, row, list), View.GONE, View.GONE);
	}

	private static void assertShown(View row, int progress, int status) {
		assertEquals(progress, row.findViewById(R.id.junk_scan_progress).getVisibility());
		assertEquals(status, row.findViewById(R.id.junk_scan_sort_status).getVisibility());
	}
}
