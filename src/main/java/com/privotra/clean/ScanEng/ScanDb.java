/*
 * Defines the SQLite schema for stored scan results and a package whitelist, and opens the
 * database that ScanengDatabase uses. A new file runs onCreate, which builds both tables at
 * version 3. An older file runs onUpgrade, which adds only what each earlier version lacked.
 * getWritableDatabase falls back to deleting and recreating the file when opening fails, and that
 * fallback needs the context kept by the one-argument constructor.
 */
package com.privotra.clean.ScanEng;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ScanDb extends SQLiteOpenHelper{
    
    /**
     * Raising this value makes the platform call onUpgrade with the stored and new numbers, so
     * each new schema step needs its own branch there.
     */
    public static final int VERSION = 3;
    public static final String DB_NAME = "scan_db.db";
    public static final String TABLE_NAME = "scan_result";
    public static final String APP_PKGNAME = "pkg_name";
    public static final String APP_NAME = "app_name";
    public static final String APP_PATH = "app_path";
    public static final String VIRUS_NAME = "virus_name";
    public static final String VIRUS_TYPE = "virus_type";
    public static final String SCAN_TIME = "last_time";
    public static final String APP_TYPE = "app_type";
    public static final String ENG_TYPE = "eng_type";
    public static final String KVAL_VER = "kval_ver";
    public static final String APP_PRI = "app_pri";
    public static final String TABLE_NAME_WHITE = "white_apps";
    
    private SQLiteDatabase mDataBase;
    private Context mContext;

    public ScanDb(Context context, String name, SQLiteDatabase.CursorFactory factory,
            int version) {
        super(context, name, factory, version);
    }
    
    public ScanDb(Context context) {
        super(context,DB_NAME, null, VERSION);
        mContext = context;
    }
    

    @Override
    public void onCreate(SQLiteDatabase db) {
        createApplistTable(db);
        createWhitelistAppTable(db);  
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version-1 file lacks app_pri, so it gets that column and then the whitelist table. A
        // version-2 file gets only the whitelist table.
        if (oldVersion < 2) {
            alterTable(db,TABLE_NAME,APP_PRI,"INTEGER");
        }
        if (oldVersion < 3) {
            createWhitelistAppTable(db);
        }
    }
    
    /**
     * Returns false when the ALTER throws, for example when the column already exists. onUpgrade
     * ignores the result, so a failed ALTER does not stop the upgrade.
     */
    private boolean alterTable(SQLiteDatabase db, String tableName,String strCol,
            String strType){
        boolean bRet = true;
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("ALTER TABLE ").append(tableName).append(" ADD ").
            append(strCol).append(" ").append(strType);
        try {
            db.execSQL(sqlBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
            bRet = false;
        }
        return bRet;
    }
       
    @Override
    public SQLiteDatabase getWritableDatabase() {
        try {
            mDataBase = super.getWritableDatabase();
        } catch (Exception e) { //db error, create new one
            mContext.deleteDatabase(DB_NAME);
            mDataBase = super.getWritableDatabase();
        }
        return mDataBase;
    }
    
    /**
     * The table already includes app_pri, so a new database has the same columns as a version-1
     * file after onUpgrade. Because of "IF NOT EXISTS", calling this again leaves an existing
     * table untouched.
     */
    public void createApplistTable(SQLiteDatabase db){
    	StringBuffer sqlBuilder = new StringBuffer();
        sqlBuilder.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME)
                .append("(");
        sqlBuilder.append(APP_PKGNAME + " TEXT,");
        sqlBuilder.append(APP_NAME + " TEXT,");
        sqlBuilder.append(APP_PATH + " TEXT,");
        sqlBuilder.append(VIRUS_NAME + " TEXT,");
        sqlBuilder.append(VIRUS_TYPE + " INTEGER,");
        sqlBuilder.append(SCAN_TIME + " INTEGER,");
        sqlBuilder.append(ENG_TYPE + " INTEGER,");
        sqlBuilder.append(APP_TYPE + " INTEGER,");
        sqlBuilder.append(KVAL_VER + " INTEGER,");
        sqlBuilder.append(APP_PRI + " INTEGER");
        sqlBuilder.append(")");
        db.execSQL(sqlBuilder.toString());
    }
    
    public void createWhitelistAppTable(SQLiteDatabase db) {
        StringBuffer sqlBuilder = new StringBuffer();
        sqlBuilder.append("CREATE TABLE IF NOT EXISTS ").
            append(TABLE_NAME_WHITE).
            append("(");
        sqlBuilder.append(APP_PKGNAME + " TEXT,");
        sqlBuilder.append(APP_TYPE + " INTEGER,");
        sqlBuilder.append(APP_PRI + " INTEGER");
        sqlBuilder.append(")");
        db.execSQL(sqlBuilder.toString());
    }
}
