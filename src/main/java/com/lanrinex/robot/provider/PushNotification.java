/*
 * Holds the most recent push notification and forwards it to Unity, and also passes tag, alias and
 * local notification requests from JSON to NaNoSDK. Initialize must run first: it stores the
 * activity and its application context and registers a receiver for the action that NaNoConstants
 * gives. The receiver copies each broadcast's extras into the shared m_ fields, and for type 1
 * sends m_extras onward through SendNotificationData. GetNotificationData fills the same fields
 * from the activity's launch intent, but sends nothing. unregisterMessageReceiver undoes the
 * registration.
 */
package com.lanrinex.robot.provider;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.lanrinex.nanobox.NaNoSDK;
import com.lanrinex.nanobox.base.NaNoConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotification {
	/**
	 * m_Activity supplies the launch intent; m_Context is the application context, used both to
	 * register and to unregister the receiver.
	 */
	private Activity m_Activity = null;
	private Context m_Context = null;
	
	/**
	 * Every broadcast or GetNotificationData call overwrites these fields, so they describe only
	 * the latest notification.
	 */
	private String m_Msgid = null;
	private int m_NotifyId = 0;
	private String m_title = null;
	private String m_content = null;
	private String m_extras = null;
	private int m_type = 0;
	
	/**
	 * Non-null exactly while the receiver is registered through this object.
	 */
	private PushMessageReceiver mPushMessageReceiver = null;
	
	private class PushMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        	// The same action string the filter was built with; the null check keeps equals from
        	// being called on null.
        	String sReceiverName = NaNoConstants.getPushReceiverAction(context);
        	if (sReceiverName != null && sReceiverName.equals(intent.getAction())) 
        	{
        		m_title = intent.getStringExtra("title");
        		m_content = intent.getStringExtra("message");
        		m_extras = intent.getStringExtra("extras");
        		// A missing type reads as 0 and falls to the default branch, so the notification
        		// is stored but not forwarded.
        		m_type = intent.getIntExtra("type", 0);
        		m_Msgid = intent.getStringExtra("msgid");
        		m_NotifyId = intent.getIntExtra("notifyid",0);
        		// Only type 1 reaches Unity; types 2 and others just update the fields.
        		switch (m_type) {
        		case 1: //Notification
        			SendNotificationData();
        			Log.d("Tag:", "=================>ID:" + m_NotifyId);
        			break;
        		case 2:
        			break;
        		default:
        			break;
        		}
        	}
        }
    } 
	
    private void registerMessageReceiver() {
    	// This guard keeps one registration at a time, even if Initialize runs more than
    	// once.
    	if(mPushMessageReceiver == null)
    	{
    		String sReceiverName = NaNoConstants.getPushReceiverAction(m_Context);
	        mPushMessageReceiver = new PushMessageReceiver();
	        IntentFilter filter = new IntentFilter();
	        // High priority places this receiver early when the broadcast is ordered.
	        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
	        filter.addAction(sReceiverName);
	        // RECEIVER_NOT_EXPORTED, accepted from API 33, keeps other apps from delivering to
	        // this receiver; older versions use the two-argument form.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
	            m_Context.registerReceiver(mPushMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
	        } else {
	            m_Context.registerReceiver(mPushMessageReceiver, filter);
	        }
    	}
    }
    
    public void unregisterMessageReceiver() {
    	// Safe to call before Initialize or twice; clearing the field lets a later Initialize
    	// register again.
    	if(m_Context!=null && mPushMessageReceiver!=null)
    	{
    		m_Context.unregisterReceiver(mPushMessageReceiver);
    		mPushMessageReceiver = null;
    	}
    }
    
    public void GetNotificationData()
    {
    	// Needs Initialize first, or m_Activity is null here.
    	Intent intent = m_Activity.getIntent();
    	if (null != intent) 
    	{
            String sAction = intent.getAction();
            if (null != sAction) 
            {
	            if(sAction.equals(NaNoConstants.getPushStarterAction(m_Context)))
	            {
	            	// For keys that are absent, Bundle.getString gives null and getInt gives 0;
	            	// msgid is not read on this path.
	            	Bundle bundle = intent.getExtras();
	                if(null != bundle)
	                {
	                	m_title = bundle.getString("title");
	                	m_content = bundle.getString("message");
	                	m_extras = bundle.getString("extras");
	                	m_type = bundle.getInt("type");
	                	m_NotifyId = bundle.getInt("notifyid");
	                }
	            }
            }
        }
    }
    
    public void Initialize(Activity act)
	{
		m_Activity = act;
		m_Context = m_Activity.getApplicationContext();
		registerMessageReceiver();
	}
    
    public void SendNotificationData()
    {
    	try 
    	{
    		JSONObject data = new JSONObject();
			// If m_extras is null, org.json's put removes the key, so the message carries only
			// eventID.
			data.put("eventID", ProviderMgr.A2U_PROVIDER_EVENT_LOGINGETNOTIFICATION);
			data.put("extraData", m_extras);
			ProviderMgr.getSingleton().sendUnityMessage(data);
		} 
    	catch (JSONException e) 
		{
			// JSON failures are only printed and no message is sent.
			e.printStackTrace();
		}
    }

    //Notification Center
    public void SetPushTag(JSONObject jsonObj)
	{
		try 
		{
			// A missing "tag" key throws before the SDK call, so nothing is set.
			String tag = jsonObj.getString("tag");
			NaNoSDK.getInstance().setPushTag(tag);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
	
	public void SetPushAlias(JSONObject jsonObj)
	{
		try 
		{
			String alias= jsonObj.getString("alias");
			NaNoSDK.getInstance().setPushAlias(alias);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
    
	public void UnRegisterLocalPushNotificationById(JSONObject data)
	{
		try 
		{
			// The id arrives as a string and is turned into an int by ProviderMgr.TryParseInt.
			int iNotificationId = ProviderMgr.TryParseInt(data.getString("NotificationId"));
			NaNoSDK.getInstance().unRegisterLocalPushNotificationById(iNotificationId);
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
	
	public void UnRegisterAllLocalPushNotifications(JSONObject data)
	{
		NaNoSDK.getInstance().unRegisterAllLocalPushNotifications();
	}
    
    public void registerLocalNotification(JSONObject jsonObj) 
	{
		// Maps the caller's keys onto the payload NaNoSDK expects: pushID becomes notificationId,
		// sendTimeSec becomes broadcastTime.
		JSONObject jLocalPushData = new JSONObject();
		try 
		{
			// If any of the five keys is missing, getString throws and no notification is
			// registered.
			int iNotificationId = ProviderMgr.TryParseInt(jsonObj.getString("pushID"));
			String sTitle = jsonObj.getString("title");
			String sContent = jsonObj.getString("content");
			int iBroadcastTime = ProviderMgr.TryParseInt(jsonObj.getString("sendTimeSec"));
			String spExtraData = jsonObj.getString("extraData");
			
			// builderId is always 0 here.
			jLocalPushData.put("builderId", 0);
			jLocalPushData.put("content", sContent);
			jLocalPushData.put("title", sTitle);
			jLocalPushData.put("notificationId", iNotificationId);
    		jLocalPushData.put("broadcastTime", iBroadcastTime);
    		
    		// The caller's extra string is wrapped and serialized again, so "abc" is sent as the
    		// string {"extraData":"abc"}.
    		JSONObject jExtraData = new JSONObject();
    		jExtraData.put("extraData", spExtraData);
    		
    		jLocalPushData.put("extraData", jExtraData.toString());
    		
    		Log.d("Tag:", "=====================================>" + iNotificationId);
    		NaNoSDK.getInstance().registerLocalPushNotification(jLocalPushData.toString());
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
}
