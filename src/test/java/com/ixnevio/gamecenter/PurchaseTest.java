package com.ixnevio.gamecenter;

import static com.ixnevio.gamecenter.AppStart.chooseServer;
import static com.ixnevio.gamecenter.AppStart.deliver;
import static com.ixnevio.gamecenter.AppStart.launch;
import static com.ixnevio.gamecenter.AppStart.login;
import static com.ixnevio.gamecenter.AppStart.result;
import static com.ixnevio.gamecenter.AppStart.started;
import static com.ixnevio.gamecenter.AppStart.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.igi.sdk.model.IGItemcodeSelected;
import com.igi.sdk.model.IGTopupResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	/** Logged in as user 42 on server 1 with a level-12 role. */
	private static GameCenterActivity ready() throws Exception {
		GameCenterActivity game = launch().get();
		login(game, "sess42");
		unity("login_success");
		chooseServer(game, "1");
		game.ykGameRoleInfo("r7", "勇者", "12", "z1", "東區", "");
		while (shadowOf(game).getNextStartedActivityForResult() != null) {
			// Screens started so far are not under test here.
		}
		return game;
	}

	@Test
	public void buyingStartsTopup() throws Exception {
		GameCenterActivity game = ready();
		game.unityCall("buyCommodityById", "gem300");
		String order = unity("get_change_order");
		assertTrue(order, order.matches("GameCenter\\.get_change_order\\(1\\|gem300\\|42\\|\\d{13}\\)"));
		Intent topup = started(game, 6255);
		assertEquals(12L, topup.getLongExtra("level", 0));
		assertEquals("gem300", topup.getStringExtra("itemcode"));
		assertEquals(order, "GameCenter.get_change_order(" + topup.getStringExtra("order_id") + ")");
		assertEquals("r7", topup.getStringExtra("character_id"));
		assertEquals("1", topup.getStringExtra("server_id"));
	}

	@Test
	public void buyingNeedsProductListProductAndLevel() throws Exception {
		GameCenterActivity game = launch().get();
		game.unityCall("buyCommodityById", "gem60");
		assertEquals("系统提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		game = ready();
		game.unityCall("buyCommodityById", "gem9999");
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("商品信息有误，无法支付", shadowOf(refused).getMessage());
		game.ykGameRoleInfo("r7", "勇者", "twelve", "z1", "東區", "");
		game.unityCall("buyCommodityById", "gem60");
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		assertNotSame(refused, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void topupAndPendingResults() throws Exception {
		GameCenterActivity game = ready();
		IGItemcodeSelected selected = new IGItemcodeSelected();
		selected.status = 1;
		game.unityCall("buyCommodityById", "gem60");
		Intent topup = started(game, 6255);
		deliver(game, topup, Activity.RESULT_OK, result(selected));
		assertEquals("gem60", started(game, 6255).getStringExtra("itemcode"));

		ArrayList<IGTopupResult> results = new ArrayList<>();
		results.add(new IGTopupResult());
		results.get(0).status = -3018;
		deliver(game, topup, Activity.RESULT_OK, result(results));
		Intent pending = started(game, 6257);
		assertNotNull(pending);
		results.get(0).status = 1;
		deliver(game, pending, Activity.RESULT_OK, result(results));
		assertNull(shadowOf(game).getNextStartedActivityForResult());

		game.unityCall("exitPlatform", "");
		assertNotNull(started(game, 6257));
		assertTrue(game.isFinishing());
	}
}
