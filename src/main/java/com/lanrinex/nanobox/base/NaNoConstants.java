/*
 * Both actions join the host package name to a fixed suffix; NaNoLocalPushReceiver uses the
 * starter for its tap intent and the receiver for its broadcast.
 */
package com.lanrinex.nanobox.base;

import android.content.Context;

/**
 * Push actions, named after the host app's package so that two games never share them.
 */
public class NaNoConstants {

	/**
	 * Broadcast that hands a push message to the running game.
	 */
	public static String getPushReceiverAction(Context context) {
		// Package a.b gives a.b.NANO_PUSH_MESSAGE.
		return context.getPackageName() + ".NANO_PUSH_MESSAGE";
	}

	/**
	 * Action of the intent that opens the game from a tapped notification.
	 */
	public static String getPushStarterAction(Context context) {
		return context.getPackageName() + ".NANO_PUSH_STARTER";
	}
}
