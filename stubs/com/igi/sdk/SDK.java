package com.igi.sdk;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the IGI SDK (sign-in, billing and analytics service). Each call starts the SDK's
 * screen, SDKActivity, for result with its request code and an action naming the screen; this
 * stand-in's screen completes nothing, so no login or payment happens unless a result is delivered
 * to the activity, which returns in onActivityResult in the extra "result". Analytics calls are
 * printed and kept in screenEvents.
 */
public class SDK {
	public enum LOGIN_PLATFORM { all }

	public static final List<String> screenEvents = Collections.synchronizedList(new ArrayList<String>());

	private static Intent screen(Activity activity, String action) {
		return new Intent(activity, SDKActivity.class).setAction(action);
	}

	public static void startActivityForLogin(Activity activity, int requestCode, LOGIN_PLATFORM platform) {
		activity.startActivityForResult(screen(activity, "login").putExtra("platform", platform.name()), requestCode);
	}

	public static void startActivityForTopup(Activity activity, int requestCode, long level,
			String itemcode, String orderId, String characterId, String serverId) {
		activity.startActivityForResult(screen(activity, "topup").putExtra("level", level)
				.putExtra("itemcode", itemcode).putExtra("order_id", orderId)
				.putExtra("character_id", characterId).putExtra("server_id", serverId), requestCode);
	}

	public static void startActivityToProcessPendingTransaction(Activity activity, int requestCode) {
		activity.startActivityForResult(screen(activity, "pending_transaction"), requestCode);
	}

	public static void startActivityToGetItemcodes(Activity activity, int requestCode) {
		activity.startActivityForResult(screen(activity, "itemcodes"), requestCode);
	}

	public static void analytic_screenStart(Activity activity, String screen) {
		screenEvents.add("start " + screen);
		System.out.println("IGI analytics: start " + screen);
	}

	public static void analytic_screenEnd(Activity activity, String screen) {
		screenEvents.add("end " + screen);
		System.out.println("IGI analytics: end " + screen);
	}
}
