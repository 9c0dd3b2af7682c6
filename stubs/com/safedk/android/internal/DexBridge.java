/*
 * Stand-in for SafeDK's bridge, which the ad review tool injects: its hook does nothing here.
 */
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {

	public static void appClassOnCreateBefore(Context context) {
	}
}
