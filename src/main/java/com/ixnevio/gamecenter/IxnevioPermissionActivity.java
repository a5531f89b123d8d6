/*
 * Keeps the app from reaching GameCenterActivity until the phone-state and storage permissions are
 * granted, asking for them one at a time in array order. checkPermissions starts the flow, and
 * requestNeedPermission asks the system directly or first shows an explanation dialog.
 * onRequestPermissionsResult then moves on to the next missing permission, asks again, or sends
 * the user to app settings, whose return is handled by onActivityResult. The static
 * currentRequestPermission holds the permission being asked for and is saved across activity
 * recreation. Declining any dialog leads to exitDialog, which ends the process.
 */
package com.ixnevio.gamecenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.ixnevio.notification.SharePreferenceUtl;

import java.util.ArrayList;
import java.util.Arrays;

@SuppressLint("NewApi")
public class IxnevioPermissionActivity extends Activity {
	/**
	 * One code serves both the permission requests and the settings activity, so both callbacks
	 * check against it.
	 */
	private static final int REQUEST_PERMISSION_CODE =10001;
	/**
	 * Static, so it is shared by every instance. requestNeedPermission sets it,
	 * onSaveInstanceState stores it, and onCreate reads it back. The denial branch uses it to
	 * choose between asking again and opening settings.
	 */
	private static String currentRequestPermission=null;
	/**
	 * Set only when rebuilt from saved state, because onCreate has already re-requested.
	 * onActivityResult then skips the result that arrives before the first onResume, which
	 * clears this flag, so the request is not repeated.
	 */
	private boolean  isSavedInstanceState =false;
	/**
	 * The order sets the request order, because callers always ask for needList.get(0). For
	 * example, if phone state is granted and both storage permissions are missing,
	 * READ_EXTERNAL_STORAGE is asked for first.
	 */
	private String allPermissions[]={Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Shows the text of a fixed Base64 string as a long toast. The same text is shown twice,
		// before super.onCreate runs.
		byte[] bb=Base64.decode("TU9EWU9MTy5DT00=",Base64.DEFAULT);
		Toast.makeText(IxnevioPermissionActivity.this,
				 new String(bb), Toast.LENGTH_LONG).show();
		byte[] cc=Base64.decode("TU9EWU9MTy5DT00=",Base64.DEFAULT);
		Toast.makeText(IxnevioPermissionActivity.this,
				 new String(cc), Toast.LENGTH_LONG).show();
		
		super.onCreate(savedInstanceState);
		System.out.println("onCreate.....");
		// Rebuilt after the system destroyed the activity, so the flow resumes with the permission
		// saved in the bundle instead of starting over.
		if(savedInstanceState!=null){
			  isSavedInstanceState=true;
			  currentRequestPermission=savedInstanceState.getString("permission",null);
			  System.out.println("onCreate  currentRequestPermission="+currentRequestPermission);
			  if(!TextUtils.isEmpty(currentRequestPermission)){
				  // If the saved permission is now granted, the flow moves on to the next missing
				  // one, or launches the game if none are left. Otherwise it asks for the saved
				  // permission again.
				  if(hasPermission(currentRequestPermission)) {
					  ArrayList<String> needList = needPermissionsList(allPermissions);
					  if (needList.size() == 0) {
						  jump();
					  } else {
						  System.out.println("还需要申请的个数：" + needList.size());
						  requestNeedPermission(REQUEST_PERMISSION_CODE, needList.get(0));
					  }
				  }else{
					  requestNeedPermission(REQUEST_PERMISSION_CODE,currentRequestPermission);
				  }
			  }else{
				  // No permission was in progress when state was saved, so the flow starts from
				  // the beginning.
				  checkPermissions();
			  }
		}else{
			System.out.println("没有被系统意外回收");
			checkPermissions();
		}
	}




	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("onResume..");
		isSavedInstanceState=false;

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		System.out.println("onSaveInstanceState  currentRequestPermission="+currentRequestPermission);
		// Saved so onCreate can continue with the same permission after recreation.
		outState.putString("permission", currentRequestPermission);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		System.out.println("onRestoreInstanceState");
	}

	public boolean hasPermission(String p){
		System.out.println("hasPermission.....");
		return ActivityCompat.checkSelfPermission(IxnevioPermissionActivity.this, p) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Returns the permissions that are not granted, in array order. An empty list means all are
	 * granted, which callers treat as the signal to jump.
	 */
	public ArrayList<String> needPermissionsList(String allPermissions[]){
		ArrayList<String> needPermission =new ArrayList<String>();

		for(String p:allPermissions){
			if(ActivityCompat.checkSelfPermission(IxnevioPermissionActivity.this, p) != PackageManager.PERMISSION_GRANTED){
				needPermission.add(p);
			}
		}
		return  needPermission;
	}

	/**
	 * shouldShowRequestPermissionRationale is true after an earlier denial without "don't ask
	 * again". It is false on a first request and after a permanent denial.
	 */
	public boolean isNeedNotice(String p){
		System.out.println("isNeedNotice...p:"+p);
		return ActivityCompat.shouldShowRequestPermissionRationale(IxnevioPermissionActivity.this,p);
	}

	public  void  requestNeedPermission(int requestCode,String permission){
		// Set before any dialog or request so the result callbacks know which permission they
		// refer to.
		currentRequestPermission=permission;
		System.out.println("requestNeedPermission...");
		// After an earlier denial, an explanation is shown first. Its positive button makes the
		// real request, and its negative button leads to the exit dialog.
		if(isNeedNotice(permission)){
			System.out.println("需要提示......");
			String noticeMsg="";
			if(TextUtils.equals(permission,allPermissions[0])){
				noticeMsg="獲取設備號可以準確分析廣告統計數據，以獲得更好的遊戲體驗。";
			}else if(TextUtils.equals(permission,allPermissions[1])){
				noticeMsg="遊戲需要存儲一些數據，方便您更好地體驗遊戲。";
			}else if(TextUtils.equals(permission,allPermissions[2])){
				noticeMsg="遊戲需要存儲一些數據，方便您更好地體驗遊戲。";
			}else if(TextUtils.equals(permission,allPermissions[3])){
				noticeMsg="遊戲需要存儲一些數據，方便您更好地體驗遊戲。";
			}
			System.out.println("noticeMsg:"+noticeMsg);
			AlertDialog.Builder  builder=new AlertDialog.Builder(IxnevioPermissionActivity.this);
			builder.setTitle("溫馨提示").setMessage(noticeMsg);
			builder.setCancelable(false);
			builder.setPositiveButton("返回", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					ActivityCompat.requestPermissions(IxnevioPermissionActivity.this, new String[]{permission}, REQUEST_PERMISSION_CODE);
				}
			});
			builder.setNegativeButton("拒絕", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Posts exitDialog to the main looper, so it runs after this click
								// callback returns.
								new Handler(Looper.getMainLooper()).post(new Runnable() {
									@Override
									public void run() {
										exitDialog();
									}
								});
							}

			});
			builder.show();
			System.out.println("dialog show......");
		}else{
			System.out.println("开始申请");
			System.out.println("code= "+requestCode+" p="+permission);
			// On a first request, or after a permanent denial, the system prompt is requested
			// directly.
			ActivityCompat.requestPermissions(IxnevioPermissionActivity.this, new String[]{permission}, requestCode);
		}
	}
	/**
	 * 启动应用的设置
	 */
	public  void  detailSetting(int requestCode){
		Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,Uri.parse("package:" + getPackageName()));
		// The result arrives in onActivityResult with the same request code, which is then checked
		// against REQUEST_PERMISSION_CODE.
		startActivityForResult(intent, requestCode);
	}
	/**
	 * Used when the user has permanently denied a permission. "設置" opens app details, and the
	 * return goes through onActivityResult. "取消" leads to the exit dialog.
	 */
	private void openSettings(final int requestCode) {
		AlertDialog.Builder builder = new AlertDialog.Builder(IxnevioPermissionActivity.this);
		builder.setTitle("溫馨提示").setMessage("為了更好的遊戲體驗,請您開啟以下權限:\n獲取設備號:準確統計廣告數據,優化遊戲體驗。\n存取資料:遊戲需要存儲一些數據,方便您更好體驗遊戲。")
				.setPositiveButton("設置", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						detailSetting(requestCode);

					}
				}).setNegativeButton("取消",  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						exitDialog();
					}
				});
			}
		}).setCancelable(false);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		System.out.println("onRequestPermissionsResult....code ="+requestCode+" permissions:"+Arrays.toString(permissions)+" grantResults:"+Arrays.toString(grantResults)+"  PackageManager.PERMISSION_GRANTED="+PackageManager.PERMISSION_GRANTED);

		// Ignores results for any other request code.
		if (REQUEST_PERMISSION_CODE == requestCode) {
			// An empty grantResults array, as happens when a request is interrupted, is treated as
			// a denial.
			if (grantResults.length>0&&grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				System.out.println("同意了这个权限。。。。");
				ArrayList<String> needList=needPermissionsList(allPermissions);
				if(needList.size()==0){
					jump();
					return;
				}
				System.out.println("还需要申请的个数："+needList.size());
				requestNeedPermission(REQUEST_PERMISSION_CODE,needList.get(0));

			} else {
				System.out.println("拒绝了这个权限   判断是否点击了不再提示");
				// A false rationale right after a denial means "don't ask again" was chosen, so an
				// in-app request can no longer prompt and only settings can grant it. Otherwise
				// the request is repeated, and this time it goes through the explanation dialog.
				if(!isNeedNotice(currentRequestPermission)){
					System.out.println("拒绝了这个权限 ......点了不在提示  让他设置中打开权限");
				 openSettings(requestCode);
				}else {
					System.out.println("拒绝了这个权限 ......重新申请");
					requestNeedPermission(requestCode,currentRequestPermission);
				}

			}
			System.out.println("...........");
		}
		System.out.println("onRequestPermissionsResult....end");
	}

	/**
	 * 设置中启动的 回调
	 */
