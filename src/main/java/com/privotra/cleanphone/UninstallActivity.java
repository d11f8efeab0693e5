/*
 * Lists installed apps in a ListView using one filter, taken from the launching intent's "filter"
 * extra. When the adapter reports a click on an app's uninstall control, the system uninstall
 * screen opens for that package. The list is rebuilt from PackageManager in onCreate, onResume and
 * onPause, and again right after the uninstall screen is started, so it reflects removals once the
 * user returns.
 */
package com.privotra.cleanphone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.developer.cleanphone.R;
import com.privotra.clean.utils.AppInfo;
import com.privotra.clean.utils.BrowseApplicationInfoAdapter;
import com.privotra.clean.utils.ListItemClickHelp;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UninstallActivity extends Activity implements ListItemClickHelp {

	private ListView listview = null;
	/**
	 * Defaults to FILTER_ALL_APP; a value other than 0–4 makes queryFilterAppInfo return null.
	 */
	private int filter = 0;
	private Context context;
	private List<AppInfo> mlistAppInfo;
	private PackageManager pm;
	public static final int FILTER_ALL_APP = 0;
	public static final int FILTER_SYSTEM_APP = 1;
	public static final int FILTER_THIRD_APP = 2;
	public static final int FILTER_SDCARD_APP = 3;
	public static final int FILTER_LAUNCHER_APP = 4;
	/**
	 * Package whose launcher entries are left out of the FILTER_LAUNCHER_APP list.
	 */
	private static final String PACKAGEMAINNAME = "com.qiner.appinfo";
	private BrowseApplicationInfoAdapter browseAppAdapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.browse_app_list);
		refreshAppList();
		PushAgent.getInstance(this).onAppStart();
	}

	public void refreshAppList() {
		// Each call looks up the view again and installs a new adapter instead of updating the
		// existing one.
		listview = (ListView) findViewById(R.id.listviewApp);
		if (getIntent() != null) {
			filter = getIntent().getIntExtra("filter", FILTER_ALL_APP);
		}
		mlistAppInfo = queryFilterAppInfo(filter);
		browseAppAdapter = new BrowseApplicationInfoAdapter(this, mlistAppInfo,
				this);
		listview.setAdapter(browseAppAdapter);
		
	}

	private List<AppInfo> queryFilterAppInfo(int filter) {
		pm = this.getPackageManager();
		// 查询所有已经安装的应用程序
		List<ApplicationInfo> listApplications = pm
				.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		// Sorting by label before filtering keeps every filtered list in alphabetical order.
		// FILTER_LAUNCHER_APP ignores this list and keeps launcher query order.
		Collections.sort(listApplications,
				new ApplicationInfo.DisplayNameComparator(pm));// 排序
		List<AppInfo> appInfos = new ArrayList<AppInfo>();
																		
		switch (filter) {
		// 获取所有应用程序
		case FILTER_ALL_APP:
			appInfos.clear();
			for (ApplicationInfo app : listApplications) {
				appInfos.add(getAppInfo(app));
			}
			break;
		// 获取系统应用程序
		case FILTER_SYSTEM_APP:
			appInfos.clear();
			for (ApplicationInfo app : listApplications) {
				if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
					appInfos.add(getAppInfo(app));
				}
			}
			break;
		// 获取第三方应用程序
		case FILTER_THIRD_APP:
			appInfos.clear();
			for (ApplicationInfo app : listApplications) {
				// (flags & FLAG_SYSTEM) is either 0 or the positive flag bit, so "<= 0" selects
				// exactly the non-system apps.
				if ((app.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
					appInfos.add(getAppInfo(app));
				}
			}
			break;
		// 获取安装到sdcard上的应用程序
		case FILTER_SDCARD_APP:
			appInfos.clear();
			for (ApplicationInfo app : listApplications) {
				if ((app.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
					appInfos.add(getAppInfo(app));
				}
			}
			break;
		case FILTER_LAUNCHER_APP:
			appInfos = getAllApplicationInfo(context, PACKAGEMAINNAME);
			break;
		default:
			// An unknown filter gives null, which is handed to the adapter as its list.
			appInfos = null;
		}
		return appInfos;
	}

	/**
	 * Static query of every activity that handles MAIN with the LAUNCHER category. An app with
	 * several launcher activities appears once per activity, and every entry from packageAppName
	 * is skipped.
	 */
	public static List<AppInfo> getAllApplicationInfo(Context context,
			String packageAppName) {
		// 查询装机的app的相关信息
		List<AppInfo> items = new ArrayList<AppInfo>();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		PackageManager manager = context.getPackageManager();
		List<ResolveInfo> apps = manager.queryIntentActivities(mainIntent, 0);
		for (ResolveInfo app : apps) {
			if (!app.activityInfo.packageName.equals(packageAppName)) {
				items.add(new AppInfo(app.activityInfo.packageName,
						app.activityInfo.loadLabel(manager).toString(), app
								.loadIcon(manager)));
			}
		}
		return items;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Also refreshed when leaving, so the list is rebuilt on both sides of the uninstall
		// screen.
		refreshAppList();
	}
	@Override
	protected void onResume() {
		super.onResume();
		refreshAppList();
	}
	/**
	 * Uses the pm field assigned in queryFilterAppInfo, so it must only run after that assignment.
	 */
	private AppInfo getAppInfo(ApplicationInfo app) {
		AppInfo appInfo = new AppInfo();
		appInfo.setAppLabel(app.loadLabel(pm).toString());
		appInfo.setAppIcon(app.loadIcon(pm));
		appInfo.setPkgName(app.packageName);
		return appInfo;
	}

	@Override
	public void onClick(View item, View widget, String pkgName, int which) {
		switch (which) {
		// which is the view id of the control clicked in the row; only the uninstall control is
		// handled.
		case R.id.uninstall:
			// 卸载
			Uri packageURI = Uri.parse("package:" + pkgName);
			// ACTION_DELETE with a package: URI opens the system uninstall confirmation without
			// waiting for a result, so the refresh just after still lists the app; onResume
			// rebuilds the list once the user comes back.
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
			startActivity(uninstallIntent);
			refreshAppList();
			break;
		}
	}
}
