/*
 * Builds a dialog from the named style and layout and returns it; the caller keeps it and later
 * passes it to hideProgressTip.
 */
package com.lanrinex.nanobox.share.utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

/**
 * The progress tip shown while a share image downloads.
 */
public class ProgressDialogUtil {

	public static Dialog showProgressTip(Activity activity, String message) {
		Dialog dialog = new Dialog(activity, ResourceUtil.getStyleId(activity,
				"nano_share_progress_dialog_style"));
		dialog.setContentView(ResourceUtil.getLayoutId(activity, "nano_share_progress_dialog"));
		((TextView) dialog.findViewById(ResourceUtil.getId(activity, "nano_share_progress_msg")))
				.setText(message);
		// The back key cannot dismiss it, so the caller must hide it.
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	public static void hideProgressTip(Dialog dialog) {
		// Calling this twice does no harm.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
