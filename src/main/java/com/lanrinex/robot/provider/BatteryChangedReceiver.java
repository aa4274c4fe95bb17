package com.lanrinex.robot.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Keeps the latest battery charge fraction and charging flag, taken from battery broadcasts.
 * getFilter builds the filter to register this receiver with. onReceive updates both fields only
 * on ACTION_BATTERY_CHANGED and just logs the low and okay actions. The getters return whatever
 * the last change broadcast left, or 0 and false before any arrives.
 */
public class BatteryChangedReceiver extends BroadcastReceiver 
{
	/**
	 * Fraction in the range 0 to 1, not a 0 to 100 percentage.
	 */
	private float m_currBatteryPercent = 0.0f;
	
	private boolean m_boIsCharging = false;
	
	public float getCurrBatteryPercent()
	{
		return m_currBatteryPercent;
	}
	
	/**
	 * Covers the change broadcast that updates state, plus the low and okay broadcasts, which are
	 * only logged.
	 */
	public IntentFilter getFilter()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		filter.addAction(Intent.ACTION_BATTERY_LOW);
		filter.addAction(Intent.ACTION_BATTERY_OKAY);
		return filter;
	}
	
	public boolean isBatteryCharging()
	{
		return m_boIsCharging;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		String action = intent.getAction();
		if(action.equalsIgnoreCase(Intent.ACTION_BATTERY_CHANGED))
		{
			// Voltage, health, technology and temperature are read only for logging and affect no
			// field.
			int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
			
			int nHealth = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
			switch(nHealth) 
			{
			case  BatteryManager.BATTERY_HEALTH_UNKNOWN:
				System.out.println("BATTERY_HEALTH_UNKNOWN");
				break;
			case BatteryManager.BATTERY_HEALTH_GOOD:
				System.out.println("BATTERY_HEALTH_GOOD");
				break;
			case BatteryManager.BATTERY_HEALTH_OVERHEAT:
				System.out.println("BATTERY_HEALTH_OVERHEAT");
				break;
			case BatteryManager.BATTERY_HEALTH_DEAD:
				System.out.println("BATTERY_HEALTH_DEAD ");
				break;
			case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
				System.out.println("BATTERY_HEALTH_COLD");
				break;
			case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
				System.out.println("BATTERY_HEALTH_UNSPECIFIED_FAILURE");
				break;
			case BatteryManager.BATTERY_HEALTH_COLD:
				System.out.println("BATTERY_HEALTH_COLD");
				break;
			}
			
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
			
			// The ratio is clamped to 0..1, for example level 45 with scale 100 gives 0.45. If
			// both extras are missing, -1 / -1 gives 1.0.
			m_currBatteryPercent = Math.min(1.0f, Math.max(0.0f, (float)level / scale));
			int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
			
			// The plugged source is only logged; the charging flag is decided from the status
			// extra below.
			m_boIsCharging = false;
			switch (plugged)
			{
			case BatteryManager.BATTERY_PLUGGED_AC:
				System.out.println("BATTERY_PLUGGED_AC");
				break;
			case BatteryManager.BATTERY_PLUGGED_USB:
				System.out.println("BATTERY_PLUGGED_USB ");
				break;
			}
			
			int nStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
			
			// Reset before the status switch, so only the CHARGING status sets the flag and any
			// other or missing status leaves it false.
			m_boIsCharging = false;
			switch (nStatus) {
			case BatteryManager.BATTERY_STATUS_UNKNOWN:
				System.out.println("BATTERY_STATUS_UNKNOWN ");
				break;
			case BatteryManager.BATTERY_STATUS_CHARGING:
				System.out.println("BATTERY_STATUS_CHARGING ");
				m_boIsCharging = true;
				break;
			case BatteryManager.BATTERY_STATUS_DISCHARGING:
				System.out.println("BATTERY_STATUS_DISCHARGING  ");
				break;
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
				System.out.println("BATTERY_STATUS_NOT_CHARGING ");
				break;
			case BatteryManager.BATTERY_STATUS_FULL:
				System.out.println("BATTERY_STATUS_FULL ");	
				// A FULL status overrides the computed ratio with 1.0.
				m_currBatteryPercent = 1.0f;
				break;
			}
			String strTechnology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
			int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
			
			System.out.println("voltage = " +voltage+" technology = " +strTechnology+ 
					" temperature = " +temperature+" level = " +level+" scale = " +scale);
		}
		else if(action.equalsIgnoreCase(Intent.ACTION_BATTERY_LOW))
		{
			// Low and okay broadcasts change no state.
			System.out.println("BatteryChangedReceiver ACTION_BATTERY_LOW---");
		}
		else if(action.equalsIgnoreCase(Intent.ACTION_BATTERY_OKAY))
		{
			System.out.println("BatteryChangedReceiver ACTION_BATTERY_OKAY---");
		}
	}

}
