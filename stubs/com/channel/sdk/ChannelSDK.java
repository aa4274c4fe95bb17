// Stand-in for the channel's sign-in and billing service, which cannot be had here: sign-in gives a
// local account, billing answers unpaid unless a test's own call sets another answer, exit
// confirms, and the lifecycle entries only log.
package com.channel.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ChannelSDK {

	public static final int PAID = 1;
	public static final int UNPAID = 2;
	public static final int CANCELLED = 3;

	private static final String TAG = "ChannelSDK";
	private static ChannelSDK instance;
	private static int payAnswer = UNPAID;

	public interface SwitchListener {
		void onSwitchAccount(Account account);
	}

	public static class Account {
		public final String userId;
		public final String username;
		public final String nickname;

		Account(int number) {
			userId = "local" + number;
			username = "player" + number;
			nickname = "Player " + number;
		}

		/** The account as the channel sends it. */
		public String toJson() {
			Map<String, String> fields = new HashMap<String, String>();
			fields.put("uid", userId);
			fields.put("username", username);
			fields.put("nickname", nickname);
			return new JSONObject(fields).toString();
		}
	}

	private Account account;
	private int accounts;
	private SwitchListener switchListener;

	public static ChannelSDK getInstance() {
		if (instance == null) {
			instance = new ChannelSDK();
		}
		return instance;
	}

	/** For a test's own call: what billing answers from now on. */
	public static void setPayAnswer(int answer) {
		payAnswer = answer;
	}

	public void init(Context context, SwitchListener listener) {
		switchListener = listener;
	}

	/** The signed-in account; the same one until logout. */
	public Account login(Activity activity) {
		if (account == null) {
			account = new Account(++accounts);
		}
		return account;
	}

	public void logout() {
		account = null;
	}

	public int pay(Activity activity, String orderNo, String productName, int price) {
		Log.i(TAG, "pay " + orderNo + " " + productName + " " + price + " -> " + payAnswer);
		return payAnswer;
	}

	public void submitRoleData(int dataType, String roleId, String roleName, String roleLevel, String serverName) {
		Log.i(TAG, "role data " + dataType + " " + roleId + " " + roleName + " " + roleLevel + " " + serverName);
	}

	/** The exit dialog: the player confirms. */
	public boolean exit(Activity activity) {
		return true;
	}

	public void showAccountCenter(Activity activity) {
		Log.i(TAG, "account center");
	}

	/** The account screen's switch button: signs in another local account. */
	public void switchAccount() {
		account = new Account(++accounts);
		switchListener.onSwitchAccount(account);
	}

	public void lifecycle(String callback) {
		Log.d(TAG, callback);
	}
}
