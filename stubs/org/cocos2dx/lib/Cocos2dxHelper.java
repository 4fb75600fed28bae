/*
 * Stand-in for the cocos2d-x engine's helper: only the writable path, which is the files directory
 * of the activity that the engine started in.
 */
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxHelper {

	private static String writablePath;

	static void init(Context context) {
		writablePath = context.getFilesDir().getAbsolutePath();
	}

	public static String getCocos2dxWritablePath() {
		return writablePath;
	}
}
