/*
 * Immutable result of a login or account switch, built by NaNoPlatform.toLoginResult.
 * loginPlatform holds NaNoSDK.getPlatformMark and raw_data the account's toJson, whose uid the
 * tests expect to equal userId.
 */
package com.lanrinex.nanobox.verify;

/**
 * The account that the channel's sign-in gave; raw_data is the account as the channel sent it.
 */
public class LoginResult {

	private String userId;
	private String username;
	private String nickname;
	private String loginPlatform;
	private String raw_data;

	public LoginResult(String userId, String username, String nickname, String loginPlatform,
			String raw_data) {
		this.userId = userId;
		this.username = username;
		this.nickname = nickname;
		this.loginPlatform = loginPlatform;
		this.raw_data = raw_data;
	}

	public String getUserId() {
		return userId;
	}

	public String getUsername() {
		return username;
	}

	public String getNickname() {
		return nickname;
	}

	public String getLoginPlatform() {
		return loginPlatform;
	}

	public String getRaw_data() {
		return raw_data;
	}
}
