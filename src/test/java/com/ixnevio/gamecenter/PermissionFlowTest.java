package com.ixnevio.gamecenter;

import static com.ixnevio.gamecenter.AppStart.answer;
import static com.ixnevio.gamecenter.AppStart.click;
import static com.ixnevio.gamecenter.AppStart.grantAll;
import static com.ixnevio.gamecenter.AppStart.launcher;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest {

	private static String title() {
		return ShadowAlertDialog.getLatestAlertDialog() == null ? null
				: shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	@Test
	public void grantingEachPermissionOpensTheGame() throws Exception {
		Activity launcher = launcher();
		assertEquals("許可請求", title());
		click(DialogInterface.BUTTON_POSITIVE);
		Intent game = grantAll(launcher);
		assertEquals(GameCenterActivity.class.getName(), game.getComponent().getClassName());
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void denialsLeadToTheExitOrSettingsDialog() throws Exception {
		Activity launcher = launcher();
		click(DialogInterface.BUTTON_POSITIVE);
		// Denied with a rationale due: the rationale dialog, whose "拒絕" opens the exit dialog.
		shadowOf(launcher.getPackageManager())
				.setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
		answer(launcher, shadowOf(launcher).getNextStartedActivity(), false);
		assertEquals("溫馨提示", title());
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("提示", title());

		// Second run: no intro. Denied with "don't ask again": the settings dialog, then the
		// settings screen; granted there, the flow goes on to the next permission.
		shadowOf(launcher.getPackageManager())
				.setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, false);
		launcher = launcher();
		answer(launcher, shadowOf(launcher).getNextStartedActivity(), false);
		settingsGrantGoesOn(launcher);
	}

	@Test
	public void restoredOrInterruptedRequestsGoOn() throws Exception {
		// Restored before any request, as when rotated during the intro: the intro shows again.
		Robolectric.buildActivity(IxnevioPermissionActivity.class).setup(new Bundle());
		assertEquals("許可請求", title());

		// Restored during a prompt, which is then interrupted (no result arrays): the settings
		// dialog; the settings screen's result goes on to the next permission.
		Bundle saved = new Bundle();
		saved.putString("permission", Manifest.permission.READ_PHONE_STATE);
		Activity launcher = Robolectric.buildActivity(IxnevioPermissionActivity.class).setup(saved).get();
		shadowOf(launcher).receiveResult(shadowOf(launcher).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		settingsGrantGoesOn(launcher);
	}

	/**
	 * With the settings dialog up for READ_PHONE_STATE: opens the settings screen, grants it there
	 * and checks that the flow goes on to the next permission.
	 */
	private static void settingsGrantGoesOn(Activity launcher) {
		click(DialogInterface.BUTTON_POSITIVE);
		Intent settings = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		shadowOf(launcher.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(launcher).receiveResult(settings, Activity.RESULT_CANCELED, null);
		assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
				shadowOf(launcher).getNextStartedActivity()
						.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
	}
}
