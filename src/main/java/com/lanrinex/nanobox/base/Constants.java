/*
 * Holds the server addresses, the SDK version string and the numeric codes used to tell plugin
 * kinds apart.
 */
package com.lanrinex.nanobox.base;

public interface Constants {
	String BASE_PLUGIN_URL = "http://pay.sdkvendor.example:8001/Plugin/";
	String VERSION_CHECK_URL = "http://pay.sdkvendor.example:8001/api/check_update";
	String NANOBOX_VERSION = "1.3";

	/**
	 * The seven plugin codes run from 1 to 7 and are all distinct.
	 */
	int PLUGIN_TYPE_USER = 1;//用户接口
	int PLUGIN_TYPE_PAY = 2;//支付接口
	int PLUGIN_TYPE_PUSH = 3;//推送接口
	int PLUGIN_TYPE_SHARE = 4;//分享接口
	int PLUGIN_TYPE_ANALYTICS = 5;//统计分析
	int PLUGIN_TYPE_DOWNLOAD = 6;//下载资源
	int PLUGIN_TYPE_SP = 7;//SharePreference
}
