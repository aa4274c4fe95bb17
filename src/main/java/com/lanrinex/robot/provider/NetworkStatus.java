package com.lanrinex.robot.provider;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

/**
 * Reports the active network's type and a 0 to 1 signal strength. Initialize registers a
 * signal-strength listener with the telephony service and captures the Wi-Fi manager, its
 * connection info and the MAC address. Both queries read the active network from
 * ConnectivityManager on every call. Wi-Fi strength is computed from the current RSSI, while
 * mobile strength returns the listener's last stored value. Initialize must run before any query,
 * since each query uses the stored activity.
 */
public class NetworkStatus {
	private String m_macAddr = "";
	private Activity m_Activity;
	private WifiInfo m_wifiInfo;
	private WifiManager m_wifiMgr;
	/**
	 * Created and registered in Initialize; it holds the latest mobile strength for
	 * gameGetNetworkSingalStrength.
	 */
	private MobilePhoneStateListener m_phoneStateListener;
	
	/**
	 * Converts each signal-strength callback into a coarse fraction and stores it. The value stays
	 * 0 until the first callback.
	 */
	private class MobilePhoneStateListener extends PhoneStateListener
	{
		private float m_strengthPercent = 0.0f;
		
		public float getStrengthPercent()
		{
			return m_strengthPercent;
		}
		
		@Override
		public void onSignalStrengthsChanged (SignalStrength signalStrength)
		{
			super.onSignalStrengthsChanged(signalStrength);
			
			int signalStrengthNum = signalStrength.getGsmSignalStrength();
			// 99 is the GSM unknown value, so the strength is read instead from the ninth
			// space-separated token of the text form, when there is one; a token that is not a
			// number reads as -1.
			if (signalStrengthNum == 99) 
			{
				String[] signalInfo = signalStrength.toString().split(" ");  
				if(signalInfo.length > 8)
					signalStrengthNum = ProviderMgr.TryParseInt(signalInfo[8]);
			}
			
			// Buckets: 2 or less gives 0, 3 to 4 gives 0.11, 5 to 7 gives 0.3, 8 to 11 gives 0.6
			// and 12 or more gives 1.0. For example a reading of 10 gives 0.6, and a -1 from a
			// failed parse gives 0.
			if (signalStrengthNum <= 2)
			{
				m_strengthPercent = 0;
			}
			else if (signalStrengthNum >= 12)
			{
				m_strengthPercent = 1.0f;
			}
			else if (signalStrengthNum >= 8)
			{
				m_strengthPercent = 0.6f;
			}
			else if (signalStrengthNum >= 5)
			{
				m_strengthPercent = 0.3f;
			}
			else 
			{
				m_strengthPercent = 0.11f;
			}
		}
	}
	
	/**
	 * Registers the listener for signal strength only, so mobile strength updates only after this
	 * call.
	 */
	public void Initialize(Activity activity)
	{
		m_phoneStateListener = new MobilePhoneStateListener();
		m_Activity = activity;
		TelephonyManager mTM = (TelephonyManager) m_Activity.getSystemService(Context.TELEPHONY_SERVICE);
		mTM.listen(m_phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		m_wifiMgr = (WifiManager)m_Activity.getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi info and the MAC address are captured once here; the RSSI is read anew on each
		// strength query.
		m_wifiInfo = m_wifiMgr.getConnectionInfo();
		m_macAddr = m_wifiInfo.getMacAddress();
	}
	
	public String gameGetMacAddr()
	{
		return m_macAddr;
	}
	
	/**
	 * Only the ordinal is returned to callers, so the declared order fixes the numbers: None 0, 3G
	 * 1, 4G 2, Wifi 3, WLan 4, 2G 5. Reordering would change what callers receive.
	 * gameGetNetworkType never returns WLan.
	 */
	private enum ENetworkType
    {
		ENetworkType_None,
		ENetworkType_3G,
		ENetworkType_4G,
		ENetworkType_Wifi,
		ENetworkType_WLan,
		ENetworkType_2G
    };
	/**
	 * Returns 0 when there is no connected active network, or when it is neither Wi-Fi nor mobile.
	 */
	public float gameGetNetworkSingalStrength()
	{
		ConnectivityManager connMgr = (ConnectivityManager) m_Activity.getSystemService(Context.CONNECTIVITY_SERVICE); 
       
		NetworkInfo mobNetInfo = connMgr.getActiveNetworkInfo();  
       
		if (mobNetInfo != null && mobNetInfo.isConnected()) 
		{  
			if(mobNetInfo.getType() == ConnectivityManager.TYPE_WIFI)
			{	
				//WIFI
				int strength = m_wifiMgr.getConnectionInfo().getRssi();

				int nStrengthLevel = 0;

				// RSSI buckets map to levels 5 down to 1 and are divided by 5. For example -65
				// falls in -50 to -70, giving level 4 and 0.8. A positive value or one below -100
				// gives level 1 and 0.2.
				if (strength <= 0 && strength >= -50) 
				{
					nStrengthLevel = 5;
				} 
				else if (strength < -50 && strength >= -70)  
				{
					nStrengthLevel = 4;
				} 
				else if (strength < -70 && strength >= -80) 
				{ 
					nStrengthLevel = 3;
				} 
				else if  (strength < -80 && strength >= -100)
				{
					nStrengthLevel = 2;
				} 
				else 
				{
					nStrengthLevel = 1;
				}
	      
				return nStrengthLevel / 5.0f;
			} 
			else if(mobNetInfo.getType() == ConnectivityManager.TYPE_MOBILE)  
			{
				// Uses the value stored by the listener's last callback rather than reading the
				// signal now.
				return m_phoneStateListener.getStrengthPercent();
			}
		}
		
		return 0.0f;
	}
	
	/**
	 * Wi-Fi gives 3. A mobile network gives 5, 1 or 2 depending on its subtype. Anything else, or
	 * no connected network, gives 0.
	 */
	public int gameGetNetworkType()
	{
		ENetworkType eNetType = ENetworkType.ENetworkType_None;
		ConnectivityManager connMgr = (ConnectivityManager) m_Activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobNetInfo = connMgr.getActiveNetworkInfo();
       
		if (mobNetInfo != null && mobNetInfo.isConnected()) 
		{
			//WIFI
			if (mobNetInfo.getType() == ConnectivityManager.TYPE_WIFI) 
			{
				eNetType = ENetworkType.ENetworkType_Wifi;
			} 
			else if(mobNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) 
			{
				switch(mobNetInfo.getSubtype()) 
				{

				//2G
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					eNetType = ENetworkType.ENetworkType_2G;
					break;
				//unknown
				case TelephonyManager.NETWORK_TYPE_UNKNOWN:
					eNetType = ENetworkType.ENetworkType_3G;
					break;
	
				//3G
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					eNetType = ENetworkType.ENetworkType_3G;
					break;
				//4G
				case TelephonyManager.NETWORK_TYPE_LTE:
					eNetType = ENetworkType.ENetworkType_4G;
					break;
				default:
					eNetType = ENetworkType.ENetworkType_3G;
					break;
				}
			}
		}
       
		return eNetType.ordinal();
	}
}
