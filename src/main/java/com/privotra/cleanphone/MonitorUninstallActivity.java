/*
 * Shows a residual-files dialog over whatever activity is underneath, for one fixed app label and
 * a fixed size of 20*1024 formatted by SizeUtil. The dialog is built from the
 * dialog_app_cache_detail layout, and the cancel button has no listener.
 */
package com.privotra.cleanphone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.developer.cleanphone.R;
import com.privotra.clean.utils.SizeUtil;
import com.privotra.clean.utils.SpannableUtil;
import com.privotra.clean.view.MyAlertDialog;

@SuppressLint("StringFormatMatches")
public class MonitorUninstallActivity extends Activity   {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// SCREEN_ORIENTATION_BEHIND follows the orientation of the activity underneath.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
		showResidualDialog();
	}
	private void showResidualDialog() {
		MyAlertDialog.Builder detailDlg = new MyAlertDialog.Builder(this);
		detailDlg.setTitle("墨迹天气").
				setNegativeButton(getString(R.string.clean_up),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
		detailDlg.setPositiveButton(R.string.cancel,null);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_app_cache_detail, null);
				TextView tv_des = (TextView) view.findViewById(R.id.tv_des);
		String app_label = "墨迹天气";
		// The label is a constant, so the description row is always shown; the GONE branch would
		// apply only to an empty label.
		if (!TextUtils.isEmpty(app_label)) {
			 view.findViewById(R.id.ll_des).setVisibility(View.VISIBLE);
			} else {
				 view.findViewById(R.id.ll_des).setVisibility(View.GONE);
			}
	String	des = getString(R.string.gc_list_redisual_details_des,app_label);
		tv_des.setText(Html.fromHtml(des));
		TextView tv_size = (TextView) view.findViewById(R.id.tv_size);
		String size_des = String.format(
				getString(R.string.gc_list_sys_cache_details_size,SizeUtil.formatSize(20*1024, 2)));
		
		// SpannableUtil.DlgMsgformat styles the size text before it is set on the view.
		tv_size.setText(SpannableUtil.DlgMsgformat(size_des));
		detailDlg.setView(view).showIsOutsideCancelable(false);
	}
	
}
