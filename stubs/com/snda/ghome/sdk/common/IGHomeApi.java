/*
 * Stand-in for the GHome SDK's API type (sign-in and billing service, not rebuilt): only the
 * callback that every SDK answer goes through.
 */
package com.snda.ghome.sdk.common;

import java.util.Map;

public interface IGHomeApi {

	interface Callback {
		void callback(int code, String msg, Map<String, String> extras);
	}
}
