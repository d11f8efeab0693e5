/*
 * Caches the installed-package list, read once from the application's PackageManager with GID
 * data, behind a synchronized lazy singleton; getInstance fills it on first call.
 */
package com.privotra.clean.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.privotra.clean.SecurityApplication;

import java.util.ArrayList;
import java.util.List;

public class PackageinfoDataManager {
	private static PackageinfoDataManager mInstance = null;
	private List<PackageInfo> mDatas = new ArrayList<PackageInfo>();
	
	public synchronized static PackageinfoDataManager getInstance() {
		if(mInstance == null) {
			mInstance = new PackageinfoDataManager();
			mInstance.init();
		}
		return mInstance;
	}
	
	private void init() {
		PackageManager packageManager = SecurityApplication.getInstance().getPackageManager();
		mDatas = packageManager.getInstalledPackages(PackageManager.GET_GIDS);
	}
	
	public List<PackageInfo> getPackageLists(){
		return mDatas;
	}
	
	/**
	 * Empties the shared list in place, so lists already returned by getPackageLists become empty
	 * too; the next getInstance queries PackageManager again.
	 */
	public void recycle() {
		if(mInstance != null ) {
			if(mDatas != null) {
				mDatas.clear();
			}	
			mInstance = null;
		}
		
	}
}
