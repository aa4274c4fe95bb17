/*
 * Implements sharing by starting NaNoShareActivity with the share parameters in the intent under
 * SHARE_PARAMS.
 */
package com.lanrinex.nanobox;

import android.app.Activity;
import android.content.Intent;

import com.lanrinex.nanobox.param.ShareParams;

public class NaNoShareSDK implements IShare {

	private Activity mActivity;
	public static final String SHARE_PARAMS = "share_params";

	public NaNoShareSDK(Activity activity) {
		this.mActivity = activity;
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		// Returns true for every method name, including null.
		return true;
	}

	@Override
	public void share(ShareParams sp) {
		Intent intent = new Intent(mActivity, NaNoShareActivity.class);
		intent.putExtra(SHARE_PARAMS, sp);
		mActivity.startActivity(intent);
	}

}
