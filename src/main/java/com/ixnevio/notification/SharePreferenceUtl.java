package com.ixnevio.notification;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtl {
	private static final String NAME = "ixnevio";

	private static SharedPreferences preferences(Context ctx) {
		return ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/** The flag stored under key, false when unset. */
	public static boolean showFirstDialog(Context ctx, String key) {
		return preferences(ctx).getBoolean(key, false);
	}

	public static void putValue(Context ctx, String key, boolean value) {
		preferences(ctx).edit().putBoolean(key, value).apply();
	}
}
