// Stand-in for the Weibo SDK, which is not served: the app's key, redirect page and scope for a
// sign-in, which the stand-in does not make.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
	}
}
