/*
 * Runs the app headless and plays Unity's side from standard input. After starting the splash, run
 * reads each non-blank line and either calls a gameGet method on ProviderMgr by reflection or
 * passes the event to the bridge. After every step, report prints what changed. Two counters
 * remember how far the Unity log and the toast list have been printed, so each entry appears once.
 */
package com.lanrinex.robot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import com.lanrinex.nanobox.SplashActivity;
import com.lanrinex.robot.provider.ProviderMgr;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: runs the app under Robolectric as a device would, then plays Unity's part. Each line
 * of standard input is "EVENT_NAME {json}", handed to ProviderMgr, or the name of a gameGet
 * method, whose value it prints. Not a test: Surefire does not pick this name up.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	/**
	 * Number of Unity log lines already printed; report carries on from here.
	 */
	private int unityMessages;
	private int toasts;

	@Test
	public void run() throws Exception {
		// External storage is marked mounted before the splash starts, so start-up code sees it as
		// available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildActivity(SplashActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		report();

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (line.isEmpty()) {
				continue;
			}
			System.out.println("> " + line);
			// Splits at the first run of whitespace only, so the JSON may contain spaces; a bare
			// event name is sent with "{}".
			String[] parts = line.split("\\s+", 2);
			if (parts[0].startsWith("gameGet")) {
				// getMethod finds only public methods that take no arguments; any other name
				// throws and ends the run.
				System.out.println("= " + ProviderMgr.class.getMethod(parts[0]).invoke(ProviderMgr.getSingleton()));
			} else {
				ProviderMgr.getSingleton().onHandlerUnityMessage(parts[0], parts.length > 1 ? parts[1] : "{}");
			}
			report();
		}
	}

	/** Prints what Unity received, each toast and each activity started; starts this app's own. */
	private void report() {
		Application app = RuntimeEnvironment.getApplication();
		// Loops because launching one activity can log, toast or start another; it returns only
		// once no started intent is left.
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
			for (; unityMessages < logs.size(); unityMessages++) {
				System.out.println("unity: " + logs.get(unityMessages).msg);
			}
			List<Toast> shown = shadowOf(app).getShownToasts();
			for (; toasts < shown.size(); toasts++) {
				// The toast text is read from the shadow's text field by reflection.
				System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
			}
			Intent started = shadowOf(app).getNextStartedActivity();
			if (started == null) {
				return;
			}
			System.out.println("started: " + started);
			// Only intents aimed at this app's own components are launched; the rest, such as
			// share clients, are just printed.
			if (started.getComponent() != null && app.getPackageName().equals(started.getComponent().getPackageName())) {
				Robolectric.buildActivity(activityClass(started.getComponent().getClassName()), started).setup();
			}
		}
	}

	private static Class<? extends Activity> activityClass(String name) {
		try {
			// asSubclass throws ClassCastException if the named class is not an Activity.
			return Class.forName(name).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
