/*
 * Keeps the caller's list as given and inflates the row layout only when no recycled view is
 * offered. Each bind sets the uninstall button's listener again, so a reused row reports the
 * package of its current position, together with the row view and the clicked button's id.
 */
package com.privotra.clean.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.developer.cleanphone.R;

import java.util.List;

/**
 * Rows of installed apps with icon, label and an uninstall button that reports to the callback.
 * A null list gives no rows.
 */
public class BrowseApplicationInfoAdapter extends BaseAdapter {
	private List<AppInfo> mlistAppInfo;
	private LayoutInflater inflater;
	private ListItemClickHelp callback;

	public BrowseApplicationInfoAdapter(Context context, List<AppInfo> apps, ListItemClickHelp callback) {
		inflater = LayoutInflater.from(context);
		mlistAppInfo = apps;
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return mlistAppInfo == null ? 0 : mlistAppInfo.size();
	}

	@Override
	public AppInfo getItem(int position) {
		return mlistAppInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.browse_app_item, parent, false);
		}
		// Copied to a final local so that the anonymous listener can hand the row view to the
		// callback.
		final View item = convertView;
		final AppInfo appInfo = getItem(position);
		((ImageView) item.findViewById(R.id.imgApp)).setImageDrawable(appInfo.getAppIcon());
		((TextView) item.findViewById(R.id.tvAppLabel)).setText(appInfo.getAppLabel());
		item.findViewById(R.id.uninstall).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onClick(item, v, appInfo.getPkgName(), v.getId());
			}
		});
		return item;
	}
}
