/*
 * Holds a fixed lookup table that the constructor fills and the getters only read: an app id/key
 * pair, the spid values that are enabled, event keys mapped to numeric ids, and spid values mapped
 * to currency codes.
 */
package com.lanrinex.robot.provider;

import java.util.ArrayList;
import java.util.HashMap;

public class PartyTrackConfig {

	private int partyTrackAppId = 0; // placeholder: PartyTrack app id
	private String partyTrackAppKey = "YOUR_PARTYTRACK_APP_KEY";
	
	/**
	 * The collections are created and seeded here, so every getter has the full table as soon as
	 * the object exists.
	 */
	public PartyTrackConfig()
	{
		m_SPIDList = new ArrayList<String>();
		m_EventIDMap = new HashMap<String, Integer>();
		m_CurrencyMap = new HashMap<String, String>();
		
		m_SPIDList.add("maslq");
		m_EventIDMap.put("LEVEL3", 68821);
		m_EventIDMap.put("LEVEL10", 68822);
		m_CurrencyMap.put("maslq", "TWD");
	}
	
	public int GetAppID()
	{
		return partyTrackAppId;
	}
	
	public String GetAppkey()
	{
		return partyTrackAppKey;
	}
	
	/**
	 * Returns null for an spid that has no entry, so callers must handle a missing currency.
	 */
	public String GetCurrency(String spid)
	{
		if (m_CurrencyMap.containsKey(spid))
		{
			return m_CurrencyMap.get(spid);
		}
		
		return null;
	}

	/**
	 * Unknown keys give -1 instead of an exception: "LEVEL3" gives 68821, while "LEVEL5" gives -1.
	 */
	public int GetEventID(String eventKey)
	{
		if (m_EventIDMap.containsKey(eventKey))
		{
			return m_EventIDMap.get(eventKey);
		}
		
		return -1;
	}
	
	public boolean NeedPartyTrack(String spid)
	{
		return m_SPIDList.contains(spid);
	}
	
	private ArrayList<String> m_SPIDList;
	private HashMap<String, Integer> m_EventIDMap;
	private HashMap<String, String> m_CurrencyMap;
}
