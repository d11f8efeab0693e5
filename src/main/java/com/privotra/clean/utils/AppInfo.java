/*
 * Carries a package name, label and icon for one row of the uninstall list; the no-argument
 * constructor leaves all three null until the setters fill them, and BrowseApplicationInfoAdapter
 * reads them back when it binds a row.
 */
package com.privotra.clean.utils;

import android.graphics.drawable.Drawable;

/**
 * One installed app as the uninstall list shows it.
 */
public class AppInfo {
	private String appLabel;
	private Drawable appIcon;
	private String pkgName;

	public AppInfo() {
	}

	public AppInfo(String pkgName, String appLabel, Drawable appIcon) {
		this.pkgName = pkgName;
		this.appLabel = appLabel;
		this.appIcon = appIcon;
	}

	public String getAppLabel() {
		return appLabel;
	}

	public void setAppLabel(String appLabel) {
		this.appLabel = appLabel;
	}

	public Drawable getAppIcon() {
		return appIcon;
	}

	public void setAppIcon(Drawable appIcon) {
		this.appIcon = appIcon;
	}

	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}
}
