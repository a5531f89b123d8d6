package com.ixnevio.gamecenter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ixnevio.gamecenter.net.CallBack;
import com.ixnevio.gamecenter.net.HttpConnect;
import com.ixnevio.sdk.utils.BaseHelper;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Unity side of the platform: Unity calls unityCall(head, msg), which runs the template method
 * for that head; answers go back through sendMessageToUnityPlayer. It also keeps the login, server
 * and role state, and talks to the game server under the manifest's DOMAIN_URL.
 */
public abstract class Basic extends UnityPlayerActivity {
	private static final String TAG = "Basic";
	/** The Unity GameObject that receives the platform's messages. */
	private static final String UNITY_OBJECT = "GameCenter";

	protected Context ctx;
	protected String domain_url;
	protected String ixnevio_deviceid;
	protected String deviceId;

	protected String mPlatformUserId;
	protected String mServerListUrl;
	protected String mUserinfoUrl;
	protected JSONArray mServerList;
	protected JSONArray mProductList;
	protected String mCurrentServerId;
	protected String mCurrentServerUrl;

	protected String gameRoleId;
	protected String gameRoleLevel;
	protected String gameRoleName;
	protected String gameZoneId;
	protected String gameZoneName;
	protected String gameExtra;
	protected String gameMoney;
	protected String gameVip;
	protected String gameExtraPay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		try {
			domain_url = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("DOMAIN_URL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/** Reads the device's ids: the telephony device id (null when not allowed) and ANDROID_ID. */
	protected void initIxnevio() {
		try {
			deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			// Not allowed to read it: stays null.
		}
		ixnevio_deviceid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	protected abstract void checkLoginStatus();

	protected abstract void accountLogin(String serverId);

	protected abstract void quickLogin(String serverId);

	protected abstract void loginChange();

	protected abstract void buyCommodityById(String productId);

	protected abstract void showSocial();

	protected abstract void accountLoginServer(String serverId);

	protected abstract void exitPlatform();

	protected abstract void ykEnterGame();

	/**
	 * Unity's entry: head names the request, msg carries its argument (a server or product id).
	 * The request runs on the UI thread.
	 */
	public void unityCall(final String head, final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				switch (head) {
				case "checkLoginStatus": checkLoginStatus(); break;
				case "accountLogin": accountLogin(msg); break;
				case "quickLogin": quickLogin(msg); break;
				case "loginChange": loginChange(); break;
				case "getServerList": getServerList(); break;
				case "accountLoginServer": accountLoginServer(msg); break;
				case "buyCommodityById": buyCommodityById(msg); break;
				case "showSocial": showSocial(); break;
				case "ykEnterGame": ykEnterGame(); break;
				case "exitPlatform": exitPlatform(); break;
				default: BaseHelper.log(TAG, "unknown head " + head);
				}
			}
		});
	}

	/** Calls the method named head on Unity's GameCenter object with msg. */
	public void sendMessageToUnityPlayer(String head, String msg) {
		UnityPlayer.UnitySendMessage(UNITY_OBJECT, head, msg);
	}

	/** Fetches the server list from mServerListUrl, keeps it in mServerList and hands it to Unity. */
	private void getServerList() {
		new HttpConnect().post(mServerListUrl, new CallBack() {
			@Override
			public void callBack(String str) {
				try {
					mServerList = new JSONObject(str).getJSONArray("serverlist");
					sendMessageToUnityPlayer("server_list", mServerList.toString());
				} catch (JSONException e) {
					sendMessageToUnityPlayer("server_list_failed", "");
				}
			}
		});
	}

	/** Logs in to the chosen game server; its product list goes into mProductList. */
	protected void loginServer(String url) {
		new HttpConnect().post(url, new CallBack() {
			@Override
			public void callBack(String str) {
				try {
					mProductList = new JSONObject(str).getJSONArray("productlist");
					sendMessageToUnityPlayer("login_server_success", "");
				} catch (JSONException e) {
					sendMessageToUnityPlayer("login_server_failed", "");
				}
			}
		});
	}

	/** The first object in array whose key equals value, else null. */
	protected JSONObject getJSONObjectByJSONArray(String key, String value, JSONArray array) {
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			if (o != null && value.equals(o.optString(key))) {
				return o;
			}
		}
		return null;
	}

	/** url with its page from replaced by to, e.g. .../SelectUserinfo to .../sendImage. */
	protected String serverlistToDynamicUrl(String url, String from, String to) {
		return url.replace(from, to);
	}

	protected void stepInfo(String step) {
		postToServer("/stepInfo", "step", step);
	}

	protected void sendIxnevioDeviceId(String ixnevioDeviceId, String deviceId, String gameId,
			String type, String serverId) {
		postToServer("/deviceId", "ixneviodeviceid", ixnevioDeviceId, "deviceid", deviceId,
				"gameid", gameId, "type", type, "serverid", serverId);
	}

	protected void sendRoleinfo(String userId, String serverId, String roleName, String level,
			String extra) {
		postToServer("/roleInfo", "userid", userId, "serverid", serverId, "rolename", roleName,
				"level", level, "extra", extra);
	}

	/** Posts the name/value pairs as the query of domain_url + page; the reply is only logged. */
	private void postToServer(final String page, String... params) {
		StringBuilder url = new StringBuilder(domain_url).append(page);
		for (int i = 0; i < params.length; i += 2) {
			url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
					.append(params[i + 1] == null ? "" : Uri.encode(params[i + 1]));
		}
		new HttpConnect().post(url.toString(), new CallBack() {
			@Override
			public void callBack(String str) {
				BaseHelper.log(TAG, page + ": " + str);
			}
		});
	}
}
