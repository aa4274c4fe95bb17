/*
 * Base class for the Robolectric tests. Before each test it starts MainActivity through the
 * controller and keeps the application and the controller for subclasses. Other helpers read what
 * the app put out: Unity messages parsed from the Unity log tag, log lines per tag, and call
 * reports taken from the started-service queue. It can also send a Unity event, write a screenshot
 * file, change manifest meta-data and fake installed packages. reports and reportNames drain the
 * service queue, so tests call reports() first to discard older reports.
 */
package com.lanrinex.robot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.lanrinex.robot.provider.ProviderMgr;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as a device would (MainActivity, which sets up ProviderMgr) and reads what
 * Unity, the logs and the call reports receive.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {

	protected Application app;
	protected ActivityController<MainActivity> game;

	@Before
	public void startGame() {
		// Robolectric supplies a fresh application for each test, so both fields are set anew
		// before every test.
		app = RuntimeEnvironment.getApplication();
		game = startGame(null);
	}

	protected ActivityController<MainActivity> startGame(Intent launch) {
		// A null intent lets the controller use its default launch intent; setup() takes the
		// activity through create, start, resume and visible.
		return Robolectric.buildActivity(MainActivity.class, launch).setup();
	}

	/** A red PNG in the cache folder, as the game's screenshot; its path. */
	protected String picture() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		// Always the same file name, so each call overwrites the previous picture.
		File file = new File(app.getCacheDir(), "shot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	/** Unity's call into the bridge. */
	protected void send(String event, String json) {
		ProviderMgr.getSingleton().onHandlerUnityMessage(event, json);
		// Idling runs whatever the bridge posted to the main looper, so results can be asserted
		// right after send returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The eventIDs Unity has received, in order. */
	protected List<String> unityEvents() throws JSONException {
		List<String> events = new ArrayList<String>();
		for (JSONObject message : unity()) {
			events.add(message.getString("eventID"));
		}
		return events;
	}

	protected List<JSONObject> unity() throws JSONException {
		List<JSONObject> messages = new ArrayList<JSONObject>();
		for (String line : logs("Unity")) {
			// Each Unity log line is a prefix, one space, then JSON; everything after the first
			// space is parsed, and a line with no space is parsed whole because indexOf gives -1.
			messages.add(new JSONObject(line.substring(line.indexOf(' ') + 1)));
		}
		return messages;
	}

	protected JSONObject lastUnity() throws JSONException {
		List<JSONObject> messages = unity();
		// Throws IndexOutOfBoundsException when Unity has received nothing yet.
		return messages.get(messages.size() - 1);
	}

	protected static List<String> logs(String tag) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.msg);
		}
		return lines;
	}

	/** The call reports sent since the last look, each as its posted fields. */
	@SuppressWarnings("unchecked")
	protected List<HashMap<String, String>> reports() {
		List<HashMap<String, String>> sent = new ArrayList<HashMap<String, String>>();
		// getNextStartedService removes each intent as it is read, which is what makes this drain
		// the queue.
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
			// Every started service is taken to carry a send_params HashMap; the unchecked cast is
			// why the warning is suppressed.
			sent.add((HashMap<String, String>) intent.getSerializableExtra("send_params"));
		}
		return sent;
	}

	/** The "interface_name/type" of each report sent since the last look. */
	protected List<String> reportNames() {
		List<String> names = new ArrayList<String>();
		for (HashMap<String, String> report : reports()) {
			names.add(report.get("interface_name") + "/" + report.get("type"));
		}
		return names;
	}

	/** Sets the manifest meta-data that the app reads, as another build would have it. */
	protected void setMetaData(String key, String value) {
		// Edits Robolectric's stored package info in place, so code that reads the meta-data later
		// in the same test, including a newly started MainActivity, sees the new value.
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		info.applicationInfo.metaData.putString(key, value);
	}

	protected void installApp(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// A bare PackageInfo with only a package name is enough for the package to count as
		// installed.
		shadowOf(app.getPackageManager()).installPackage(info);
	}
}
