package com.privotra.clean.utils;

import android.view.View;

/**
 * Click callback of a list row's widget: position carries the row's package name, which the id of
 * the clicked view.
 */
public interface ListItemClickHelp {
	void onClick(View item, View widget, String position, int which);
}
