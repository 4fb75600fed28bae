/*
 * Stand-in for the cocos2d-x engine's activity, which is not rebuilt here: no GL surface and no
 * renderer. The "GL thread" is the main looper, so queued runnables run later, in order, on one loop.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {

	private final Handler glThread = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.init(this);
	}

	public void runOnGLThread(Runnable runnable) {
		glThread.post(runnable);
	}
}
