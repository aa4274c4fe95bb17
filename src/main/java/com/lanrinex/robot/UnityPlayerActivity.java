/*
 * Activity whose whole content is a UnityPlayer; requestFocus sends key input to the player view.
 */
package com.lanrinex.robot;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Hosts the Unity engine: creates its player view and shows it full screen.
 */
public class UnityPlayerActivity extends Activity
{
	/**
	 * Protected so subclasses can reach the player.
	 */
	protected UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
	}
}
