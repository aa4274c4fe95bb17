/*
 * Schedules, cancels and shows local notifications. schedule turns the game's JSON into an intent
 * for this receiver and sets an alarm keyed by the notification id, and cancel rebuilds that alarm
 * from the id alone. Pending ids are kept in a private preference set, which outlives the process,
 * so cancelAll can reach them; onReceive and cancel take an id out again.
 */
package com.lanrinex.nanobox;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.lanrinex.nanobox.base.NaNoConstants;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Local notifications. Each is an alarm keyed by its notification id; when it is due this
 * receiver shows it, with a tap that opens the game under the push starter action, and hands its
 * data to a running game under the push receiver action.
 */
public class NaNoLocalPushReceiver extends BroadcastReceiver {

	private static final String PREFS_NAME = "nano_local_push";
	private static final String KEY_IDS = "scheduled_ids";
	private static final String CHANNEL_ID = "nano_local_push";
	private static final String GAME_ACTIVITY = "com.lanrinex.robot.MainActivity";

	static void schedule(Context context, String json) throws JSONException {
		JSONObject data = new JSONObject(json);
		// getInt and getString throw JSONException on a missing key, before anything is scheduled
		// or remembered.
		int id = data.getInt("notificationId");
		Intent intent = new Intent(context, NaNoLocalPushReceiver.class);
		intent.putExtra("title", data.getString("title"));
		intent.putExtra("message", data.getString("content"));
		intent.putExtra("extras", data.getString("extraData"));
		intent.putExtra("type", 1);
		intent.putExtra("notifyid", id);
		// broadcastTime counts seconds: 1,000 becomes 1,000,000 ms.
		long when = data.getLong("broadcastTime") * 1000;
		// A time already past shows the notification at once.
		if (when <= System.currentTimeMillis()) {
			// No alarm is left in this branch, so the id is not remembered.
			new NaNoLocalPushReceiver().onReceive(context, intent);
			return;
		}
		// Under FLAG_UPDATE_CURRENT, scheduling an id again replaces the earlier alarm's extras
		// rather than adding a second alarm.
		alarmManager(context).set(AlarmManager.RTC_WAKEUP, when, alarm(context, id, intent));
		remember(context, id, true);
	}

	static void cancel(Context context, int id) {
		// A bare intent of this class matches the scheduled alarm, since PendingIntent equality
		// ignores extras and the request code is the id.
		alarmManager(context).cancel(alarm(context, id, new Intent(context, NaNoLocalPushReceiver.class)));
		notificationManager(context).cancel(id);
		remember(context, id, false);
	}

	static void cancelAll(Context context) {
		// scheduledIds returns a copy, so cancel's writes to the stored set do not disturb this
		// loop.
		for (String id : scheduledIds(context)) {
			cancel(context, Integer.parseInt(id));
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		// getExtras is null for an intent with no extras; this expects the ones that schedule
		// puts.
		int id = extras.getInt("notifyid");
		// A fired alarm is no longer pending, so cancelAll leaves it alone.
		remember(context, id, false);

		Intent open = new Intent(NaNoConstants.getPushStarterAction(context))
				.setClassName(context.getPackageName(), GAME_ACTIVITY)
				.putExtras(extras)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The id as request code gives each notification its own tap intent; a shared code would
		// let a later notification's extras replace an earlier one's.
		PendingIntent tap = PendingIntent.getActivity(context, id, open,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		NotificationManager manager = notificationManager(context);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Channels exist from Android O on; creating an existing channel id again only updates
			// its name.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getApplicationInfo().loadLabel(context.getPackageManager()),
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		manager.notify(id, builder.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(extras.getString("title"))
				.setContentText(extras.getString("message"))
				.setContentIntent(tap)
				.setAutoCancel(true)
				.build());

		context.sendBroadcast(new Intent(NaNoConstants.getPushReceiverAction(context))
				.setPackage(context.getPackageName())
				.putExtras(extras));
	}

	/** The alarm of a notification id; extras do not tell two apart, so cancel finds it by id. */
	private static PendingIntent alarm(Context context, int id, Intent intent) {
		return PendingIntent.getBroadcast(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	private static AlarmManager alarmManager(Context context) {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	private static NotificationManager notificationManager(Context context) {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static Set<String> scheduledIds(Context context) {
		// The set from getStringSet must not be modified in place, so it is copied for remember to
		// change.
		return new HashSet<String>(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.getStringSet(KEY_IDS, new HashSet<String>()));
	}

	private static void remember(Context context, int id, boolean scheduled) {
		Set<String> ids = scheduledIds(context);
		if (scheduled) {
			ids.add(String.valueOf(id));
		} else {
			ids.remove(String.valueOf(id));
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		editor.putStringSet(KEY_IDS, ids).apply();
	}
}
