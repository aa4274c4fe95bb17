/*
 * Reads the app's own meta-data bundle and turns any value into text with String.valueOf.
 */
package com.lanrinex.nanobox.utils.me;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the application's meta-data from the manifest.
 */
public class ManifestUtil {

	/**
	 * Returns the value of the meta-data key as a string, or defValue when it is absent.
	 */
	public static String getString(Context context, String key, String defValue) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// An app with no meta-data has a null bundle, which is handled as absent.
			Object value = info.metaData == null ? null : info.metaData.get(key);
			if (value != null) {
				// Numeric meta-data arrives as Integer or Float, so 10 comes back as "10".
				return String.valueOf(value);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return defValue;
	}
}
