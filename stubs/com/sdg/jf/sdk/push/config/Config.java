/*
 * Stand-in for the push SDK's config: the check that a push is addressed to this app.
 */
package com.sdg.jf.sdk.push.config;

import android.content.Context;

public class Config {

	public static boolean isSamePackageName(Context context, String packageName) {
		return context.getPackageName().equals(packageName);
	}
}
