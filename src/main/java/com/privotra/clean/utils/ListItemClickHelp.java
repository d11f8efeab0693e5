/*
 * BrowseApplicationInfoAdapter calls onClick when a row's uninstall button is tapped.
 */
package com.privotra.clean.utils;

import android.view.View;

/**
 * Click callback of a list row's widget: pkgName is the row's package name and which is the id of
 * the clicked view.
 */
public interface ListItemClickHelp {
	void onClick(View item, View widget, String pkgName, int which);
}
