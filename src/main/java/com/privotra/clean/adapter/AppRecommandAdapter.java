/*
 * Binds a list of native app-wall ad entries to list rows that show a name, a description and an
 * icon. getView fills each row, reports shown ads to CyAds, and asks AsyncImageLoader for the icon
 * with a folder and file name under the temporary directory. The row falls back to a default
 * drawable until a bitmap arrives. Each bitmap loaded and each drawable set on a row is kept in
 * two lists, so recycle can release them when the owner is done.
 */
package com.privotra.clean.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyou.monetization.cyads.CyAds;
import com.cyou.monetization.cyads.entity.NativeAppWallAdsEntity;
import com.developer.cleanphone.R;
import com.privotra.clean.monetization.AsyncImageLoader;
import com.privotra.clean.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppRecommandAdapter extends BaseAdapter {
	private List<NativeAppWallAdsEntity> mDatas;
	private Context mContext;
	private AsyncImageLoader mLoader;
	/**
	 * Entries build up on every bind and are cleared only by recycle.
	 */
	private List<Bitmap> mBitmapList;
	private List<Drawable> mDrawableList;
	public AppRecommandAdapter(List<NativeAppWallAdsEntity> datas,Context context) {
		this.mDatas = datas;
		this.mContext = context;
		mBitmapList = new ArrayList<Bitmap>();
		mDrawableList = new ArrayList<Drawable>();
	}
	
	@Override
	public int getCount() {
		// A null list gives 0, so an adapter built without data shows no rows.
		return (mDatas != null && mDatas.size() > 0) ? mDatas.size():0 ;
	}

	@Override
	public NativeAppWallAdsEntity getItem(int position) {
	    return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
	    return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.list_item_recommand_adapter, null);
		}
		
		final NativeAppWallAdsEntity app = mDatas.get(position);
		
		Drawable appIcon = null;
		
		if(app != null){
		    final ImageView iv_app_icon = (ImageView) convertView.findViewById(R.id.recommend_app_icon);
		    TextView app_label = (TextView) convertView.findViewById(R.id.recommend_app_label);
		    TextView app_detail = (TextView) convertView.findViewById(R.id.recommend_app_detail);
		    app_label.setText(app.getName() + "");
		    // Example: a 100-character description becomes its first 80 characters plus "...", 83
		    // characters in all. The entity itself is changed, and a later bind cuts those 83
		    // characters back to the same string.
		    if(app.getDesc().length()>80){
		        app.setDesc(app.getDesc().substring(0, 80)+"...");
		    }
		    app_detail.setText(app.getDesc() + "");
		    // click id "0" marks a local entry whose icon is a resource id in getTtype()
		    if (!app.getClickId().equalsIgnoreCase("0")) {
		        // Entries with click id "-1" still get a loaded icon but are not reported as shown
		        // to CyAds.
		        if (!app.getClickId().equalsIgnoreCase("-1")) {	
	            CyAds.getInstance().handleNativeAdsShow(app);
		        }
                mLoader = new AsyncImageLoader();
                // The file name is the last path segment of the icon address, so a path ending in
                // "/a/icon.png" is stored as "icon.png" in the recommend folder.
                String[] strs = app.getIcon().split("/");
                String imageName = strs[strs.length - 1];
                Bitmap icon = mLoader.loadDrawable(app.getIcon(), FileUtil.getSdcardTmpDir() + File.separator + "recommend" + File.separator,
                imageName, new AsyncImageLoader.ImageCallback() {

                @Override
                public void imageLoaded(Bitmap bitmap,
                        String imageUrl) {
                    // The callback may arrive after the screen has gone away. It only touches the
                    // view when the context, which must be an Activity for this cast, is not
                    // finishing.
                    if (mContext != null && (!((Activity)mContext ).isFinishing()))
                    {  
                        Drawable appIcon = null;
                        if(bitmap != null){
                            mBitmapList.add(bitmap);
                            appIcon = new BitmapDrawable(bitmap);
                        }else{
                            appIcon = mContext.getResources().getDrawable(R.drawable.ic_default);
                        }
                        mDrawableList.add(appIcon);
                        iv_app_icon.setImageDrawable(appIcon);
                    }
                }
            });
        // A bitmap returned at once is used directly. Otherwise the default icon shows until
        // imageLoaded replaces it.
        if(icon != null && !icon.isRecycled()){
            mBitmapList.add(icon);
            appIcon= new BitmapDrawable(icon);
        }else{
            appIcon = mContext.getResources().getDrawable(R.drawable.ic_default);
        }
            	
        }else{
                appIcon = mContext.getResources().getDrawable(app.getTtype());
            }
            mDrawableList.add(appIcon);
            iv_app_icon.setImageDrawable(appIcon);
		}
		
		return convertView;
	}
	
	/**
	 * Releases what getView collected. The loader is cleared, bitmaps not yet recycled are
	 * recycled, and every kept drawable is detached from its callback.
	 */
	public void recycle(){
        if (mLoader != null) {
            mLoader.clear();
        } 
        if(mBitmapList != null){
            for (Bitmap bitmap : mBitmapList) {
                if(bitmap != null && !bitmap.isRecycled()){
                    bitmap.recycle();
                            }
                        }
            }
            mBitmapList.clear();
        if(mDrawableList != null){
            for (Drawable drawable : mDrawableList) {
                if (drawable != null) {
                    drawable.setCallback(null);
                }
            }
        }
	}
}
