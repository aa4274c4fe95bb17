/*
 * Reports a successful SDK call to a remote endpoint. sendCallSucc reads the app id and secret
 * from the manifest, builds an MD5-signed parameter map and, on the develop platform, hands it to
 * this service. onHandleIntent then posts the map to SEND_URL.
 */
package com.lanrinex.nanobox.callsucc;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.lanrinex.nanobox.NaNoSDK;
import com.lanrinex.nanobox.base.Constants;
import com.lanrinex.nanobox.utils.NaNoHttpUtils;
import com.lanrinex.nanobox.utils.me.ManifestUtil;
import com.lanrinex.nanobox.verify.NaNoProxy;

import java.util.HashMap;

public class SendCallSuccService extends IntentService {
	private static final String SEND_PARAMS = "send_params";

	private static final String SEND_URL = "https://report.sdkvendor.example/api/join_report";

	public SendCallSuccService() {
		super("SendCallSuccService");
	}

	public static void sendCallSucc(Context context, String interfaceName, String type) {
		// A missing manifest entry yields an empty string, so the report is still built and
		// signed.
		String clientId = ManifestUtil.getString(context, "nano_app_id", "");
		String clientSecret = ManifestUtil.getString(context, "nano_app_client_secret", "");

		HashMap<String, String> sendParams = new HashMap<String, String>();
		sendParams.put("version", Constants.NANOBOX_VERSION);
		sendParams.put("app_id", clientId);
		sendParams.put("interface_name", interfaceName);
		sendParams.put("type", type);
		sendParams.put("os", "android");
		sendParams.put("sign_type", "MD5");
		// The signature is computed before "sign" is put into the map, so it covers only the six
		// fields above.
		String sign = NaNoProxy.signParams(sendParams, clientSecret);
		sendParams.put("sign", sign);
		// Reports are only sent on the develop platform
		if ("develop".equals(NaNoSDK.getInstance().getPlatformMark())) {
			Intent intent = new Intent(context, SendCallSuccService.class);
			// A HashMap is Serializable, so the whole map travels in the intent and is read back
			// in onHandleIntent.
			intent.putExtra(SEND_PARAMS, sendParams);
			context.startService(intent);
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		HashMap<String, String> sendParams = (HashMap<String, String>)intent.getSerializableExtra(SEND_PARAMS);
		NaNoHttpUtils.httpPost(SEND_URL, sendParams);
	}

}
