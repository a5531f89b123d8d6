package com.ixnevio.gamecenter;

import static com.ixnevio.gamecenter.AppStart.launch;
import static com.ixnevio.gamecenter.AppStart.posted;
import static com.ixnevio.gamecenter.AppStart.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.igi.sdk.SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

	@Test
	public void loginStatusIsFalse() throws Exception {
		launch().get().unityCall("checkLoginStatus", "");
		assertEquals("GameCenter.auth_status(false)", unity("auth_status"));
	}

	@Test
	public void logoutTellsUnity() throws Exception {
		launch().get().unityCall("loginChange", "");
		assertEquals("GameCenter.auth_logout()", unity("auth_logout"));
	}

	@Test
	public void initPostsTheFirstStep() throws Exception {
		launch();
		assertNotNull(posted("/stepInfo?step=-1"));
	}

	@Test
	public void roleInfoIsKeptAndSent() throws Exception {
		GameCenterActivity game = launch().get();
		game.ykGameRoleInfo("r7", "勇者", "12", "z1", "東區", "vip");
		assertEquals("12", game.gameRoleLevel);
		assertEquals("東區", game.gameZoneName);
		assertNotNull(posted("rolename=勇者&level=12&extra=vip"));
	}

	@Test
	public void payRoleInfoIsKept() throws Exception {
		GameCenterActivity game = launch().get();
		game.ykPayGameRoleInfo("500", "3", "x");
		assertEquals("500", game.gameMoney);
		assertEquals("3", game.gameVip);
		assertEquals("x", game.gameExtraPay);
	}

	@Test
	public void openUrlViewsIt() throws Exception {
		GameCenterActivity game = launch().get();
		game.openUrl("https://example.com/news");
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.com/news", view.getDataString());
	}

	@Test
	public void screenStartAndStopReachAnalytics() throws Exception {
		SDK.screenEvents.clear();
		ActivityController<GameCenterActivity> game = launch();
		assertTrue(SDK.screenEvents.contains("start BaseMainActivity"));
		game.pause().stop();
		assertTrue(SDK.screenEvents.contains("end BaseMainActivity"));
	}
}
