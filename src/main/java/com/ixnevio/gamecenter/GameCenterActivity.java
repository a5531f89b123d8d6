package com.ixnevio.gamecenter;

/**
 * The game's activity, opened by IxnevioPermissionActivity once the permissions are granted.
 */
public class GameCenterActivity extends BaseMainActivity {
}
