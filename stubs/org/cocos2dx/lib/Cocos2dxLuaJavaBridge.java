/*
 * Stand-in for the cocos2d-x Lua bridge: there is no Lua VM here. Each call that would reach a Lua
 * global function is logged under the tag "Lua", so a run shows every event that reached Lua.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

	public static final String TAG = "Lua";

	public static int callLuaGlobalFunctionWithString(String function, String value) {
		Log.i(TAG, function + " " + value);
		return 0;
	}
}
