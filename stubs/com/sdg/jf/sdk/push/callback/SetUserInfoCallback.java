/*
 * Stand-in for the push SDK's answer to setUserInfo.
 */
package com.sdg.jf.sdk.push.callback;

public interface SetUserInfoCallback {
	void setUserInfoCallback(int resultCode, String resultMsg);
}
