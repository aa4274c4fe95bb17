package com.lanrinex.robot;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lanrinex.nanobox.NaNoSDK;
import com.lanrinex.robot.provider.ProviderMgr;

/**
 * Hosts the Unity player and passes each lifecycle callback on, mostly to the NaNoSDK singleton
 * first and then to the superclass. onCreate records the first instance in a static field and sets
 * up ProviderMgr with this activity and mUnityPlayer. onPause and onResume also notify
 * ProviderMgr, and onDestroy unregisters its push message receiver before NaNoSDK and the
 * superclass tear down. Permission results are handed only to NaNoSDK.
 */
public class MainActivity extends UnityPlayerActivity 
{
    /**
     * Set to the first instance created and not reset in onDestroy, so it can outlive that
     * activity.
     */
    public static MainActivity singleton = null;
 	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	      NaNoSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	      super.onActivityResult(requestCode, resultCode, data);
	} @Override

	public void onConfigurationChanged(Configuration newConfig) {
	      NaNoSDK.getInstance().onConfigurationChanged(newConfig);
	      super.onConfigurationChanged(newConfig);
	} 

	@Override 
	protected void onCreate(Bundle bundle) 
	{
		super.onCreate(bundle);
		// Only the first instance is stored; a recreated activity leaves the earlier reference in
		// place.
		if (singleton == null) 
		{
			singleton = this;
		}
		
		// Runs after super.onCreate, so ProviderMgr gets the player field as the superclass leaves
		// it after its own setup.
		ProviderMgr.getSingleton().initialize(this, mUnityPlayer);
	}
	
	@Override
	public void onDestroy() {
        // The push receiver is released first, while the activity is still intact, before NaNoSDK
        // and the superclass tear down.
        ProviderMgr.getSingleton().m_pushNotification.unregisterMessageReceiver();
         NaNoSDK.getInstance().onDestroy();
	        super.onDestroy();
    }
	
	@Override
	public void onNewIntent(Intent intent) {
	       NaNoSDK.getInstance().onNewIntent(intent);
	       super.onNewIntent(intent);
	}
	
	@Override
	public void onPause() {
	        NaNoSDK.getInstance().onPause();
	        ProviderMgr.getSingleton().onPause();
	        super.onPause();
	    }	@Override
	    public void onRequestPermissionsResult(int requestCode, String[] 
	    		permissions, int[] grantResults) {
	        		NaNoSDK.getInstance().onRequestPermissionResult(requestCode, 
	        				permissions, grantResults);
	    }	@Override
	    public void onRestart() {
	        NaNoSDK.getInstance().onRestart();
	        super.onRestart();
	    }	@Override
	    public void onResume() {
	        NaNoSDK.getInstance().onResume();
	        ProviderMgr.getSingleton().onResume();
	        super.onResume();
	    }	@Override
	    public void onStart() {
	        NaNoSDK.getInstance().onStart();
	        super.onStart();
	    }	@Override
	    public void onStop() {
	        NaNoSDK.getInstance().onStop();
	        super.onStop();
	    }

}
