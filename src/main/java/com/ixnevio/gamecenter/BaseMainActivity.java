/*
 * Bridges the game's account, payment and sharing requests to the SDK activities and to Facebook,
 * and reports each outcome back through sendMessageToUnityPlayer with a head such as
 * login_success, share_fail or auth_status. Login runs in order: accountLogin starts the SDK login
 * under request code 6254, onActivityResult stores the session id, loginThree posts it to the
 * LOGIN_THREE meta-data URL and fills the platform user and URL fields, and accountLoginServer
 * then picks a server. Purchases go through buyCommodityById, which records cProductId and
 * cOrderId for the 6255 result branch. Sharing flows from mShare through image scaling, upload,
 * shareHandler and postLink, with isSharing guarding against overlap.
 */
package com.ixnevio.gamecenter;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.igi.common.util.Console;
import com.igi.sdk.SDK;
import com.igi.sdk.model.IGItemcodeSelected;
import com.igi.sdk.model.IGLoginResult;
import com.igi.sdk.model.IGTopupResult;
import com.ixnevio.gamecenter.net.CallBack;
import com.ixnevio.gamecenter.net.HttpConnect;
import com.ixnevio.gamecenter.utl.FileOperationUtil;
import com.ixnevio.sdk.utils.BaseHelper;
import com.ixnevio.sdk.utils.DialogManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that connects the Unity game to the Ixnevio SDK for login, top-up and pending
 * transactions, and to Facebook for sharing. Results go back to Unity as short head strings
 * through sendMessageToUnityPlayer.
 */
public class BaseMainActivity extends Basic {
	/**
	 * Set in onCreate to the most recently created instance; loginThree, mShare and postLink reach
	 * the activity through it from their callbacks.
	 */
	public static BaseMainActivity baseMainActivity;
	private static final String TAG = "BaseMainActivity";
	/**
	 * Session id from a successful 6254 login result; loginThree proceeds only when it is non-null
	 * and not blank.
	 */
	private String sessionid;

	/**
	 * Product id and order id from the latest buyCommodityById call; the 6255 itemcode branch
	 * reuses them so the second top-up activity carries the same order.
	 */
	private String cProductId = "";
	private String cOrderId = "";

	/**
	 * Created fresh for each share in mShare and set back to null when a share or Facebook login
	 * ends; onActivityResult forwards results to it only while it is non-null.
	 */
	CallbackManager callbackManager;
	ShareDialog shareDialog;

