// Stand-in for the QQ SDK, which is not served: with the QQ client installed it hands the share to
// the client by intent; without it the share is dropped and logged. Callers pass no listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class Tencent {

	private static final String CLIENT_PACKAGE = "com.tencent.mobileqq";
	private static final String TAG = "Tencent";

	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	/** The client's answers reach no one without a listener. */
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, Object listener) {
		return false;
	}

	/**
	 * The SDK reports each share's result to the listener; here the listener is never called.
	 */
	public void shareToQQ(Activity activity, Bundle params, Object listener) {
		handToClient(activity, "shareToQQ", params);
	}

	public void shareToQzone(Activity activity, Bundle params, Object listener) {
		handToClient(activity, "shareToQzone", params);
	}

	public void publishToQzone(Activity activity, Bundle params, Object listener) {
		handToClient(activity, "publishToQzone", params);
	}

	private void handToClient(Activity activity, String target, Bundle params) {
		try {
			activity.getPackageManager().getPackageInfo(CLIENT_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, target + ": QQ client is not installed");
			return;
		}
		activity.startActivity(new Intent(Intent.ACTION_SEND).setPackage(CLIENT_PACKAGE)
				.putExtras(params).putExtra("app_id", appId).putExtra("target", target));
	}
}
