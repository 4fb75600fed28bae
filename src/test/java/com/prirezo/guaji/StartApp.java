package com.prirezo.guaji;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;

/**
 * The README's start command: launches main, plays the Lua scripts' first call and prints each
 * event that reached Lua. Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
public class StartApp extends LaunchedMain {

	@Test
	public void start() {
		main.GHomeInit("true");
		for (String call : logs(Cocos2dxLuaJavaBridge.TAG)) {
			System.out.println("Lua <- " + call);
		}
	}
}
