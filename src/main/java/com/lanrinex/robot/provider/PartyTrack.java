package com.lanrinex.robot.provider;

import android.app.Activity;

import it.partytrack.sdk.Track;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the Track SDK for event and payment reporting. The constructor asks PartyTrackConfig
 * whether this spid needs tracking and, if so, starts Track with the config's app id and key. Both
 * Event overloads and PartyTrackPayment do nothing unless tracking was enabled. The JSON event
 * overload and the payment method turn JSON fields into calls on the string Event and on Payment,
 * which calls Track directly.
 */
public class PartyTrack {
	private Activity m_Activity;
	private String m_SPID;
	private boolean m_NeedPartyTrack = false;
	private PartyTrackConfig m_partyTrackConfig;
	
	public PartyTrack(Activity activity, String spid)
	{
		m_Activity = activity;
        m_SPID = spid;
        
        m_partyTrackConfig = new PartyTrackConfig();
        // The tracking flag is fixed once here; later calls only check it.
        if(m_partyTrackConfig.NeedPartyTrack(m_SPID))
        {
	        m_NeedPartyTrack = true;
	        Track.start(m_Activity, m_partyTrackConfig.GetAppID(), m_partyTrackConfig.GetAppkey());
	    }
	}
	
	public void Event(String strEventTag)
	{
		if(m_NeedPartyTrack)
		{
        	// The config maps the tag to a numeric id; -1 means the tag has no id, and nothing is
        	// sent.
        	int eventTagID = m_partyTrackConfig.GetEventID(strEventTag);
        	
        	if(eventTagID != -1)
        	{
        		Track.event(eventTagID);
        	}
	 	}
	}
	
	public void Event(JSONObject jsonObject)
	{
		if(m_NeedPartyTrack)
		{
			try 
	        {
				String eventTag;
				eventTag = jsonObject.getString("sEventTag");
				
				String eventParam = jsonObject.getString("sEventParam");
				
				// Only the "LEVEL" tag sends anything, with the parameter appended before the id
				// lookup: tag "LEVEL" and param "3" look up "LEVEL3". "NULL" and every other tag
				// are ignored.
				if(eventTag.equals("LEVEL"))
				{
			        	Event(eventTag + eventParam);
			    }
				else if(eventTag.equals("NULL"))
				{
					
			    }
	        } 
	        catch (JSONException e) 
	        {
				// A missing sEventTag or sEventParam ends the call here after printing the stack
				// trace.
				e.printStackTrace();
			}
	 	}
	}
	
	/**
	 * Reads the item name, price and count from the JSON as strings and parses them. It reports a
	 * payment only when the config returns a currency for this spid.
	 */
	public void PartyTrackPayment(JSONObject jsonObject)
	{
		if(m_NeedPartyTrack)
		{
			try 
	        {
				String itemName;
				itemName = jsonObject.getString("itemName");
				
				String itemPrice = jsonObject.getString("itemPrice");
				String itemNum = jsonObject.getString("itemNum");
				
				float priceNum = 0;
				if(itemPrice != null)
				{
		        	priceNum = Float.parseFloat(itemPrice);
		        	int nCount = Integer.parseInt(itemNum);
		        	String currency = m_partyTrackConfig.GetCurrency(m_SPID);
		        	
		        	// No currency for the spid means no payment is reported.
		        	if(currency != null)
		        	{
		        		Payment(itemName, priceNum, currency, nCount);
		        	}
		        }
	        } catch (JSONException e) 
	        {
				// A missing itemName, itemPrice or itemNum ends the call here after printing the
				// stack trace.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Does not check the tracking flag, so a direct call reaches Track even when tracking was not
	 * started here.
	 */
	public void Payment(String itemName, float itemPrice, String itemPriceCurrency, int itemNum)
	{
		//partyTrack
		Track.payment(itemName, itemPrice, itemPriceCurrency, itemNum);
	}
}
