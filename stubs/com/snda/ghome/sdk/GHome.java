/*
 * Stand-in for the GHome SDK (sign-in and billing service, not rebuilt). Every call is logged with
 * what it received under the tag "GHome"; calls with a callback answer at once, on the caller's
 * thread. By default: code 0 and no extras; getAreaConfig and getProductConfig add a "data" extra
 * holding an empty JSON object; pay answers unpaid. A test's own call to answer() sets the answer
 * of one method, setChannelCode() the channel, and reset() brings back the defaults.
 */
package com.snda.ghome.sdk;

import android.app.Activity;
import android.util.Log;

import com.snda.ghome.sdk.common.IGHomeApi;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class GHome {

	public static final String TAG = "GHome";
	public static final int CODE_UNPAID = -1;

	private static final GHome INSTANCE = new GHome();

	private static final class Answer {
		final int code;
		final String msg;
		final Map<String, String> extras;

		Answer(int code, String msg, Map<String, String> extras) {
			this.code = code;
			this.msg = msg;
			this.extras = extras == null ? new HashMap<String, String>() : extras;
		}
	}

	private final Map<String, Answer> answers = new HashMap<String, Answer>();
	private String channelCode;

	private GHome() {
	}

	public static GHome getInstance() {
		return INSTANCE;
	}

	/** A test's own call: the code, message and extras that the named method answers with. */
	public void answer(String method, int code, String msg, Map<String, String> extras) {
		answers.put(method, new Answer(code, msg, extras));
	}

	/** A test's own call: the channel that getChannelCode returns. */
	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public void reset() {
		answers.clear();
		channelCode = null;
	}

	private void call(String method, IGHomeApi.Callback callback, Object... received) {
		Log.i(TAG, method + " " + Arrays.deepToString(received));
		if (callback == null) {
			return;
		}
		Answer answer = answers.get(method);
		if (answer == null) {
			Map<String, String> extras = new HashMap<String, String>();
			if (method.equals("getAreaConfig") || method.equals("getProductConfig")) {
				extras.put("data", "{}");
			}
			answer = method.equals("pay") ? new Answer(CODE_UNPAID, "unpaid", extras) : new Answer(0, "ok", extras);
		}
		callback.callback(answer.code, answer.msg, new HashMap<String, String>(answer.extras));
	}

	public void initialize(Activity activity, String gameId, IGHomeApi.Callback callback) {
		call("initialize", callback, gameId);
	}

	public void login(Activity activity, IGHomeApi.Callback callback) {
		call("login", callback);
	}

	public void logout(Activity activity, IGHomeApi.Callback callback) {
		call("logout", callback);
	}

	public void switchAccount(Activity activity, IGHomeApi.Callback callback) {
		call("switchAccount", callback);
	}

	public void pay(Activity activity, String area, String roleId, String goodsId, String extras,
			IGHomeApi.Callback callback) {
		call("pay", callback, area, roleId, goodsId, extras);
	}

	public void getTicket(Activity activity, String gameId, String extend, IGHomeApi.Callback callback) {
		call("getTicket", callback, gameId, extend);
	}

	public void getAreaConfig(Activity activity, IGHomeApi.Callback callback) {
		call("getAreaConfig", callback);
	}

	public void getProductConfig(Activity activity, IGHomeApi.Callback callback) {
		call("getProductConfig", callback);
	}

	public void doExtend(Activity activity, int type, Map<String, String> params, IGHomeApi.Callback callback) {
		call("doExtend", callback, type, params);
	}

	public void loginArea(Activity activity, String area) {
		call("loginArea", null, area);
	}

	public void showFloatIcon(Activity activity, boolean show, int position) {
		call("showFloatIcon", null, show, position);
	}

	public void pause(Activity activity) {
		call("pause", null);
	}

	public void resume(Activity activity) {
		call("resume", null);
	}

	public void destroy(Activity activity) {
		call("destroy", null);
	}

	public String getChannelCode() {
		String channel = channelCode == null ? "A1" : channelCode;
		Log.i(TAG, "getChannelCode " + channel);
		return channel;
	}
}
