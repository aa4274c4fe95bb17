/*
 * The manifest must name this Application class, or NaNoSDK never receives a context.
 */
package com.lanrinex.nanobox;

import android.app.Application;

/**
 * Hands NaNoSDK the application context before any activity asks it for the platform mark.
 */
public class NaNoApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		NaNoSDK.getInstance().setContext(this);
	}
}
