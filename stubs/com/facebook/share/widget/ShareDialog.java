package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

/** Stand-in for Facebook's share dialog: show starts the share screen for result with the content. */
public class ShareDialog {
	public static final int SHARE_REQUEST_CODE = 7102;
	private final Activity activity;

	public ShareDialog(Activity activity) {
		this.activity = activity;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
		callbackManager.register(SHARE_REQUEST_CODE, callback, data -> new Sharer.Result());
	}

	/**
	 * This only starts a plain intent for result, whereas the SDK's dialog chooses between the
	 * native app and a web share itself.
	 */
	public void show(ShareLinkContent content) {
		Intent intent = new Intent("com.facebook.SHARE").putExtra("title", content.contentTitle)
				.putExtra("description", content.contentDescription)
				.putExtra("url", content.contentUrl == null ? null : content.contentUrl.toString());
		activity.startActivityForResult(intent, SHARE_REQUEST_CODE);
	}
}
