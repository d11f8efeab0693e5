/*
 * Holds one row of the scan results as public fields that callers read and set directly, with
 * getters for the three virus fields; fromCursor fills every field from the cursor's current row,
 * looking each column up by name.
 */
package com.privotra.clean.ScanEng;

import android.database.Cursor;
import android.text.TextUtils;

/**
 * One scanned app as a row of ScanDb.TABLE_NAME.
 */
public class ApkInfo {
	public String path;
	public String appName;
	public String pkgName;
	public int appType;
	public long lastTime;
	public int kvalVer;
	public int app_flags;
	public String virusName;
	public int virusType;
	public int engType;

	public String getVirusName() {
		return virusName;
	}

	public int getVirusType() {
		return virusType;
	}

	public int getEngType() {
		return engType;
	}

	/** Builds one from a scan_result row; null for a row without a package name. */
	public static ApkInfo fromCursor(Cursor cursor) {
		// Columns are found by name, so the query must select every column read below; a missing
		// one gives an index of -1.
		String pkgName = cursor.getString(cursor.getColumnIndex(ScanDb.APP_PKGNAME));
		if (TextUtils.isEmpty(pkgName)) {
			return null;
		}
		ApkInfo info = new ApkInfo();
		info.pkgName = pkgName;
		info.path = cursor.getString(cursor.getColumnIndex(ScanDb.APP_PATH));
		info.appName = cursor.getString(cursor.getColumnIndex(ScanDb.APP_NAME));
		info.appType = cursor.getInt(cursor.getColumnIndex(ScanDb.APP_TYPE));
		info.lastTime = cursor.getLong(cursor.getColumnIndex(ScanDb.SCAN_TIME));
		info.kvalVer = cursor.getInt(cursor.getColumnIndex(ScanDb.KVAL_VER));
		// The APP_PRI column lands in app_flags, not in a field of its own name.
		info.app_flags = cursor.getInt(cursor.getColumnIndex(ScanDb.APP_PRI));
		info.virusName = cursor.getString(cursor.getColumnIndex(ScanDb.VIRUS_NAME));
		info.virusType = cursor.getInt(cursor.getColumnIndex(ScanDb.VIRUS_TYPE));
		info.engType = cursor.getInt(cursor.getColumnIndex(ScanDb.ENG_TYPE));
		return info;
	}
}
