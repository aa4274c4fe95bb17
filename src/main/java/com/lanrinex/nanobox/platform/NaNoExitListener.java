/*
 * NaNoPlatform.exitSDK calls it after ChannelSDK.exit returns true.
 */
package com.lanrinex.nanobox.platform;

public interface NaNoExitListener {

	/**
	 * The player confirmed the exit in the channel's dialog.
	 */
	void onGameExit();
}
