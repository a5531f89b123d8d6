package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for Facebook's callback manager: the login and share screens register a callback
 * under their request code; onActivityResult hands the screen's outcome to it (RESULT_OK to
 * onSuccess, RESULT_CANCELED to onCancel, anything else to onError).
 */
public class CallbackManager {
	private final Map<Integer, Handler> handlers = new HashMap<>();

	private interface Handler {
		void handle(int resultCode, Intent data);
	}

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	public <T> void register(int requestCode, final FacebookCallback<T> callback,
			final Function<Intent, T> success) {
		handlers.put(requestCode, (resultCode, data) -> {
			if (resultCode == Activity.RESULT_OK) {
				callback.onSuccess(success.apply(data));
			} else if (resultCode == Activity.RESULT_CANCELED) {
				callback.onCancel();
			} else {
				callback.onError(new FacebookException("result code " + resultCode));
			}
		});
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		Handler handler = handlers.get(requestCode);
		if (handler == null) {
			return false;
		}
		handler.handle(resultCode, data);
		return true;
	}
}