@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Consumes the one result that arrives before the first onResume after recreation, as the
		// field's comment describes.
		if(isSavedInstanceState){
			isSavedInstanceState=false;
		}else {
			if (requestCode == REQUEST_PERMISSION_CODE) {
				System.out.println("onActivityResult......requestcode=" + requestCode + " resultCode=" + resultCode + "currentRequestPermission===" + currentRequestPermission);
				// Checks again after returning from settings: it continues to the next missing
				// permission if this one was enabled, or asks for the same one again.
				if(hasPermission(currentRequestPermission)) {
					ArrayList<String> needList = needPermissionsList(allPermissions);
					if (needList.size() == 0) {
						jump();
					} else {
						System.out.println("还需要申请的个数：" + needList.size());
						requestNeedPermission(REQUEST_PERMISSION_CODE, needList.get(0));
					}
				}else{
					requestNeedPermission(REQUEST_PERMISSION_CODE,currentRequestPermission);
				}
			}
		}
}

	private  void  checkPermissions(){
		// Runtime prompts apply only when both the device and the target SDK are at least M.
		// Otherwise, permissions are granted at install time and the game starts directly.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M&&getApplicationInfo().targetSdkVersion>=Build.VERSION_CODES.M){

			// When this returns true, the intro dialog is skipped. Otherwise the dialog is shown,
			// and "確認" stores true under the same key, but only when a request is actually
			// started.
			if(SharePreferenceUtl.showFirstDialog(IxnevioPermissionActivity.this, "showFirstDialog")) {
				ArrayList<String> needList = needPermissionsList(allPermissions);
				if (needList.size() == 0) {
					jump();
				} else {
					requestNeedPermission(REQUEST_PERMISSION_CODE, needList.get(0));
				}
			}else {
				System.out.println("弹出对话框....");
				new AlertDialog.Builder(IxnevioPermissionActivity.this).setTitle("許可請求").setMessage("為了更好的遊戲體驗,請您開啟以下權限:\n獲取設備號:準確統計廣告數據,優化遊戲體驗。\n存取資料:遊戲需要存儲一些數據,方便您更好體驗遊戲。")
						.setPositiveButton("確認", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								ArrayList<String> needList = needPermissionsList(allPermissions);
								if (needList.size() == 0) {
									jump();
								} else {
									requestNeedPermission(REQUEST_PERMISSION_CODE, needList.get(0));
									SharePreferenceUtl.putValue(IxnevioPermissionActivity.this,"showFirstDialog",true );
								}
							}
						}).setCancelable(false).create().show();
			}

		}else{
			System.out.println("低于6.0 不需要申请权限");
			jump();
		}
	}

	/**
	 * 进入游戏界面
	 */
	private  void  jump(){

		// Starts the game screen and finishes this activity, so Back does not return to the
		// permission flow.
		Intent intent = new Intent();
		intent.setClass(IxnevioPermissionActivity.this, GameCenterActivity.class);

		startActivity(intent);
		finish();
	}
	 /**
	  * Offers a single non-cancelable button that calls System.exit(0) and ends the whole process,
	  * not just this activity.
	  */
	 public void exitDialog(){
		AlertDialog.Builder builder=new AlertDialog.Builder(IxnevioPermissionActivity.this);
		builder.setCancelable(false);
		builder.setTitle("提示");
		builder.setMessage("這些是遊戲的基本權限。 由於權限未獲得授權，請單擊“確認”將退出遊戲。");
		builder.setPositiveButton("確認", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {		
				System.exit(0);
			}
		});
		builder.create().show();
	}
}
