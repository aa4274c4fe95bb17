// Stand-in for the push service's tag and alias registration, whose server cannot be had here: it
// logs what it is given.
package com.pushservice;

import android.content.Context;
import android.util.Log;

public class PushService {

	private static final String TAG = "PushService";

	public static void setTag(Context context, String tag) {
		Log.i(TAG, "tag " + tag);
	}

	public static void setAlias(Context context, String alias) {
		Log.i(TAG, "alias " + alias);
	}
}
