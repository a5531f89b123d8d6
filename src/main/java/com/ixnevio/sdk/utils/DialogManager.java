package com.ixnevio.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

public class DialogManager {
	private static ProgressDialog progress;

	public static void showProgress(Activity activity, String title, String msg,
			boolean indeterminate, boolean cancelable) {
		dismiss();
		progress = ProgressDialog.show(activity, title, msg, indeterminate, cancelable);
	}

	/** Safe from any thread: the dialog dismisses itself on its own thread. */
	public static void dismiss() {
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}
	}

	/** A message dialog; theme is the AlertDialog theme resource, 0 for the default. */
	public static void showDialog(Activity activity, String title, String msg, int theme) {
		new AlertDialog.Builder(activity, theme).setTitle(title).setMessage(msg)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
