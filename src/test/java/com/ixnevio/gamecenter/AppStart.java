package com.ixnevio.gamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.facebook.AccessToken;
import com.igi.sdk.model.IGLoginResult;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import java.io.Serializable;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start: runs the app in Robolectric as Android would. It starts the game-server
 * stand-in, launches the manifest's launcher, answers the intro dialog and grants each permission
 * asked, creates the GameCenterActivity that the launcher starts, then asks the login status as
 * Unity would. Run it with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		GameCenterActivity game = launch().get();
		System.out.println("Launched " + game.getClass().getName());
		game.unityCall("checkLoginStatus", "");
		System.out.println("Unity received " + unity("auth_status"));
	}

	/** Starts the server stand-in and launches the launcher activity, as the launcher icon does. */
	static Activity launcher() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PackageManager pm = app.getPackageManager();
		String domain = pm.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
				.metaData.getString("DOMAIN_URL");
		GameServer.start(Uri.parse(domain).getPort());
		UnityPlayer.received.clear();
		GameServer.posts.clear();
		AccessToken.setCurrentAccessToken(null);
		Intent main = pm.getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(Class.forName(main.getComponent().getClassName())
				.asSubclass(Activity.class), main).setup().get();
	}

	/** Launches the app, confirms the intro and grants every permission; returns the game activity's controller. */
	static ActivityController<GameCenterActivity> launch() throws Exception {
		Activity launcher = launcher();
		click(DialogInterface.BUTTON_POSITIVE);
		return Robolectric.buildActivity(GameCenterActivity.class, grantAll(launcher)).setup();
	}

	/** Logs in through the IGI login screen with this session id. */
	static void login(GameCenterActivity game, String session) throws InterruptedException {
		game.unityCall("accountLogin", "");
		IGLoginResult login = new IGLoginResult();
		login.status = 1;
		login.sessionid = session;
		deliver(game, started(game, 6254), Activity.RESULT_OK, result(login));
	}

	/** Gets the server list and logs in to server sid, as Unity does. */
	static void chooseServer(GameCenterActivity game, String sid) throws InterruptedException {
		game.unityCall("getServerList", "");
		unity("server_list");
		game.unityCall("accountLoginServer", sid);
		unity("login_server_success");
	}

	/** Grants each permission the activity asks for, as the user would; returns the next intent it starts. */
	static Intent grantAll(Activity activity) {
		Intent next;
		while ((next = shadowOf(activity).getNextStartedActivity()) != null
				&& PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
			answer(activity, next, true);
		}
		return next;
	}

	/** The user's answer to the system's permission request, delivered as Android delivers it. */
	static void answer(Activity activity, Intent request, boolean grant) {
		String[] asked = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
		if (grant) {
			shadowOf(activity.getApplication()).grantPermissions(asked);
		}
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {
						grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
	}

	/** Clicks a button of the dialog on top, as the user would. */
	static void click(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the main looper and asks probe until it answers, for 10 s at most; then runs the looper
	 * once more, for what was posted before the answer, and returns it.
	 */
	static <T> T await(Supplier<T> probe) throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T found = probe.get();
			if (found != null) {
				shadowOf(Looper.getMainLooper()).idle();
				return found;
			}
			Thread.sleep(10);
		}
		return null;
	}

	/** The last of lines that contains part, else null. */
	private static String last(List<String> lines, String part) {
		String found = null;
		synchronized (lines) {
			for (String line : lines) {
				if (line.contains(part)) {
					found = line;
				}
			}
		}
		return found;
	}

	/** Waits until Unity has received head; returns the message. */
	static String unity(String head) throws InterruptedException {
		return await(() -> last(UnityPlayer.received, "GameCenter." + head + "("));
	}

	/** Waits until the game server has recorded a post containing part; returns it. */
	static String posted(String part) throws InterruptedException {
		return await(() -> last(GameServer.posts, part));
	}

	/** Waits until the activity starts a screen for result with requestCode; returns its intent. */
	static Intent started(Activity activity, int requestCode) throws InterruptedException {
		return await(() -> {
			ShadowActivity.IntentForResult next;
			while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
				if (next.requestCode == requestCode) {
					return next.intent;
				}
			}
			return null;
		});
	}

	/** Delivers a screen's result to the activity as Android does. */
	static void deliver(Activity activity, Intent screen, int resultCode, Intent data) {
		shadowOf(activity).receiveResult(screen, resultCode, data);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** An IGI result intent. */
	static Intent result(Serializable result) {
		return new Intent().putExtra("result", result);
	}
}