	/**
	 * Permission requested when postLink has no Facebook token and must log in before sharing.
	 */
	private static final String PERMISSION = "publish_actions";
	/**
	 * Read at the start of mShare; postLink shares directly when it is set, otherwise it logs in
	 * and stores the new token before calling itself again.
	 */
	AccessToken token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseMainActivity = this;
		System.out.println(".......onCreate...");
		// init must run before any share, because it creates the shareDialog that postLink shows.
		init();
		initIxnevio();
	}

	private void init() {
		String appName = getResources().getString(
				ResourceUtils.getStringId(ctx, "app_name"));
		BaseHelper.log(TAG, appName);
		stepInfo("-1");

		// The Facebook SDK is initialised before the ShareDialog is built on the next line.
		FacebookSdk.sdkInitialize(getApplicationContext());
		shareDialog = new ShareDialog(this);

	}

	@Override
	public void onStart() {
		super.onStart();
		Console.d("onStart");
		System.out.println(".......onStart...");
		// Paired with analytic_screenEnd in onStop under the same screen name.
		SDK.analytic_screenStart(this, "BaseMainActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println(".......onResume...");
	}

	@Override
	protected void onPause() {
		super.onPause();
		System.out.println(".......onPause...");
	}

	@Override
	public void onStop() {
		super.onStop();
		Console.d("onStop");
		System.out.println(".......onStop...");
		SDK.analytic_screenEnd(this, "BaseMainActivity");
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		System.out.println(".......onRestart...");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println(".......onDestroy...");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Facebook results are forwarded first, and only while a share is in progress; the switch
		// below still examines the same request code afterwards.
		if (callbackManager != null) {
			System.out.println("callbackManager  onActivityResult.... ");
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}

		System.out.println("requestCode =" + requestCode + "resultCode = "
				+ resultCode);
		switch (requestCode) {
		// 登入
		case 6254:
			// 透過SDK 取得登入結果與相關登入資訊
			if (data != null) {
				IGLoginResult result = (IGLoginResult) data
						.getSerializableExtra("result");
				// Only status 1 counts as success; any other status is reported to Unity as
				// login_failed.
				if (result.status == 1) {
					// 取得 優卡 Session ID
					sessionid = result.sessionid;
					loginThree();
				} else {

					System.out.println("登錄失败...result = " + result.toString());
					sendMessageToUnityPlayer("login_failed", "");
				}
			}
			break;
		// 選取itemcode / 充值結果
		case 6255:
			if (data != null) {
				// The payload type picks the branch: an IGItemcodeSelected starts a top-up with
				// the stored cProductId and cOrderId, while a list of IGTopupResult is handled
				// entry by entry.
				Object obj = data.getSerializableExtra("result");
				if (obj instanceof IGItemcodeSelected) {
					IGItemcodeSelected result = (IGItemcodeSelected) obj;
					if (result.status == 1) {

						// Level is fixed at 1L here, whereas buyCommodityById parses
						// gameRoleLevel; the result comes back to this same 6255 case.
						SDK.startActivityForTopup(this,
								6255,
								1L,
								cProductId, cOrderId, gameRoleId,
								mCurrentServerId);
					} else {
						System.out
								.println("獲取充值item失敗....result.status = "
										+ result.status);
					}
				} else if (obj instanceof ArrayList) {
					// 充值交易記錄
					ArrayList<IGTopupResult> result = (ArrayList<IGTopupResult>) obj;

					// Each entry is checked on its own, so a list with several -3018 entries
					// launches pending-transaction processing once per such entry.
					for (IGTopupResult r : result) {
						if (r.status == 1) {
							System.out.println("txn_id ="+r.txn_id);

						} else if (r.status == -3018) {
							// 有未完成交易 需要引導 用戶去補款
							System.out
									.println("充值失敗....result.status = "
											+ r.status + " GoogleWallet有未完成交易");
							SDK.startActivityToProcessPendingTransaction(this,
									6257);
						} else {
							System.out
									.println("充值失敗....result.status = "
											+ r.status);
						}
					}

				} else {
					System.out.println("獲取充值Item失敗: ERR.ERR_UNKNOWN =  -3999");
				}

			}
			break;
		// 有未完成交易.
		case 6257:
			if (data != null) {
				ArrayList<IGTopupResult> result = (ArrayList<IGTopupResult>) data
						.getSerializableExtra("result");
				// Entries are only logged; neither success nor failure reaches Unity from this
				// case. An empty list skips the loop and reaches the message below.
				for (IGTopupResult r : result) {

					Console.d("STATUS:" + r.status);
					System.out.println("處理未完成的情況    result.status = " + r.status);
					if (r.status == 1) {
						System.out.println("c充值成功  trans_token = "
								+ r.trans_token);
						// 充值成功
					} else {
						// 充值失敗
						System.out.println("充值失敗   result.status= "
								+ r.status);
					}

				}

				if (result.size() == 0) {

					System.out.println("沒有未完成交易");
				}
			}
			break;

		}
	}

	@Override
	protected void checkLoginStatus() {
		// 回傳登入狀態給Unity，目前固定為false
		String head = "auth_status"; //登入狀態是"auth_status"這個head
		// Sends false regardless of any stored sessionid.
		sendMessageToUnityPlayer(head, "false");
	}

	/**
	 * The serverId argument is not used; the server is chosen later in accountLoginServer.
	 */
	@Override
	protected void accountLogin(String serverId) {
		// 呼叫優卡登入，結果回傳至onActivityResult
		SDK.startActivityForLogin(this, 6254,
				SDK.LOGIN_PLATFORM.all);
	}

	/**
	 * Runs after a successful 6254 login. Appends the session id to the LOGIN_THREE value from the
	 * application's manifest meta-data, so a value V and session id abc give V?sessionid=abc, and
	 * posts it with a progress dialog shown. The reply must hold userid, serverlisturl and
	 * userinfourl; a missing key or bad JSON lands in the catch and reports login_failed, as does
	 * a blank user id or server list URL. Only when both are present does it queue checkPay and
	 * report login_success.
	 */
	public void loginThree() {
		if (sessionid != null && !sessionid.trim().equals("")) {

			ApplicationInfo info = null;

			try {
				info = baseMainActivity.getPackageManager().getApplicationInfo(
						getPackageName(), PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
			String loginThreeUrl = info.metaData.getString("LOGIN_THREE")
					+ "?sessionid=" + sessionid;
			System.out.println("loginThreeUrl = " + info.metaData.getString("LOGIN_THREE"));
			DialogManager.showProgress(baseMainActivity, "", "加载用户信息...", true,
					false);
			HttpConnect c = new HttpConnect();
			c.post(loginThreeUrl, new CallBack() {

				@Override
				public void callBack(String str) {
					// Dismissed first so every reply path, failures included, closes the progress
					// dialog.
					DialogManager.dismiss();
					System.out.println(str);
					try {
						JSONObject jsonObj = new JSONObject(str);
						mPlatformUserId = jsonObj.getString("userid");
						mServerListUrl = jsonObj.getString("serverlisturl");
						mUserinfoUrl = jsonObj.getString("userinfourl");

						// userinfourl is stored but not part of this check; mShare later builds
						// its upload URL from it.
						if ("".equals(mPlatformUserId.trim())
								|| "".equals(mServerListUrl.trim())) {
							sendMessageToUnityPlayer("login_failed", "");
							return;
						}
						// checkPay is posted to the UI thread rather than run inside the HTTP
						// callback; it starts the 6257 pending-transaction activity, whose result
						// lands in onActivityResult.
						baseMainActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								checkPay();
							}
						});
						
						sendMessageToUnityPlayer("login_success", "");
						
					} catch (Exception e) {
						sendMessageToUnityPlayer("login_failed", "");						
					}

				}
			});

		} else {
			System.out.println("sessionid 無效...");
		}
	}

	/**
	 * Uses request code 6257, the same code as exitPlatform and the -3018 branch, so all their
	 * results are handled by the 6257 case.
	 */
	private void checkPay() {

		// 檢查有沒有未完成交易
		SDK.startActivityToProcessPendingTransaction(BaseMainActivity.this,
				6257);

	}

	/**
	 * Looks up the chosen server in mServerList by its sid, builds the login URL and calls
	 * loginServer, then sends the device ids and asks the SDK for itemcodes under request code
	 * 6256. Example: domain_url D, centerurl /c and user id 42 give D/c?platformuserid=42.
	 */
	protected void accountLoginServer(String serverId) {
		// 點選哪個伺服器
		mCurrentServerId = serverId;
		System.out.println("mProductList=" + mProductList);
		try {
			// If the server id is not found, mCurrentServerUrl keeps its earlier value and Unity
			// is told that the login failed.
			mCurrentServerUrl = getJSONObjectByJSONArray("sid",
					mCurrentServerId, mServerList).getString("centerurl");
		} catch (Exception e) {
			e.printStackTrace();
			sendMessageToUnityPlayer("login_server_failed", "");
			return;
		}

		// Login URL is domain_url + centerurl + "?platformuserid=" + user id.
		String url = domain_url + mCurrentServerUrl + "?platformuserid="
				+ mPlatformUserId;

		System.out.println(url);
		loginServer(url);

		sendIxnevioDeviceId(ixnevio_deviceid, deviceId, "418", "0", mCurrentServerId);

		SDK.startActivityToGetItemcodes(this,
				6256);
	}

	@Override
	protected void quickLogin(String serverId) {
		// Follows the same path as accountLogin, which does not use serverId.
		accountLogin(serverId);
	}

	/**
	 * Only notifies Unity; sessionid and the platform user and URL fields keep their values.
	 */
	@Override
	protected void loginChange() {
		// auth_logout
		sendMessageToUnityPlayer("auth_logout", "");

	}

	/**
	 * Needs mProductList to be loaded; otherwise only a dialog appears. The product is found by
	 * id, and name, amount and rate must all exist, since getString throws on a missing key and
	 * the catch then shows the error dialog without starting a top-up.
	 */
	@Override
	protected void buyCommodityById(String productId) {
		// 依商品id取得商品資訊後跳出支付界面
		if (mProductList == null) {
			DialogManager.showDialog(this, "系统提示",
					"没有商品列表信息，请先获取商品列表", 0);
		} else {

			try {
				JSONObject productJSON = getJSONObjectByJSONArray("id",
						productId, mProductList);
				String name = productJSON.getString("name");
				String amount = productJSON.getString("amount");
				// The rate value is read only so that a product lacking it fails into the catch.
				productJSON.getString("rate");

				// 訂單號: serverid|productid|userid|systime
				String order = mCurrentServerId + "|" + productId + "|"
						+ mPlatformUserId + "|" + System.currentTimeMillis();
				// Stored before the top-up starts so the 6255 itemcode branch can reuse them.
				// Example: server 3, product p1, user 42 at time 1000 give order 3|p1|42|1000.
				cProductId = productId;
				cOrderId = order;
				// Unity receives the order id before the SDK top-up activity opens.
				sendMessageToUnityPlayer("get_change_order", order);
				System.out.println("name=" + name);
				System.out.println("amount=" + amount);
				System.out.println("order=" + order);
				System.out.println("productId=" + productId);
				// gameRoleLevel must parse as an int. A null or non-numeric level throws, the
				// catch tells the user, and no top-up starts.
				SDK.startActivityForTopup(this,
						6255,
						Integer.parseInt(gameRoleLevel), productId, order,
						gameRoleId, mCurrentServerId);
				
				System.out.println("level =" + gameRoleLevel + "\ngameRoleId=" + gameRoleId + "\nmCurrentServerId=" + mCurrentServerId);
			} catch (Exception e) {
				DialogManager.showDialog(this, "系统提示", "商品信息有误，无法支付", 0);
			}
		}

	}

	protected void exitPlatform() {

		// 退出前處理未完成交易
		SDK.startActivityToProcessPendingTransaction(this,
				6257);

		// The pending-transaction activity is launched before finish is called on the same
		// instance.
		baseMainActivity.finish();

	}

	@Override
	protected void showSocial() {
		// 尚未提供

	}

	protected void ykEnterGame() {

	}

	/**
	 * Blocks a second share while one is running. It is cleared when the handler runs or when the
	 * share fails before the upload reply reaches it.
	 */
	boolean isSharing = false;
	/**
	 * Created with the no-argument constructor while the activity is built, so it runs on the main
	 * thread and postLink with its ShareDialog runs there. Any message clears isSharing; only what
	 * == 1 goes on to postLink.
	 */
	Handler shareHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			isSharing = false;
			if (msg.what == 1) {
				System.out.println("進入handler......");
				postLink();
			}
		}

	};

	/**
	 * Title and message are set by mShare and the picture URL by the upload reply; postLink reads
	 * all three when building the link content.
	 */
	String shareTitle;
	String shareMessage;
	String sharePicUrl;

	/**
	 * Ignored while isSharing is set. Checks that picpath exists, scales it into ixnevio/share.png
	 * on external storage and uploads that file to the sendImage URL derived from mUserinfoUrl. A
	 * success reply stores its path and messages shareHandler; any other status or an unparsable
	 * reply clears isSharing and reports share_fail. The num argument is only printed.
	 */
	public void mShare(String title, String message, int num, String picpath) {
		if (!isSharing) {
			token = AccessToken.getCurrentAccessToken();
			// A new CallbackManager per share; onActivityResult forwards to it until a Facebook
			// callback sets it to null.
			callbackManager = CallbackManager.Factory.create();
			isSharing = true;
			System.out.println("mUserinfoUrl = " + mUserinfoUrl);
			String url = serverlistToDynamicUrl(mUserinfoUrl, "SelectUserinfo",
					"sendImage");

			System.out.println(" share url= " + url);
			System.out.println(title);
			System.out.println(message);
			System.out.println(num);
			System.out.println(" picpath= " + picpath);

			shareTitle = title;
			shareMessage = message;
			File shareFile = new File(picpath);
			if (!shareFile.exists()) {
				System.out.println("shareFile  不存在");
				isSharing = false;
				sendMessageToUnityPlayer("share_fail", "");
			} else {

				// A relative path gets a leading slash after the existence check has already run
				// on the value as passed.
				if (!picpath.startsWith("/")) {
					picpath = "/" + picpath;
				}
				System.out.println("最終picpath路徑 = " + picpath);

				String sharepic = Environment.getExternalStorageDirectory()
						.getPath() + "/ixnevio" + "/share.png";
				System.out
						.println("sharepic  要分享圖片要保存的本地路徑及名字 = " + sharepic);

				// 縮放壓縮後再上傳
				transImage(picpath, sharepic, 800, 480, 50);

				System.out.println("share url = " + url);
				System.out.println(sharepic);

				FileOperationUtil.uploadFilePic(url, sharepic,
						new CallBack() {

							@Override
							public void callBack(String str) {
								System.out.println("返回數據 str  = " + str);
								try {
									JSONObject jsonObject = new JSONObject(str);

									String status = jsonObject.getString("status");
									if ("success".equals(status)) {
										sharePicUrl = jsonObject
												.getString("path");

										System.out.println(sharePicUrl);
										// Messages shareHandler so postLink runs on the handler's
										// thread rather than inside the upload callback.
										shareHandler
												.sendEmptyMessage(1);

									} else {
										// The toast is posted to the UI thread from the upload
										// callback.
										baseMainActivity.runOnUiThread(new Runnable() {
													public void run() {
														Toast.makeText(
																baseMainActivity,
																"图片上传失败", Toast.LENGTH_LONG)
																.show();
													}
												});
										isSharing = false;
										sendMessageToUnityPlayer("share_fail", "");
									}

								} catch (JSONException e) {
									isSharing = false;
									sendMessageToUnityPlayer("share_fail", "");									
								}
							}
						});
			}
		}

	}

	/**
	 * Builds link content from the stored title, message and uploaded picture URL, leaving the URL
	 * out when it is empty. With a token it registers share callbacks and shows the dialog; each
	 * outcome reports share_success or share_fail and nulls callbackManager. Without one it logs
	 * in with publish permission and, on success, stores the token and calls itself again; a
	 * failed or cancelled login nulls callbackManager without telling Unity.
	 */
	private void postLink() {

		System.out.println("Facebooksdk begin....");

		System.out.println(sharePicUrl);
		ShareLinkContent.Builder shareLinkContentBuilder = new ShareLinkContent.Builder();
		shareLinkContentBuilder.setContentTitle(shareTitle).setContentDescription(
				shareMessage);
		if (!sharePicUrl.equals("")) {
			shareLinkContentBuilder.setContentUrl(Uri.parse(sharePicUrl));
		}
		ShareLinkContent shareLinkContent = shareLinkContentBuilder.build();
		if (token != null) {

			System.out.println("begin shares.....");
			shareDialog.registerCallback(callbackManager,
					new FacebookCallback<Sharer.Result>() {

						@Override
						public void onSuccess(Sharer.Result result) {
							System.out.println("...onSuccess.");
							sendMessageToUnityPlayer("share_success", "");
							callbackManager = null;
						}

						@Override
						public void onError(FacebookException error) {
							System.out.println("...onError.:"
									+ error.toString());
							sendMessageToUnityPlayer("share_fail", "");
							callbackManager = null;
						}

						@Override
						public void onCancel() {
							System.out.println("...onCancel.");
							sendMessageToUnityPlayer("share_fail", "");
							callbackManager = null;
						}

					});
			shareDialog.show(shareLinkContent);
		} else {
			System.out.println("...登錄facebook..");
			// 登錄facebook
			LoginManager.getInstance().registerCallback(callbackManager,
					new FacebookCallback<LoginResult>() {

						@Override
						public void onSuccess(LoginResult result) {
							System.out.println("facebook 登錄成功");
							token = result.getAccessToken();
							System.out.println("accessToken  = "
									+ token.toString());
							postLink();
						}

						@Override
						public void onError(FacebookException error) {
							System.out.println("facebook 登錄onError  error:"
									+ error.toString());
							callbackManager = null;
						}

						@Override
						public void onCancel() {
							System.out.println("facebook 登錄onCancel");
							callbackManager = null;
						}

					});

			LoginManager.getInstance().logInWithPublishPermissions(
					baseMainActivity, Arrays.asList(PERMISSION));
		}

	}

	/**
	 * Scales each axis separately, so the aspect ratio is not kept: a 1600 by 960 source gets
	 * factors 0.5 and 0.5, a 1000 by 1000 source gets 0.8 and 0.48. Any existing target file is
	 * deleted and recreated, and the output is JPEG at the given quality.
	 */
	public void transImage(String fromFile, String toFile, int width,
			int height, int quality) {
		try {
			Bitmap bitmap = BitmapFactory.decodeFile(fromFile);

			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			float scaleWidth = ((float) width / bitmapWidth);
			float scaleHeight = ((float) height / bitmapHeight);
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmapWidth, bitmapHeight, matrix, false);
			File myCaptureFile = new File(toFile);
			if (!myCaptureFile.getParentFile().exists()) {// 先得到文件的上级目录，并判断上级目录是否存在
				System.out.println("......................make dirs");
				myCaptureFile.getParentFile().mkdirs();
			}
			if (myCaptureFile.exists()) {
				myCaptureFile.delete();
			}
			myCaptureFile.createNewFile();

			FileOutputStream out = new FileOutputStream(myCaptureFile);
			// The stream is flushed and closed inside this branch, when compress returns true.
			if (resizeBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
				out.flush();
				out.close();
			}
			if (!bitmap.isRecycled()) {
				bitmap.recycle(); // 记得释放资源，否则会内存溢出
			}
			if (!resizeBitmap.isRecycled()) {
				resizeBitmap.recycle();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Stores the role and zone fields read later by buyCommodityById and the 6255 branch, then
	 * sends role info with the mCurrentServerId set by the last accountLoginServer call.
	 */
	public void ykGameRoleInfo(String roleId, String roleName, String roleLevel,
			String zoneId, String zoneName, String extra) {
		gameRoleLevel = roleLevel;
		gameRoleId = roleId;
		gameRoleName = roleName;

		gameZoneId = zoneId;
		gameZoneName = zoneName;

		gameExtra = extra;

		sendRoleinfo(mPlatformUserId, mCurrentServerId, gameRoleName,gameRoleLevel,gameExtra);
		System.out.println("gameRoleLevel:" + gameRoleLevel + " gameRoleId:"
				+ gameRoleId + " gameRoleName:" + gameRoleName + " gameZoneId:"
				+ gameZoneId + " gameZoneName:" + gameZoneName + " gameExtra:"
				+ gameExtra.toString());
	}

	/**
	 * Only stored and printed here; no method of this class reads these fields afterwards.
	 */
	public void ykPayGameRoleInfo(String money, String vip, String extraPay) {
		gameMoney = money;
		gameVip = vip;
		gameExtraPay = extraPay;
		System.out.println("gameMoney:" + gameMoney + " gameVip:" + gameVip
				+ " gameExtraPay:" + gameExtraPay);
	}

	/**
	 * Opens the URL with ACTION_VIEW; startActivity throws ActivityNotFoundException when no app
	 * can handle it, and this method does not catch it.
	 */
	public void openUrl(String url) {
		System.out.println("openUrl url:" + url);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}

}
