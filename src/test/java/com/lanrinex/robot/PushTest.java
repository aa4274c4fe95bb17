/*
 * Covers push and local notifications across Unity, the alarm manager, the notification manager
 * and the game. A local notification event schedules an alarm at its sendTimeSec, or shows the
 * notification at once if that time has passed. Firing the alarm's PendingIntent shows the
 * notification, whose tap intent points back at MainActivity with the push-starter action. Extra
 * data reaches Unity through a receiver broadcast while the game runs, or through the launch
 * intent when a notification opens the game.
 */
package com.lanrinex.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lanrinex.nanobox.base.NaNoConstants;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class PushTest extends GameHarness {

	/**
	 * sendTimeSec is in whole seconds, and every value, the id included, is sent as a JSON string.
	 */
	private static String notification(int id, long sendTimeSec) {
		return "{\"pushID\":\"" + id + "\",\"title\":\"Energy\",\"content\":\"Full again\",\"sendTimeSec\":\""
				+ sendTimeSec + "\",\"extraData\":\"gift\"}";
	}

	private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	private List<Notification> shown() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void tagAndAliasReachThePushService() {
		// Drains the start-up report so only the two below are counted.
		reports();
		send("U2A_PROVIDER_EVENT_SETPUSHTAG", "{\"tag\":\"vip\"}");
		send("U2A_PROVIDER_EVENT_SETPUSHALIAS", "{\"alias\":\"hero\"}");
		assertEquals(Arrays.asList("tag vip", "alias hero"), logs("PushService"));
		assertEquals(Arrays.asList("setPushTag/jpush", "setPushAlias/jpush"), reportNames());
	}

	@Test
	public void aDueLocalNotificationIsShownAndItsDataReachesTheRunningGame() throws Exception {
		// One hour ahead, in seconds, so the alarm stays pending.
		long at = System.currentTimeMillis() / 1000 + 3600;
		send("U2A_PROVIDER_EVENT_LOCALNOTIFICATION", notification(7, at));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().get(0);
		// The alarm is set at sendTimeSec times 1000, since AlarmManager works in milliseconds.
		assertEquals(at * 1000, alarm.getTriggerAtMs());
		assertEquals(0, shown().size());

		// Sending the alarm's PendingIntent by hand does what the alarm manager would do at
		// trigger time.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification note = shown().get(0);
		assertEquals("Energy", note.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Full again", note.extras.getString(Notification.EXTRA_TEXT));
		Intent tap = shadowOf(note.contentIntent).getSavedIntent();
		assertEquals(NaNoConstants.getPushStarterAction(app), tap.getAction());
		assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals(7, tap.getIntExtra("notifyid", 0));
		// The tap intent carries the pushID as notifyid and type 1, the only type the receiver
		// passes on, as the broadcast test shows.
		assertEquals(1, tap.getIntExtra("type", 0));
		assertEquals("A2U_PROVIDER_EVENT_LOGINGETNOTIFICATION", lastUnity().getString("eventID"));
		// The extra data reaches Unity as a string holding its own JSON object.
		assertEquals("{\"extraData\":\"gift\"}", lastUnity().getString("extraData"));
	}

	@Test
	public void aLocalNotificationWhoseTimeHasPassedIsShownAtOnce() {
		// Ten seconds in the past, so no alarm is set and the notification is shown straight away.
		send("U2A_PROVIDER_EVENT_LOCALNOTIFICATION", notification(3, System.currentTimeMillis() / 1000 - 10));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, alarms().size());
		assertEquals(1, shown().size());
	}

	@Test
	public void unregisterCancelsOneByIdOrEveryOne() {
		long at = System.currentTimeMillis() / 1000 + 3600;
		for (int id = 1; id <= 3; id++) {
			send("U2A_PROVIDER_EVENT_LOCALNOTIFICATION", notification(id, at));
		}
		reports();
		// Cancels only id 2, leaving the alarms for ids 1 and 3.
		send("U2A_PROVIDER_EVENT_UNREGISTERALLLOCALPUSHBYID", "{\"NotificationId\":\"2\"}");
		assertEquals(2, alarms().size());
		send("U2A_PROVIDER_EVENT_UNREGISTERALLLOCALPUSH", "{}");
		assertEquals(0, alarms().size());
		assertEquals(Arrays.asList("unRegisterLocalPushNotificationById/jpush",
				"unRegisterAllLocalPushNotifications/jpush"), reportNames());
	}

	@Test
	public void aGameOpenedFromANotificationKeepsItsData() throws Exception {
		Intent launch = new Intent(NaNoConstants.getPushStarterAction(app)).setClass(app, MainActivity.class)
				.putExtra("title", "Energy").putExtra("message", "Full again").putExtra("extras", "gift")
				.putExtra("type", 1).putExtra("notifyid", 7);
		// A second MainActivity, launched as if from a notification tap, with the notification's
		// fields as extras.
		startGame(launch);
		// After this exit event, the last Unity message must still carry the launch intent's
		// extras.
		send("U2A_PROVIDER_EVENT_EXITSENDEXTRADATA", "{\"nCurLevel\":\"3\",\"nMoney\":\"100\","
				+ "\"nCreateTime\":\"1700000000\",\"ulCharId\":\"c1\",\"sRoleName\":\"Hero\",\"nSeverId\":\"1\","
				+ "\"sSeverName\":\"S1\",\"nVip\":\"0\"}");
		assertEquals("gift", lastUnity().getString("extraData"));
	}

	@Test
	public void aBroadcastOfAnotherActionOrTypeIsNotHandedToUnity() throws Exception {
		// The wrong action with type 1, then the receiver action with type 2: neither may reach
		// Unity.
		app.sendBroadcast(new Intent(app.getPackageName() + ".OTHER").setPackage(app.getPackageName())
				.putExtra("type", 1).putExtra("extras", "gift"));
		app.sendBroadcast(new Intent(NaNoConstants.getPushReceiverAction(app)).setPackage(app.getPackageName())
				.putExtra("type", 2).putExtra("extras", "gift"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, unity().size());
		// Only the receiver action with type 1 is passed on to Unity.
		app.sendBroadcast(new Intent(NaNoConstants.getPushReceiverAction(app)).setPackage(app.getPackageName())
				.putExtra("type", 1).putExtra("extras", "gift"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(unityEvents().contains("A2U_PROVIDER_EVENT_LOGINGETNOTIFICATION"));
	}
}
