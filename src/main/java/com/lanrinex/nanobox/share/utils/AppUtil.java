/*
 * Flags 0 fetch the bare package info; NameNotFoundException, also thrown for packages hidden by
 * Android's package visibility rules, reads as not installed.
 */
package com.lanrinex.nanobox.share.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

	/**
	 * Whether the package manager knows the app.
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
