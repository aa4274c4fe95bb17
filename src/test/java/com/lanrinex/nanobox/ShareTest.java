/*
 * Drives the share screen and Unity's share event under Robolectric, checking which client each
 * platform choice reaches and what the screen shows on bad input or a failed download. params()
 * builds the parameters with the harness's red PNG as the image. Tests then either open
 * NaNoShareActivity directly with those parameters in its intent, or use shareFromUnity, which
 * sends the JSON event and then starts the activity the bridge asked for. Started activities are
 * taken one at a time from the application shadow's queue, so each assertion consumes the intent
 * it checks.
 */
package com.lanrinex.nanobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.lanrinex.jjjt.guopan.R;
import com.lanrinex.nanobox.param.ShareParams;
import com.lanrinex.nanobox.share.utils.BitmapUtil;
import com.lanrinex.robot.GameHarness;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Random;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends GameHarness {

	/**
	 * Title, text, URL and a local image path are all non-empty here; tests blank or swap one
	 * field to reach a given branch.
	 */
	private ShareParams params() throws Exception {
		ShareParams params = new ShareParams();
		params.setTitle("Robot");
		params.setText("Play with me");
		params.setUrl("https://example.com/robot");
		params.setImagePath(picture());
		return params;
	}

	/**
	 * setup() runs create, start and resume, so by the time get() returns the screen has already
	 * read its parameters and, for a preset platform, already acted on them.
	 */
	private ActivityController<NaNoShareActivity> open(ShareParams params) {
		Intent intent = new Intent(app, NaNoShareActivity.class).putExtra(NaNoShareSDK.SHARE_PARAMS, params);
		return Robolectric.buildActivity(NaNoShareActivity.class, intent).setup();
	}

	/** Unity's share with this flag, then the activity it starts, as a device would start it. */
	private void shareFromUnity(String flag) throws Exception {
		// The same fields as params(), under the key names the bridge reads from Unity's JSON;
		// sAppFlags picks the platform.
		JSONObject share = new JSONObject().put("sShareTitle", "Robot").put("sShareText", "Play with me")
				.put("sShareUrl", "https://example.com/robot").put("sFileAddr", picture()).put("sAppFlags", flag);
		send("U2A_PROVIDER_EVENT_SHARETOSOCIALAPP", share.toString());
		// Robolectric only records the intent the bridge started, so the test launches that
		// activity itself on the next line.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(NaNoShareActivity.class.getName(), started.getComponent().getClassName());
		Robolectric.buildActivity(NaNoShareActivity.class, started).setup();
		// Idling lets work the screen posted to the main looper finish, so any share intent or
		// toast is ready to read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theScreenListsTheConfiguredPlatformsAndATapSharesThroughTheOneTapped() throws Exception {
		// With an empty QQ app id and only Weibo installed, the grid is expected to hold three
		// entries, the last of them at position 2 showing Weibo's name.
		setMetaData("NaNoShare_QQAppId", "");
		installApp("com.sina.weibo");
		NaNoShareActivity screen = open(params()).get();
		GridView grid = screen.findViewById(R.id.nano_share_gv);
		assertEquals(3, grid.getAdapter().getCount());
		TextView name = grid.getAdapter().getView(2, null, grid).findViewById(R.id.nano_share_title_tv);
		assertEquals("新浪微博", name.getText().toString());

		// The test passes a null view, so the click is handled from position 2 and id 2 alone.
		grid.performItemClick(null, 2, 2);
		Intent sent = shadowOf(app).getNextStartedActivity();
		assertEquals("com.sina.weibo", sent.getPackage());
		// The shared text is the share text and the URL joined by one space.
		assertEquals("Play with me https://example.com/robot", sent.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void cancelClosesTheScreen() throws Exception {
		NaNoShareActivity screen = open(params()).get();
		screen.findViewById(R.id.nano_share_cancel_btn).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void badParametersToastAndClose() throws Exception {
		ShareParams params = params();
		// A blank title with a preset platform is expected to fail during setup, before any client
		// is tried.
		params.setTitle("");
		params.setSharePlatform(Platform.QQ);
		NaNoShareActivity screen = open(params).get();
		assertEquals("分享参数不合法", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void eachFlagFromUnityReachesItsPlatformsClient() throws Exception {
		// Drains the reports left from game start, so the final count covers only the five shares
		// below.
		reports();
		for (String client : new String[] { "com.sina.weibo", "com.tencent.mm", "com.tencent.mobileqq" }) {
			installApp(client);
		}
		shareFromUnity("4");
		assertEquals("com.sina.weibo", shadowOf(app).getNextStartedActivity().getPackage());
		shareFromUnity("5");
		// This share is checked through the intent's component rather than getPackage.
		assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
		shareFromUnity("6");
		// Flag 6 ends in a toast even though com.tencent.mm is installed; the text is compared
		// verbatim.
		assertEquals("微信版本过低", ShadowToast.getTextOfLatestToast());
		shareFromUnity("7");
		Intent qq = shadowOf(app).getNextStartedActivity();
		assertEquals("shareToQQ", qq.getStringExtra("target"));
		assertEquals("1101234567", qq.getStringExtra("app_id"));
		// Both extras are compared with fixed values, so any change to the configured app id or
		// request type breaks this check.
		assertEquals(5, qq.getIntExtra("req_type", 0));
		shareFromUnity("8");
		assertEquals("publishToQzone", shadowOf(app).getNextStartedActivity().getStringExtra("target"));
		// One call report per share, the flag 6 share that ended in a toast included.
		assertEquals(5, reports().size());
	}

	@Test
	public void withoutWeChatOrToFacebookTheShareEndsInAToast() throws Exception {
		// Nothing is installed in this test, so flag 5 cannot reach com.tencent.mm.
		shareFromUnity("5");
		assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
		shareFromUnity("2");
		assertEquals("分享平台选择错误", ShadowToast.getTextOfLatestToast());
		// Neither share started a client; the share screen's own intent was already consumed
		// inside shareFromUnity.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void anImageFromAUrlIsDownloadedSavedAndShared() throws Exception {
		installApp("com.tencent.mobileqq");
		final byte[] png = BitmapUtil.bitmapToByteArray(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), true);
		// Port 0 lets the system pick a free port, read back with getAddress().getPort().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Serves the in-memory PNG with its exact length; any other path, such as /missing.png
		// below, gets the server's default 404.
		server.createContext("/robot.png", exchange -> {
			exchange.sendResponseHeaders(200, png.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(png);
			}
		});
		server.start();
		try {
			ShareParams params = params();
			params.setImagePath(null);
			params.setImageUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/robot.png");
			params.setShareType(ShareType.SHARE_WEBPAGE);
			params.setSharePlatform(Platform.QZONE);
			open(params);
			// The loading dialog must already be showing right after setup, while the download is
			// still running.
			Dialog tip = ShadowDialog.getLatestDialog();
			assertEquals("加载中...", ((TextView) tip.findViewById(R.id.nano_share_progress_msg)).getText().toString());

			Intent sent = null;
			// Polls up to 100 times at 50 ms, about five seconds, idling the main looper each time
			// so a result posted back from the download can run.
			for (int i = 0; i < 100 && sent == null; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
				sent = shadowOf(app).getNextStartedActivity();
			}
			assertEquals("shareToQzone", sent.getStringExtra("target"));
			assertEquals("https://example.com/robot", sent.getStringExtra("targetUrl"));
			// The intent carries the local path of the saved download, not the image URL.
			File saved = new File(sent.getStringArrayListExtra("imageUrl").get(0));
			assertTrue(saved.isFile());
			// The loading dialog is gone once the share has been sent.
			assertFalse(tip.isShowing());

			// a failed download ends in a toast, and the screen closes
			params.setImageUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/missing.png");
			params.setSharePlatform(Platform.SINA_WEIBO);
			NaNoShareActivity screen = open(params).get();
			// Same five-second bound, stopping as soon as the screen finishes after the 404.
			for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
			assertTrue(screen.isFinishing());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void zoomScalesDownUntilTheImageFitsAndSaveWritesAFile() {
		Bitmap noise = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		Random random = new Random(1);
		for (int x = 0; x < 400; x++) {
			for (int y = 0; y < 400; y++) {
				// Random opaque pixels barely compress, so the 400x400 bitmap starts well above
				// the limit and forces getZoomImage to shrink it.
				noise.setPixel(x, y, random.nextInt() | 0xff000000);
			}
		}
		// The limit is checked below as kilobytes: the encoded result must be at most 32 * 1024
		// bytes.
		Bitmap zoomed = BitmapUtil.getZoomImage(noise, 32.0);
		assertTrue(zoomed.getWidth() < 400);
		assertTrue(BitmapUtil.bitmapToByteArray(zoomed, false).length <= 32 * 1024);
		Bitmap small = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		// A 10x10 bitmap already fits, so the very same object comes back unscaled.
		assertSame(small, BitmapUtil.getZoomImage(small, 32.0));

		assertTrue(new File(BitmapUtil.saveBitmap(app, small)).isFile());
		// saveBitmap answers null for a null bitmap instead of throwing.
		assertNull(BitmapUtil.saveBitmap(app, null));
	}
}
