package com.lanrinex.robot.provider;

import android.app.Activity;

import java.util.HashMap;

/**
 * Maps two-letter uppercase country codes to integers and looks up the entry for the device
 * locale's country. The constructor fills the whole table. Initialize must supply the activity
 * before getCountryZipCode is called, because the lookup reads the locale from that activity's
 * resources. A country with no entry yields -1.
 */
public class CountryCodeArray {
	/**
	 * Set only by Initialize; until then it is null and a lookup cannot run.
	 */
	private Activity m_Activity;
	/**
	 * Keys are all two uppercase letters, which is why the lookup uppercases the locale country
	 * before matching.
	 */
	private HashMap<String ,Integer> m_zipCodeMap;
	public CountryCodeArray() 
	{
		m_zipCodeMap = new HashMap<String ,Integer>();
 		// Each put adds one key; a repeated key would silently replace the earlier value, since
 		// HashMap keeps one value per key.
 		m_zipCodeMap.put("AF", 93);                                                  
 		m_zipCodeMap.put("AL", 355);                                                     
 		m_zipCodeMap.put("DZ", 213);                                                     
 		m_zipCodeMap.put("AD", 376);                                                     
 		m_zipCodeMap.put("AO", 244);                                                     
 		m_zipCodeMap.put("AQ", 672);                                                     
 		m_zipCodeMap.put("AR", 54);                                                  
 		m_zipCodeMap.put("AM", 374);                                                     
 		m_zipCodeMap.put("AW", 297);                                                     
 		m_zipCodeMap.put("AU", 61);                                                  
 		m_zipCodeMap.put("AT", 43);                                                  
 		m_zipCodeMap.put("AZ", 994);                                                     
 		m_zipCodeMap.put("BH", 973);                                                     
 		m_zipCodeMap.put("BD", 880);                                                     
 		m_zipCodeMap.put("BY", 375);                                                     
 		m_zipCodeMap.put("BE", 32);                                                  
 		m_zipCodeMap.put("BZ", 501);                                                     
 		m_zipCodeMap.put("BJ", 229);                                                     
 		m_zipCodeMap.put("BT", 975);                                                     
 		m_zipCodeMap.put("BO", 591);                                                     
 		m_zipCodeMap.put("BA", 387);                                                     
 		m_zipCodeMap.put("BW", 267);                                                     
 		m_zipCodeMap.put("BR", 55);                                                  
 		m_zipCodeMap.put("BN", 673);                                                     
 		m_zipCodeMap.put("BG", 359);                                                     
 		m_zipCodeMap.put("BF", 226);                                                     
 		m_zipCodeMap.put("MM", 95);                                                  
 		m_zipCodeMap.put("BI", 257);                                                     
 		m_zipCodeMap.put("KH", 855);                                                     
 		m_zipCodeMap.put("CM", 237);                                                     
 		// CA maps to 1, the same value as PR and US below, so a value does not identify a single
 		// key.
 		m_zipCodeMap.put("CA", 1);                                                   
 		m_zipCodeMap.put("CV", 238);                                                     
 		m_zipCodeMap.put("CF", 236);                                                     
 		m_zipCodeMap.put("TD", 235);                                                     
 		m_zipCodeMap.put("CL", 56);                                                  
 		m_zipCodeMap.put("CN", 86);                                                  
 		// CX and CC share 61 with AU.
 		m_zipCodeMap.put("CX", 61);                                                  
 		m_zipCodeMap.put("CC", 61);                                                  
 		m_zipCodeMap.put("CO", 57);                                                  
 		m_zipCodeMap.put("KM", 269);                                                     
 		m_zipCodeMap.put("CG", 242);                                                     
 		m_zipCodeMap.put("CD", 243);                                                     
 		m_zipCodeMap.put("CK", 682);                                                     
 		m_zipCodeMap.put("CR", 506);                                                     
 		m_zipCodeMap.put("HR", 385);                                                     
 		m_zipCodeMap.put("CU", 53);                                                  
 		m_zipCodeMap.put("CY", 357);                                                     
 		m_zipCodeMap.put("CZ", 420);                                                     
 		m_zipCodeMap.put("DK", 45);                                                  
 		m_zipCodeMap.put("DJ", 253);                                                     
 		m_zipCodeMap.put("TL", 670);                                                     
 		m_zipCodeMap.put("EC", 593);                                                     
 		m_zipCodeMap.put("EG", 20);                                                  
 		m_zipCodeMap.put("SV", 503);                                                     
 		m_zipCodeMap.put("GQ", 240);                                                     
 		m_zipCodeMap.put("ER", 291);                                                     
 		m_zipCodeMap.put("EE", 372);                                                     
 		m_zipCodeMap.put("ET", 251);                                                     
 		m_zipCodeMap.put("FK", 500);                                                     
 		m_zipCodeMap.put("FO", 298);                                                     
 		m_zipCodeMap.put("FJ", 679);                                                     
 		m_zipCodeMap.put("FI", 358);                                                     
 		m_zipCodeMap.put("FR", 33);                                                  
 		m_zipCodeMap.put("PF", 689);                                                     
 		m_zipCodeMap.put("GA", 241);                                                     
 		m_zipCodeMap.put("GM", 220);                                                     
 		m_zipCodeMap.put("GE", 995);                                                     
 		m_zipCodeMap.put("DE", 49);                                                  
 		m_zipCodeMap.put("GH", 233);                                                     
 		m_zipCodeMap.put("GI", 350);                                                     
 		m_zipCodeMap.put("GR", 30);                                                  
 		m_zipCodeMap.put("GL", 299);                                                     
 		m_zipCodeMap.put("GT", 502);                                                     
 		m_zipCodeMap.put("GN", 224);                                                     
 		m_zipCodeMap.put("GW", 245);                                                     
 		m_zipCodeMap.put("GY", 592);                                                     
 		m_zipCodeMap.put("HT", 509);                                                     
 		m_zipCodeMap.put("HN", 504);                                                     
 		m_zipCodeMap.put("HK", 852);                                                     
 		m_zipCodeMap.put("HU", 36);                                                  
 		m_zipCodeMap.put("IN", 91);                                                  
 		m_zipCodeMap.put("ID", 62);                                                  
 		m_zipCodeMap.put("IR", 98);                                                  
 		m_zipCodeMap.put("IQ", 964);                                                     
 		m_zipCodeMap.put("IE", 353);                                                     
 		// IM shares 44 with GB.
 		m_zipCodeMap.put("IM", 44);                                                  
 		m_zipCodeMap.put("IL", 972);                                                     
 		m_zipCodeMap.put("IT", 39);                                                  
 		m_zipCodeMap.put("CI", 225);                                                     
 		m_zipCodeMap.put("JP", 81);                                                  
 		m_zipCodeMap.put("JO", 962);                                                     
 		// KZ shares 7 with RU.
 		m_zipCodeMap.put("KZ", 7);                                                   
 		m_zipCodeMap.put("KE", 254);                                                     
 		m_zipCodeMap.put("KI", 686);                                                     
 		m_zipCodeMap.put("KW", 965);                                                     
 		m_zipCodeMap.put("KG", 996);                                                     
 		m_zipCodeMap.put("LA", 856);                                                     
 		m_zipCodeMap.put("LV", 371);                                                     
 		m_zipCodeMap.put("LB", 961);                                                     
 		m_zipCodeMap.put("LS", 266);                                                     
 		m_zipCodeMap.put("LR", 231);                                                     
 		m_zipCodeMap.put("LY", 218);                                                     
 		m_zipCodeMap.put("LI", 423);                                                     
 		m_zipCodeMap.put("LT", 370);                                                     
 		m_zipCodeMap.put("LU", 352);                                                     
 		m_zipCodeMap.put("MO", 853);                                                     
 		m_zipCodeMap.put("MK", 389);                                                     
 		m_zipCodeMap.put("MG", 261);                                                     
 		m_zipCodeMap.put("MW", 265);                                                     
 		m_zipCodeMap.put("MY", 60);                                                  
 		m_zipCodeMap.put("MV", 960);                                                     
 		m_zipCodeMap.put("ML", 223);                                                     
 		m_zipCodeMap.put("MT", 356);                                                     
 		m_zipCodeMap.put("MH", 692);                                                     
 		m_zipCodeMap.put("MR", 222);                                                     
 		m_zipCodeMap.put("MU", 230);                                                     
 		m_zipCodeMap.put("YT", 262);                                                     
 		m_zipCodeMap.put("MX", 52);                                                  
 		m_zipCodeMap.put("FM", 691);                                                     
 		m_zipCodeMap.put("MD", 373);                                                     
 		m_zipCodeMap.put("MC", 377);                                                     
 		m_zipCodeMap.put("MN", 976);                                                     
 		m_zipCodeMap.put("ME", 382);                                                     
 		m_zipCodeMap.put("MA", 212);                                                     
 		m_zipCodeMap.put("MZ", 258);                                                     
 		m_zipCodeMap.put("NA", 264);                                                     
 		m_zipCodeMap.put("NR", 674);                                                     
 		m_zipCodeMap.put("NP", 977);                                                     
 		m_zipCodeMap.put("NL", 31);                                                  
 		m_zipCodeMap.put("AN", 599);                                                     
 		m_zipCodeMap.put("NC", 687);                                                     
 		m_zipCodeMap.put("NZ", 64);                                                  
 		m_zipCodeMap.put("NI", 505);                                                     
 		m_zipCodeMap.put("NE", 227);                                                     
 		m_zipCodeMap.put("NG", 234);                                                     
 		m_zipCodeMap.put("NU", 683);                                                     
 		m_zipCodeMap.put("KP", 850);                                                     
 		m_zipCodeMap.put("NO", 47);                                                  
 		m_zipCodeMap.put("OM", 968);                                                     
 		m_zipCodeMap.put("PK", 92);                                                  
 		m_zipCodeMap.put("PW", 680);                                                     
 		m_zipCodeMap.put("PA", 507);                                                     
 		m_zipCodeMap.put("PG", 675);                                                     
 		m_zipCodeMap.put("PY", 595);                                                     
 		m_zipCodeMap.put("PE", 51);                                                  
 		m_zipCodeMap.put("PH", 63);                                                  
 		m_zipCodeMap.put("PN", 870);                                                     
 		m_zipCodeMap.put("PL", 48);                                                  
 		m_zipCodeMap.put("PT", 351);                                                     
 		// PR shares 1 with CA and US.
 		m_zipCodeMap.put("PR", 1);                                                   
 		m_zipCodeMap.put("QA", 974);                                                     
 		m_zipCodeMap.put("RO", 40);                                                  
 		m_zipCodeMap.put("RU", 7);                                                   
 		m_zipCodeMap.put("RW", 250);                                                     
 		m_zipCodeMap.put("BL", 590);                                                     
 		m_zipCodeMap.put("WS", 685);                                                     
 		m_zipCodeMap.put("SM", 378);                                                     
 		m_zipCodeMap.put("ST", 239);                                                     
 		m_zipCodeMap.put("SA", 966);                                                     
 		m_zipCodeMap.put("SN", 221);                                                     
 		m_zipCodeMap.put("RS", 381);                                                     
 		m_zipCodeMap.put("SC", 248);                                                     
 		m_zipCodeMap.put("SL", 232);                                                     
 		m_zipCodeMap.put("SG", 65);                                                  
 		m_zipCodeMap.put("SK", 421);                                                     
 		m_zipCodeMap.put("SI", 386);                                                     
 		m_zipCodeMap.put("SB", 677);                                                     
 		m_zipCodeMap.put("SO", 252);                                                     
 		m_zipCodeMap.put("ZA", 27);                                                  
 		m_zipCodeMap.put("KR", 82);                                                  
 		m_zipCodeMap.put("ES", 34);                                                  
 		m_zipCodeMap.put("LK", 94);                                                  
 		m_zipCodeMap.put("SH", 290);                                                     
 		m_zipCodeMap.put("PM", 508);                                                     
 		m_zipCodeMap.put("SD", 249);                                                     
 		m_zipCodeMap.put("SR", 597);                                                     
 		m_zipCodeMap.put("SZ", 268);                                                     
 		m_zipCodeMap.put("SE", 46);                                                  
 		m_zipCodeMap.put("CH", 41);                                                  
 		m_zipCodeMap.put("SY", 963);                                                     
 		m_zipCodeMap.put("TW", 886);                                                     
 		m_zipCodeMap.put("TJ", 992);                                                     
 		m_zipCodeMap.put("TZ", 255);                                                     
 		m_zipCodeMap.put("TH", 66);                                                  
 		m_zipCodeMap.put("TG", 228);                                                     
 		m_zipCodeMap.put("TK", 690);                                                     
 		m_zipCodeMap.put("TO", 676);                                                     
 		// Entries are not sorted, so lookups rely on the hash map rather than on position.
 		m_zipCodeMap.put("TN", 216);                                                     
 		m_zipCodeMap.put("TR", 90);                                                  
 		m_zipCodeMap.put("TM", 993);                                                     
 		m_zipCodeMap.put("TV", 688);                                                     
 		m_zipCodeMap.put("AE", 971);                                                     
 		m_zipCodeMap.put("UG", 256);                                                     
 		m_zipCodeMap.put("GB", 44);                                                  
 		m_zipCodeMap.put("UA", 380);                                                     
 		m_zipCodeMap.put("UY", 598);                                                     
 		m_zipCodeMap.put("US", 1);                                                   
 		m_zipCodeMap.put("UZ", 998);                                                     
 		m_zipCodeMap.put("VU", 678);                                                     
 		// VA shares 39 with IT.
 		m_zipCodeMap.put("VA", 39);                                                  
 		m_zipCodeMap.put("VE", 58);                                                  
 		m_zipCodeMap.put("VN", 84);                                                  
 		m_zipCodeMap.put("WF", 681);                                                     
 		m_zipCodeMap.put("YE", 967);                                                     
 		m_zipCodeMap.put("ZM", 260);                                                     
 		// Last entry; any country code not put above makes the lookup return -1.
 		m_zipCodeMap.put("ZW", 263); 
	}
	
	/**
	 * Must be called before getCountryZipCode; the activity is kept for reading its locale
	 * configuration.
	 */
	public void Initialize(Activity activity)
	{
		m_Activity = activity;
	}

	/**
	 * Reads the locale country from the activity's configuration, uppercases it and returns the
	 * mapped value. For example a locale country of "de" becomes "DE" and returns 49, while a
	 * country not in the table returns -1.
	 */
	public int getCountryZipCode()
	{
		int countryZipCode = -1;
		String countryBy2 =m_Activity.getResources().getConfiguration().locale.getCountry();

		// A null country skips the lookup, so the result stays -1.
		if(countryBy2 != null && countryBy2 !="")
		{
			// Uppercasing lets a lowercase country from the locale still match the uppercase keys.
			countryBy2 = countryBy2.toUpperCase();
			if(m_zipCodeMap.containsKey(countryBy2))
			{
				countryZipCode = m_zipCodeMap.get(countryBy2);
			}
		}
		
		return countryZipCode;
	}
};
