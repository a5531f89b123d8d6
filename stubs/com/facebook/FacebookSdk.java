package com.facebook;

import android.content.Context;

/** Stand-in for the Facebook SDK (sign-in and social service): nothing to set up. */
public class FacebookSdk {
	public static void sdkInitialize(Context applicationContext) {
	}
}
