/*
 * Wraps the scan database in one process-wide instance that callers share through getInstance and
 * release through closeDb. The first getInstance opens the database through ScanDb. Each
 * getInstance adds one to a reference count and each closeDb removes one, and the handle closes
 * only when the count returns to zero. After that, the next getInstance opens a new one. Every
 * data method is synchronized on the instance, so inserts, queries and deletes on the single
 * SQLiteDatabase do not run at the same time.
 */
package com.privotra.clean.ScanEng;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.privotra.clean.SecurityApplication;
import com.privotra.clean.process.AppModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ScanengDatabase {
	private static ScanengDatabase sInstance;
	
	private SQLiteDatabase mDb;
	
	// reference count of getInstance callers; the db is closed when it drops to zero
	private static AtomicInteger sRefCount;
    
    private ScanengDatabase(Context context) {
        Log.i("devtag", "ScanengDatabase----init");
        ScanDb scanDb = new ScanDb(context);
        // Opening here may run ScanDb's create or upgrade step, or its delete-and-recreate
        // fallback, before the instance is usable.
        mDb = scanDb.getWritableDatabase();
    }
    
    /**
     * The context argument is not used. The instance is always built from SecurityApplication's
     * application context.
     */
    public static synchronized ScanengDatabase getInstance(Context context) {
    	if(sInstance  == null){
    		sInstance = new ScanengDatabase(SecurityApplication.getInstance().getApplicationContext());
    		sRefCount = new AtomicInteger();
    	}
    	
    	sRefCount.getAndIncrement();
		return sInstance;
    }
    
    public synchronized boolean insert(ApkInfo apkInfo){
    	if (apkInfo == null) {
    		return false;
    	}
    	
    	ContentValues values = new ContentValues();
        values.put(ScanDb.APP_PATH, apkInfo.path);
        values.put(ScanDb.APP_NAME, apkInfo.appName);
        values.put(ScanDb.APP_PKGNAME, apkInfo.pkgName);
        values.put(ScanDb.APP_TYPE, apkInfo.appType);
        final String virusName = apkInfo.getVirusName();
        // A null or empty virus name leaves virus_name NULL in the row instead of storing an empty
        // string.
        if (!TextUtils.isEmpty(virusName)) {
            values.put(ScanDb.VIRUS_NAME, virusName);
        }
        values.put(ScanDb.SCAN_TIME, apkInfo.lastTime);
        values.put(ScanDb.KVAL_VER, apkInfo.kvalVer);
        values.put(ScanDb.VIRUS_TYPE, apkInfo.getVirusType());
        values.put(ScanDb.ENG_TYPE, apkInfo.getEngType());
        values.put(ScanDb.APP_PRI, apkInfo.app_flags);
        
        // SQLiteDatabase.insert returns -1 on failure and the new row id otherwise, so any stored
        // row gives true. A row is added even when the package is already present.
        return mDb.insert(ScanDb.TABLE_NAME, null, values) == -1?false:true;
    }
    
    /**
     * Whitelist rows carry only the package name, app type and app_pri, which are the three
     * columns of white_apps.
     */
    public synchronized boolean insertToWhiteList(AppModel appInfo) {
        if (appInfo == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(ScanDb.APP_PKGNAME, appInfo.getPkgName());
        values.put(ScanDb.APP_TYPE, appInfo.getAppType());
        values.put(ScanDb.APP_PRI, appInfo.getAppPri());
        return mDb.insert(ScanDb.TABLE_NAME_WHITE, null, values) == -1 ? false : true;
    }
    
    /**
     * Rows that fromCursor turns into null are skipped. The result is never null, only possibly
     * empty.
     */
    public synchronized List<ApkInfo> getAllApkInfo(){
    	Cursor cursor = mDb.query(ScanDb.TABLE_NAME, null, null, null, null, null, null);
             
        List<ApkInfo> listdata = new ArrayList<ApkInfo>();
        
        if(cursor != null){
        	while(cursor.moveToNext()){
				ApkInfo info = ApkInfo.fromCursor(cursor);
				if(info == null){
					continue;
				}
				
				listdata.add(info);
	        }
			
			cursor.close();
			cursor = null;
			
			return listdata;
        }
        
        return listdata;
    }
    
    public synchronized List<AppModel> getAllWhiteApp() {
        Cursor cursor = mDb.query(ScanDb.TABLE_NAME_WHITE, null, null, null, 
                null, null, null);
        List<AppModel> listdata = new ArrayList<AppModel>();
        if(cursor != null){
            while(cursor.moveToNext()){
                AppModel app = AppModel.fromCursor(cursor);
                if (app != null) {
                    listdata.add(app);
                }
            }
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            return listdata;
        }
        return listdata;
    }
    
    /**
     * Matches pkg_name exactly through a bound argument. The caller owns the returned cursor and
     * must close it.
     */
    private synchronized Cursor queryByPkgName(String tableName, String pkgname) {
        final String[] pkgNames = new String[] {pkgname};
        return mDb.query(tableName, null, ScanDb.APP_PKGNAME + "=?", pkgNames, null, null, null);
    }
    
    
    /**
     * Unlike the other readers, a null cursor gives null here rather than an empty list. Rows that
     * AppModel.fromCursor turns into null are skipped.
     */
    public synchronized List<AppModel> getAppInDb(String tableName, String pkgname){
        Cursor cursor = queryByPkgName(tableName, pkgname);
        if (cursor == null) {
            return null;
        }
        
        final List<AppModel> listdata = new ArrayList<AppModel>();
        while(cursor.moveToNext()){
            AppModel info = AppModel.fromCursor(cursor);
            if(info == null){
                continue;
            }
            listdata.add(info);
        }
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
        return listdata;
    }
    
    /**
     * Counts every matching row, so duplicates left by repeated inserts all count. A null cursor
     * counts as 0.
     */
    public synchronized int getAppCountInDb(String tableName, String pkgname){
        Cursor cursor = queryByPkgName(tableName, pkgname);     
        if (cursor == null) {
            return 0;
        }
        final int count = cursor.getCount();
        cursor.close();
        cursor = null;
        return count;
    }
    
    /**
     * True when any row was removed. pkg_name has no unique constraint, so every row of the
     * package goes. An empty name or an exception gives false.
     */
    public synchronized boolean deleteByPkgName(String tableName, String pkgName){
        if (!TextUtils.isEmpty(pkgName)) {
            final String[] pkgNames = new String[] {pkgName};
            try {
                final int rtn = mDb.delete(tableName, ScanDb.APP_PKGNAME + "=?", pkgNames);
                return rtn > 0;
            } catch (Exception e) {
            }
        }
        return false;
    }
    
    /**
     * Removes all rows but keeps the table. tableName is concatenated into the statement, so it
     * must be a table name such as ScanDb.TABLE_NAME.
     */
    public synchronized void cleanTable(String tableName){
		mDb.execSQL("delete from "+ tableName );
    }
    
    public synchronized void closeDb(){
    	// Holds getInstance's lock too, so no caller is handed the instance while it closes.
    	synchronized (ScanengDatabase.class) {
    	    int num = sRefCount.decrementAndGet();
    	    
    	    // Example: two getInstance calls followed by one closeDb leave the count at 1 and the
    	    // database open. The second closeDb brings the count to 0, closes the database and
    	    // clears sInstance, so the next getInstance opens a fresh one.
    	    if(num == 0 && mDb != null){
    	        Log.i("devtag", "closeDb");
                mDb.close();
                mDb = null;
                sInstance = null;
    	    }
    	}
    }
}
