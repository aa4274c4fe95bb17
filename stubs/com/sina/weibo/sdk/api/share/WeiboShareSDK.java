// Stand-in for the Weibo SDK, which is not served: with the Weibo client installed it hands the share to the client
// by intent; without it the listener gets onWeiboException.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboShareSDK {

	static final String CLIENT_PACKAGE = "com.sina.weibo";

	public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean registerApp() {
				try {
					context.getPackageManager().getPackageInfo(CLIENT_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
				response.onResponse(new BaseResponse());
				return true;
			}

			@Override
			public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request,
					AuthInfo authInfo, String token, WeiboAuthListener listener) {
				// Without the Weibo client, the SDK opens its web share page; here the share fails
				// instead.
				if (!registerApp()) {
					listener.onWeiboException(new WeiboException("Weibo client is not installed"));
					return false;
				}
				// Only the text, link and title reach the client; the image and thumbnail are
				// dropped, unlike the SDK.
				Intent share = new Intent(Intent.ACTION_SEND).setPackage(CLIENT_PACKAGE).setType("text/plain")
						.putExtra("app_key", appKey)
						.putExtra("transaction", request.transaction)
						.putExtra(Intent.EXTRA_TEXT, request.multiMessage.textObject.text + " "
								+ request.multiMessage.mediaObject.actionUrl)
						.putExtra(Intent.EXTRA_TITLE, request.multiMessage.mediaObject.title);
				activity.startActivity(share);
				Log.i("WeiboShareSDK", "share " + request.transaction + " handed to the client");
				return true;
			}
		};
	}
}
