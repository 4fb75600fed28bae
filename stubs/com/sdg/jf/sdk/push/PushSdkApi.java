/*
 * Stand-in for the push SDK (its push server is not rebuilt): each call logs what it received under
 * the tag "PushSdk", and setUserInfo answers its callback with 0.
 */
package com.sdg.jf.sdk.push;

import android.content.Context;
import android.util.Log;

import com.sdg.jf.sdk.push.callback.SetUserInfoCallback;

public class PushSdkApi {

	public static final String TAG = "PushSdk";

	public static void initialize(Context context, int appId, String appKey) {
		Log.i(TAG, "initialize " + appId + " " + appKey);
	}

	public static void stopPushService(Context context) {
		Log.i(TAG, "stopPushService " + context.getPackageName());
	}

	public static void setUserInfo(Context context, int zoneId, String roleName, String gameVip,
			SetUserInfoCallback callback) {
		Log.i(TAG, "setUserInfo " + zoneId + " " + roleName + " " + gameVip);
		callback.setUserInfoCallback(0, "ok");
	}
}
