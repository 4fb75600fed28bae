package com.prirezo.guaji;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.shandagames.gameplus.upgrade.UpgradeUtility;
import com.snda.ghome.sdk.GHome;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Launches main as a phone would (created, started, resumed) with the stand-ins at their defaults,
 * and reads what reached Lua and the SDK stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedMain {

	protected ActivityController<main> controller;
	protected main activity;
	private Thread.UncaughtExceptionHandler previousHandler;

	@Before
	public void launch() {
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		main.finishedInit = false;
		main.finishedLuaInit = false;
		main.upgrade = false;
		main.channelId = null;
		GHome.getInstance().reset();
		UpgradeUtility.reset();
		controller = Robolectric.buildActivity(main.class).setup();
		activity = controller.get();
	}

	@After
	public void restoreCrashHandler() {
		Thread.setDefaultUncaughtExceptionHandler(previousHandler);
	}

	/** Runs what was queued on the main looper, which is also the GL thread. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The messages logged under a stand-in's tag, once the GL thread has run what was queued. */
	protected static List<String> logs(String tag) {
		idle();
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** Each event that reached Lua's __onUserEvent, in order. */
	protected static List<JSONObject> luaEvents() throws JSONException {
		List<JSONObject> events = new ArrayList<JSONObject>();
		for (String call : logs(Cocos2dxLuaJavaBridge.TAG)) {
			events.add(new JSONObject(call.substring("__onUserEvent ".length())));
		}
		return events;
	}

	protected static JSONObject lastLuaEvent() throws JSONException {
		List<JSONObject> events = luaEvents();
		return events.get(events.size() - 1);
	}
}
