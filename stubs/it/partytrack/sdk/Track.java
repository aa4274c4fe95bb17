// Stand-in for the PartyTrack tracking service, which cannot be had here: it logs what it is sent.
package it.partytrack.sdk;

import android.content.Context;
import android.util.Log;

public class Track {

	private static final String TAG = "PartyTrack";

	public static void start(Context context, int appId, String appKey) {
		Log.i(TAG, "start " + appId);
	}

	public static void event(int eventId) {
		Log.i(TAG, "event " + eventId);
	}

	public static void payment(String itemName, float itemPrice, String itemPriceCurrency, int itemNum) {
		Log.i(TAG, "payment " + itemName + " " + itemPrice + " " + itemPriceCurrency + " " + itemNum);
	}
}
