/*
 * Plays Lua's first call, GHomeInit("true"), on a launched main. It expects one initSDK Success
 * event while GHome's initialize is logged only once, so the launch's own initialization serves
 * that call.
 */
package com.prirezo.guaji;

import static org.junit.Assert.assertEquals;

import com.snda.ghome.sdk.GHome;

import org.json.JSONObject;
import org.junit.Test;

public class StartTest extends LaunchedMain {

	@Test
	public void luaFirstCallGetsInitSuccessWithoutInitializingAgain() throws Exception {
		main.GHomeInit("true");

		JSONObject event = lastLuaEvent();
		assertEquals("initSDK", event.getString("event"));
		assertEquals("Success", event.getString("result"));
		assertEquals(1, luaEvents().size());
		assertEquals(1, logs(GHome.TAG).stream().filter(call -> call.startsWith("initialize")).count());
		assertEquals("com.prirezo.guaji", activity.getPackageName());
	}
}
