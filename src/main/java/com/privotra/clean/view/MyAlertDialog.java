/*
 * Wraps the platform AlertDialog.Builder: each setter forwards its arguments and returns this
 * Builder for chaining, and showIsOutsideCancelable creates, configures and shows the dialog in
 * one step. The negative button takes its text as a string, the positive one as a resource id.
 */
package com.privotra.clean.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The app's alert dialog, built on the platform's AlertDialog.
 */
public class MyAlertDialog {

	public static class Builder {
		private final AlertDialog.Builder mBuilder;

		public Builder(Context context) {
			mBuilder = new AlertDialog.Builder(context);
		}

		public Builder setTitle(String title) {
			mBuilder.setTitle(title);
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			mBuilder.setNegativeButton(text, listener);
			return this;
		}

		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			mBuilder.setPositiveButton(textId, listener);
			return this;
		}

		public Builder setView(View view) {
			mBuilder.setView(view);
			return this;
		}

		/** Creates and shows the dialog; cancelable says whether a touch outside cancels it. */
		public AlertDialog showIsOutsideCancelable(boolean cancelable) {
			// Each call creates a new dialog from the builder's current settings.
			AlertDialog dialog = mBuilder.create();
			dialog.setCanceledOnTouchOutside(cancelable);
			dialog.show();
			return dialog;
		}
	}
}
