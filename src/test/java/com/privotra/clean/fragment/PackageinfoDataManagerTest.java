/*
 * Checks the caching of the package list singleton: a package installed after the first read stays
 * out until recycle, which empties the list handed out earlier and makes the next read ask the
 * package manager again.
 */
package com.privotra.clean.fragment;

import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PackageinfoDataManagerTest {

	@Test
	public void listsPackagesOnceUntilRecycled() {
		List<PackageInfo> first = PackageinfoDataManager.getInstance().getPackageLists();
		int count = first.size();
		assertTrue(count > 0);

		PackageInfo added = new PackageInfo();
		added.packageName = "com.example.notes";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(added);
		assertEquals(count, PackageinfoDataManager.getInstance().getPackageLists().size());

		PackageinfoDataManager.getInstance().recycle();
		assertTrue(first.isEmpty());
		assertEquals(count + 1, PackageinfoDataManager.getInstance().getPackageLists().size());
		// Leaves the singleton empty so that later tests start with a fresh read.
		PackageinfoDataManager.getInstance().recycle();
	}
}
