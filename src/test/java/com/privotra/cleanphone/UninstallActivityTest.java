/*
 * Opens UninstallActivity with each filter extra and reads the app labels its list adapter shows,
 * building each row with getView. With the plain host state, the third-party filter lists this app
 * and Notes, the system filter lists Weather, the all filter lists all three, and an unknown value
 * lists none.
 */
package com.privotra.cleanphone;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.developer.cleanphone.R;
import com.privotra.clean.ShadowHostActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UninstallActivityTest {

	@Test
	public void listsThirdPartyAppsAndOpensUninstall() {
		UninstallActivity activity = start(UninstallActivity.FILTER_THIRD_APP);
		ListView list = (ListView) activity.findViewById(R.id.listviewApp);
		assertEquals(Arrays.asList("Clean Phone", "Notes"), labels(list.getAdapter()));

		// Row 1 is Notes, so its uninstall button should start ACTION_DELETE with that package's
		// URI.
		View row = list.getAdapter().getView(1, null, list);
		row.findViewById(R.id.uninstall).performClick();
		Intent uninstall = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.example.notes", uninstall.getDataString());
	}

	@Test
	public void filtersChooseTheirApps() {
		assertEquals(Arrays.asList("Weather"), labels(adapter(UninstallActivity.FILTER_SYSTEM_APP)));
		assertEquals(Arrays.asList("Clean Phone", "Notes", "Weather"),
				labels(adapter(UninstallActivity.FILTER_ALL_APP)));
		// 9 matches no filter constant, and the activity is expected to show an empty list instead
		// of failing.
		assertEquals(0, adapter(9).getCount());
	}

	private static UninstallActivity start(int filter) {
		// Called before every launch, so each activity starts from that host state.
		ShadowHostActivityManager.givePlainState(RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UninstallActivity.class);
		return Robolectric.buildActivity(UninstallActivity.class, intent.putExtra("filter", filter))
				.setup().get();
	}

	private static ListAdapter adapter(int filter) {
		return ((ListView) start(filter).findViewById(R.id.listviewApp)).getAdapter();
	}

	private static List<String> labels(ListAdapter adapter) {
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// getView with no parent is enough to read the label view; rows are built in adapter
			// order, so the lists compare by position.
			labels.add(((TextView) adapter.getView(i, null, null).findViewById(R.id.tvAppLabel))
					.getText().toString());
		}
		return labels;
	}
}
