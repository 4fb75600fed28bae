/*
 * Calls each static entry point of main that Lua uses, after setting how GHome answers that
 * method, and reads the JSON event main then sends to Lua's __onUserEvent. The tests pin how
 * answer codes become result strings, including the spelling "Faild" that ticket and config events
 * use, and how answer extras become event fields. An answer set with answer() stays in the GHome
 * singleton until the next test's launch resets it. A later call to the same method therefore sees
 * the last answer set.
 */
package com.prirezo.guaji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sdg.jf.sdk.push.PushSdkApi;
import com.snda.ghome.sdk.GHome;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

public class LuaEntryPointsTest extends LaunchedMain {

	private static final Map<String, String> NO_EXTRAS = Collections.emptyMap();

	/**
	 * Every answer carries the message "msg"; only the code and the extras matter to these tests.
	 */
	private static void answer(String method, int code, Map<String, String> extras) {
		GHome.getInstance().answer(method, code, "msg", extras);
	}

	/**
	 * optString with a null fallback lets an event that has no "result" key match an expected
	 * null.
	 */
	private static void assertEvent(String event, String result) throws Exception {
		JSONObject last = lastLuaEvent();
		assertEquals(event, last.getString("event"));
		assertEquals(result, last.optString("result", null));
	}

	@Test
	public void initReportsFailureAndDropsReportsUntilLuaIsReady() throws Exception {
		main.finishedInit = false;
		answer("initialize", 2, NO_EXTRAS);
		// With "false" Lua is not ready yet, so the failed init is not reported at all.
		main.GHomeInit("false");
		assertTrue(luaEvents().isEmpty());

		main.GHomeInit("true");
		assertEvent("initSDK", "Failed");
		assertFalse(main.finishedInit);
	}

	@Test
	public void initWithCodeOneReportsTheResultOfItsLogout() throws Exception {
		main.finishedInit = false;
		// Code 1 makes init run a logout and report that logout's outcome: logout code 5 gives
		// Failed, and code 0 gives Success and sets finishedInit.
		answer("initialize", 1, NO_EXTRAS);
		answer("logout", 5, NO_EXTRAS);
		main.GHomeInit("true");
		assertEvent("initSDK", "Failed");
		assertFalse(main.finishedInit);

		answer("logout", 0, NO_EXTRAS);
		main.GHomeInit("true");
		assertEvent("initSDK", "Success");
		assertTrue(main.finishedInit);
		// Each GHomeInit("true") sent exactly one event.
		assertEquals(2, luaEvents().size());
	}

	@Test
	public void loginSendsExtrasWithSuccessCancelOrFailed() throws Exception {
		answer("login", 0, Collections.singletonMap("userid", "u42"));
		main.GHomeLogin();
		assertEvent("login", "Success");
		assertEquals("u42", lastLuaEvent().getString("userid"));

		// Here -100 maps to Cancel, and a different non-zero code, 3, maps to Failed.
		answer("login", -100, NO_EXTRAS);
		main.GHomeLogin();
		assertEvent("login", "Cancel");

		answer("login", 3, NO_EXTRAS);
		main.GHomeLogin();
		assertEvent("login", "Failed");
	}

	@Test
	public void logoutAndSwitchAccountSucceedOrFail() throws Exception {
		main.GHomeLogout();
		assertEvent("logout", "Success");
		main.GHomeSwitchAccount();
		assertEvent("switchAccount", "Success");

		answer("logout", 1, NO_EXTRAS);
		main.GHomeLogout();
		assertEvent("logout", "Failed");
		answer("switchAccount", 1, NO_EXTRAS);
		main.GHomeSwitchAccount();
		assertEvent("switchAccount", "Failed");
	}

	@Test
	public void payFailsWhileUnpaidAndSucceedsOnlyWhenPaid() throws Exception {
		// When pay has no answer set, GHome replies CODE_UNPAID (-1), which main reports as
		// Failed.
		main.GHomePay("area1", "role1", "goods1", "ext");
		assertEvent("pay", "Failed");
		assertTrue(logs(GHome.TAG).contains("pay [area1, role1, goods1, ext]"));

		answer("pay", 0, NO_EXTRAS);
		main.GHomePay("area1", "role1", "goods1", "ext");
		assertEvent("pay", "Success");
	}

	@Test
	public void ticketCarriesExtrasOrFaild() throws Exception {
		answer("getTicket", 0, Collections.singletonMap("ticket", "T-1"));
		main.GHomeGetTicket("extend");
		assertEvent("getTicket", "Success");
		assertEquals("T-1", lastLuaEvent().getString("ticket"));
		// The game id goes first, then the extend string that Lua passed.
		assertTrue(logs(GHome.TAG).contains("getTicket [YOUR_GAME_ID, extend]"));

		answer("getTicket", 5, NO_EXTRAS);
		main.GHomeGetTicket("extend");
		assertEvent("getTicket", "Faild");
	}

