/*
 * Lists the string values sent as the interface name and type when a successful SDK call is
 * reported, grouped into basic calls, push calls, submit extra data types and plugin declare
 * types.
 */
package com.lanrinex.nanobox.callsucc;

/**
 * Interface names and types reported on successful SDK calls
 */
public interface IN_Constants {

	// Basic Interface 

	String INIT = "init";
	String LOGIN = "login";
	String LOGOUT = "logout";
	String EXIT_SDK = "exitSDK";
	String PAY = "pay";
	String SHARE = "share";
	String SUBMIT_EXTRA_DATA = "submitExtraData";

	// Push Interfaces
	String SET_PUSH_SILENCE_TIME = "setPushSilenceTime";
	String SET_PUSH_ENABLE_TIME = "setPushEnableTime";
	String REGISTER_LOCAL_PUSH_NOTIFICATION = "registerLocalPushNotification";
	String UNREGISTER_LOCAL_PUSH_NOTIFICATION_BY_ID = "unRegisterLocalPushNotificationById";
	String UNREGISTER_ALL_LOCAL_PUSH_NOTIFICATIONS = "unRegisterAllLocalPushNotifications";
	String CLEAR_PUSH_NOTIFICATION_BY_ID = "clearPushNotificationById";
	String CLEAR_ALL_PUSH_NOTIFICATIONS = "clearAllPushNotifications";
	String SET_PUSH_ALIAS = "setPushAlias";
	String SET_PUSH_TAG = "setPushTag";
	String GET_PUSH_REGISTRATION_ID = "getPushRegistrationId";

	// Submit Extra Data Types

	String SELECT_SERVER = "TYPE_SELECT_SERVER";
	String CREATE_ROLE = "TYPE_CREATE_ROLE";
	String ENTER_GAME = "TYPE_ENTER_GAME";
	String LEVEL_UP = "TYPE_LEVEL_UP";
	String EXIT_GAME = "TYPE_EXIT_GAME";

	// Plugin Declare type

	String TYPE_INTERFACE_REQUIRE = "require";// 必要接口
	String TYPE_INTERFACE_JPUSH = "jpush";// JPush 推送
	/**
	 * This value is "share", the same as SHARE, so the string alone does not show which group it
	 * came from.
	 */
	String TYPE_INTERFACE_SHARE = "share";// 分享
}
