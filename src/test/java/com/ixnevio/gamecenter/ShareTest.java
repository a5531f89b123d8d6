package com.ixnevio.gamecenter;

import static com.ixnevio.gamecenter.AppStart.deliver;
import static com.ixnevio.gamecenter.AppStart.launch;
import static com.ixnevio.gamecenter.AppStart.login;
import static com.ixnevio.gamecenter.AppStart.started;
import static com.ixnevio.gamecenter.AppStart.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	/** Logged in as user 42, with a 1600x1200 picture to share; returns the picture's path. */
	private static String picture(GameCenterActivity game) throws Exception {
		login(game, "sess42");
		unity("login_success");
		File file = new File(game.getFilesDir(), "shot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	@Test
	public void shareLogsInToFacebookThenShares() throws Exception {
		GameCenterActivity game = launch().get();
		game.mShare("標題", "內容", 1, picture(game));
		deliver(game, started(game, LoginManager.LOGIN_REQUEST_CODE), Activity.RESULT_OK,
				new Intent().putExtra("access_token", "fb-token"));
		Intent share = started(game, ShareDialog.SHARE_REQUEST_CODE);
		assertEquals("標題", share.getStringExtra("title"));
		assertEquals("內容", share.getStringExtra("description"));
		String path = share.getStringExtra("url");
		byte[] image = GameServer.images.get(path.substring(path.lastIndexOf('/') + 1));
		Bitmap uploaded = BitmapFactory.decodeByteArray(image, 0, image.length);
		assertEquals(800, uploaded.getWidth());
		assertEquals(480, uploaded.getHeight());
		deliver(game, share, Activity.RESULT_OK, new Intent());
		assertNotNull(unity("share_success"));
	}

	@Test
	public void shareFailures() throws Exception {
		GameCenterActivity game = launch().get();
		String picture = picture(game);
		game.mShare("標題", "內容", 1, picture);
		deliver(game, started(game, LoginManager.LOGIN_REQUEST_CODE), Activity.RESULT_OK,
				new Intent().putExtra("access_token", "fb-token"));
		deliver(game, started(game, ShareDialog.SHARE_REQUEST_CODE), Activity.RESULT_CANCELED, null);
		assertNotNull(unity("share_fail"));

		// Refused by the upload page (no user), an upload page that answers no JSON, no picture,
		// a share that Facebook reports as an error: each fails, and the next share goes ahead.
		String userinfo = game.mUserinfoUrl;
		game.mUserinfoUrl = userinfo.replace("userid=42", "userid=");
		share(game, picture);
		assertNotNull(unity("share_fail"));
		game.mUserinfoUrl = userinfo.replace("SelectUserinfo", "SelectUserinfoX");
		share(game, picture);
		assertNotNull(unity("share_fail"));
		int uploads = GameServer.images.size();
		share(game, picture + ".missing");
		assertNotNull(unity("share_fail"));
		assertEquals(uploads, GameServer.images.size());
		game.mUserinfoUrl = userinfo;
		share(game, picture);
		deliver(game, started(game, ShareDialog.SHARE_REQUEST_CODE), Activity.RESULT_FIRST_USER, null);
		assertNotNull(unity("share_fail"));
	}

	private static void share(GameCenterActivity game, String picture) {
		UnityPlayer.received.clear();
		game.mShare("標題", "內容", 1, picture);
	}
}
