/*
 * NaNoPlatform calls these synchronously inside init, login, logout and pay; onSwitchAccount comes
 * from the channel's switch listener that init installs.
 */
package com.lanrinex.nanobox.platform;

import com.lanrinex.nanobox.verify.LoginResult;

/**
 * The game's answers from the SDK. Login success is 4; pay is 10 paid, 11 failed, 33 cancelled.
 */
public interface NaNoInitListener {

	void onInitResult(int resultCode, String msg);

	void onLoginResult(int resultCode, LoginResult loginResult);

	void onLogout();

	void onPayResult(int resultCode, String msg);

	void onSwitchAccount(LoginResult loginResult);
}
