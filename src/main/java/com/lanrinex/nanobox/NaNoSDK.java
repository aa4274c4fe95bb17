/*
 * Process-wide singleton that holds the state NaNoPlatform and the game share: the application
 * context from NaNoApplication, and the activity and listener from init. Push tag, alias and local
 * notification calls pass the context to PushService or NaNoLocalPushReceiver and then send a call
 * report through SendCallSuccService.
 */
package com.lanrinex.nanobox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.channel.sdk.ChannelSDK;
import com.lanrinex.nanobox.callsucc.IN_Constants;
import com.lanrinex.nanobox.callsucc.SendCallSuccService;
import com.lanrinex.nanobox.platform.NaNoInitListener;
import com.lanrinex.nanobox.utils.me.ManifestUtil;
import com.pushservice.PushService;

import org.json.JSONException;

/**
 * Holds the application context, the game's activity and its listener; hands the activity's
 * lifecycle to the channel and push requests to the push service and local notifications.
 */
public class NaNoSDK {

	/**
	 * Made on the first getInstance call and kept for the life of the process.
	 */
	private static NaNoSDK instance;

	private Context mContext;
	private Activity mActivity;
	private NaNoInitListener mListener;

	public static NaNoSDK getInstance() {
		if (instance == null) {
			instance = new NaNoSDK();
		}
		return instance;
	}

	public void setContext(Context context) {
		// Set by NaNoApplication.onCreate; every push and report call uses it, so it must be set
		// before them.
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public void init(Activity activity, NaNoInitListener listener) {
		// NaNoPlatform's login, logout and pay read the listener stored here, so init must come
		// before them.
		mActivity = activity;
		mListener = listener;
	}

	public Activity getActivity() {
		return mActivity;
	}

	public NaNoInitListener getListener() {
		return mListener;
	}

	/**
	 * The channel's mark from the manifest meta-data nano_platform_mark, "" when it is absent.
	 */
	public String getPlatformMark() {
		return ManifestUtil.getString(mContext, "nano_platform_mark", "");
	}

	public void setPushTag(String tag) {
		PushService.setTag(mContext, tag);
		SendCallSuccService.sendCallSucc(mContext, IN_Constants.SET_PUSH_TAG, IN_Constants.TYPE_INTERFACE_JPUSH);
	}

	public void setPushAlias(String alias) {
		PushService.setAlias(mContext, alias);
		SendCallSuccService.sendCallSucc(mContext, IN_Constants.SET_PUSH_ALIAS, IN_Constants.TYPE_INTERFACE_JPUSH);
	}

	/**
	 * json: notificationId, title, content, extraData and broadcastTime in seconds since 1970.
	 */
	public void registerLocalPushNotification(String json) {
		try {
			// schedule throws before the report, so malformed JSON is only printed and never
			// reported.
			NaNoLocalPushReceiver.schedule(mContext, json);
			SendCallSuccService.sendCallSucc(mContext, IN_Constants.REGISTER_LOCAL_PUSH_NOTIFICATION,
					IN_Constants.TYPE_INTERFACE_JPUSH);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void unRegisterLocalPushNotificationById(int notificationId) {
		// Cancelling an id that was never scheduled still sends the report.
		NaNoLocalPushReceiver.cancel(mContext, notificationId);
		SendCallSuccService.sendCallSucc(mContext, IN_Constants.UNREGISTER_LOCAL_PUSH_NOTIFICATION_BY_ID,
				IN_Constants.TYPE_INTERFACE_JPUSH);
	}

	public void unRegisterAllLocalPushNotifications() {
		// Covers only ids still pending: onReceive already took fired ones out of the set.
		NaNoLocalPushReceiver.cancelAll(mContext);
		SendCallSuccService.sendCallSucc(mContext, IN_Constants.UNREGISTER_ALL_LOCAL_PUSH_NOTIFICATIONS,
				IN_Constants.TYPE_INTERFACE_JPUSH);
	}

	/**
	 * These hooks pass ChannelSDK only the hook's name; request codes, intents, configuration and
	 * permission results stop here.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		ChannelSDK.getInstance().lifecycle("onActivityResult");
	}

	public void onConfigurationChanged(Configuration newConfig) {
		ChannelSDK.getInstance().lifecycle("onConfigurationChanged");
	}

	public void onDestroy() {
		ChannelSDK.getInstance().lifecycle("onDestroy");
	}

	public void onNewIntent(Intent intent) {
		ChannelSDK.getInstance().lifecycle("onNewIntent");
	}

	public void onPause() {
		ChannelSDK.getInstance().lifecycle("onPause");
	}

	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		ChannelSDK.getInstance().lifecycle("onRequestPermissionResult");
	}

	public void onRestart() {
		ChannelSDK.getInstance().lifecycle("onRestart");
	}

	public void onResume() {
		ChannelSDK.getInstance().lifecycle("onResume");
	}

	public void onStart() {
		ChannelSDK.getInstance().lifecycle("onStart");
	}

	public void onStop() {
		ChannelSDK.getInstance().lifecycle("onStop");
	}
}
