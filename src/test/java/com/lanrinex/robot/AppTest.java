/*
 * Checks the start-up path: the splash timing and its fallback when its image id is missing, the
 * bridge and SDK setup done by MainActivity, and how lifecycle callbacks reach the SDK and Unity.
 * GameHarness has already started MainActivity before each test, so game is live and its start-up
 * report is waiting in the service queue. Results are read from the Unity and ChannelSDK log tags
 * and from the intents the app started.
 */
package com.lanrinex.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.lanrinex.jjjt.guopan.R;
import com.lanrinex.nanobox.SplashActivity;
import com.lanrinex.nanobox.base.NaNoConstants;
import com.lanrinex.robot.provider.ProviderMgr;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AppTest extends GameHarness {

	/** A splash whose layout has no image view id: the splash falls back to the layout's first child. */
	public static class SplashWithoutImageId extends SplashActivity {
		@Override
		public void setContentView(int layoutResID) {
			super.setContentView(layoutResID);
			// Clearing the id after inflation means the splash cannot find its image by id, which
			// forces the first-child fallback.
			findViewById(R.id.nano_splash_img).setId(View.NO_ID);
		}
	}

	@Test
	public void splashFadesInForTwoSecondsThenStartsTheGame() {
		long start = SystemClock.uptimeMillis();
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		// By the time the splash has started the game, the clock must have moved by at least 2000
		// ms, as asserted below.
		shadowOf(Looper.getMainLooper()).idle();

		assertNotNull(((ImageView) splash.get().findViewById(R.id.nano_splash_img)).getDrawable());
		assertTrue(SystemClock.uptimeMillis() - start >= 2000);
		// GameHarness built its MainActivity through the controller, which records no started
		// intent, so the next one is the splash's own.
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.get().isFinishing());

		ActivityController<SplashWithoutImageId> fallback = Robolectric.buildActivity(SplashWithoutImageId.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(fallback.get().isFinishing());
	}

	@Test
	public void gameStartSetsUpTheBridgeAndInitialisesTheSdk() {
		// The bridge holds the exact MainActivity instance the harness built.
		assertSame(game.get(), ProviderMgr.getSingleton().getActivity());
		assertEquals("develop", ProviderMgr.getSingleton().getSpId());
		// The vxinyou folder must exist under external storage after start-up.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "vxinyou").isDirectory());
		assertTrue(logs("NaNoSDK").contains("init result code:1;msg:init success"));
		// Exactly one report, init/require, is queued by start-up; reportNames drains it.
		assertEquals(Arrays.asList("init/require"), reportNames());
	}

	@Test
	public void eachCallbackReachesTheSdkAndUnityHearsPauseAndTheFirstResume() throws Exception {
		MainActivity activity = game.get();
		// Each chained call drives one lifecycle step through the controller; the pause and resume
		// here give Unity its first two events.
		game.pause().stop().restart().start().resume().newIntent(new Intent());
		// A second resume with no pause in between; the expected Unity list shows it sends
		// nothing.
		ProviderMgr.getSingleton().onResume();
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// A copy of the current configuration with only the orientation changed triggers
		// onConfigurationChanged.
		game.configurationChange(landscape);
		// Called directly, since the controller has no step for activity results or permission
		// answers.
		activity.onActivityResult(1, 0, null);
		activity.onRequestPermissionsResult(1, new String[0], new int[0]);
		game.pause().stop().destroy();

		assertEquals(Arrays.asList("A2U_PROVIDER_EVENT_GAMEPAUSE", "A2U_PROVIDER_EVENT_GAMERESUME",
				"A2U_PROVIDER_EVENT_GAMEPAUSE"), unityEvents());
		// containsAll ignores order and repeats, so this only checks that each callback reached
		// ChannelSDK at least once.
		assertTrue(logs("ChannelSDK").containsAll(Arrays.asList("onStart", "onResume", "onPause", "onStop",
				"onRestart", "onNewIntent", "onConfigurationChanged", "onActivityResult",
				"onRequestPermissionResult", "onDestroy")));

		// destroy unregistered the push receiver: a push no longer reaches Unity
		app.sendBroadcast(new Intent(NaNoConstants.getPushReceiverAction(app)).setPackage(app.getPackageName())
				.putExtra("type", 1));
		shadowOf(Looper.getMainLooper()).idle();
		// Still three events, so the broadcast after destroy added none.
		assertEquals(3, unityEvents().size());
	}
}
