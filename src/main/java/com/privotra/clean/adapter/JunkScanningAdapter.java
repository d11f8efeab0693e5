/*
 * Shows one fixed row per junk-scan category: five rows with no children, each with an icon, a
 * label and a state. The constructor builds one ScanStatus per category from the parallel name and
 * icon arrays and starts each one as scanning. Callers change the states through the list returned
 * by getScanStatus, and getGroupView reads them each time a row is bound. The pinned-header hooks
 * return constant values or do nothing.
 */
package com.privotra.clean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.developer.cleanphone.R;
import com.privotra.clean.SecurityApplication;
import com.privotra.clean.view.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class JunkScanningAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.PinnedHeaderAdapter{

    public static final int SCAN_STATUS_NONE = 1;
    public static final int SCAN_STATUS_SCANNING = 2;
    public static final int SCAN_STATUS_FINISH = 3;
    public static final int SCAN_STATUS_COUNT = 4;

    /**
     * This is both the group count and the number of entries read from itemNames and itemIcons, so
     * both arrays must keep at least this many entries in matching order.
     */
    private static final int ALL_SCAN_TASKS = 5;

    public static final int[] itemNames = { 
        R.string.main_btn_memoryboost_text, 
        R.string.junk_files,
        R.string.useless_apk_title, 
        R.string.unistall_residual, 
        R.string.ad_junk
    };

    public static final int[] itemIcons = { 
        R.drawable.icon_header_memory,
        R.drawable.icon_header_cache, 
        R.drawable.icon_header_apk, 
        R.drawable.icon_header_residual,
        R.drawable.icon_header_adv 
    };

    public static int[] itemTextColors = { 
        R.color.color_4a66d8, 
        R.color.color_5d6c8d,
        R.color.color_ff9537, 
        R.color.color_7477f7, 
        R.color.color_8aa730 
    };

    private Context mContext;

    /**
     * Holds one entry per group, indexed by group position.
     */
    private List<ScanStatus> mScanStatus;

    public JunkScanningAdapter() {
        mContext = SecurityApplication.getInstance();
        mScanStatus = new ArrayList<ScanStatus>(ALL_SCAN_TASKS);
        // Each entry starts as SCAN_STATUS_SCANNING, overriding ScanStatus's NONE default, so
        // every row shows a progress bar from its first bind.
        for (int i = 0; i < ALL_SCAN_TASKS; ++i) {
            final ScanStatus scan = new ScanStatus();
            scan.itemIcon = itemIcons[i];
            scan.itemName = mContext.getString(itemNames[i]);
            scan.mStatus = SCAN_STATUS_SCANNING;
            mScanStatus.add(scan);
        }
    }

    /**
     * Returns the live list, not a copy, so setting an entry's mStatus changes what the next
     * getGroupView for that position draws.
     */
    public List<ScanStatus> getScanStatus() {
        return mScanStatus;
    }

    @Override
    public int getGroupCount() {
        return ALL_SCAN_TASKS;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With zero children, the child methods only return null, 0 or false and supply no
        // content.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        // groupPosition must be below ALL_SCAN_TASKS, or the list lookup throws.
        final ScanStatus scan = mScanStatus.get(groupPosition);
        // A recycled row view keeps the visibility and background it had before, so each state
        // sets the views it depends on.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_junk_scan_item,
                    null);
        }
        final ImageView icon = (ImageView) convertView.findViewById(R.id.junk_scan_sort_icon);
        final TextView label = (TextView) convertView.findViewById(R.id.junk_scan_sort_label);
        final TextView status_tv = (TextView) convertView.findViewById(R.id.junk_scan_sort_status);
        final ProgressBar progressBar = (ProgressBar) convertView
                .findViewById(R.id.junk_scan_progress);

        icon.setImageResource(scan.itemIcon);
        label.setText(scan.itemName);
        // NONE hides both the progress bar and the status view. SCAN_STATUS_COUNT or any other
        // value leaves both views as they were.
        switch (scan.mStatus) {
        case SCAN_STATUS_NONE:
            progressBar.setVisibility(View.GONE);
            status_tv.setVisibility(View.GONE);
            break;
        case SCAN_STATUS_SCANNING:
            progressBar.setVisibility(View.VISIBLE);
            status_tv.setVisibility(View.GONE);
            break;
        case SCAN_STATUS_FINISH:
            progressBar.setVisibility(View.GONE);
            status_tv.setBackgroundResource(R.drawable.junk_scan_status_finish);
            status_tv.setVisibility(View.VISIBLE);
            break;
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public int getPinnedHeaderState(int groupPosition, int firstVisibleItemPosition) {
        // Pinned headers stay inactive: the state is a constant, no position has a header, and the
        // configure methods are empty.
        return 0;
    }

    @Override
    public void configurePinnedHeader(View header, int position) {
    }

    @Override
    public boolean getIsHaveHeader(int position) {
        return false;
    }

    @Override
    public void configureheaderBtn() {
    }

    @Override
    public void configureheaderCheckBox() {
    }
    
    /**
     * Per-row state: the label text, an icon resource and one of the SCAN_STATUS values.
     */
    public static class ScanStatus {
        public String itemName;
        public int itemIcon;
        public int mStatus = SCAN_STATUS_NONE;
    }
}