	@Test
	public void areaAndProductConfigSendDataFieldsOrFaild() throws Exception {
		String[] events = {"getAreaConfig", "getProductConfig"};
		for (String event : events) {
			// The "data" extra is parsed as JSON and its fields are merged into the event.
			// Unparseable data gives Faild even with code 0.
			answer(event, 0, Collections.singletonMap("data", "{\"server\":\"s1\"}"));
			callConfig(event);
			assertEvent(event, "Success");
			assertEquals("s1", lastLuaEvent().getString("server"));

			answer(event, 0, Collections.singletonMap("data", "not json"));
			callConfig(event);
			assertEvent(event, "Faild");

			answer(event, 4, NO_EXTRAS);
			callConfig(event);
			assertEvent(event, "Faild");
		}
	}

	private static void callConfig(String event) {
		if (event.equals("getAreaConfig")) {
			main.GHomeGetAreaConfig();
		} else {
			main.GHomeGetProductConfig();
		}
	}

	@Test
	public void loginAreaReachesTheSdk() {
		main.GHomeLoginArea("area7");
		assertTrue(logs(GHome.TAG).contains("loginArea [area7]"));
	}

	@Test
	public void exitPageSucceedsIsNotSupportedOrHasNoResult() throws Exception {
		// The default code 0 gives Success, and the call uses type 1005 with no params.
		main.GHomeExitPage("url");
		assertEvent("exitPage", "Success");
		assertTrue(logs(GHome.TAG).contains("doExtend [1005, null]"));

		answer("doExtend", -10869613, NO_EXTRAS);
		main.GHomeExitPage("url");
		assertEvent("exitPage", "NotSupported");

		// A code other than 0 and -10869613, here 9, still sends an exitPage event but with no
		// result key.
		answer("doExtend", 9, NO_EXTRAS);
		main.GHomeExitPage("url");
		assertEvent("exitPage", null);
	}

	@Test
	public void roleCallsReachDoExtendAndReportRoleSetsPushUserInfo() throws Exception {
		main.GHomeCreateRole("u", "name", "hero", "10", 3, "zone3");
		main.GHomeEnterGame();
		main.GHomeReportRole("u", "name", "hero", "10", 3, "zone3");

		List<String> calls = logs(GHome.TAG);
		assertTrue(calls.contains("doExtend [1008, null]"));
		// The third-last and last entries come from CreateRole and ReportRole. Each must be
		// doExtend with type 1003 or 1007 and a params map holding the role.
		for (String call : new String[] {calls.get(calls.size() - 3), calls.get(calls.size() - 1)}) {
			assertTrue(call, call.matches("doExtend \\[100[37], \\{.*") && call.contains("ucAction=loginGameRole"));
			// The role JSON is cut from just after "data=" up to the first '}'. This works only
			// while that JSON is flat, so that its own closing brace comes first.
			JSONObject role = new JSONObject(call.substring(call.indexOf("data=") + 5, call.indexOf('}') + 1));
			assertEquals("hero", role.getString("roleName"));
			assertEquals("10", role.getString("roleLevel"));
			assertEquals(3, role.getInt("zoneId"));
			assertEquals("zone3", role.getString("zoneName"));
		}
		// ReportRole hands zone and role name to push setUserInfo with an empty VIP, hence the
		// trailing space.
		assertTrue(logs(PushSdkApi.TAG).contains("setUserInfo 3 hero "));
	}

	@Test
	public void floatIconShowsOrHidesAtPositionsZeroToSeven() {
		main.GHomeShowFloatIcon(1, 0);
		main.GHomeShowFloatIcon(0, 7);
		// Position 8 is out of range, so only two showFloatIcon calls reach GHome.
		main.GHomeShowFloatIcon(1, 8);

		List<String> calls = logs(GHome.TAG);
		assertTrue(calls.contains("showFloatIcon [true, 0]"));
		assertTrue(calls.contains("showFloatIcon [false, 7]"));
		assertEquals(2, calls.stream().filter(call -> call.startsWith("showFloatIcon")).count());
	}

	@Test
	public void channelCodeIsReturnedAndKept() {
		GHome.getInstance().setChannelCode("G29");
		assertEquals("G29", main.GetChannelCode());
		assertEquals("G29", main.channelId);
	}

	@Test
	public void upgradeCodeIsOneOnlyForChannelA1AndArmsTheLoginCheck() {
		GHome.getInstance().setChannelCode("G15");
		assertEquals(0, main.GetUpgradeCode());
		assertFalse(main.upgrade);

		// A1 is also what GHome returns when no channel has been set.
		GHome.getInstance().setChannelCode("A1");
		assertEquals(1, main.GetUpgradeCode());
		assertTrue(main.upgrade);
	}
}
