/*
 * Holds a white-list entry's package name, type and priority, fixed at construction; fromCursor
 * reads the three by column name from the cursor's current row.
 */
package com.privotra.clean.process;

import android.database.Cursor;
import android.text.TextUtils;

import com.privotra.clean.ScanEng.ScanDb;

/**
 * One whitelisted app as a row of ScanDb.TABLE_NAME_WHITE.
 */
public class AppModel {
	private String pkgName;
	private int appType;
	private int appPri;

	public AppModel(String pkgName, int appType, int appPri) {
		this.pkgName = pkgName;
		this.appType = appType;
		this.appPri = appPri;
	}

	public String getPkgName() {
		return pkgName;
	}

	public int getAppType() {
		return appType;
	}

	public int getAppPri() {
		return appPri;
	}

	/** Builds one from a white_apps row; null for a row without a package name. */
	public static AppModel fromCursor(Cursor cursor) {
		// An empty package name gives null just as a missing one does, so callers must skip null
		// results.
		String pkgName = cursor.getString(cursor.getColumnIndex(ScanDb.APP_PKGNAME));
		if (TextUtils.isEmpty(pkgName)) {
			return null;
		}
		return new AppModel(pkgName, cursor.getInt(cursor.getColumnIndex(ScanDb.APP_TYPE)),
				cursor.getInt(cursor.getColumnIndex(ScanDb.APP_PRI)));
	}
}
