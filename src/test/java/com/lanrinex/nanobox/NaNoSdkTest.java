/*
 * Through GameHarness's send, the tests play the game's U2A events and check the A2U answers,
 * toasts, logs and call reports that come back. They cover login and account switch, the three
 * billing answers, role data, exit, and signed call reports, plus httpPost against a local HTTP
 * server. The billing answer is set through a static ChannelSDK call, which is why the @After
 * method resets it.
 */
package com.lanrinex.nanobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.channel.sdk.ChannelSDK;
import com.lanrinex.nanobox.utils.NaNoHttpUtils;
import com.lanrinex.robot.GameHarness;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NaNoSdkTest extends GameHarness {

	/**
	 * A valid pay request; its r_orderNo o1 is what comes back as r_ret_msg.
	 */
	private static final String PAY = "{\"r_buynum\":\"1\",\"r_have\":\"0\",\"r_ext\":\"x\",\"r_price\":\"6\","
			+ "\"r_product\":\"p1\",\"r_productname\":\"Gems\",\"r_productdesc\":\"60 gems\",\"ulCharId\":\"c1\","
			+ "\"sRoleName\":\"Hero\",\"nCurLevel\":\"3\",\"nSeverId\":\"1\",\"sSeverName\":\"S1\",\"nVip\":\"0\","
			+ "\"r_orderNo\":\"o1\",\"r_orderName\":\"Gems\"}";
	/**
	 * Valid role data; nCurLevel 3 and the other fields reappear in the channel log checked below.
	 */
	private static final String ROLE = "{\"nCurLevel\":\"3\",\"nMoney\":\"100\",\"nCreateTime\":\"1700000000\","
			+ "\"ulCharId\":\"c1\",\"sRoleName\":\"Hero\",\"nSeverId\":\"1\",\"sSeverName\":\"S1\",\"nVip\":\"0\"}";

	@After
	public void billingAnswersUnpaidAgain() {
		// Resets the static answer so that a test setting PAID or CANCELLED does not change the
		// next one.
		ChannelSDK.setPayAnswer(ChannelSDK.UNPAID);
	}

	@Test
	public void loginSendsTheAccountToUnityAndKeepsItUntilLogout() throws Exception {
		send("U2A_PROVIDER_EVENT_LOGIN", "{}");
		JSONObject login = lastUnity();
		assertEquals("A2U_PROVIDER_EVENT_LOGIN", login.getString("eventID"));
		assertEquals("develop", login.getString("channel"));
		JSONObject raw = new JSONObject(login.getString("rawData"));
		// rawData is the channel account's JSON, so its uid must match the reported userId.
		assertEquals(login.getString("userId"), raw.getString("uid"));
		assertEquals(raw.getString("username"), login.getString("username"));
		assertEquals(raw.getString("nickname"), login.getString("nickname"));

		// A second login before logout returns the same account.
		send("U2A_PROVIDER_EVENT_LOGIN", "{}");
		assertEquals(login.getString("userId"), lastUnity().getString("userId"));
	}

	@Test
	public void logoutTellsUnityAndTheNextLoginIsAnotherAccount() throws Exception {
		send("U2A_PROVIDER_EVENT_LOGIN", "{}");
		String before = lastUnity().getString("userId");
		send("U2A_PROVIDER_EVENT_LOGOUT", "{}");
		assertEquals("A2U_PROVIDER_EVENT_LOGOUT", lastUnity().getString("eventID"));
		send("U2A_PROVIDER_EVENT_LOGIN", "{}");
		// After logout the channel hands out a different account.
		assertNotEquals(before, lastUnity().getString("userId"));
	}

	@Test
	public void switchOnTheChannelsAccountScreenReachesUnity() throws Exception {
		send("U2A_PROVIDER_EVENT_LOGIN", "{}");
		String before = lastUnity().getString("userId");
		// A switch started on the channel side reaches Unity through the listener that
		// NaNoPlatform.init installs.
		ChannelSDK.getInstance().switchAccount();
		JSONObject switched = lastUnity();
		assertEquals("A2U_PROVIDER_EVENT_SWITCHACCOUNT", switched.getString("eventID"));
		assertNotEquals(before, switched.getString("userId"));
		assertEquals(switched.getString("userId"), new JSONObject(switched.getString("rawData")).getString("uid"));
	}

	@Test
	public void payToastsAndSendsEachBillingAnswerToUnity() throws Exception {
		// Called first so that reportNames later holds only this test's reports.
		reports();
		send("U2A_PROVIDER_EVENT_PAY", PAY);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// Unity sees 2 for a failed payment, 3 for a cancelled one and 1 for a paid one, with the
		// order number as the message.
		assertEquals("2", lastUnity().getString("r_ret_code"));
		assertEquals("o1", lastUnity().getString("r_ret_msg"));
		ChannelSDK.setPayAnswer(ChannelSDK.CANCELLED);
		send("U2A_PROVIDER_EVENT_PAY", PAY);
		assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
		assertEquals("3", lastUnity().getString("r_ret_code"));
		// Neither the failed nor the cancelled payment is reported.
		assertEquals(Collections.emptyList(), reportNames());

		ChannelSDK.setPayAnswer(ChannelSDK.PAID);
		send("U2A_PROVIDER_EVENT_PAY", PAY);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals("A2U_PROVIDER_EVENT_RECHARGE_RET", lastUnity().getString("eventID"));
		assertEquals("1", lastUnity().getString("r_ret_code"));
		assertEquals(Arrays.asList("pay/require"), reportNames());
	}

	@Test
	public void payWithAMissingKeyOrANegativeNumberSendsNothing() throws Exception {
		ChannelSDK.setPayAnswer(ChannelSDK.PAID);
		JSONObject missing = new JSONObject(PAY);
		missing.remove("r_orderNo");
		send("U2A_PROVIDER_EVENT_PAY", missing.toString());
		send("U2A_PROVIDER_EVENT_PAY", new JSONObject(PAY).put("r_price", "-6").toString());
		send("U2A_PROVIDER_EVENT_PAY", new JSONObject(PAY).put("nCurLevel", "three").toString());
		// A missing key, a negative price or a non-numeric level stops the request although
		// billing would answer PAID, so Unity gets nothing.
		assertEquals(0, unity().size());
	}

	@Test
	public void roleDataReachesTheSdkWithItsTypeAndExitAlsoSendsTheNotificationData() throws Exception {
		reports();
		send("U2A_PROVIDER_EVENT_SELECTSERVER", ROLE);
		send("U2A_PROVIDER_EVENT_ENTERGAME", ROLE);
		send("U2A_PROVIDER_EVENT_LEVELUP", ROLE);
		// Select server, enter game and level up send no message to Unity.
		assertEquals(0, unity().size());
		send("U2A_PROVIDER_EVENT_EXITSENDEXTRADATA", ROLE);
		assertEquals(Arrays.asList("submitExtraData/TYPE_SELECT_SERVER", "submitExtraData/TYPE_ENTER_GAME",
				"submitExtraData/TYPE_LEVEL_UP", "submitExtraData/TYPE_EXIT_GAME"), reportNames());
		// Only the exit submission also sends the notification data event.
		assertEquals(Arrays.asList("A2U_PROVIDER_EVENT_LOGINGETNOTIFICATION"), unityEvents());
		// Channel log of the enter-game submission: data type 3, then role id, name, level and
		// server name.
		assertTrue(logs("ChannelSDK").contains("role data 3 c1 Hero 3 S1"));
	}

	@Test
	public void roleDataWithAMissingKeyOrANegativeNumberIsNotSubmitted() throws Exception {
		reports();
		JSONObject missing = new JSONObject(ROLE);
		missing.remove("sSeverName");
		send("U2A_PROVIDER_EVENT_LEVELUP", missing.toString());
		send("U2A_PROVIDER_EVENT_LEVELUP", new JSONObject(ROLE).put("nMoney", "-1").toString());
		send("U2A_PROVIDER_EVENT_LEVELUP", new JSONObject(ROLE).put("nCreateTime", "soon").toString());
		send("U2A_PROVIDER_EVENT_EXITSENDEXTRADATA", new JSONObject(ROLE).put("nSeverId", "-2").toString());
		// Each bad field stops the submission before the channel, so no report and no message
		// follow.
		assertEquals(Collections.emptyList(), reportNames());
		assertEquals(0, unity().size());
	}

	@Test
	public void exitConfirmedByTheChannelTellsUnity() throws Exception {
		reports();
		send("U2A_PROVIDER_EVENT_EXIT", "{}");
		// Unity hears the exit and exitSDK is reported, which exitSDK does only when
		// ChannelSDK.exit returns true.
		assertEquals(Arrays.asList("A2U_PROVIDER_EVENT_EXIT"), unityEvents());
		assertEquals(Arrays.asList("exitSDK/require"), reportNames());
	}

	@Test
	public void callReportsAreSignedAndSentOnTheDevelopPlatformOnly() throws Exception {
		reports();
		send("U2A_PROVIDER_EVENT_LOGIN", "{}");
		HashMap<String, String> report = reports().get(0);
		assertEquals("login", report.get("interface_name"));
		assertEquals("require", report.get("type"));
		// The report carries the app id and version besides the interface name and type.
		assertEquals("nano10001", report.get("app_id"));
		assertEquals("1.3", report.get("version"));
		// The signed string is the fields sorted by key as k=v joined by &, then the client
		// secret, as NaNoProxy.signParams builds it.
		String signed = "app_id=nano10001&interface_name=login&os=android&sign_type=MD5&type=require&version=1.3"
				+ "sample-client-secret";
		assertEquals(md5(signed), report.get("sign"));

		// With a platform mark other than develop, login still answers Unity with that mark, but
		// no report is sent.
		setMetaData("nano_platform_mark", "maslq");
		send("U2A_PROVIDER_EVENT_LOGIN", "{}");
		assertEquals("maslq", lastUnity().getString("channel"));
		assertEquals(0, reports().size());
	}

	@Test
	public void httpPostSendsTheFormAndReturnsTheBodyOrNull() throws Exception {
		final Map<String, String> received = new HashMap<String, String>();
		// Port 0 lets the system pick a free port.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ok", exchange -> {
			received.put("method", exchange.getRequestMethod());
			received.put("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			byte[] answer = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(answer);
			}
		});
		server.createContext("/fail", exchange -> {
			// A 500 with no body makes httpPost return null.
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			Map<String, String> form = new HashMap<String, String>();
			form.put("name", "a b&c");
			assertEquals("{\"code\":0}", NaNoHttpUtils.httpPost(base + "/ok", form));
			assertEquals("POST", received.get("method"));
			// Space becomes + and & becomes %26 in the form body.
			assertEquals("name=a+b%26c", received.get("body"));
			assertNull(NaNoHttpUtils.httpPost(base + "/fail", form));
		} finally {
			server.stop(0);
		}
		// After stop nothing listens, so the connection fails and httpPost returns null.
		assertNull(NaNoHttpUtils.httpPost("http://127.0.0.1:" + server.getAddress().getPort() + "/ok", new HashMap<String, String>()));
	}

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		// %032x of the unsigned BigInteger pads leading zeros, which matches NaNoProxy's two hex
		// digits per byte.
		return String.format("%032x", new BigInteger(1, digest));
	}
}
