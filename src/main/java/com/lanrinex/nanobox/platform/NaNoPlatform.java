/*
 * Singleton facade the game calls. Each method calls ChannelSDK synchronously, answers through the
 * listener that init stores in NaNoSDK, then sends a report made of an interface name and a type.
 * Because the listener is read back from NaNoSDK, init must run before login, logout or pay. Share
 * goes to a fresh NaNoShareSDK instead of the channel.
 */
package com.lanrinex.nanobox.platform;

import android.app.Activity;

import com.channel.sdk.ChannelSDK;
import com.lanrinex.nanobox.NaNoSDK;
import com.lanrinex.nanobox.NaNoShareSDK;
import com.lanrinex.nanobox.Platform;
import com.lanrinex.nanobox.callsucc.IN_Constants;
import com.lanrinex.nanobox.callsucc.SendCallSuccService;
import com.lanrinex.nanobox.param.PayParams;
import com.lanrinex.nanobox.param.ShareParams;
import com.lanrinex.nanobox.param.UserExtraData;
import com.lanrinex.nanobox.verify.LoginResult;

/**
 * The game's entry to the SDK: sign-in, billing, role data and exit go through the channel, share
 * through the share plugin. Each call that succeeds is reported through SendCallSuccService.
 */
public class NaNoPlatform {

	/**
	 * The report type of each role data type, by UserExtraData's dataType (1 to 5).
	 */
	private static final String[] EXTRA_DATA_TYPES = { null, IN_Constants.SELECT_SERVER,
			IN_Constants.CREATE_ROLE, IN_Constants.ENTER_GAME, IN_Constants.LEVEL_UP,
			IN_Constants.EXIT_GAME };

	private static NaNoPlatform instance;

	public static NaNoPlatform getInstance() {
		if (instance == null) {
			instance = new NaNoPlatform();
		}
		return instance;
	}

	public void init(Activity activity, final NaNoInitListener listener) {
		// Stored before anything else, because every later call reads the listener and activity
		// back from NaNoSDK.
		NaNoSDK.getInstance().init(activity, listener);
		ChannelSDK.getInstance().init(activity, new ChannelSDK.SwitchListener() {
			@Override
			public void onSwitchAccount(ChannelSDK.Account account) {
				// A switch made on the channel's own screens is converted the same way as a login.
				listener.onSwitchAccount(toLoginResult(account));
			}
		});
		// Always answers 1 once ChannelSDK.init returns.
		listener.onInitResult(1, "init success");
		report(IN_Constants.INIT, IN_Constants.TYPE_INTERFACE_REQUIRE);
	}

	public void login(Activity activity) {
		ChannelSDK.Account account = ChannelSDK.getInstance().login(activity);
		// Every returned account is answered with 4; this path has no failure code.
		NaNoSDK.getInstance().getListener().onLoginResult(4, toLoginResult(account));
		report(IN_Constants.LOGIN, IN_Constants.TYPE_INTERFACE_REQUIRE);
	}

	public void logout() {
		ChannelSDK.getInstance().logout();
		NaNoSDK.getInstance().getListener().onLogout();
		report(IN_Constants.LOGOUT, IN_Constants.TYPE_INTERFACE_REQUIRE);
	}

	public void showAccountCenter() {
		ChannelSDK.getInstance().showAccountCenter(NaNoSDK.getInstance().getActivity());
	}

	public void submitExtraData(UserExtraData data) {
		ChannelSDK.getInstance().submitRoleData(data.getDataType(), data.getRoleID(),
				data.getRoleName(), data.getRoleLevel(), data.getServerName());
		// dataType picks the report type: 3 gives EXTRA_DATA_TYPES[3], ENTER_GAME, reported as
		// submitExtraData/TYPE_ENTER_GAME. Index 0 holds null and anything above 5 is outside the
		// array, so only 1 to 5 report a type.
		report(IN_Constants.SUBMIT_EXTRA_DATA, EXTRA_DATA_TYPES[data.getDataType()]);
	}

	public void exitSDK(NaNoExitListener listener) {
		// A false answer, with the player staying in the game, gives no callback and no report.
		if (ChannelSDK.getInstance().exit(NaNoSDK.getInstance().getActivity())) {
			listener.onGameExit();
			report(IN_Constants.EXIT_SDK, IN_Constants.TYPE_INTERFACE_REQUIRE);
		}
	}

	/**
	 * Answers onPayResult with 10 paid, 33 cancelled, 11 for any other answer; the message is the
	 * order number.
	 */
	public void pay(Activity activity, PayParams params) {
		NaNoInitListener listener = NaNoSDK.getInstance().getListener();
		switch (ChannelSDK.getInstance().pay(activity, params.getOrderNo(), params.getProductName(),
				params.getPrice())) {
		case ChannelSDK.PAID:
			listener.onPayResult(10, params.getOrderNo());
			// Only a paid order is reported.
			report(IN_Constants.PAY, IN_Constants.TYPE_INTERFACE_REQUIRE);
			break;
		case ChannelSDK.CANCELLED:
			listener.onPayResult(33, params.getOrderNo());
			break;
		default:
			listener.onPayResult(11, params.getOrderNo());
			break;
		}
	}

	public void share(Activity activity, ShareParams params) {
		// The report is sent once share returns, whatever the share's outcome.
		new NaNoShareSDK(activity).share(params);
		report(IN_Constants.SHARE, IN_Constants.TYPE_INTERFACE_SHARE);
	}

	public void share(Activity activity, ShareParams params, Platform platform) {
		// Mutates the caller's params, so the platform stays set for later shares with the same
		// object.
		params.setSharePlatform(platform);
		share(activity, params);
	}

	private LoginResult toLoginResult(ChannelSDK.Account account) {
		// loginPlatform is the manifest mark, and raw_data is the channel account's toJson.
		return new LoginResult(account.userId, account.username, account.nickname,
				NaNoSDK.getInstance().getPlatformMark(), account.toJson());
	}

	private void report(String interfaceName, String type) {
		SendCallSuccService.sendCallSucc(NaNoSDK.getInstance().getContext(), interfaceName, type);
	}
}
