/*
 * Runs the scan database on Robolectric's SQLite. The first test stores, reads, counts and deletes
 * rows of both tables and checks the counted close; the second writes a version 1 file by hand and
 * checks that opening it through getInstance leaves both tables writable.
 */
package com.privotra.clean.ScanEng;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.privotra.clean.process.AppModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScanengDatabaseTest {

	@Test
	public void storesListsCountsAndDeletesByPackage() {
		ScanengDatabase db = ScanengDatabase.getInstance(null);
		assertTrue(db.insert(apk("com.example.bad", "Trojan.A")));
		assertTrue(db.insert(apk("com.example.good", null)));
		assertTrue(db.insertToWhiteList(new AppModel("com.example.good", 2, 7)));
		// The same white-list entry goes in twice and both inserts succeed, as the count of 2
		// below confirms.
		assertTrue(db.insertToWhiteList(new AppModel("com.example.good", 2, 7)));

		List<ApkInfo> apks = db.getAllApkInfo();
		assertEquals(2, apks.size());
		// The test relies on rows coming back in insertion order, and app_flags comes back as the
		// 5 that apk() stored.
		assertEquals("Trojan.A", apks.get(0).getVirusName());
		assertEquals("/data/app/com.example.bad.apk", apks.get(0).path);
		assertEquals(5, apks.get(0).app_flags);
		assertNull(apks.get(1).getVirusName());
		AppModel white = db.getAllWhiteApp().get(0);
		assertEquals(Arrays.asList("com.example.good", 2, 7),
				Arrays.asList(white.getPkgName(), white.getAppType(), white.getAppPri()));
		assertEquals(2, db.getAppCountInDb(ScanDb.TABLE_NAME_WHITE, "com.example.good"));

		// Both rows of the package go, and that counts as removed.
		assertTrue(db.deleteByPkgName(ScanDb.TABLE_NAME_WHITE, "com.example.good"));
		assertEquals(0, db.getAppInDb(ScanDb.TABLE_NAME_WHITE, "com.example.good").size());
		// A second delete finds no row and reports false.
		assertFalse(db.deleteByPkgName(ScanDb.TABLE_NAME_WHITE, "com.example.good"));
		db.cleanTable(ScanDb.TABLE_NAME);
		assertEquals(0, db.getAllApkInfo().size());

		// The connection closes with its last holder.
		assertTrue(ScanengDatabase.getInstance(null) == db);
		db.closeDb();
		db.closeDb();
		// getInstance was taken twice, so only the second closeDb drops the instance and the next
		// call builds a new one.
		assertTrue(ScanengDatabase.getInstance(null) != db);
	}

	@Test
	public void upgradesVersionOneDatabase() {
		Context context = RuntimeEnvironment.getApplication();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
				context.getDatabasePath(ScanDb.DB_NAME), null);
		// A version 1 file holding only these nine columns and no white-list table; the checks
		// below pass only if opening it brings both tables up to what the current code writes.
		old.execSQL("CREATE TABLE scan_result(pkg_name TEXT, app_name TEXT, app_path TEXT,"
				+ " virus_name TEXT, virus_type INTEGER, last_time INTEGER, eng_type INTEGER,"
				+ " app_type INTEGER, kval_ver INTEGER)");
		old.setVersion(1);
		old.close();

		ScanengDatabase db = ScanengDatabase.getInstance(context);
		assertTrue(db.insert(apk("com.example.bad", "Trojan.A")));
		assertEquals(5, db.getAllApkInfo().get(0).app_flags);
		assertTrue(db.insertToWhiteList(new AppModel("com.example.good", 1, 1)));
		db.closeDb();
	}

	private static ApkInfo apk(String pkgName, String virusName) {
		ApkInfo info = new ApkInfo();
		info.pkgName = pkgName;
		info.appName = pkgName;
		info.path = "/data/app/" + pkgName + ".apk";
		info.virusName = virusName;
		// A nonzero app_flags makes its round trip visible; the other int fields stay 0.
		info.app_flags = 5;
		return info;
	}
}
