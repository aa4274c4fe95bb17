/*
 * Exercises the bridge calls that touch device services: saving a picture to the media store,
 * party tracking, battery, network, signal, MAC and country answers, and the clipboard helper.
 * Each test sets a Robolectric shadow's state (content resolver, connectivity, telephony, Wi-Fi, a
 * sticky broadcast, locale qualifiers) and then reads the bridge's answer. Each assertion
 * therefore depends on the state set just before it.
 */
package com.lanrinex.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;

import com.lanrinex.robot.provider.ProviderMgr;
import com.robot.lanrinex.Clipboard.ClipboardTools;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.SignalStrengthBuilder;

public class BridgeTest extends GameHarness {

	@Test
	public void savePictureInsertsTheImageIntoTheMediaStore() throws Exception {
		// Saving is exercised with external storage marked mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		send("U2A_PROVIDER_EVENT_SAVEPNGPIC", "{\"sFileAddr\":\"" + picture() + "\",\"sPicName\":\"robot.png\"}");
		// A missing source file must lead to no insert and no delete, leaving exactly the one
		// insert from the first call.
		send("U2A_PROVIDER_EVENT_SAVEPNGPIC", "{\"sFileAddr\":\"/missing.png\",\"sPicName\":\"none.png\"}");

		ShadowContentResolver resolver = shadowOf(app.getContentResolver());
		assertEquals(1, resolver.getInsertStatements().size());
		ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(0);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
		assertEquals("robot.png", insert.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
		assertEquals(Collections.emptyList(), resolver.getDeletedUris());
	}

	@Test
	public void partyTrackTracksTheMarkedPlatformOnly() {
		send("U2A_PROVIDER_EVENT_PARTYTRACKLEVEL", "{\"sEventTag\":\"LEVEL\",\"sEventParam\":\"3\"}");
		// Without the maslq platform mark, nothing reaches PartyTrack.
		assertEquals(Collections.emptyList(), logs("PartyTrack"));

		setMetaData("nano_platform_mark", "maslq");
		// The mark takes effect only with a freshly started MainActivity, hence startGame here.
		startGame(null);
		send("U2A_PROVIDER_EVENT_PARTYTRACKLEVEL", "{\"sEventTag\":\"LEVEL\",\"sEventParam\":\"3\"}");
		send("U2A_PROVIDER_EVENT_PARTYTRACKLEVEL", "{\"sEventTag\":\"LEVEL\",\"sEventParam\":\"4\"}");
		send("U2A_PROVIDER_EVENT_PARTYTRACKPAY", "{\"itemName\":\"Gems\",\"itemPrice\":\"30\",\"itemNum\":\"2\"}");
		// Two level events give a single event line, and the payment line shows the price parsed
		// as 30.0 with TWD as the currency.
		assertEquals(Arrays.asList("start 0", "event 68821", "payment Gems 30.0 TWD 2"), logs("PartyTrack"));
	}

	@Test
	public void deviceInfoAnswersFromBatteryNetworkAndLocale() {
		ProviderMgr bridge = ProviderMgr.getSingleton();
		// Sent sticky, so the bridge can read the last battery state whenever it is asked: level
		// 45 of scale 100 gives 0.45.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
				.putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
		ShadowLooper.idleMainLooper();
		assertEquals(0.45f, bridge.gameGetBatteryValue(), 0.001f);
		assertTrue(bridge.gameGetIsBatteryCharging());

		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected mobile LTE network maps to type 2.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
		assertEquals(2, bridge.gameGetNetworkType());
		// an LTE phone: the GSM strength is unknown and the text form has no number in its ninth place
		TelephonyManager telephony = (TelephonyManager) game.get().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSignalStrength(SignalStrengthBuilder.newBuilder().build());
		// Zero delta: the answer must be exactly 0.0.
		assertEquals(0.0f, bridge.gameGetNetworkSingalStrength(), 0.0f);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// A connected Wi-Fi network maps to type 3.
		assertEquals(3, bridge.gameGetNetworkType());
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		// An RSSI of -65 must map to a strength of 0.8.
		shadowOf(wifi).setRssi(-65);
		shadowOf((WifiManager) game.get().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		assertEquals(0.8f, bridge.gameGetNetworkSingalStrength(), 0.001f);
		assertEquals("02:00:00:00:00:00", bridge.gameGetMacAddr());
		// With no active network, the type is 0 and the strength is exactly 0.0.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals(0, bridge.gameGetNetworkType());
		assertEquals(0.0f, bridge.gameGetNetworkSingalStrength(), 0.0f);

		// The country code follows the locale's region: DE gives 49, and the unknown region ZZ
		// falls back to 86.
		RuntimeEnvironment.setQualifiers("de-rDE");
		assertEquals(49, bridge.gameGetCountryCode());
		RuntimeEnvironment.setQualifiers("en-rZZ");
		assertEquals(86, bridge.gameGetCountryCode());
	}

	@Test
	public void clipboardReadsBackWhatWasCopied() throws Exception {
		ClipboardTools tools = new ClipboardTools();
		// Before any copy, the helper returns the four-letter string "null", not a Java null.
		assertEquals("null", tools.getTextFromClipboard());
		tools.copyTextToClipboard(game.get(), "invite code 42");
		assertEquals("invite code 42", tools.getTextFromClipboard());
	}
}
