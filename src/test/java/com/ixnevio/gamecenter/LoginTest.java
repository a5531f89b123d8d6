package com.ixnevio.gamecenter;

import static com.ixnevio.gamecenter.AppStart.chooseServer;
import static com.ixnevio.gamecenter.AppStart.deliver;
import static com.ixnevio.gamecenter.AppStart.launch;
import static com.ixnevio.gamecenter.AppStart.login;
import static com.ixnevio.gamecenter.AppStart.posted;
import static com.ixnevio.gamecenter.AppStart.result;
import static com.ixnevio.gamecenter.AppStart.started;
import static com.ixnevio.gamecenter.AppStart.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.igi.sdk.model.IGLoginResult;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void loginReachesLoginSuccess() throws Exception {
		GameCenterActivity game = launch().get();
		login(game, "sess42");
		assertNotNull(unity("login_success"));
		assertEquals("42", game.mPlatformUserId);
		assertNotNull(started(game, 6257));
	}

	@Test
	public void choosingAServerFillsTheProductList() throws Exception {
		GameCenterActivity game = launch().get();
		login(game, "sess42");
		unity("login_success");
		chooseServer(game, "2");
		assertTrue(unity("server_list").contains("\"sid\":\"1\""));
		assertEquals("/center/2/login", game.mCurrentServerUrl);
		assertEquals(3, game.mProductList.length());
		assertNotNull(posted("gameid=418&type=0&serverid=2"));
		assertNotNull(started(game, 6256));

		// An unknown server is not logged in to; the earlier server's URL stays.
		game.unityCall("accountLoginServer", "9");
		assertEquals("/center/2/login", game.mCurrentServerUrl);
		assertEquals("9", game.mCurrentServerId);
	}

	@Test
	public void loginFailures() throws Exception {
		GameCenterActivity game = launch().get();
		IGLoginResult refused = new IGLoginResult();
		refused.status = 0;
		game.unityCall("quickLogin", "");
		deliver(game, started(game, 6254), Activity.RESULT_OK, result(refused));
		assertNotNull(unity("login_failed"));

		// A session without a user number gets a blank userid; a malformed one gets a reply
		// that is not JSON.
		for (String session : new String[] {"nouser", "bad-session"}) {
			UnityPlayer.received.clear();
			login(game, session);
			assertNotNull(unity("login_failed"));
		}
	}
}
